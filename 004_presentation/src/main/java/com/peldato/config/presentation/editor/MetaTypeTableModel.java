/*
 * Holds the rows behind MetaTypeEditor: column 0 shows the key, column 1 the item. The inherited
 * values list holds the items, while keys, when not null, runs parallel with one key per row. keys
 * is null in list mode, which getValueAt, isCellEditable and getMapValues test. Cell edits go
 * through setValueAt and report back to metaTypeEditor.modelDataChanged.
 */
package com.peldato.config.presentation.editor;

import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterType;
import com.peldato.gui.table.GuiDefaultTableColumn;
import com.peldato.gui.table.GuiDefaultTableModel;
import com.peldato.resource.ResourceString;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MetaTypeTableModel extends GuiDefaultTableModel<Object> {

	private static final long serialVersionUID = 1251140182266114990L;

	List<String> keys = null;
	boolean editable;
	MetaTypeEditor metaTypeEditor;
	Parameter parameter;

	public MetaTypeTableModel(MetaTypeEditor metaTypeEditor, boolean editable, Parameter parameter) {
		super("MetaTableModel");
		this.metaTypeEditor = metaTypeEditor;
		this.editable = editable;
		this.parameter = parameter;

		// Separate instances keep the component being edited apart from the ones built for
		// painting.
		MetaTypeTableCellRenditor renderer = new MetaTypeTableCellRenditor(parameter);
		MetaTypeTableCellRenditor editor = new MetaTypeTableCellRenditor(parameter);
		addColumn("#", new ResourceString("#"), 0, 100);
		// -1: Liste, sonst Map mit Schlüsseln
		if (parameter.getTypeId() == ParameterType.LIST_TYPE)
			((GuiDefaultTableColumn)columnModel.getColumn(0)).setHidden(true);
		else
			keys = new ArrayList<String>();
		// A read-only model gets no cell editor.
		if (editable)
			addColumn("Items", new ResourceString(79705), 1, 200, renderer, editor);
		else
			addColumn("Items", new ResourceString(79705), 1, 200, renderer);
	}

	void addValue(int beforeRow, Object newValue) {
		// -1, meaning no selected row, appends at the end.
		if (beforeRow == -1)
			beforeRow = values.size();
		values.add(beforeRow, newValue);
		if (keys != null) {
			int key;
			// Picks the smallest non-negative integer not yet used as a key: keys {"0","2"} give
			// "1". The key goes in at the same index to keep both lists parallel.
			for (key=0; keys.contains(String.valueOf(key)); key++);
			keys.add(beforeRow, String.valueOf(key));
		}
		fireTableDataChanged();
	}

	void removeValues(int[] rows) {
		// Removal from the end keeps earlier indices valid; rows {1,3} removes 3, then 1.
		for (int r=rows.length-1; r>=0; r--) {
			values.remove(rows[r]);
			if (keys != null)
				keys.remove(rows[r]);
		}
		fireTableDataChanged();
	}

	public void setListValues(List list) {
		// Clearing keys switches the model to list mode.
		keys = null;
		if (list == null)
			removeAllValues();
		else
			setValues(list);
	}

	@SuppressWarnings("unchecked")
	public List getListValues() {
		// Returns a copy, not the model's own list.
		return new ArrayList<Object>(getValueList());
	}

	public void setMapValues(Map<String,Object> map) {
		// siehe getValueAt
		keys = new ArrayList<String>();
		if (map == null)
			removeAllValues();
		else {
			values.clear();
			for (String key : map.keySet()) {
				keys.add(key);
				addValue(map.get(key));
			}
		}
	}

	public Map<String, Object> getMapValues() {
		// A TreeMap returns the entries sorted by key; in list mode it stays empty.
		Map<String, Object> map = new TreeMap<String, Object>();
		
		if (keys != null) { // null, wenn listValues
			for (int i=0; i<keys.size(); i++) {
				map.put(keys.get(i), getValue(i));
			}
		}
		return map;
	}

	public Object getValueAt(int row, int column) {
		switch (column) {
			case (0) : return keys == null ? null : keys.get(row);
			case (1) : return getValue(row);
			default : return null;
		}
	}

	public boolean isCellEditable(int row, int column) {
		// In list mode only the item column is editable; in map mode both columns are.
		return editable && (column == 1 || keys != null);
	}

	public void setValueAt(Object value, int row, int column) {
		switch (column) {
			case (0) : {
				int index = keys.indexOf(value);
				// A key already used by another row is ignored with no event. With keys {"a","b"},
				// setting row 1 to "a" finds index 0 and returns; setting a row to its own key
				// passes.
				if (index != -1 && index != row)
					// Key muss eindeutig sein
					return;
				else {
					// Changed
					keys.set(row, (String)value);
					metaTypeEditor.modelDataChanged();
					break;
				}
			}
			case (1) : {
				setValue(row, value);
				metaTypeEditor.modelDataChanged();
				break;
			}
		}
	}

}
