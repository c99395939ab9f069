/*
 * Edits a Boolean parameter with the check box itself, which getSimpleComponent returns, and
 * builds a separate read-only check box for table cells. Selecting marks the value changed and
 * fires a PARAMETER_VALUE_CHANGED property change carrying the new value, while setEditorValue
 * clears the flag.
 */
package com.peldato.config.presentation.editor;

import com.peldato.config.domain.Parameter;
import com.peldato.gui.GuiCheckBox;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionListener;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class BooleanEditor extends GuiCheckBox
	implements ParameterEditor, ParameterEditorValue<Boolean>,
	ParameterEditor.Simple, ParameterEditor.TableValue {

	private static final long serialVersionUID = -3803178702364944902L;

	boolean hasChanged;

	public BooleanEditor() {
		super(0);
		// Each selection sets the flag and notifies listeners with an old value of null and the
		// current Boolean.
		this.createAddAction(GuiCheckBox.SELECT_ACTION, new GuiActionListener() {
			public void doAction(GuiAction action) {
				setChanged(true);
				firePropertyChange("PARAMETER_VALUE_CHANGED", null, getEditorValue());
			}
		});
		
		this.getWrappedComponent().setHorizontalAlignment(SwingConstants.CENTER);
		this.getWrappedComponent().setBorderPainted(true);
	}

	@Override
	public JComponent getTableValueComponent(Parameter parameter) {
		// Builds a new disabled check box on a white panel that copies the selection at call time
		// and does not follow later changes.
		JPanel inner = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	    inner.setBackground(Color.WHITE);
		inner.setBorder(null);
		
		JCheckBox chk = new JCheckBox();
	    chk.setBackground(Color.WHITE);
	    chk.setSelected(this.isSelected());
	    chk.setEnabled(false);
	    inner.add(chk);
		return inner;
	}

	@Override
	public JComponent getSimpleComponent(boolean editable, Parameter parameter) {
		return this;
	}

	@Override
	public void setEditorValue(Boolean value) {
		this.setValue(value);
		// Cleared after setValue so a programmatic load counts as unchanged.
		this.setChanged(false);
	}

	@Override
	public Boolean getEditorValue() {
		return this.getValue();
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
