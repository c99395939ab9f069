/*
 * Edits a KeyStoreWrapper in a four-row form: text fields for type, file name and description, and
 * a password field. setEditorValue copies the wrapper's values into the inputs and clears the
 * changed flag. getEditorValue builds a new wrapper from the current inputs on each call, so the
 * object passed in is never the one returned. All four inputs set the changed flag through one
 * shared listener, and getDialogComponent applies the editable flag before it returns this panel.
 */
package com.peldato.config.presentation.editor;

import com.peldato.config.domain.Parameter;
import com.peldato.gui.GuiComboBox;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.GuiPasswordField;
import com.peldato.gui.GuiTextField;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.layout.GuiFormLayout;
import com.peldato.gui.layout.GuiFormPanel;
import com.peldato.resource.Resources;
import com.peldato.util.security.KeyStoreWrapper;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import javax.swing.JComponent;

/**
 * Allows to show and edit a KeyStoreWrapper object.
 */
public class KeyStoreEditor extends GuiFormPanel implements ParameterEditor, ParameterEditor.Dialog
        , ParameterEditorValue<KeyStoreWrapper>, Resources.ConfigService.GUI {
    private static final long serialVersionUID = -4070082750654209332L;

    boolean changed;
    GuiTextField type;
    GuiTextField fileName;
    GuiTextField description;
    GuiPasswordField password;

    /**
     * Create a single editor panel.
     */
    public KeyStoreEditor() {
        // The form has three columns: a label column, a field column at least 80 dialog units wide
        // that takes extra width, and a trailing default column. Its four default rows hold one
        // input each, and every field spans the last two columns through xyw(..., 2).
        super(new GuiFormLayout()
                .addColumns(new ColumnSpec[] { FormSpecs.DEFAULT_COLSPEC, ColumnSpec.decode("80dlu:grow"),
                        FormSpecs.DEFAULT_COLSPEC })
                .addRows(new RowSpec[] { FormSpecs.DEFAULT_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC })
                .addRows(new RowSpec[] { FormSpecs.DEFAULT_ROWSPEC })
                .addRows(new RowSpec[] { FormSpecs.DEFAULT_ROWSPEC }).finishLayout());
        // A single listener instance serves all four inputs, and any action from one of them marks
        // the whole key store as changed.
        GuiActionListener setToChanged = action -> setChanged(true);

        // the type of the key store. jks,pkcs12,...
        type = new GuiTextField();
        type.setToolTipText("jks,pkcs12,..."); //$NON-NLS-1$
        type.createAddAction(GuiComboBox.SELECTION_ACTION, setToChanged);
        // the referenced file
        fileName = new GuiTextField();
        fileName.createAddAction(GuiComboBox.SELECTION_ACTION, setToChanged);

        add(new GuiLabel(96898), xy(0, 0));
        add(type, xyw(1, 0, 2));

        add(new GuiLabel(96899), xy(0, 1));
        add(fileName, xyw(1, 1, 2));

        description = new GuiTextField();
        description.createAddAction(GuiComboBox.SELECTION_ACTION, setToChanged);
        add(new GuiLabel(96900), xy(0, 2));
        add(description, xyw(1, 2, 2));

        // password of the key store
        password = new GuiPasswordField();
        password.createAddAction(GuiComboBox.SELECTION_ACTION, setToChanged);
        add(new GuiLabel(96901), xy(0, 3));
        add(password, xyw(1, 3, 2));
    }

    @Override
    public void setEditorValue(KeyStoreWrapper value) {
        // With null, type and password are set to null while file name and description get empty
        // strings. getEditorValue afterwards still returns a new wrapper, never null.
        if (value == null) {
            type.setValue(null);
            fileName.setValue(""); //$NON-NLS-1$
            description.setValue(""); //$NON-NLS-1$
            password.setValue(null);
        } else {
            type.setValue(value.getType());
            fileName.setValue(value.getFileName());
            description.setValue(value.getDescription());
            password.setValue(value.getPassword());
        }
        // The flag is cleared only after all four setValue calls, so actions they raise do not
        // leave the editor marked as changed.
        setChanged(false);
    }

    @Override
    public KeyStoreWrapper getEditorValue() {
        // Inputs the user did not touch still carry the values loaded by setEditorValue, so they
        // pass through unchanged.
        KeyStoreWrapper value = new KeyStoreWrapper();
        value.setType(type.getValue());
        value.setFileName(fileName.getValue());
        value.setDescription(description.getValue());
        value.setPassword(password.getValue());
        return value;
    }

    @Override
    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    @Override
    public boolean hasChanged() {
        return changed;
    }

    @Override
    public JComponent getDialogComponent(boolean editable, Parameter parameter) {
        // All four fields follow the editable flag.
        type.setEditable(editable);
        fileName.setEditable(editable);
        description.setEditable(editable);
        password.setEditable(editable);
        // The same panel is returned on every call, so the editable flag from the latest call
        // holds for everyone who holds this panel.
        return this;
    }
}
