/*
 * Stores a table's column layout as flat string properties: the table name under tableName, the
 * count under columnCount, and each column's name and width under columnName.N and columnWidth.N,
 * with N counting from 0.
 */
package com.peldato.config.presentation.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class TablePreferences extends Properties {

    String tableName;
    List<String> columnNames = new ArrayList<String>();
    List<Integer> columnWidths = new ArrayList<Integer>();

    public TablePreferences(final String tableName) {
        this.setProperty("tableName", tableName);
    }

    /**
     * Copies every string property of the given set, defaults included, so the copy no longer
     * depends on the parent.
     */
    public TablePreferences(final Properties parent) {
        for (final String key : parent.stringPropertyNames()) {
            this.setProperty(key, parent.getProperty(key));
        }
    }

    public String getTableName() {
        return this.getProperty("tableName");
    }

    public int getColumnCount() {
        // A missing count reads as 0; a non-numeric stored value makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(this.getProperty("columnCount", "0"));
    }

    public String getColumnName(final int column) {
        return this.getProperty("columnName." + column);
    }

    public int getColumnWidth(final int column) {
        return Integer.parseInt(this.getProperty("columnWidth." + column, "0"));
    }

    /**
     * Appends at index columnCount and raises the count; for example, with 2 columns it writes
     * columnName.2 and sets the count to 3. Returns this for chaining.
     */
    public TablePreferences addColumn(final String name, final int width) {
        final int column = this.getColumnCount();
        this.setProperty("columnName." + column, name);
        this.setProperty("columnWidth." + column, "" + width);
        this.setProperty("columnCount", String.valueOf(column + 1));

        return this;
    }

    public TablePreferences setColumn(final int column, final String name, final int width) {
        this.setProperty("columnName." + column, name);
        this.setProperty("columnWidth." + column, "" + width);
        // Only grows the count: setColumn(4, ...) on 2 columns sets it to 5 and leaves columns 2
        // and 3 with no name and width 0.
        if (column >= this.getColumnCount()) {
            this.setProperty("columnCount", String.valueOf(column + 1));
        }

        return this;
    }
}
