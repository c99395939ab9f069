/*
 * Edits a Double parameter directly in a number field. setEditorValue loads a value and clears the
 * changed flag. Each change action from the field sets the flag and fires PARAMETER_VALUE_CHANGED
 * with the current number. The table view is a new label with the value's string form, and the
 * simple view is the field itself.
 */
package com.peldato.config.presentation.editor;

import com.peldato.config.domain.Parameter;
import com.peldato.gui.GuiNumberDoubleField;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Allows to show and edit a double value.
 *
 */
public class DoubleEditor extends GuiNumberDoubleField
        implements ParameterEditor, ParameterEditorValue<Double>, ParameterEditor.Simple, ParameterEditor.TableValue {
    private static final long serialVersionUID = 4081799064046291505L;

    boolean hasChanged;

    /**
     * Creates a simple editor for editing double values.
     */
    public DoubleEditor() {
        setMandatory(false);
        getWrappedComponent().setOpaque(false);
        // Registered once in the constructor, so every edit both marks the editor changed and
        // notifies property listeners; the old value passed to them is always null.
        createAddAction(CHANGE_ACTION, new GuiActionListener() {
            @Override
            public void doAction(GuiAction action) {
                setChanged(true);
                firePropertyChange("PARAMETER_VALUE_CHANGED", null, getEditorValue());
            }
        });
    }

    @Override
    public JComponent getTableValueComponent(Parameter parameter) {
        // getEditorValue returns a Double, so String.valueOf takes its Object form and an empty
        // field shows the text "null".
        return new JLabel(String.valueOf(getEditorValue()));
    }

    @Override
    public JComponent getSimpleComponent(boolean editable, Parameter parameter) {
        return this;
    }

    @Override
    public void setEditorValue(Double value) {
        // setChanged(false) comes after setNumber, so a freshly loaded value counts as unchanged
        // even if setting the number raises a change action.
        setNumber(value);
        setChanged(false);
    }

    @Override
    public Double getEditorValue() {
        return getNumber();
    }

    @Override
    public void setChanged(boolean changed) {
        hasChanged = changed;
    }

    @Override
    public boolean hasChanged() {
        return hasChanged;
    }
}
