/*
 * Shows four integer fields for x, y, w and h and converts between them and a ComponentPreferences
 * value. setEditorValue fills the fields and clears the change flag, while getEditorValue reads
 * them into a new object. Any field change sets the flag and, outside setEditorValue, fires a
 * PARAMETER_VALUE_CHANGED property change carrying the current value.
 */
package com.peldato.config.presentation.editor.object;

import com.peldato.config.domain.Parameter;
import com.peldato.config.presentation.editor.ParameterEditor;
import com.peldato.config.presentation.editor.ParameterEditorValue;
import com.peldato.config.presentation.model.ComponentPreferences;
import com.peldato.gui.GuiLabel;
import com.peldato.gui.GuiNumberIntegerField;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.layout.GuiGridBagPanel;
import com.peldato.gui.util.table.StringTransformer;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Editor for a ComponentPreferences value (x, y, w, h). Both the inline and the dialog path build
 * a fresh panel: the inline one in a single line, the dialog one in the four-column layout.
 */
public class ComponentPreferencesEditor implements ParameterEditor, ParameterEditor.Inline, ParameterEditor.Dialog
{
    @Override
    public JComponent getInlineComponent(boolean editable, Parameter parameter)
    {
        return new PreferencePanel(true, editable);
    }

    @Override
    public JComponent getDialogComponent(boolean editable, Parameter parameter)
    {
        return new PreferencePanel(false, editable);
    }

    class PreferencePanel extends GuiGridBagPanel implements ParameterEditorValue<ComponentPreferences>,
            StringTransformer
    {
        boolean hasChanged;
        /**
         * True only while setEditorValue fills the fields, so the listener fires no value change
         * for that fill.
         */
        boolean inSet;
        GuiNumberIntegerField x;
        GuiNumberIntegerField y;
        GuiNumberIntegerField w;
        GuiNumberIntegerField h;

        PreferencePanel(boolean lineMode, boolean editable)
        {
            // Eight columns put all four label and field pairs on one row; four columns wrap the
            // dialog layout into two rows of label, field, slash, field.
            super(lineMode ? 8 : 4);

            // One listener is shared by the four fields, so an edit to any of them sets the flag
            // and reports the whole value.
            GuiActionListener numChangeListener = new GuiActionListener()
            {
                @Override
                public void doAction(GuiAction action)
                {
                    PreferencePanel.this.setChanged(true);
                    // A user's edit, not one from setEditorValue, reaches the value's panel.
                    if (!inSet) firePropertyChange("PARAMETER_VALUE_CHANGED", null, getEditorValue());
                }
            };

            x = new GuiNumberIntegerField();
            // Not mandatory, so a field may be left empty; each field is three columns wide and
            // editable only when the editor is.
            x.setMandatory(false);
            x.setColumns(3);
            x.setEditable(editable);
            x.createAddAction(GuiNumberIntegerField.CHANGE_ACTION, numChangeListener);
            y = new GuiNumberIntegerField();
            y.setMandatory(false);
            y.setColumns(3);
            y.setEditable(editable);
            y.createAddAction(GuiNumberIntegerField.CHANGE_ACTION, numChangeListener);
            w = new GuiNumberIntegerField();
            w.setMandatory(false);
            w.setColumns(3);
            w.setEditable(editable);
            w.createAddAction(GuiNumberIntegerField.CHANGE_ACTION, numChangeListener);
            h = new GuiNumberIntegerField();
            h.setMandatory(false);
            h.setColumns(3);
            h.setEditable(editable);
            h.createAddAction(GuiNumberIntegerField.CHANGE_ACTION, numChangeListener);

            if (lineMode)
            {
                x.setToolTipText("X");
                y.setToolTipText("Y");
                w.setToolTipText("W");
                h.setToolTipText("H");

                // Cells without insets keep the single line compact; the tooltips name each field,
                // since the labels are a single letter.
                add(new JLabel("X"), next().noInsets());
                add(x, next().noInsets());
                add(new JLabel("Y"), next().noInsets());
                add(y, next().noInsets());
                add(new JLabel("W"), next().noInsets());
                add(w, next().noInsets());
                add(new JLabel("H"), next().noInsets());
                add(h, next().noInsets());
            } else
            {
                add(new GuiLabel(77494));
                add(x);
                add(new GuiLabel(" / "));
                add(y);
                add(new GuiLabel(77495));
                add(w);
                add(new GuiLabel(" / "));
                add(h);
            }
        }

        @Override
        public boolean hasChanged()
        {
            return hasChanged;
        }

        @Override
        public void setChanged(boolean changed)
        {
            hasChanged = changed;
            setBorder(hasChanged ? ParameterEditor.BORDER_CHANGED : null);
        }


        @Override
        public void setEditorValue(ComponentPreferences value)
        {
            // A null value leaves the fields as they were but still clears the flag. Field
            // listeners may set the flag during the fill, and the final setChanged(false) resets
            // it.
            if (value != null)
            {
                inSet = true;
                x.setNumber(value.x);
                y.setNumber(value.y);
                w.setNumber(value.w);
                h.setNumber(value.h);
                inSet = false;
            }

            setChanged(false);
        }

        @Override
        public ComponentPreferences getEditorValue()
        {
            // A new object is built from the four field numbers on each call, so changing it does
            // not touch the fields.
            ComponentPreferences value = new ComponentPreferences();
            value.x = x.getNumber();
            value.y = y.getNumber();
            value.w = w.getNumber();
            value.h = h.getNumber();

            return value;
        }

        /**
         * Gives "" for null or any other type and the value's toString otherwise.
         */
        public String transform(Object cell)
        {
            if (cell == null || !(cell instanceof ComponentPreferences))
                return "";
            return cell.toString();
        }
    }
}
