/*
 * Two-column table model that shows name and value pairs as rows; addStringValue wraps each pair
 * in a StringValue row.
 */
package com.peldato.config.presentation.model;

import com.peldato.gui.table.GuiDefaultTableModel;
import com.peldato.resource.ResourceString;

/**
 * Tabellenmodell für Meta-Daten.
 */
public class ParameterMetaModel
        extends GuiDefaultTableModel<ParameterMetaModel.StringValue> {

    protected static final int NAME = 0;
    protected static final int VALUE = 1;

    /**
     * Holder for one row; getValueAt reads its fields directly.
     */
    public static class StringValue {

        String name;
        Object value;

        public StringValue(String name, Object value) {
            this.name = name;
            this.value = value;
        }
    }

    public ParameterMetaModel() {
        super("configParameterMeta");
        addColumn("meta", new ResourceString("#Name"), NAME, 100);
        addColumn("value", new ResourceString("#Wert"), VALUE, 200);
    }

    @Override
    public Object getValueAt(StringValue value, int column) {
        switch (column) {
            case NAME:
                return value.name;
            case VALUE:
                return value.value;
        }
        // Any other column index gives a null cell value.
        return null;
    }

    public void addStringValue(String string, Object value) {
        addValue(new StringValue(string, value));
    }
}
