/*
 * Base for editors that show a value beside a button that opens a chooser dialog defined by a
 * subclass. The button passes the current value to chooseDialog. On a non-null result it stores
 * the value, marks the editor changed, tints itself and fires PARAMETER_VALUE_CHANGED. Subclasses
 * supply setValue to display the value.
 */
package com.peldato.config.presentation.editor;

import com.peldato.config.domain.Parameter;
import com.peldato.gui.GuiButton;
import com.peldato.gui.layout.GuiBorderPanel;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JComponent;

public abstract class DialogEditor<T> extends GuiBorderPanel
	implements ParameterEditor, ParameterEditorValue<T>, ParameterEditor.Simple, ParameterEditor.TableValue
{
	boolean hasChanged;
	
	GuiButton dialogButton = new GuiButton(73968) {
		public void doAction() {
			T value = DialogEditor.this.chooseDialog(DialogEditor.this.getEditorValue());
			// A null result leaves the value, the changed flag and the button color untouched.
			if (value != null) {
				DialogEditor.this.setEditorValue(value);
				DialogEditor.this.hasChanged = true;
				this.setBackground(ParameterEditor.COLOR_CHANGED);
				DialogEditor.this.firePropertyChange("PARAMETER_VALUE_CHANGED", null, DialogEditor.this.getEditorValue());
			}
		}
	};

	Parameter parameter;
	boolean editable;

	public DialogEditor() {
		super();
		this.dialogButton.setMargin(new Insets(0, 2, 0, 2));
		this.add(this.dialogButton, BorderLayout.EAST);
	}
	
	@Override
	public JComponent getSimpleComponent(boolean editable, Parameter parameter) {
		// The editor returns itself, so each call replaces the stored parameter and editable flag.
		this.parameter = parameter;
		this.editable = editable;
		return this;
	}

	@Override
	public void setEditorValue(T value) {
		// Only delegates to setValue and, unlike the button path, does not touch hasChanged.
		this.setValue(value);
	}

	abstract public void setValue(T value);
	abstract public T chooseDialog(T value);
    
}
