/*
 * Base class for numeric parameter editors built on a long number field with minimum and maximum
 * bounds; each subclass converts a Number to its own type through getEditorValue(Number). Every
 * change action on the field sets the changed flag and fires PARAMETER_VALUE_CHANGED with the
 * converted value.
 */
package com.peldato.config.presentation.editor;

import com.peldato.config.domain.Parameter;
import com.peldato.gui.GuiNumberLongField;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;

public abstract class NumberEditor <T extends Number> extends GuiNumberLongField implements ParameterEditor, ParameterEditorValue<T>, ParameterEditor.Simple, ParameterEditor.TableValue {

	private static final long serialVersionUID = -4961793174867509711L;

	boolean hasChanged;

	public NumberEditor(long min, long max) {
		super();
		setMandatory(false);
		setMinimum(min);
		setMaximum(max);
		getWrappedComponent().setOpaque(false);
		createAddAction(CHANGE_ACTION, new GuiActionListener() {
			public void doAction(GuiAction action) {
				setChanged(true);
				firePropertyChange("PARAMETER_VALUE_CHANGED", null, getEditorValue());
			}
		});
	}


	public JComponent getTableValueComponent(Parameter parameter) {
		// Shows the converted current value as text.
		return new JLabel(getEditorValue().toString());
	}

	public JComponent getSimpleComponent(boolean editable, Parameter parameter) {
		return this;
	}

	public abstract T getEditorValue(Number val);
	
	public void setEditorValue(T value) {
		// The value is converted by the subclass before it is set, and the flag is cleared
		// afterwards, so a freshly loaded value starts unchanged.
		setValue(getEditorValue(value));
		setChanged(false);
	}

	public T getEditorValue() {
		return getEditorValue(getNumber());
	}

	public void setChanged(boolean hasChanged) {
		this.hasChanged = hasChanged;
	}

	public boolean hasChanged() {
		return hasChanged;
	}

}
