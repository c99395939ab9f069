package com.peldato.config.presentation.editor;

import com.peldato.config.domain.Parameter;
import com.peldato.config.presentation.model.MesSuitePreferences;
import com.peldato.gui.GuiButton;
import com.peldato.gui.dialog.GuiDialog;
import com.peldato.gui.event.GuiAction;
import com.peldato.util.logging.LogHandler;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Base class for all dialogs which are used as editor dialogs to show and edit the value of a parameter.
 *
 * @param <T> Type of parameter.
 */
public class DialogEditorDialog<T> extends GuiDialog {
    /**
     * Shared by all editor dialogs. Created by the first constructor call and reused for window
     * bounds.
     */
    private static final long serialVersionUID = -2924256547504288174L;

    static MesSuitePreferences preferences;

    T result;
    ParameterEditorValue<T> editorValue;

    String editorTypeName;
    JScrollPane scrollPane;
    JComponent editorPanel;

    /**
     * Create an editor dialog and initialize its window title and title text with user specific text from resource properties.
     *
     * @param editable
     *            Initial state of editable.
     * @param parameter
     *            The parameter to be edited for which a dialog has to be created.
     */
    public DialogEditorDialog(boolean editable, Parameter parameter) {
        // Created only once. If creation fails the error is logged, preferences stays null, and
        // the next constructor tries again.
        if (preferences == null) {
            try {
                preferences = new MesSuitePreferences();
            } catch (Exception ex) {
                LogHandler.error("creating MesSuitePreferences", ex);
            }
        }
        // Key for stored window bounds, built from the runtime dialog class and the parameter type
        // class, e.g. "DialogEditorDialog.Integer". Each editor/type pair therefore keeps its own
        // size and position.
        editorTypeName = getClass().getSimpleName() + "." + parameter.getType().getTypeClass().getSimpleName();
        setTitleTitle(80803);
        setTitleText(resPool.getMessage(80802, parameter.getDisplayName()));
        // Modal, so setVisible(true) in chooseValue blocks until a button closes the dialog; only
        // then is result read.
        setModal(true);

        // Only OK copies the editor value into result. A read-only dialog offers just Close.
        if (editable) {
            addCreateButton(GuiButton.OK_ACTION_ID);
            addCreateButton(GuiButton.CANCEL_ACTION_ID);
        } else {
            addCreateButton(GuiButton.CLOSE_ACTION_ID);
        }
    }

    /**
     * Set content pane to an instance of JComponent (usually an instance of {@link ParameterEditorPanel}) that implements
     * {@link ParameterEditorValue}.
     *
     * @param panel
     *            Content pane of the parameter editor dialog.
     * @param editorValue
     *            Allows to set value of given parameter editor during dialog creation. The edited value is returned by
     *            {@link #chooseValue(Object)} after closing the dialog.
     * @param scrollable
     *            If true then content pane is placed in a scroll pane.
     */
    public void setContentPane(JComponent panel, ParameterEditorValue<T> editorValue, boolean scrollable) {
        // Keeps the panel itself, not the scroll pane, so doAction can detect a MetaTypeEditor.
        editorPanel = panel;
        if (scrollable) {
            scrollPane = new JScrollPane();
            scrollPane.setBorder(null);
            scrollPane.setViewportView(panel);
            setContentPane(scrollPane);
        } else {
            setContentPane(panel);
        }
        this.editorValue = editorValue;
        // Packs after the content is set, so the size fits the new content.
        pack();
    }

    /**
     * Returns editor panel. Can be used to change its values and/or attributes.
     *
     * @return Editor panel.
     */
    private JComponent getEditorPanel() {
        return editorPanel;
    }

    @Override
    protected void adjustLocationAndSize() {
        // Stored bounds win. Packing and default placement happen when nothing is stored under
        // editorTypeName, or when the preferences could not be created.
        if (preferences == null || !preferences.loadComponentPreferences(editorTypeName, this)) {
            pack();
            super.adjustLocationAndSize();
        }
    }

    @Override
    public void doAction(GuiAction action) {
        try {
            // Bounds are saved for every button, Cancel and Close included. A failure while saving
            // does not stop the action.
            preferences.saveComponentPreferences(editorTypeName, this);
        } catch (Exception ex) {
        }
        if (action.hasActionId(GuiButton.OK_ACTION_ID)) {
            // A nested table may still hold a cell being edited. Stopping it commits that value
            // before it is read.
            if (getEditorPanel() instanceof MetaTypeEditor) {
                ((MetaTypeEditor<?>) getEditorPanel()).stopCellEditing();
            }
            // Set only on OK. On Cancel or Close, result keeps its previous value, which is null
            // for a new dialog.
            result = editorValue.getEditorValue();
        }
        super.doAction(action);
    }

    /**
     * Opens the parameter editor dialog and returns edited value.
     *
     * @param value
     *            Value to be edited.
     * @return Edited value of parameter.
     */
    public T chooseValue(T value) {
        // The value is loaded before showing. The call returns only after the modal dialog closes.
        editorValue.setEditorValue(value);
        setVisible(true);
        return result;
    }
}
