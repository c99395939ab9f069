/*
 * Checks which cells of the import tree table a user can edit, and into which dimension set of the
 * backing ParametersValueModel a value written through setValueAt goes. Both tests use a context
 * that sets only POOL, together with one parameter whose path is APP then POOL and one whose path
 * is APP alone. Whether a cell is editable depends first on the permission given to the value
 * model and then on whether the context defines one of the parameter's sets. Writes pass through a
 * ParameterCellValue and the model's tree node for the row.
 */
package com.peldato.config.presentation.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.DimensionPath;
import com.peldato.config.domain.DimensionSet;
import com.peldato.config.domain.Parameter;
import com.peldato.config.presentation.view.ConfigClientPermission;
import org.junit.jupiter.api.Test;

/** What the import table lets a user edit, and where an edited value goes. */
class ParametersImportTreeTableModelTest {

    /**
     * APP needs both POOL and APPTYPE, so the context, which has no APPTYPE value, defines POOL
     * but not APP.
     */
    static final DimensionSet APP = new DimensionSet(ConfigDimension.POOL, ConfigDimension.APPTYPE);
    static final DimensionSet POOL = new DimensionSet(ConfigDimension.POOL);
    // the import context defines the pool only
    static final ConfigContext CONTEXT = new ConfigContext().setValue(ConfigDimension.POOL, "p");

    /**
     * poolParameter reaches POOL after APP, so the context defines one of its sets; appParameter
     * has only APP, which the context leaves undefined.
     */
    final Parameter poolParameter = new Parameter("a", String.class, new DimensionPath(APP, POOL)).setId(1);
    final Parameter appParameter = new Parameter("b", String.class, new DimensionPath(APP)).setId(2);

    @Test
    void onlyEditPermissionOpensCellsAndValuesOnlyWhereTheContextDefinesASet() {
        // A model built without a permission argument gives a table in which no cell opens, even a
        // value cell on a defined set.
        ParametersValueModel viewing = new ParametersValueModel(CONTEXT);
        ParametersImportTreeTableModel view = new ParametersImportTreeTableModel(viewing);
        assertFalse(view.isCellEditable(viewing.getTreeParameter(poolParameter), ParametersImportTreeTableModel.VALUE));
        assertFalse(view.isCellEditable(viewing.getTreeParameter(poolParameter), ParametersImportTreeTableModel.DIMSET2));

        ParametersValueModel editing = new ParametersValueModel(CONTEXT, ConfigClientPermission.EDITABLE);
        ParametersImportTreeTableModel edit = new ParametersImportTreeTableModel(editing);
        assertTrue(edit.isCellEditable(editing.getTreeParameter(poolParameter), ParametersImportTreeTableModel.VALUE));
        // appParameter's value cell stays closed because none of its sets is defined, while its
        // DIMSET2 cell still opens.
        assertFalse(edit.isCellEditable(editing.getTreeParameter(appParameter), ParametersImportTreeTableModel.VALUE));
        assertTrue(edit.isCellEditable(editing.getTreeParameter(appParameter), ParametersImportTreeTableModel.DIMSET2));
        // The name column stays closed even with edit permission.
        assertFalse(edit.isCellEditable(editing.getTreeParameter(poolParameter), ParametersImportTreeTableModel.NAME));
    }

    @Test
    void anEditedValueGoesIntoTheFirstSetTheContextDefines() {
        ParametersValueModel editing = new ParametersValueModel(CONTEXT, ConfigClientPermission.EDITABLE);
        ParametersImportTreeTableModel edit = new ParametersImportTreeTableModel(editing);
        TreeParameter node = editing.getTreeParameter(poolParameter);
        // ParameterCellValue is an inner class, so it is created through the table instance; until
        // cell.value is assigned it carries no value.
        ParametersImportTreeTableModel.ParameterCellValue cell = edit.new ParameterCellValue(poolParameter, ParametersImportTreeTableModel.VALUE);

        // an editor left unchanged gives no value and writes nothing
        edit.setValueAt(cell, node, ParametersImportTreeTableModel.VALUE);
        // A null state means the POOL set was not marked at all.
        assertNull(editing.getState(poolParameter, POOL));

        cell.value = "new";
        edit.setValueAt(cell, node, ParametersImportTreeTableModel.VALUE);
        // APP is skipped because the context leaves APPTYPE open, so the value lands on POOL, the
        // next set of the path, and APP stays empty.
        assertEquals("new", editing.getValue(poolParameter, POOL));
        assertNull(editing.getValue(poolParameter, APP));
        assertEquals(ParametersValueModel.State.CHANGED, editing.getState(poolParameter, POOL));
    }
}
