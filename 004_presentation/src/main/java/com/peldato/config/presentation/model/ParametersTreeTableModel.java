/*
 * Drives a read-only, three-column tree table listing each parameter's name, its current value and
 * a diff value. Each call to getValueAt reads these from the shared ParametersValueModel. Value
 * and diff cells share one renderer: the value cell uses a component supplied by the model, while
 * the diff cell builds its own component and borders it when the diff value differs from the
 * current value.
 */
package com.peldato.config.presentation.model;

import com.peldato.config.domain.Parameter;
import com.peldato.config.presentation.editor.ParameterEditor;
import com.peldato.config.presentation.editor.ParameterEditorComponent;
import com.peldato.gui.GuiConstants;
import com.peldato.gui.export.HtmlContainer;
import com.peldato.gui.treetable.GuiDefaultTreeTableModel;
import com.peldato.gui.util.ColorValue;
import com.peldato.resource.ResourceString;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.table.TableCellRenderer;

public class ParametersTreeTableModel extends GuiDefaultTreeTableModel<TreeParameter, TreeParameter> {

    private static final long serialVersionUID = -5759941594929015658L;
    private ParametersValueModel model;

    public static final int NAME = 0;
    public static final int VALUE = 1;
    public static final int DIFF = 2;

    public static final long DIMSET_KEEP = -1;
    public static final long DIMSET_REMOVE = -2;

    public ParametersTreeTableModel(ParametersValueModel model) {
        super("parametersTable");
        this.model = model;

        TableCellRenderer renderer = new ParameterCellValueRenditor();

        addColumn("parameter", new ResourceString(77208), NAME, 200);
        addColumn("value", new ResourceString(73264), VALUE, 200, renderer);
        // The diff column is shown once diff values are loaded.
        addColumn("diff", new ResourceString(77222), DIFF, 200, renderer);
        columnModel.getRealColumn(DIFF).setVisible(false);

    }

    @Override
    public Object getValueAt(TreeParameter value, int columnIndex) {
        switch (columnIndex) {
            case NAME:
                // The name column uses TreeParameter.toString.
                return value.toString();
            case VALUE:
            case DIFF: {
                return new ParameterCellValue(value.getParameter(), columnIndex);
            }
            default:
                return new ColorValue(GuiConstants.COLOR_INVALID, "");

        }
    }

    /**
     * Returns true only for the name column, for every row.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (columnIndex == NAME) {
            return true;
        }
        return false;
    }

    class ParameterCellValue {
        Parameter parameter;
        int column;
        Object value;

        ParameterCellValue(Parameter parameter, int column) {
            this.parameter = parameter;
            this.column = column;
            // A VALUE cell reads the current value, a DIFF cell the diff value.
            if (column == VALUE) {
                value = model.getValue(parameter);
            } else {
                value = model.getDiffValue(parameter);
            }
        }

        public String toString() {
            return value == null ? "" : HtmlContainer.getHtmlText(value.toString()).replaceAll("\n", "<br/>");
        }
    }

    /**
     * Renderer only; getCellEditorValue hands back the cell value of the last rendered cell.
     */
    class ParameterCellValueRenditor extends AbstractCellEditor implements TableCellRenderer {

        private static final long serialVersionUID = 2907094161983762675L;
        JComponent component;
        ParameterCellValue cellValue;

        /**
         * Same comparison as the import model: one null is different, two nulls are equal, and a
         * CharSequence is compared by text, so a StringBuilder holding "ab" equals the String
         * "ab".
         */
        boolean isDifferent() {
            Object value1 = model.getValue(cellValue.parameter);
            Object value2 = cellValue.value;

            if (value1 == null && value2 == null) {
                return false;
            }
            if (value1 == null || value2 == null) {
                return true;
            }
            if (value1 instanceof CharSequence) {
                return !value1.toString().equals(value2.toString());
            }

            return !value1.equals(value2);
        }

        private JComponent getEditor(javax.swing.JTable table, ParameterCellValue cellValue) {
            this.cellValue = cellValue;
            // The field is set before the null check, so a null cell clears the stored cell value
            // and renders no component.
            if (null == cellValue) {
                return null;
            }
            // The model supplies the component for the value cell, and it is kept so later calls
            // can refer to it. A diff cell shows the diff value, bordered where it differs.
            if (cellValue.column == DIFF) {
                // Built as read-only (the third flag is false), since diff cells are only
                // displayed.
                ParameterEditorComponent diff = new ParameterEditorComponent(false, false, false, cellValue.parameter, true, true);
                diff.setEditorValue(cellValue.value);
                if (isDifferent()) {
                    diff.setBorder(ParameterEditor.BORDER_CHANGED);
                }
                component = diff;
                return component;
            }
            component = model.getTableValueComponent(cellValue.parameter);
            return component;
        }

        @Override
        public Component getTableCellRendererComponent(javax.swing.JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            return getEditor(table, (ParameterCellValue) value);
        }

        @Override
        public Object getCellEditorValue() {
            // Returns the cell value of the most recent render call, which is null after a null
            // cell.
            return cellValue;
        }
    }
}
