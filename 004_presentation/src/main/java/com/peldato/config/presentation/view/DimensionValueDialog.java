/*
 * Modal dialog for picking one value of a dimension, with two cards: the values card lists
 * candidate values, and the filter card picks another dimension and some of its values to narrow
 * that list. doFilterValues loads the list from ConfigFrameworkClient, either unfiltered or
 * restricted by the selected filter values. doAction routes combo selection, double clicks, OK and
 * Cancel while on the filter card, the filter button and list selection. getValue returns the
 * chosen value, which starts as the value passed in.
 */
package com.peldato.config.presentation.view;

import com.peldato.config.client.ConfigFrameworkClient;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.DimensionValue;
import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiComboBox;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.GuiList;
import com.peldato.gui.dialog.GuiDialog;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.layout.GuiCardPanel;
import com.peldato.gui.layout.GuiGridBagPanel;
import com.peldato.gui.model.MultiValueModel;
import com.peldato.resource.ResourceString;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

public class DimensionValueDialog extends GuiDialog {

	private static final long serialVersionUID = -9118266638538385781L;
	
	static final String FILTER_CARD = "filter";
	static final String VALUES_CARD = "values";

	ConfigFrameworkClient configFramework;
	GuiCardPanel cards;
	ConfigDimension valueDimension;
	/**
	 * Starts as the value given to the constructor and is replaced on each SELECT_ACTION from the
	 * values list.
	 */
	String value;
	GuiLabel valuesLabel;
	GuiList values;

	GuiComboBox filterDimensions;
	GuiList filterValues;

	GuiActionId FILTER_ACTION_ID = new GuiActionId(new ResourceString(77228), null);
	GuiButton filterButton;

	public DimensionValueDialog(ConfigDimension dimension, String currentValue) {
		configFramework = new ConfigFrameworkClient();

		valueDimension = dimension;
		value = currentValue;
		setTitle(resPool.getString(75197));
		setTitleText(resPool.getMessage(75198, new Object[] { resPool.getString(dimension.getResource()) }));

		cards = new GuiCardPanel();

		// set filter list
		GuiGridBagPanel filterPanel = new GuiGridBagPanel(1);
		filterPanel.add(new GuiLabel(77229));
		filterDimensions = new GuiComboBox(new MultiValueModel(ConfigDimension.values()));
		filterDimensions.createAddAction(GuiComboBox.SELECTION_ACTION, this);
		filterPanel.add(filterDimensions, filterPanel.next().weight(1.0, 0.0));
		filterPanel.add(new GuiLabel(77230));
		filterValues = new GuiList();
		filterValues.createAddAction(GuiList.DOUBLECLICK_ACTION, this);
		filterPanel.add(filterValues, filterPanel.next().weight(1.0, 1.0));

		// set value list

		GuiGridBagPanel valuesPanel = new GuiGridBagPanel(1);
		valuesLabel = new GuiLabel("");
		valuesPanel.add(valuesLabel);
		values = new GuiList();
		// Single selection, so a SELECT_ACTION always reads one value into the result.
		values.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		values.createAddAction(GuiList.SELECT_ACTION, this);
		// A double click in this list is treated as OK by doAction.
		values.createAddAction(GuiList.DOUBLECLICK_ACTION, this);
		valuesPanel.add(values, valuesPanel.next().weight(1.0, 1.0));

		cards.add(FILTER_CARD, filterPanel);
		cards.add(VALUES_CARD, valuesPanel);
		// The dialog opens on the values card; the filter card is reached only through the filter
		// button.
		cards.show(VALUES_CARD);

		add(cards, "Center");
		addButton(GuiButton.OK_ACTION_ID);
		addButton(GuiButton.CANCEL_ACTION_ID);
		filterButton = addCreateButton(FILTER_ACTION_ID);

		// No filter value is selected yet, so this loads every value of the dimension before the
		// current one is preselected.
		doFilterValues();
		values.setSelectedValue(currentValue);
		setModal(true);
	}

	/**
	 * Preselects the filter dimension and the filter value on the filter card, and applies them.
	 */
	public DimensionValueDialog(ConfigDimension dimension, String currentValue, DimensionValue filterValue) {
		this(dimension, currentValue);
		filterDimensions.setSelectedValue(filterValue.getDimension());
		filterValues.setSelectedValue(filterValue.getValue());
		// Runs the filter again with the preselected filter values, replacing the unfiltered list
		// that the delegated constructor loaded.
		doFilterValues();
	}

	public String getValue() {
		return value;
	}

	/**
	 * With no filter value selected, the values list gets every value of the dimension. Otherwise
	 * it gets the values restricted by the chosen filter dimension and all selected filter values;
	 * two selected values, for example, go to the server as a two-element array. The label
	 * switches between two resource texts to match.
	 */
	protected void doFilterValues() {
		if (filterValues.getSelectedValues().length == 0) {
			List<String> values = configFramework.getDimensionValues(valueDimension);
			this.values.getModel().setValues(values);
			valuesLabel.setText(77233);
		} else {
			ConfigDimension filterDimension = (ConfigDimension) filterDimensions.getSelectedObject();
			List<String> filterValueList = new ArrayList<String>(filterValues.getSelectedValues().length);
			for (Object filterValue : filterValues.getSelectedValues())
				filterValueList.add((String) filterValue);
			List<String> values = configFramework.getFilteredDimensionValues(valueDimension, filterDimension, filterValueList.toArray(new String[0]) );
			this.values.getModel().setValues(values);
			valuesLabel.setText(77512);
		}

	}

	/**
	 * Combo selection and double clicks are handled whatever card is active. While the filter card
	 * is shown, every other action goes to that branch, so OK and Cancel never reach super there.
	 */
	public void doAction(GuiAction action) {
		GuiActionId actionId = action.getActionId();
		String activeCard = cards.getActiveName();
		// Choosing a filter dimension reloads the filter value list with all values of that
		// dimension.
		if (actionId.equals(GuiComboBox.SELECTION_ACTION)) {
			ConfigDimension filterDimension = (ConfigDimension) this.filterDimensions.getSelectedObject();
			List<String> values = configFramework.getDimensionValues(filterDimension);
			this.filterValues.getModel().setValues(values);
		} else if (actionId.equals(GuiList.DOUBLECLICK_ACTION)) {
			// The synthetic OK takes the same route as a pressed OK: on the filter card it applies
			// the filter and returns to the values card, and on the values card it reaches
			// super.doAction.
			doAction(new GuiAction(GuiButton.OK_ACTION_ID));
		} else if (activeCard.equals(FILTER_CARD)) {
			// Only OK applies the filter; Cancel returns to the values card and leaves the list as
			// it was.
			if (actionId.equals(GuiButton.OK_ACTION_ID)) {
				doFilterValues();
			}
			if (actionId.equals(GuiButton.OK_ACTION_ID) || actionId.equals(GuiButton.CANCEL_ACTION_ID)) {
				filterButton.setEnabled(true);
				cards.show(VALUES_CARD);
			}
		} else if (actionId.equals(FILTER_ACTION_ID)) {
			// The filter button stays disabled while the filter card is shown and is enabled again
			// on OK or Cancel.
			filterButton.setEnabled(false);
			cards.show(FILTER_CARD);
		} else if (actionId.equals(GuiList.SELECT_ACTION)) {
			value = (String) values.getSelectedValue();
		} else {
			super.doAction(action);
		}
	}

}
