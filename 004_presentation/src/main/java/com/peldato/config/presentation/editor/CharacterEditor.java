/*
 * Edits a single Character in a one-character, centered text field that is itself returned as the
 * simple component. Typing marks the value changed and fires a PARAMETER_VALUE_CHANGED property
 * change, while setEditorValue loads a value and clears the flag.
 */
package com.peldato.config.presentation.editor;

import com.peldato.config.domain.Parameter;
import com.peldato.gui.GuiTextField;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class CharacterEditor extends GuiTextField
	implements ParameterEditor, ParameterEditorValue<Character>, ParameterEditor.Simple, ParameterEditor.TableValue {

	private static final long serialVersionUID = 4676883348579163607L;

	boolean hasChanged;
	
	public CharacterEditor() {
		super();
		this.getWrappedComponent().setOpaque(false);
		this.setMaxLength(1);
		this.setHorizontalAlignment(JTextField.CENTER);
		this.createAddAction(CHANGE_ACTION, new GuiActionListener() {
			public void doAction(GuiAction action) {
				setChanged(true);
				firePropertyChange("PARAMETER_VALUE_CHANGED", null, getEditorValue());
			}
		});
	}

	@Override
	public JComponent getTableValueComponent(Parameter parameter) {
		// The label is a snapshot of the current value at call time, converted with
		// String.valueOf.
		return new JLabel(String.valueOf(this.getEditorValue()));
	}

	@Override
	public JComponent getSimpleComponent(boolean editable, Parameter parameter) {
		return this;
	}

	@Override
	public void setEditorValue(Character value) {
		this.setValue(value);
		// Cleared after setValue so loading a value programmatically counts as unchanged.
		this.setChanged(false);
	}

	@Override
	public Character getEditorValue() {
		String value = this.getValue();
		// An empty or null field reads as null; otherwise the first character is returned, which
		// the one-character limit makes the only one.
		return value == null || value.length() == 0 ? null : value.charAt(0);
	}

	@Override
	public void setChanged(boolean changed) {
		this.hasChanged = changed;
	}

	@Override
	public boolean hasChanged() {
		return this.hasChanged;
	}

}
