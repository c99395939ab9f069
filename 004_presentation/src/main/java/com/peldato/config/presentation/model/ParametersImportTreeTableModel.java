/*
 * Drives a five-column tree table for importing parameter values, where each row is a
 * TreeParameter and each cell is computed on demand from the shared ParametersValueModel.
 * getValueAt wraps model data in small value objects: ParameterCellValue, ParameterDimSetValue,
 * icon data or a colour. The inner renderer and editor classes turn those objects into components.
 * setValueAt writes an edited value, or the chosen import dimension set, back to the model. Cells
 * can be edited only when the model grants the editable permission at construction, and the
 * import-choice and diff columns start hidden and unprintable.
 */
package com.peldato.config.presentation.model;

import com.peldato.config.domain.DimensionPath;
import com.peldato.config.domain.DimensionSet;
import com.peldato.config.domain.Parameter;
import com.peldato.config.presentation.editor.ParameterEditor;
import com.peldato.config.presentation.editor.ParameterEditorComponent;
import com.peldato.config.presentation.view.ConfigClientPermission;
import com.peldato.gui.GuiComboBox;
import com.peldato.gui.GuiConstants;
import com.peldato.gui.export.HtmlContainer;
import com.peldato.gui.treetable.GuiDefaultTreeTableModel;
import com.peldato.gui.util.ColorValue;
import com.peldato.gui.util.ImageIconData;
import com.peldato.resource.ResourceString;
import com.peldato.util.container.Value2StringPair;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class ParametersImportTreeTableModel extends GuiDefaultTreeTableModel<TreeParameter, TreeParameter> {
    private static final long serialVersionUID = 7504834258643550844L;

    /**
     * Column indices passed to addColumn and matched again in getValueAt, isCellEditable and
     * setValueAt, so all four places must agree on the numbers.
     */
    public static final int NAME = 0;
    public static final int DIMSET = 1;
    public static final int VALUE = 2;
    public static final int DIMSET2 = 3;
    public static final int DIFF = 4;

    /**
     * Ids for the two pseudo dimension sets offered by the import chooser. Wrapping them in new
     * DimensionSet(id) lets "keep" and "remove" sit in the same combo box as real sets and reach
     * setImportDimSet by the same path.
     */
    public static final long DIMSET_KEEP = -1;
    public static final long DIMSET_REMOVE = -2;

    /**
     * Icons marking where a dimension set lies in a parameter's path, used by both the DIMSET
     * column and the import chooser entries.
     */
    ImageIcon DIMPATH_FIRST;
    ImageIcon DIMPATH_MIDDLE;
    ImageIcon DIMPATH_LAST;

    ImageIcon DIMPATH_REMOVE;
    ImageIcon DIMPATH_KEEP;

    ParametersValueModel model;

    boolean editable;

    public ParametersImportTreeTableModel(ParametersValueModel model) {
        super("parametersTable");
        DIMPATH_FIRST = resPool.getImageIcon(80949);
        DIMPATH_MIDDLE = resPool.getImageIcon(80950);
        DIMPATH_LAST = resPool.getImageIcon(80951);

        DIMPATH_REMOVE = resPool.getImageIcon(84507);
        DIMPATH_KEEP = resPool.getImageIcon(66441);

        editable = false;
        this.model = model;
        // The permission is read once here, so a later change in the model's permissions does not
        // change what isCellEditable returns.
        editable = model.hasPermission(ConfigClientPermission.EDITABLE);

        // Separate instances are needed because each one keeps the component and cell value of the
        // last cell it produced. The same two instances serve both the VALUE and DIFF columns.
        TableCellRenderer renderer = new ParameterCellValueRenditor();
        TableCellEditor editor = new ParameterCellValueRenditor();

        addColumn("parameter", new ResourceString(77208), NAME, 200);
        addColumn("dimset", new ResourceString(80948), DIMSET, 18);
        addColumn("value", new ResourceString(73264), VALUE, 200, renderer, editor);

        addColumn("dimset2", new ResourceString(84537), DIMSET2, 40, new ParameterDimSetChooserRenditor(),
                new ParameterDimSetChooserRenditor());
        // The import-choice column starts hidden and is excluded from printing.
        columnModel.getRealColumn(DIMSET2).setPrintable(false);
        columnModel.getRealColumn(DIMSET2).setVisible(false);

        addColumn("diff", new ResourceString(77222), DIFF, 200, renderer, editor);
        columnModel.getRealColumn(DIFF).setPrintable(false);
        columnModel.getRealColumn(DIFF).setVisible(false);

    }

    @Override
    public Object getValueAt(TreeParameter parameter, int column) {
        switch (column) {
            case NAME:
                return parameter.getParameter().getDisplayName();
            // Scans the path in order and shows an icon for the first set that holds a value in
            // the model. For example, a three-set path where only the second and third hold values
            // yields the MIDDLE icon for the second set.
            case DIMSET: {
                DimensionPath dimPath = parameter.getParameter().getDimPath();
                if (dimPath != null) {
                    for (DimensionSet dimSet : dimPath.getDimensionSets()) {
                        if (model.getValue(parameter.getParameter(), dimSet) != null) {
                            if (dimSet.equals(dimPath.getDimensionSet(0))) {
                                return new ImageIconData(DIMPATH_FIRST, dimSet, dimSet.toString());
                            } else if (dimSet.equals(dimPath.getDimensionSet(dimPath.size() - 1))) {
                                return new ImageIconData(DIMPATH_LAST, dimSet, dimSet.toString());
                            } else {
                                return new ImageIconData(DIMPATH_MIDDLE, dimSet, dimSet.toString());
                            }
                        }
                    }
                }
                // Reached when the parameter has no path or no set on its path holds a value.
                return new ColorValue(ParameterEditor.COLOR_UNSET);
            }
            case VALUE:
            case DIFF:
                // A new value object on each call, so the cell always reflects the model at that
                // moment.
                return new ParameterCellValue(parameter.getParameter(), column);
            case DIMSET2:
                return new ParameterDimSetValue(parameter.getParameter());
            default:
                return new ColorValue(GuiConstants.COLOR_INVALID, "");
        }
    }

    @Override
    public boolean isCellEditable(TreeParameter node, int columnIndex) {
        // Without permission nothing is editable; with it, only VALUE and DIMSET2 are.
        if (editable) {
            switch (columnIndex) {
                case VALUE:
                    // A value cell is editable only if at least one set on its path is defined by
                    // the current context. An empty path is never editable.
                    if (node.getParameter().getDimPath().size() > 0) {
                        for (DimensionSet ds : node.getParameter().getDimPath().getDimensionSets()) {
                            if (model.getContext().definesDimSet(ds)) {
                                return true;
                            }
                        }
                    }
                    return false;
                case DIMSET2:
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void setValueAt(Object value, TreeParameter node, int columnIndex) {
        switch (columnIndex) {
            case VALUE:
                // The value comes from ParameterCellValueRenditor.getCellEditorValue. Its value
                // field is null when the editor reports no change, which skips the write below.
                ParameterCellValue cellValue = (ParameterCellValue) value;
                DimensionSet dimSet = null;

                // Writes to the first path set the context defines, found with the same test
                // isCellEditable uses to allow the edit.
                for (DimensionSet dpDimSet : cellValue.parameter.getDimPath().getDimensionSets()) {
                    if (model.getContext().definesDimSet(dpDimSet)) {
                        dimSet = dpDimSet;
                        break;
                    }
                }
                if (cellValue.value != null && dimSet != null) {
                    model.setValue(cellValue.parameter, dimSet, cellValue.value);
                    // The CHANGED state is what getEditor checks to show the value cell as
                    // changed.
                    model.setState(cellValue.parameter, dimSet, ParametersValueModel.State.CHANGED);
                }
                break;
            case DIMSET2:
                // The value is whatever the chooser's getCellEditorValue returned: a real path
                // set, a KEEP or REMOVE pseudo set, or null when nothing is selected.
                model.setImportDimSet(node.getParameter(), ((DimensionSet) value));
                break;
        }
    }

    /**
     * Carries only the parameter; the chooser looks up the export set, import set and diff value
     * from the model itself.
     */
    class ParameterDimSetValue {
        Parameter parameter;

        public ParameterDimSetValue(Parameter parameter) {
            this.parameter = parameter;
        }
    }

    /**
     * Acts as renderer, editor and combo-box list renderer for the import-choice column. Rendering
     * goes through the editor method, so a displayed cell and an edited cell show the same combo
     * box.
     */
    class ParameterDimSetChooserRenditor extends AbstractCellEditor implements TableCellEditor, TableCellRenderer,
            ListCellRenderer {
        private static final long serialVersionUID = 5522759874648446772L;
        /**
         * Rebuilt on every render or edit call; getCellEditorValue reads whichever box was built
         * last.
         */
        GuiComboBox comboBox;

        @Override
        public Component getTableCellRendererComponent(javax.swing.JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            return getTableCellEditorComponent(table, value, isSelected, row, column);
        }

        @Override
        public Component getTableCellEditorComponent(javax.swing.JTable table, Object value, boolean isSelected,
                int row, int column) {
            comboBox = new GuiComboBox();
            comboBox.getWrappedComponent().setRenderer(this);
            Parameter parameter = ((ParameterDimSetValue) value).parameter;

            DimensionPath dimPath = parameter.getDimPath();

            // With an export set, the chooser offers each path set the context defines, plus
            // "keep". Without one, it offers "remove" only when a diff value exists, and then
            // "keep".
            DimensionSet exportDimSet = model.getDimSet(parameter);
            boolean hasExportValue = exportDimSet != null;
            DimensionSet importDimSet = model.getImportDimSet(parameter);
            boolean hasExistingValue = model.getDiffValue(parameter) != null;

            ImageIconData dimPathRemove = new ImageIconData(DIMPATH_REMOVE, new Value2StringPair<DimensionSet>(
                    new DimensionSet(DIMSET_REMOVE), resPool.getString(84525)));
            ImageIconData dimPathKeep = new ImageIconData(DIMPATH_KEEP, new Value2StringPair<DimensionSet>(
                    new DimensionSet(DIMSET_KEEP), resPool.getString(84524)));

            if (hasExportValue) {
                for (int d = 0; d < dimPath.size(); d++) {
                    DimensionSet dimSet = dimPath.getDimensionSet(d);
                    if (model.getContext().definesDimSet(dimSet)) {
                        Value2StringPair<DimensionSet> dimSetValue = new Value2StringPair<DimensionSet>(dimSet,
                                dimSet.toString());
                        // The icon follows the set's position in the whole path, not among the
                        // offered entries. For example, in a three-set path where only index 2 is
                        // defined, the single entry gets the LAST icon.
                        if (d == 0) {
                            comboBox.getModel().addValue(new ImageIconData(DIMPATH_FIRST, dimSetValue));
                        } else {
                            if (d < dimPath.size() - 1) {
                                comboBox.getModel().addValue(new ImageIconData(DIMPATH_MIDDLE, dimSetValue));
                            } else {
                                comboBox.getModel().addValue(new ImageIconData(DIMPATH_LAST, dimSetValue));
                            }
                        }
                    }
                }
                comboBox.getModel().addValue(dimPathKeep);
            } else {
                if (hasExistingValue) {
                    comboBox.getModel().addValue(dimPathRemove);
                }
                comboBox.getModel().addValue(dimPathKeep);
            }
            // Selects the last entry by default, which is "keep" because both branches add it
            // last. The loop then moves the selection to the entry whose set equals the model's
            // stored import set, if there is one.
            comboBox.setSelectedIndex(comboBox.getModel().getSize() - 1);

            for (int v = 0; v < comboBox.getModel().getSize(); v++) {
                ImageIconData iid = (ImageIconData) comboBox.getModel().getValue(v);
                DimensionSet ds = ((Value2StringPair<DimensionSet>) iid.getValue()).getValue();

                if (ds.equals(importDimSet)) {
                    comboBox.setSelectedIndex(v);
                    break;
                }
            }
            return comboBox;
        }

        @Override
        public Object getCellEditorValue() {
            // Null when the combo box has no selection.
            ImageIconData imageIconData = (ImageIconData) comboBox.getSelectedValue();
            if (imageIconData == null) {
                return null;
            }
            @SuppressWarnings("unchecked")
            Value2StringPair<DimensionSet> dimSetValue = ((Value2StringPair<DimensionSet>) imageIconData.getValue());
            return dimSetValue.getValue();
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            // A null list entry renders as an empty label.
            if (value == null) {
                return new JLabel("");
            }
            ImageIconData imageIconData = (ImageIconData) value;
            // The label text and the tooltip both come from the wrapped pair's toString.
            JLabel label = new JLabel(imageIconData.getValue().toString(), imageIconData.getIcon(), JLabel.LEFT);
            label.setToolTipText(imageIconData.getValue().toString());
            return label;
        }

    }

    /**
     * Snapshot of a VALUE or DIFF cell: the current value or the diff value, read from the model
     * when the object is created. The editor later overwrites value with the edited result, or
     * with null when there was no change.
     */
    class ParameterCellValue {
        Parameter parameter;
        int column;
        Object value;

        ParameterCellValue(Parameter parameter, int column) {
            this.parameter = parameter;
            this.column = column;
            if (column == VALUE) {
                value = model.getValue(parameter);
            } else {
                value = model.getDiffValue(parameter);
            }
        }

        public String toString() {
            // A null value shows as empty text. Otherwise the text is turned into HTML through
            // HtmlContainer, with newlines replaced by <br/>.
            return value == null ? "" : HtmlContainer.getHtmlText(value.toString()).replaceAll("\n", "<br/>");
        }
    }

    class ParameterCellValueRenditor extends AbstractCellEditor implements TableCellEditor, TableCellRenderer {
        private static final long serialVersionUID = 3847355198135663433L;
        ParameterEditorComponent component;
        ParameterCellValue cellValue;

        /**
         * Compares the model's current value with the cell's value, so for a DIFF cell it reports
         * whether the diff value differs. One null counts as different and two nulls as equal. A
         * CharSequence is compared by its text, so a StringBuilder holding "ab" matches the String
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

        /**
         * Builds a new component on each call, read-only when rendering and editable when editing.
         * It stores the cell value for isDifferent and getCellEditorValue. For VALUE cells the
         * background follows this priority: error colour, changed flag, read-only for an empty
         * path, unset for a null value, then the table background.
         */
        private JComponent getEditor(javax.swing.JTable table, ParameterCellValue cellValue, boolean editing) {
            this.cellValue = cellValue;
            component = new ParameterEditorComponent(false, false, editing, cellValue.parameter, true, true);
            component.setEditorValue(cellValue.value);
            // The state is looked up under the model's own dimension set for this parameter.
            ParametersValueModel.State state = model.getState(cellValue.parameter,
                    model.getDimSet(cellValue.parameter));

            switch (cellValue.column) {
                case VALUE: {
                    if (state == ParametersValueModel.State.ERROR) {
                        component.setBackground(ParameterEditor.COLOR_ERROR);
                    } else if (state == ParametersValueModel.State.CHANGED) {
                        component.setChanged(true);
                    } else if (cellValue.parameter.getDimPath().size() == 0) {
                        component.setBackground(ParameterEditor.COLOR_READONLY);
                    } else if (cellValue.value == null) {
                        component.setBackground(ParameterEditor.COLOR_UNSET);
                    } else {
                        component.setBackground(table.getBackground());
                    }
                    break;
                }
                case DIFF: {

                    if (cellValue.parameter.getDimPath().size() == 0) {
                        component.setBackground(ParameterEditor.COLOR_READONLY);
                    } else if (cellValue.value == null) {
                        component.setBackground(ParameterEditor.COLOR_UNSET);
                    } else {
                        component.setBackground(table.getBackground());
                    }

                    // Only diff cells get the changed border.
                    if (isDifferent()) {
                        component.setBorder(ParameterEditor.BORDER_CHANGED);
                    }
                    break;
                }
            }

            return component;
        }

        @Override
        public Component getTableCellRendererComponent(javax.swing.JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            return getEditor(table, (ParameterCellValue) value, false);
        }

        @Override
        public Component getTableCellEditorComponent(javax.swing.JTable table, Object value, boolean isSelected,
                int row, int column) {
            return getEditor(table, (ParameterCellValue) value, true);
        }

        @Override
        public Object getCellEditorValue() {
            // An unchanged edit returns a null value, which makes setValueAt leave the model
            // untouched.
            if (component.hasChanged()) {
                cellValue.value = component.getEditorValue();
            } else {
                cellValue.value = null;
            }
            return cellValue;
        }
    }
}
