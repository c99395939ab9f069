/*
 * Edits one wizard entry's label, display group number, button flag and class name in a single
 * panel that serves as the simple, inline and dialog editor alike. Each mode call sets editability
 * and returns this same panel, so the last call decides its look. Only dialog mode shows the
 * header labels, the checkbox text and the class name row. setEditorValue copies an object into
 * the fields, getEditorValue builds a new object from them, and user edits raise
 * PARAMETER_VALUE_CHANGED.
 */
package com.peldato.config.presentation.wizard;

import com.peldato.config.domain.Parameter;
import com.peldato.config.presentation.editor.ParameterEditor;
import com.peldato.config.presentation.editor.ParameterEditorValue;
import com.peldato.gui.GuiCheckBox;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.GuiNumberIntegerField;
import com.peldato.gui.GuiTextField;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.layout.GuiGridBagPanel;

import javax.swing.JComponent;

/**
 * Ce composant permet d'afficher une zone de saisie des assistants.
 * Un assistant est composé d'un libellé, d'un numéro de groupe d'appartenance, d'un
 * mode d'affichage et d'une classe.
 */
public class ConfigWizardEditor extends GuiGridBagPanel implements
        ParameterEditor, ParameterEditorValue<ConfigWizardObject>,
        ParameterEditor.Simple, ParameterEditor.Inline, ParameterEditor.Dialog {

    /**
     * Set by every field action through setChanged, and cleared only when a caller passes false.
     */
    boolean hasChanged;
    /**
     * True only while setEditorValue writes the fields, so actions those writes raise do not fire
     * the property change.
     */
    boolean inSet;
    GuiTextField label;
    GuiLabel groupLabel;
    GuiNumberIntegerField group;
    GuiLabel buttonLabel;
    GuiCheckBox button;
    GuiLabel classLabel;
    GuiTextField className;

	/**
	 * Constructeur d'initialisation des composants du panneau d'affichage.
	 */
    public ConfigWizardEditor() {
        // Three columns: the first row holds headers, the second the label, group and checkbox,
        // and the third the class label with a class name field spanning two columns.
        super(3);
        add(new GuiLabel(0));
        groupLabel = new GuiLabel(81133);
        add(groupLabel);
        buttonLabel = new GuiLabel(81134);
        add(buttonLabel);

        // Label, group, checkbox and class name edits mark the editor changed, and a user's edit,
        // not one from setEditorValue, reaches the value's panel.
        GuiActionListener gal = new GuiActionListener() {
            @Override
            public void doAction(GuiAction action) {
                setChanged(true);
                if (!inSet) firePropertyChange("PARAMETER_VALUE_CHANGED", null, getEditorValue());
            }
        };

        label = new GuiTextField();
        label.createAddAction(GuiTextField.CHANGE_ACTION, gal);
        add(label);
        group = new GuiNumberIntegerField();
        group.createAddAction(GuiNumberIntegerField.CHANGE_ACTION, gal);
        // The group field accepts at most two characters.
        group.setMaxLength(2);
        add(group);
        button = new GuiCheckBox(0);
        button.addGuiActionListener(gal);
        add(button);
        classLabel = new GuiLabel(81136);
        add(classLabel);
        className = new GuiTextField();
        className.createAddAction(GuiTextField.CHANGE_ACTION, gal);
        add(className, next().span(2, 1).weight(1, 1));
    }

    @Override
    public void setEditorValue(ConfigWizardObject value) {
        if (value != null) {
            // The listener still calls setChanged(true) for any action these setters raise; only
            // the event is held back.
            inSet = true;
            label.setText(value.wizardLabel);
            group.setValue(value.displayGroupNumber);
            button.setSelected(value.displayButton);
            className.setText(value.wizardClassName);
            inSet = false;
        }
    }

    @Override
    public ConfigWizardObject getEditorValue() {
        ConfigWizardObject value = new ConfigWizardObject();
        value.wizardLabel = label.getText();
        value.wizardClassName = className.getText();
        // Any exception while reading the field leaves displayGroupNumber null rather than failing
        // the call.
        try {
            value.displayGroupNumber = group.getValue();
        } catch (Exception anyKindOfException) {
            value.displayGroupNumber = null;
        }
        value.displayButton = button.isSelected();
        return value;
    }

    @Override
    public void setChanged(boolean changed) {
        hasChanged = changed;
    }

    @Override
    public boolean hasChanged() {
        return hasChanged;
    }

    @Override
    public JComponent getSimpleComponent(boolean editable, Parameter parameter) {
        // Simple and inline modes both get the compact form, with the class name hidden.
        return getEditorComponent(editable, false);
    }

    @Override
    public JComponent getInlineComponent(boolean editable, Parameter parameter) {
        return getEditorComponent(editable, false);
    }

    @Override
    public JComponent getDialogComponent(boolean editable, Parameter parameter) {
        return getEditorComponent(editable, true);
    }

    private JComponent getEditorComponent(boolean editable, boolean detailed) {
        label.setEditable(editable);
        group.setEditable(editable);
        button.setEditable(editable);
        className.setEditable(editable);

        groupLabel.setVisible(detailed);
        buttonLabel.setVisible(detailed);
        // Resource key 81137 labels the checkbox in dialog mode, and 0 is used in the compact
        // form.
        button.setText(detailed ? 81137 : 0);
        classLabel.setVisible(detailed);
        className.setVisible(detailed);

        return this;
    }
}
