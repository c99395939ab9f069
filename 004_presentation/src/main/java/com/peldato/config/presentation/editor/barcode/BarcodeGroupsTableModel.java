package com.peldato.config.presentation.editor.barcode;

import com.peldato.config.domain.barcode.BarcodeGroup;
import com.peldato.gui.GuiComboBox;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.model.MultiValueModel;
import com.peldato.gui.model.SingleSelectionModel;
import com.peldato.gui.table.GuiDefaultTableCellEditor;
import com.peldato.gui.table.GuiDefaultTableCellRenderer;
import com.peldato.gui.table.GuiDefaultTableModel;
import com.peldato.resource.ResourcePool;
import com.peldato.resource.ResourceString;
import com.peldato.util.constants.imsapi.ImsApiKey;
import com.peldato.util.container.Value2StringPair;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Model for table listing each group of a regular expression for barcodes. This table handles the configuration of
 * the IMS API key and the preview value for a certain group.
 */
public class BarcodeGroupsTableModel
		extends GuiDefaultTableModel<BarcodeGroup> {

	private static final long serialVersionUID = 1862428807631747218L;

	/**
	 * Constructor
	 * @param tableId ID of table
	 */
	public BarcodeGroupsTableModel(String tableId) {
		super(tableId);
		// Column indexes 0 to 2 must match the switch in getValueAt: group number, API key,
		// preview.
		addColumn("GROUPNR", new ResourceString(ResourcePool.getInstance().getString(95202)), 0, 80);
		addColumn("IMSAPIKEY", new ResourceString(ResourcePool.getInstance().getString(95203)), 1, 200, new ImsApiKeyCellRenderer(), new ImsApiKeyCellEditor());
		addColumn("PREVIEW", new ResourceString(ResourcePool.getInstance().getString(95204)), 2, 150);
	}
	
	@Override
	public Object getValueAt(BarcodeGroup barcodeGroup, int column) {
		if(null != barcodeGroup) {
			switch (column) {
				case 0:
					return barcodeGroup.getGroupId();
				case 1:
					return barcodeGroup.getApiKey();
				case 2:
					return barcodeGroup.getPreviewValue();
				default:
					break;
			}
		}
		return null;
	}
	
	@Override
	public void setValueAt(Object value, BarcodeGroup barcodeGroup, int column) {
		if(null != barcodeGroup) {
			// Editor values arrive as pairs from the combo box. Anything else, including the
			// no-selection entry, clears the key.
			if(null != value && value instanceof Value2StringPair<?>) {
				@SuppressWarnings("unchecked")
				Value2StringPair<ImsApiKey> pair = (Value2StringPair<ImsApiKey>)value;
				// The column is not checked. This relies on isCellEditable allowing only column 1.
				barcodeGroup.setApiKey(pair.getValue());
			} else {
				barcodeGroup.setApiKey(null);
			}
		}
	}
	
	@Override
	public boolean isCellEditable(BarcodeGroup object, int column) {
		// Only the API key column is editable. Group number and preview are derived from the
		// pattern match.
		if(null != object && column == 1)
			return true;
		
		return false;
	}
	
	// IMSAPIKEY
	class ImsApiKeyCellRenderer extends GuiDefaultTableCellRenderer {
		
		GuiComboBox comboBox;
		
		protected Component getRendererComponent(JTable table, Object value) {
			// The combo box is created on first use and reused for every rendered cell.
			if(null == comboBox) {
				comboBox = getImsApiKeyComboBox();
			}
			
			if(null != value && value instanceof ImsApiKey) {
				comboBox.setSelectedValue(value);
			} else {
				// Null and non-key values show the empty entry rather than a stale selection left
				// over from the previous cell.
				comboBox.setSelectedValue(SingleSelectionModel.NO_SELECTION);
			}
			
			return comboBox;
		}
	}
	
	class ImsApiKeyCellEditor extends GuiDefaultTableCellEditor {
		
		private static final long serialVersionUID = 5618044802254416569L;
		
		protected GuiComboBox comboBox;
		private JTable table;
		
		protected Component getEditorComponent(final JTable aTable, Object value) {
			if (null == comboBox) {
				comboBox = getImsApiKeyComboBox();
				// The listener is added once, with the combo box, and serves every later edit.
				this.comboBox.addGuiActionListener(new GuiActionListener() {
					@Override
					public void doAction(GuiAction action) {
						// Choosing an entry ends editing at once, so the choice is committed without
						// leaving the cell. Failures while stopping are ignored, as when a new edit
						// selects its cell's key below before the table holds this editor.
						if(action.getActionId().equals(GuiComboBox.SELECTION_ACTION)) {
							try {
								getTable().getCellEditor().stopCellEditing();
							} catch(Throwable th) {
							}
						}
					}
				});
			}
			this.table = aTable;
			// The edit starts from the cell's key, or the empty entry, as the renderer shows it.
			if(null != value && value instanceof ImsApiKey) {
				comboBox.setSelectedValue(value);
			} else {
				comboBox.setSelectedValue(SingleSelectionModel.NO_SELECTION);
			}
			comp = comboBox;
			return comboBox;
		}
		
		private JTable getTable() {
			return this.table;
		}

		@Override
		public Component getTableCellEditorComponent(JTable aTable, Object value, boolean isSelected, int row,
				int column) {
			return getEditorComponent(aTable, value);
		}
		
		@Override
		public Object getCellEditorValue() {
			if (comp instanceof GuiComboBox) {
				// This returns the selected pair, or the no-selection entry, which setValueAt
				// turns into a key or null.
				return ((GuiComboBox) comp).getSelectedObject();
			}
			return null;
		}
	}
	
	/**
	 * Each call builds a new combo box, so the renderer and the editor never share one. The
	 * no-selection entry is always first, followed by the three keys.
	 */
	private GuiComboBox getImsApiKeyComboBox() {
		MultiValueModel<Value2StringPair<ImsApiKey>> apiKeyModel = new MultiValueModel<Value2StringPair<ImsApiKey>>();
		apiKeyModel.addValue(SingleSelectionModel.NO_SELECTION);
		
		Value2StringPair<ImsApiKey> pair1 = new Value2StringPair<ImsApiKey>(ImsApiKey.WORKORDER_NUMBER, ImsApiKey.WORKORDER_NUMBER.toString());
		Value2StringPair<ImsApiKey> pair2 = new Value2StringPair<ImsApiKey>(ImsApiKey.WORKSTEP_NUMBER, ImsApiKey.WORKSTEP_NUMBER.toString());
		Value2StringPair<ImsApiKey> pair3 = new Value2StringPair<ImsApiKey>(ImsApiKey.STATION_NUMBER, ImsApiKey.STATION_NUMBER.toString());
		apiKeyModel.addValue(pair1);
		apiKeyModel.addValue(pair2);
		apiKeyModel.addValue(pair3);
		
		return new GuiComboBox(apiKeyModel);
	}
}
