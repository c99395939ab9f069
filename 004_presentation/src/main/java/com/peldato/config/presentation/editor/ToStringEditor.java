package com.peldato.config.presentation.editor;

import com.peldato.config.domain.Parameter;
import com.peldato.gui.GuiLabel;
import com.peldato.resource.ResourcePool;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Basic class for editors editing a parameter which can be easily represented via its {@link Object#toString()} method.
 * The component uses a {@link GuiLabel} internally.
 * 
 * @param <T> the type of the parameter
 */
public class ToStringEditor<T>
		extends ParameterEditorPanel<T>
		implements ParameterEditor.TableValue {

	private static final long serialVersionUID = -705601504883772584L;
	
	GuiLabel label = new GuiLabel(0);
	
	public ToStringEditor() {
		super(new BorderLayout());
		label.setHorizontalAlignment(SwingConstants.LEFT);
		add(label);
	}
	
	@Override
	public void setEditorValue(T value) {
		super.setEditorValue(value);
		formatValue(value);
		// The old value is passed as null, so listeners are notified even when the new value
		// equals the previous one.
		firePropertyChange("PARAMETER_VALUE_CHANGED", null, getEditorValue());
	}
	
	/**
	 * Formats the value into the internal label
	 * @param value value to be formatted
	 */
	protected void formatValue(T value) {
		if(value == null) {
			label.setText("");
		} else {
			label.setText(value.toString());
		}
	}
	
	/**
	 * Returns the label used internally to render the parameter value
	 * @return the label
	 */
	public GuiLabel getLabel() {
		return label;
	}
	
	@Override
	public JComponent getTableValueComponent(Parameter parameter) {
		// A value longer than 30 characters is cut to its first 29 and followed by resource string
		// 88245. For example, a 40-character value shows 29 characters plus that suffix.
		int maxLength = 30;
		// Also used alone when the value is null.
		String tableValue = ResourcePool.getInstance().getString(88245);
		T t = getEditorValue();
		if (null != t) {
			String valueString = t.toString();
			if (valueString.length() > maxLength) {
				tableValue = valueString.substring(0, maxLength-1) + tableValue;
			} else {
				tableValue = valueString;
			}
		}
		return new JLabel(tableValue);
	}
}
