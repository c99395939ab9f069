/*
 * Edits a list- or map-valued parameter as a table with add, delete and, for lists only, move-up
 * and move-down buttons. The constructor builds the buttons, then the table and its
 * MetaTypeTableModel, then sets the buttons' enabled state from the selection. setEditorValue
 * loads a value into the model and clears the changed flag. Each button action, and each cell edit
 * the model receives, ends in modelDataChanged, which copies the model content back into value,
 * sets the changed flag and fires PARAMETER_VALUE_CHANGED.
 */
package com.peldato.config.presentation.editor;

import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterObjectProperties;
import com.peldato.config.domain.ParameterType;
import com.peldato.gui.GuiButton;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.layout.GuiBorderPanel;
import com.peldato.gui.layout.GuiButtonPanel;
import com.peldato.gui.table.GuiTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MetaTypeEditor <T extends Object> extends GuiBorderPanel implements ParameterEditorValue<T>, ParameterEditor.TableValue {

	private static final long serialVersionUID = -7832479501914300653L;

	/**
	 * Action ids carried by the four buttons; doAction dispatches on them.
	 */
	static GuiActionId ADD_ITEM = new GuiActionId(0, 77013);
	static GuiActionId DEL_ITEM = new GuiActionId(0, 77012);
	static GuiActionId MOVE_UP = new GuiActionId(0, 76072);
	static GuiActionId MOVE_DOWN = new GuiActionId(0, 76051);

	/**
	 * Its type id picks the list or map branch in initButtons, initTable, setEditorValue,
	 * modelDataChanged and the model itself.
	 */
	Parameter parameter;
	GuiButtonPanel buttons;
	GuiTable table;
	MetaTypeTableModel tableModel;
	GuiButton addButton;
	GuiButton delButton;
	GuiButton upButton;
	GuiButton downButton;

	/**
	 * False after setEditorValue, true after any change made through the table.
	 */
	boolean hasChanged;
	/**
	 * Holds the value last passed to setEditorValue, or a fresh copy taken from the model after
	 * each change.
	 */
	T value;

	JPanel buttonPanel;

	public MetaTypeEditor(boolean editable, Parameter parameter) {
		// Must be assigned before initButtons, which reads the parameter's type id.
		this.parameter = parameter;
		initButtons(editable);
		initTable(editable, parameter);
		// Runs last because it reads the table's selection and the model's row count and sets the
		// buttons.
		adjustButtons();
	}

	public void stopEditing() {
		if (null != table)
			table.stopCellEditing();
	}

	public void doAction(GuiAction action) {
		if (action.hasActionId(new GuiActionId[] { ADD_ITEM })) {
			// If creating the instance throws, the exception is swallowed and null is inserted as
			// the new row.
			Object newValue = null;
			try {
				ParameterType metaType = parameter.getMetaType();
				// -3: Objekt-Typ
				if (metaType.getId().longValue() == ParameterType.OBJECT_TYPE) {
					ParameterObjectProperties pop = new ParameterObjectProperties(parameter);
					newValue = pop.createObject();
				} else {
					// Other meta types get a new instance of their type class through its
					// no-argument constructor.
					newValue = metaType.getTypeClass().newInstance();
				}
			} catch(Exception ignore) {
			}
			// Ends any cell edit so it is committed before rows shift under it.
			table.stopCellEditing();
			// getSelectedRow gives -1 without a selection, which addValue treats as append;
			// otherwise the item is inserted before the first selected row.
			tableModel.addValue(table.getSelectedRow(), newValue);
			modelDataChanged();
		} else if (action.hasActionId(new GuiActionId[] { DEL_ITEM })) {
			int[] rows = table.getSelectedRows();
			table.stopCellEditing();
			// removeValues deletes from the highest index down, so the indices in rows stay valid.
			tableModel.removeValues(rows);
			modelDataChanged();
		} else if (action.hasActionId(new GuiActionId[] { MOVE_UP })) {
			int[] rows = table.getSelectedRows();
			table.stopCellEditing();
			tableModel.setSilentMode(true);
			// Ascending order, with each index decremented in place so rows ends up holding the
			// new positions. Example: selection {2,3}: swap 2 with 1, then 3 with 2, giving {1,2}.
			// adjustButtons disables this button when row 0 is selected, so no index drops below
			// 0.
			for (int r=0; r<rows.length; r++) {
				tableModel.swapValues(rows[r], --rows[r]);
			}
			tableModel.setSilentMode(false);
			tableModel.fireTableDataChanged();
			// Reselects the moved rows at their new positions after the full data-changed event.
			table.setSelectedRows(rows);
			modelDataChanged();
		} else if (action.hasActionId(new GuiActionId[] { MOVE_DOWN })) {
			int[] rows = table.getSelectedRows();
			table.stopCellEditing();
			tableModel.setSilentMode(true);
			// Descending order mirrors the move-up case: selection {1,2} swaps 2 with 3, then 1
			// with 2, giving {2,3}.
			for (int r=rows.length-1; r>=0; r--) {
				tableModel.swapValues(rows[r], ++rows[r]);
			}
			tableModel.setSilentMode(false);
			tableModel.fireTableDataChanged();
			table.setSelectedRows(rows);
			modelDataChanged();
		} else {
			super.doAction(action);
		}
	}

	private void initButtons(boolean editable) {
		Dimension buttonDim = new Dimension(22, 22);
		addButton = new GuiButton(ADD_ITEM);
		addButton.addGuiActionListener(this);
		// When not editable, the buttons are hidden and the panel is never added.
		addButton.setVisible(editable);
		addButton.setPreferredSize(buttonDim);
		delButton = new GuiButton(DEL_ITEM);
		delButton.addGuiActionListener(this);
		delButton.setVisible(editable);
		delButton.setPreferredSize(buttonDim);
		upButton = new GuiButton(MOVE_UP);
		upButton.addGuiActionListener(this);
		upButton.setVisible(editable);
		upButton.setPreferredSize(buttonDim);
		downButton = new GuiButton(MOVE_DOWN);
		downButton.addGuiActionListener(this);
		downButton.setVisible(editable);
		downButton.setPreferredSize(buttonDim);

		buttonPanel = new JPanel();
		buttonPanel.setBackground(Color.white);
		buttonPanel.setBorder(null);
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		buttonPanel.add(addButton);
		buttonPanel.add(delButton);
		// -1: Liste
		if (parameter.getTypeId() == ParameterType.LIST_TYPE) {
			// An empty 22x22 label serves as a spacer between the add/delete pair and the move
			// pair.
			JLabel lbl = new JLabel("");
			lbl.setPreferredSize(buttonDim);
			buttonPanel.add(lbl);
			buttonPanel.add(upButton);
			buttonPanel.add(downButton);
		}
		if (editable)
			add(buttonPanel, BorderLayout.NORTH);
	}

	public JPanel getButtonPanel() {
		return buttonPanel;
	}

	private void initTable(boolean editable, Parameter parameter) {
		tableModel = new MetaTypeTableModel(this, editable, parameter);
		table = new GuiTable(tableModel);
		// A list model hides its key column, so the header is dropped.
		if (parameter.getTypeId() == ParameterType.LIST_TYPE)
			table.getWrappedComponent().setTableHeader(null);
		table.setPreferredSize(new Dimension(400, 100));
		table.setMinimumSize(new Dimension(400, 100));
		table.setSortable(false);
		table.setFilterable(false);
		// ListSelektion
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Intermediate events fired while a selection is being dragged are skipped, so the
				// buttons are updated once per finished change.
				if (!e.getValueIsAdjusting()) {
					adjustButtons();
				}
			}
		});
		table.getSelectionModel().clearSelection();
		table.getWrappedComponent().setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

		add(table, BorderLayout.CENTER);
	}

	private void adjustButtons() {
		// Example with 5 rows: selection {0,1} enables delete and down but not up; selection {4}
		// disables down. The add button is never changed here.
		int[] selectedRows = table.getSelectedRows();
		delButton.setEnabled(0<selectedRows.length);
		upButton.setEnabled(0<selectedRows.length && selectedRows[0]!=0);
		downButton.setEnabled(0<selectedRows.length && selectedRows[selectedRows.length-1]!=tableModel.getRowCount()-1);
	}

	public void setBorder(Border border) {
		// The border goes to the table, not to this panel.
		table.setBorder(border);
	}

	public void setEditorValue(T value) {
		// For type ids other than list or map, the value is stored but the model is left as it
		// was.
		this.value = value;
		// -1: Liste, -2: Map
		if (parameter.getTypeId() == ParameterType.LIST_TYPE) {
			tableModel.setListValues((List)value);
			table.doOptimaleSpaltenBreite();
		} else if (parameter.getTypeId() == ParameterType.MAP_TYPE) {
			tableModel.setMapValues((Map)value);
			table.doOptimaleSpaltenBreite();
		}
		// Cleared after loading, so the loaded value does not count as a change.
		setChanged(false);
	}

	public T getEditorValue() {
		return value;
	}

	public void setChanged(boolean hasChanged) {
		this.hasChanged = hasChanged;
	}

	public boolean hasChanged() {
		// Ends any running cell edit first, so an edit that is still open can reach the model
		// before the flag is read.
		stopCellEditing();
		return hasChanged;
	}

	public void stopCellEditing() {
		table.stopCellEditing();
	}

	public void modelDataChanged() {
		if (parameter.getTypeId() == ParameterType.LIST_TYPE) {
			// Both getters build new collections, so value never shares the model's storage; a map
			// comes back sorted by key.
			value = (T) tableModel.getListValues();
		} else if (parameter.getTypeId() == ParameterType.MAP_TYPE) {
			value = (T)tableModel.getMapValues();
		}
		setChanged(true);
		// The null old value makes the event fire even when the content equals the previous value.
		firePropertyChange("PARAMETER_VALUE_CHANGED", null, getEditorValue());
	}

	public JComponent getTableValueComponent(Parameter parameter) {
		// Shows the row count; the type id is taken from the argument, and any type other than
		// list or map shows 0.
		int values = 0;
		if (parameter.getTypeId() == ParameterType.LIST_TYPE) {
			values = tableModel.getListValues().size();
		} else if (parameter.getTypeId() == ParameterType.MAP_TYPE) {
			values = tableModel.getMapValues().size();
		}
		return new JLabel(String.valueOf(values));
	}

}
