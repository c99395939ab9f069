/*
 * Table model that lists parameter values in a dimension-set column and a value column, and
 * colours rows by an edit state. The states live in a map beside the rows. setValueAt marks a row
 * CHANGED or ERROR, and setState lets callers set or clear a state. getValueAt turns the state
 * into a cell colour through getColor, and getChangedValues collects the rows still marked CHANGED
 * or ERROR. removeAllValues drops the states together with the rows.
 */
package com.peldato.config.presentation.model;

import com.peldato.config.domain.ItacConfigException;
import com.peldato.config.domain.ParameterValue;
import com.peldato.gui.GuiConstants;
import com.peldato.gui.table.GuiDefaultTableModel;
import com.peldato.gui.util.ColorValue;
import com.peldato.resource.ResourceString;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Tabellenmodell für Dimensionspfade.
 */
public class ParameterDimPathModel
        extends GuiDefaultTableModel<ParameterValue<Object>> {

    /**
     * Column indexes; isCellEditable allows editing only in VALUE.
     */
    static final int DIMSET = 0;
    static final int VALUE = DIMSET + 1;

    public static enum State {

        OK, EMPTY, CHANGED, ERROR
    }
    /**
     * Holds only non-OK states, because setState removes an entry for OK; a row without an entry
     * reads as null and gets no colour.
     */
    Map<ParameterValue<?>, State> states = new HashMap<ParameterValue<?>, State>();

    public ParameterDimPathModel() {
        super("configParameterDimPath");
        addColumn("dimset", new ResourceString("#DimSet"), DIMSET, 150);
        addColumn("value", new ResourceString("#Wert"), VALUE, 200);
    }

    @Override
    public void removeAllValues() {
        // States are cleared together with the rows, so getChangedValues reports nothing for rows
        // that are gone.
        states.clear();
        super.removeAllValues();
    }

    /**
     * Gibt die geänderten oder fehlerhaften Parameterwerte zurück.
     */
    public List<ParameterValue<?>> getChangedValues() {
        List<ParameterValue<?>> result = new ArrayList<ParameterValue<?>>();
        // Order follows the HashMap, not the table rows; EMPTY entries are skipped.
        for (ParameterValue<?> paramValue : states.keySet()) {
            if (states.get(paramValue) == State.CHANGED || states.get(paramValue) == State.ERROR) {
                result.add(paramValue);
            }
        }
        return result;
    }

    public void setState(ParameterValue<?> value, State state) {
        if (state == State.OK) {
            states.remove(value);
        } else {
            states.put(value, state);
        }
    }

    @Override
    public Object getValueAt(ParameterValue<Object> value, int column) {
        // A row without an entry gives a null state and therefore a null colour.
        State state = states.get(value);
        Color color = getColor(state);
        switch (column) {
            case DIMSET:
                // Both cells wrap their content in ColorValue, so the row's state colour applies
                // to each cell of the row.
                return new ColorValue(value.getDimSet(), color);
            case VALUE:
                try {
                    return new ColorValue(value.getValue(), color);
                } catch (ItacConfigException ex) {
                    Logger.getLogger(ParameterDimPathModel.class.getName()).
                            log(Level.SEVERE,
                            null, ex);
                }
        }
        // Reached for any other column or after getValue throws, giving the literal text null in
        // the cell.
        return "null";
    }

    @Override
    public boolean isCellEditable(ParameterValue<Object> object, int column) {
        return column == VALUE;
    }

    @Override
    public void setValueAt(Object value, ParameterValue<Object> row,
            int columnIndex) {
        // The row is marked CHANGED before setValue runs; a value that setValue rejects marks it
        // ERROR instead, and getChangedValues returns it either way.
        states.put(row, State.CHANGED);
        try {
            row.setValue(value);
        } catch (ItacConfigException ex) {
            states.put(row, State.ERROR);
            Logger.getLogger(ParameterDimPathModel.class.getName()).log(
                    Level.SEVERE,
                    null, ex);
        }
    }

    /**
     * CHANGED and ERROR map to the shared GUI colours; OK, EMPTY and a missing state give null.
     */
    Color getColor(State state) {
        if (state == null) {
            return null;
        }
        switch (state) {
            case CHANGED:
                return GuiConstants.COLOR_CHANGED;
            case ERROR:
                return GuiConstants.COLOR_ERROR;
            case OK:
                return null;
            default:
                return null;
        }

    }
}
