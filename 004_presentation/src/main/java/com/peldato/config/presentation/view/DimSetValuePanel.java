/*
 * Shows and edits the value of one parameter within one dimension set, backed by a shared
 * ParametersValueModel. createComponent must run before the other methods. It builds the editor
 * with the model's current value, colours it by state, adds a delete button when the model grants
 * DELETE_VALUE, registers the editor with the model and then listens for value changes. Edits mark
 * the parameter as changed in the model, and the delete button clears the editor and asks the
 * model to delete the stored value.
 */
package com.peldato.config.presentation.view;

import com.peldato.config.domain.DimensionSet;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterType;
import com.peldato.config.domain.ParameterValue;
import com.peldato.config.presentation.editor.MetaTypeEditor;
import com.peldato.config.presentation.editor.ParameterEditor;
import com.peldato.config.presentation.editor.ParameterEditorComponent;
import com.peldato.config.presentation.model.ParametersValueModel;
import com.peldato.gui.GuiButton;
import com.peldato.gui.event.GuiActionHandler;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.layout.GuiGridBagPanel;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Das Panel dient zur Benutzer Interaktion mit dem Wert eines Parameters für ein DimensionSet.
 */
public class DimSetValuePanel extends GuiGridBagPanel implements GuiActionHandler, PropertyChangeListener {

	private static final long serialVersionUID = 8901092131467776649L;

	ParametersValueModel model;

	GuiButton deleteValueButton;

	Parameter parameter;

	DimensionSet dimSet;

	ParameterEditorComponent component;

	DimSetValuePanel(ParametersValueModel model, Parameter parameter, DimensionSet dimSet) {
		super(3);
		this.model = model;
		this.parameter = parameter;
		this.dimSet = dimSet;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Only the value-changed property marks the parameter as changed for this dimension set;
		// other property events are ignored.
		if (evt.getPropertyName() != null && evt.getPropertyName().equals("PARAMETER_VALUE_CHANGED")) {
			model.setParameterChanged(parameter, dimSet, true);
		}
	}

	/**
	 * Does nothing before createComponent has run or when the editor is not a MetaTypeEditor.
	 */
	public void stopEditing() {
		if (null != component && null != component.getEditorComponent() &&
			component.getEditorComponent() instanceof MetaTypeEditor) {
			((MetaTypeEditor) component.getEditorComponent()).stopEditing();
		}
	}

	void createComponent(boolean editable) throws ItacConfigException {
		// List and map parameters use the longer constructor with identical arguments; every other
		// type uses the short one.
		if (parameter.getTypeId() == ParameterType.LIST_TYPE) {
			component = new ParameterEditorComponent(false, true, editable, parameter, false, false);
		} else if (parameter.getTypeId() == ParameterType.MAP_TYPE) {
			component = new ParameterEditorComponent(false, true, editable, parameter, false, false);
		} else {
			component = new ParameterEditorComponent(false, true, editable, parameter);
		}

		component.setEnabled(editable);

		Object value = model.getValue(parameter, dimSet);
		component.setEditorValue(value);

		// White by default. A missing value gets the unset colour, and a present value in CHANGED
		// state gets the changed border instead.
		component.setBackground(Color.WHITE);
		if (value == null) {
			component.setBackground(ParameterEditor.COLOR_UNSET);
		} else if (model.getState(parameter, dimSet) == ParametersValueModel.State.CHANGED) {
			component.setBorder(ParameterEditor.BORDER_CHANGED);
		}

		JLabel dimSetHeaderLabel = new JLabel(dimSet.toString());

		if (model.hasPermission(ConfigClientPermission.DELETE_VALUE)) {
			deleteValueButton = new GuiButton(new GuiActionId(0, 76713));

			deleteValueButton.setPreferredSize( new Dimension(22, 22));
			deleteValueButton.setMargin(new Insets(0, 0, 0, 0));           
			deleteValueButton.addAction(this);

			// With no stored value there is nothing to delete, so the button starts disabled.
			if (model.getValue(parameter, dimSet) == null) {
				deleteValueButton.setEnabled(false);
			}

			add(dimSetHeaderLabel, cell(0, 0).weight(1, 0).noInsets());            

			// The sub-panel keeps the button at its preferred size and gives all spare width to
			// the editor.
			FormLayout dimSetValuePanelLayout = new FormLayout("fill:pref, fill:pref:grow","fill:pref:grow");			
			JPanel dimSetValuePanel = new JPanel(dimSetValuePanelLayout);
			dimSetValuePanel.setBackground(Color.WHITE);
			dimSetValuePanel.add(deleteValueButton, "1, 1");       	
			dimSetValuePanel.add(component, "2, 1");        			

			add( dimSetValuePanel, cell(0, 1).span(3,1));
		} else {
			add(dimSetHeaderLabel, cell(0, 0).weight(1, 0).noInsets());
			add(component, cell(0, 1).weight(0, 1).span(2, 1).fill(GridBagConstraints.BOTH).noInsets());
		}

		model.setParameterEditor(parameter, dimSet, component);

		// The listener is added after the initial value is set, so filling the editor here cannot
		// reach this panel's propertyChange and mark the parameter as changed.
		component.addPropertyChangeListener(this);
	}

	/**
	 * Called by the delete button: clears the editor, disables the button and shows the unset
	 * colour, then deletes the value in the model.
	 */
	public void doAction() {
		component.setEditorValue(null);

		deleteValueButton.setEnabled(false);

		component.setBackground(ParameterEditor.COLOR_UNSET);

		deleteValue(parameter, dimSet);
	}

	/**
	 * Deletes the value for the given <i>parameter</i> and <i>dimset</i>.
	 * 
	 * @param parameter
	 *            the {@link Parameter} parameter definition
	 * @param dimSet
	 *            the {@link DimensionSet} to delete the parameter value
	 */
	private void deleteValue(Parameter parameter, DimensionSet dimSet) {

		// The value object only identifies what to delete: the parameter, the dimension set and
		// that set's id as looked up in the model.
		ParameterValue<?> paramValue = ParameterValue.create(parameter);
		paramValue.setDimSet(dimSet);
		paramValue.setDimSetValuesId(model.getDimSetId(dimSet));

		model.deleteParameterValue(paramValue);
	}
}
