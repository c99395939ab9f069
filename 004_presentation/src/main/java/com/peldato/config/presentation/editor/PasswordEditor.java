/*
 * Password field that acts as the simple editor for a parameter and as a fixed masked label in
 * tables. Each document edit marks it changed and fires PARAMETER_VALUE_CHANGED.
 */
package com.peldato.config.presentation.editor;

import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterPasswordProperties;
import com.peldato.gui.GuiPasswordField;
import com.peldato.gui.listener.DocumentAdapter;
import com.peldato.util.text.Password;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;

public class PasswordEditor extends GuiPasswordField implements ParameterEditor, ParameterEditorValue<Password>, ParameterEditor.Simple, ParameterEditor.TableValue{

	private static final long serialVersionUID = -3460549625165246557L;

	ParameterPasswordProperties properties;
	boolean hasChanged;

	public PasswordEditor() {
		getWrappedComponent().setOpaque(false);
		getWrappedComponent().getDocument().addDocumentListener(new DocumentAdapter(){
			@Override
			public void documentChanged(DocumentEvent e) {
				// setEditorValue calls setChanged(false) after setValue, so the flag ends cleared
				// even if that write triggers this listener.
				setChanged(true);
				firePropertyChange("PARAMETER_VALUE_CHANGED", null, getEditorValue());
			}});
	}

	@Override
	public JComponent getTableValueComponent(Parameter parameter) {
		// Tables show only a fixed mask, never the stored password.
		return new JLabel("********");
	}
	
	@Override
	public JComponent getSimpleComponent(boolean editable, Parameter parameter) {
		// Encryption comes from the parameter's properties; this same instance is configured and
		// returned.
		properties = new ParameterPasswordProperties(parameter.getProperties());
		setEncryption(properties.getEncryption());
		setEditable(editable);
		return this;
	}

	@Override
	public void setEditorValue(Password value) {
		setValue(value);
		setChanged(false);
	}

	@Override
	public Password getEditorValue() {
		return getValue();
	}

	@Override
	public void setChanged(boolean changed) {
		this.hasChanged = changed;
	}

	@Override
	public boolean hasChanged() {
		return hasChanged;
	}
}
