/*
 * Shows one row per dimension set of a parameter's dimension path, each row a DimSetValuePanel
 * placed one under another in this grid bag panel. reloadValues discards the current rows and
 * builds new ones for the given parameter. stopEditing forwards to every row that the last reload
 * created.
 */
package com.peldato.config.presentation.view;

import com.peldato.config.domain.DimensionPath;
import com.peldato.config.domain.DimensionSet;
import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterType;
import com.peldato.config.presentation.model.ParametersValueModel;
import com.peldato.gui.layout.GuiGridBagPanel;

import java.util.ArrayList;
import java.util.List;

public class DimSetValuesPanel extends GuiGridBagPanel {
	
	private static final long serialVersionUID = 3680513307487530581L;
	
	ParametersValueModel model;
	/**
	 * Holds the rows from the last reloadValues in dimension-path order; it is cleared at the
	 * start of each reload.
	 */
	List<DimSetValuePanel> dimSetPanels = new ArrayList<DimSetValuePanel>();

	public DimSetValuesPanel(ParametersValueModel model) {
		super(1);
		this.model = model;
	}

	public void stopEditing() {
		for (DimSetValuePanel panel : dimSetPanels) {
			panel.stopEditing();
		}
	}

	public void reloadValues(Parameter parameter) {
		// A cell still being edited keeps its edit pending, as every other edit does.
		stopEditing();
		removeAll();
		dimSetPanels.clear();
		DimensionPath dimPath = parameter.getDimPath();

		try {
			DimSetValuePanel contextPanel = null;
			DimSetValuePanel notNullPanel = null;
			for (DimensionSet dimSet : dimPath.getDimensionSets()) {
				Object value = model.getValue(parameter, dimSet);
				DimSetValuePanel valuePanel = new DimSetValuePanel(model, parameter, dimSet);
				if (contextPanel == null && model.getContext().definesDimSet(dimSet)) {
					contextPanel = valuePanel;
				}
				if (notNullPanel == null && value != null) {
					notNullPanel = valuePanel;
				}
				// For a VOID_TYPE parameter no row is kept, so the panel is left empty after the
				// reload.
				if (parameter.getTypeId() != ParameterType.VOID_TYPE) {
					dimSetPanels.add(valuePanel);
				}
			}
			for (int pos = 0; pos < dimSetPanels.size(); pos++) {
				DimSetValuePanel valuePanel = dimSetPanels.get(pos);
				// A row is created editable only when the model grants EDITABLE and the current
				// context defines that row's dimension set; with the permission but a context that
				// doesn't define the set, createComponent gets false.
				boolean editable = model.hasPermission(ConfigClientPermission.EDITABLE)
						&& model.getContext().definesDimSet(valuePanel.dimSet);
				valuePanel.createComponent(editable);
				// Row pos goes to grid cell (0, pos), full weight and no insets, so the rows stack
				// top to bottom in path order.
				add(valuePanel, valuePanel.cell(0, pos).weight(1.0, 1.0).noInsets());
				model.checkValueChanged(parameter, valuePanel.dimSet, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		revalidate();
	}
}
