/*
 * Shows, in a modal dialog, one table row per sibling context of a parameter. Each row has a
 * column per configuration dimension holding that context's value, followed by a value column that
 * draws the sibling's ParameterValue through a parameter editor component. The constructor fills
 * the table model from the map's keys, and the inner model reads the value column back from the
 * same map, so the two stay keyed alike. Columns are indexed by dimension ordinal, and the value
 * column comes right after the last dimension.
 */
package com.peldato.config.presentation.view;

import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.DimensionValue;
import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.domain.ParameterValue;
import com.peldato.config.presentation.editor.ParameterEditor;
import com.peldato.config.presentation.editor.ParameterEditorComponent;
import com.peldato.config.presentation.model.ParametersValueModel;
import com.peldato.gui.GuiButton;
import com.peldato.gui.dialog.GuiDialog;
import com.peldato.gui.table.GuiDefaultTableModel;
import com.peldato.gui.table.GuiTable;
import com.peldato.gui.util.ColorValue;
import com.peldato.resource.ResourceString;
import com.peldato.util.logging.LogHandler;
import com.peldato.util.logging.LogLevel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class SiblingsDialog extends GuiDialog {

	GuiDefaultTableModel<ConfigContext> tableModel;
	Map<ConfigContext, ParameterValue<?>> siblings;
	ParametersValueModel model;

	/**
	 * Create the dialog.
	 */
	SiblingsDialog(Map<ConfigContext, ParameterValue<?>> siblings, ParametersValueModel model) {
		this.siblings = siblings;
		this.model = model;
		// Modality is set before the dialog becomes visible at the end of the constructor.
		setModal(true);

		tableModel = new SiblingsTableModel();
		tableModel.addAll(siblings.keySet());
		GuiTable table = new GuiTable(tableModel);

		add(table, BorderLayout.CENTER);

		// Collects only the dimensions that some sibling actually sets, so only their columns are
		// widened. For example, siblings defining POOL and APPID widen those two columns to 70 and
		// leave the others at the width of 10 given in initColumns.
		Set<ConfigDimension> usedDims = new HashSet<ConfigDimension>();
		for (ConfigContext context:siblings.keySet()) {
			for (DimensionValue dimValue:context.getDimensionValues()) {
				usedDims.add(dimValue.getDimension());
			}
		}
		for (ConfigDimension usedDim:usedDims) {
			// The column index is the dimension ordinal because initColumns adds one column per
			// dimension at index dim.ordinal().
			table.getColumnModel().getColumn(usedDim.ordinal()).setPreferredWidth(70);
		}
		addCreateButton(GuiButton.CLOSE_ACTION_ID);

		pack();
		setVisible(true);
	}

	class SiblingsTableModel extends GuiDefaultTableModel<ConfigContext> {

		SiblingsTableModel() {
			super("ConfigSiblings");
		}

		@Override
		public void initColumns() {
			for (ConfigDimension dim:ConfigDimension.values()) {
				addColumn(dim.toString(), new ResourceString(dim.getResource()), dim.ordinal(), 10);
			}
			SiblingsValueRenditor renderer = new SiblingsValueRenditor();
			SiblingsValueRenditor editor = new SiblingsValueRenditor();
			// The value column sits at index ConfigDimension.values().length, right after the
			// dimension columns, and gets separate renderer and editor instances.
			addColumn("value", new ResourceString(73264), ConfigDimension.values().length, 150, renderer, editor);
		}

		@Override
		public Object getValueAt(ConfigContext row, int columnIndex) {
			// For a dimension the row does not define, the cell gets an empty string in the unset
			// colour instead of null.
			if (columnIndex < ConfigDimension.values().length) {
				String dimStr = row.getValue(ConfigDimension.get(columnIndex));
				if (dimStr == null) {
					return new ColorValue("", ParameterEditor.COLOR_UNSET);
				} else {
					return dimStr;
				}
			}
			// The value column returns the ParameterValue itself, which SiblingsValueRenditor
			// casts back.
			return siblings.get(row);
		}

		@Override
		public boolean isCellEditable(ConfigContext object, int columnIndex) {
			// Only the value column is editable, so only there does a click open the editor
			// component.
			return columnIndex >= ConfigDimension.values().length;
		}

	}


	class SiblingsValueRenditor extends AbstractCellEditor implements TableCellEditor, TableCellRenderer {

		private static final long serialVersionUID = -5755330191810911064L;

		/**
		 * Builds a fresh editor component on every call. If reading the value throws, the error is
		 * logged with the parameter name and the component is returned without a value set.
		 */
		private JComponent getEditor(JTable table, ParameterValue<?> paramValue, int column, boolean editing) {
			ParameterEditorComponent component = new ParameterEditorComponent(false, false, false, paramValue.getParameter());
			try {
				Object value = paramValue.getValue();
				component.setEditorValue(value);
			} catch (ItacConfigException e) {
				LogHandler.log(LogLevel.ERROR, "Reading the sibling value of {0} failed", e, paramValue.getParameter().getName());
			}
			return component;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			JComponent comp = getEditor(table, (ParameterValue<?>) value, column, false);
			// The border is removed only on the rendered component, not on the editor.
			comp.setBorder(null);
			return comp;
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int column) {
			return getEditor(table, (ParameterValue<?>) value, column, false);
		}

		@Override
		public Object getCellEditorValue() {
			return null;
		}
	}

}
