package com.peldato.config.presentation.editor;

import com.peldato.config.domain.Parameter;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Dummy string editor, used to represent
 * <ul><li>Parameters of type or subtype {@link Void},</li>
 * <li>parameters with some kind of error information as value.</li></ul> 
 */
public class VoidEditor
		extends JLabel
		implements ParameterEditor, ParameterEditorValue<Void>,
		ParameterEditor.Simple, ParameterEditor.TableValue {

	private static final long serialVersionUID = 4419776581670702726L;

	public VoidEditor() {
		// Drawn with the unset colour, because this editor never holds a real value.
		setBackground(COLOR_UNSET);
	}
	
	@Override
	public JComponent getTableValueComponent(Parameter parameter) {
		// The table cell is always empty, whatever the parameter.
		return new JLabel();
	}
	
	@Override
	public JComponent getSimpleComponent(boolean editable, Parameter parameter) {
		return this;
	}
	
	@Override
	public void setEditorValue(Void value) {
		// Nothing	
	}
	
	@Override
	public Void getEditorValue() {
		return null;
	}
	
	@Override
	public void setChanged(boolean changed) {
	}
	
	@Override
	public boolean hasChanged() {
		return false;
	}
}
