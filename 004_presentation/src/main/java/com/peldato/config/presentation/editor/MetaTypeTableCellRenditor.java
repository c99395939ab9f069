/*
 * Acts as cell renderer or cell editor for the value column of MetaTypeTableModel, building a new
 * ParameterEditorComponent for each call and keeping the last one in component, which
 * getCellEditorValue reads. It listens to that component and ends editing once a ToStringEditor or
 * StringBuilderPanel editor reports PARAMETER_VALUE_CHANGED. Selected cells get a one-pixel border
 * in the table's background colour.
 */
package com.peldato.config.presentation.editor;

import com.peldato.config.domain.Parameter;
import com.peldato.gui.GuiComponent;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class MetaTypeTableCellRenditor extends AbstractCellEditor
								implements	TableCellEditor,
											TableCellRenderer,
											PropertyChangeListener		{

	private static final long	serialVersionUID	= 7122113137772004790L;

	/**
	 * When this is 0, the next rendered cell sets it to the component's preferred height plus 2
	 * and applies it to the table.
	 */
	int rowHeight = 20;
	Parameter parameter;

	MetaTypeTableCellRenditor(Parameter parameter) {
		super();
		this.parameter = parameter;
	}

	/**
	 * Replaced on every call; the model uses separate renderer and editor instances, so rendering
	 * does not replace the editor's component.
	 */
	ParameterEditorComponent	component;

	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("PARAMETER_VALUE_CHANGED")) {
			// Only these two editor kinds end cell editing as soon as their value changes; others
			// leave editing open.
			if (component.getEditorComponent() instanceof ToStringEditor || component.getEditorComponent() instanceof AbstractStringBuilderEditor.StringBuilderPanel) {
				stopCellEditing();
			}
		}
	}
	
	private JComponent getEditor(JTable table, Object value, int column, boolean editing) {
		// The editing flag tells the component whether it is built for rendering or for editing.
		component = new ParameterEditorComponent(true, true, editing, parameter);
		component.setBorder(null);
		component.setEditorValue(value);
		component.addPropertyChangeListener(this);
		return component;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JComponent comp = getEditor(table, value, column, false);
		if (isSelected) {
			int[] selectedColumns = table.getSelectedColumns();
			// With no selected columns the loop runs once with i 0 and borders the cell; otherwise
			// it borders the cell only if its column is selected. Example: selected columns {1}
			// border column 1 but not column 0.
			for (int i=0; i<selectedColumns.length || selectedColumns.length == 0 && i == 0; i++) {
				if (selectedColumns.length == 0 || column == selectedColumns[i]) {
					Border border = BorderFactory.createLineBorder(table.getBackground(), 1);
					// Each component kind takes the border through its own setter; a JCheckBox
					// needs setBorderPainted(true) or Swing does not draw its border.
					if (comp instanceof JComboBox)
						((JComboBox)comp).setBorder(border);
					else if (comp instanceof GuiComponent)
						((GuiComponent) comp).setComponentBorder(border);
					else if (comp instanceof JCheckBox) {
						((JCheckBox)comp).setBorderPainted(true);
						comp.setBorder(border);
					} else
						comp.setBorder(border);
				}
			}
		}

		if (rowHeight == 0) {
			rowHeight = comp.getPreferredSize().height + 2;
			table.setRowHeight(rowHeight);
		}
		return comp;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int column) {
		return getEditor(table, value, column, true);
	}

	public Object getCellEditorValue() {
		return component.getEditorValue();
	}

}
