/*
 * Shows a map parameter as a label with its size in the simple and table views. The inline and
 * dialog views each get a new MetaTypeEditor, where the entries are edited. setPanelValue
 * refreshes the label text from the map.
 */
package com.peldato.config.presentation.editor;

import com.peldato.config.domain.Parameter;
import com.peldato.gui.GuiLabel;
import com.peldato.resource.ResourcePool;

import java.awt.Color;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Allows to show and edit map values.
 * <p>
 * This editor has a small preview label and an integrated view (nested editors).
 */
public class MapEditor extends ParameterEditorPanel<Map> implements ParameterEditor, ParameterEditor.Simple, ParameterEditor.Inline,
ParameterEditor.Dialog, ParameterEditor.TableValue {

    GuiLabel label = new GuiLabel(0);

    /**
     * Creates a simple parameter editor for a map.
     */
    public MapEditor() {
        add(label);
    }

    @Override
    public JComponent getTableValueComponent(Parameter parameter) {
        // The table cell shows only the entry count taken from getEditorValue, for example "2" for
        // a map with two keys.
        return new JLabel(String.valueOf(getEditorValue().size()));
    }

    @Override
    public JComponent getSimpleComponent(boolean editable, Parameter parameter) {
        return this;
    }

    @Override
    public JComponent getInlineComponent(boolean editable, Parameter parameter) {
        // Each call creates a separate MetaTypeEditor and passes on the editable flag and the
        // parameter unchanged.
        return new MetaTypeEditor<>(editable, parameter);
    }

    @Override
    public JComponent getDialogComponent(boolean editable, Parameter parameter) {
        return new MetaTypeEditor<>(editable, parameter);
    }

    @Override
    public void setPanelValue(Map map) {
        label.setBackground(Color.WHITE);
        if (map != null) {
            // The entry count goes into a formatted resource message, and a null map gets a
            // separate resource text. The background is set to white on every call before the
            // text.
            label.setText(ResourcePool.getInstance().getMessage(73533, map.size()));
        } else {
            label.setText(73261);
        }
    }
}
