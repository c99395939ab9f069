/*
 * Edits a string parameter in a text field that is itself the simple component. setEditorValue
 * records the starting value, shows it and clears the changed flag. Each change action then
 * compares the field's current value with that start. When they differ, it marks the editor
 * changed and fires PARAMETER_VALUE_CHANGED with the old and new text.
 */
package com.peldato.config.presentation.editor;

import com.peldato.config.domain.Parameter;
import com.peldato.gui.GuiTextField;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Simple text field-based string editor
 */
public class StringEditor
		extends GuiTextField
		implements ParameterEditor, ParameterEditorValue<String>,
		ParameterEditor.Simple, ParameterEditor.TableValue {

	private static final long serialVersionUID = -7782388354158709316L;

	boolean hasChanged;
	
	private String initialValue;
	
	public StringEditor() {
		getWrappedComponent().setOpaque(false);
		createAddAction(CHANGE_ACTION, new GuiActionListener() {
			@Override
			public void doAction(GuiAction action) {
				String newValue = (String) getWrappedComponent().getValue();
				// The flag is set here and cleared only by setEditorValue, so typing the original
				// text back leaves the editor marked changed.
				if(ParameterEditorHelper.hasChanged(initialValue, newValue)) {
					setChanged(true);
					firePropertyChange("PARAMETER_VALUE_CHANGED", initialValue, newValue);
				}
			}
		});
	}
	
	
	@Override
	public JComponent getTableValueComponent(Parameter parameter) {
		return new JLabel(getEditorValue());
	}
	
	@Override
	public JComponent getSimpleComponent(boolean editable, Parameter parameter) {
		return this;
	}
	
	@Override
	public void setEditorValue(String value) {
		initialValue = value;
		setText(value);
		setChanged(false);
	}

	@Override
	public String getEditorValue() {
		return getText();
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
