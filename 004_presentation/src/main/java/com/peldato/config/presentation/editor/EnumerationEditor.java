/*
 * Offers the keys of an enumeration parameter in a combo box. getSimpleComponent parses the
 * parameter properties into Value2StringPair entries, each a key with its display text, and falls
 * back to all enum constants. If parsing fails, the box is marked invalid and shows the error
 * text. setEditorValue selects a value and remembers its index, and hasChanged compares that index
 * with the current selection, so no changed flag is stored. The table label and both text
 * transforms show the text of the selected pair.
 */
package com.peldato.config.presentation.editor;

import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterEnumerationProperties;
import com.peldato.gui.GuiComboBox;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.export.HtmlContainer;
import com.peldato.gui.util.table.HtmlStringTransformer;
import com.peldato.gui.util.table.StringTransformer;
import com.peldato.util.container.Value2StringPair;
import com.peldato.util.logging.LogHandler;

import java.io.BufferedReader;
import java.io.StringReader;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Editor for an enumeration Parameter. The first line of the parameter properties names the key class, the following lines
 * have the form key=text. Comment lines begin with an hash '#'. For an enum key class without entries all enum constants
 * are offered.
 *
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class EnumerationEditor extends GuiComboBox
        implements ParameterEditor, ParameterEditorValue<Object>, ParameterEditor.Simple, ParameterEditor.TableValue,
        StringTransformer, HtmlStringTransformer {
    private static final long serialVersionUID = -1282514981205062821L;

    int valueIndex; // Remember value index for hasChanged.

    @Override
    public JComponent getTableValueComponent(Parameter parameter) {
        Value2StringPair sel = (Value2StringPair) getSelectedObject();
        if (sel != null) {
            return new JLabel(sel.getString());
        }
        return new JLabel(""); //$NON-NLS-1$
    }

    @Override
    public JComponent getSimpleComponent(boolean editable, Parameter parameter) {
        // The model and the background are rebuilt from the parameter properties on every call.
        getModel().removeAllValues();
        setBackground(null);
        String properties = parameter.getProperties();
        if (properties != null) {
            try {
                BufferedReader lines = new BufferedReader(new StringReader(properties));
                // The first line is trimmed and loaded as a class by name. Empty properties make
                // readLine return null, and the resulting exception ends in the catch block.
                Class keyClass = Class.forName(lines.readLine().trim());

                String line = lines.readLine();
                while (line != null) {
                    line = line.trim();
                    if (line.length() != 0 && !line.startsWith("#")) { //$NON-NLS-1$
                        // A line without '=' gives delim -1, so substring(0, -1) throws and one
                        // malformed line sends the whole parse to the catch block. For example, "A
                        // = Alpha" gives key text "A" and display text "Alpha".
                        int delim = line.indexOf('=');
                        Object key = ParameterEnumerationProperties.getKey(keyClass, line.substring(0, delim).trim());
                        // A null key from getKey drops the line without any message.
                        if (key != null) {
                            getModel().addValue(new Value2StringPair(key, line.substring(delim + 1).trim()));
                        }
                    }
                    line = lines.readLine();
                }

                // Only when the class is an enum and no line produced an entry is every constant
                // listed, with its toString as display text.
                if (keyClass.isEnum() && getModel().getSize() == 0) {
                    for (Object key : keyClass.getEnumConstants()) {
                        getModel().addValue(new Value2StringPair(key, key.toString()));
                    }
                }
            } catch (Exception e) {
                LogHandler.error("EnumerationEditor {0}! {1}", parameter.getName(), e.toString());
                setBackground(COLOR_INVALID);
                // The error string is appended after any entries already added before the failure,
                // and the red background marks the box.
                getModel().addValue(e.toString());
            }
            // No entry starts selected; the value is selected later by setEditorValue.
            setSelectedIndex(-1);
        }
        // A selection change fires PARAMETER_VALUE_CHANGED with the selected value. The setChanged
        // call here stores nothing, because change state comes from the index.
        createAddAction(SELECTION_ACTION, new GuiActionListener() {
            @Override
            public void doAction(GuiAction action) {
                setChanged(true);
                firePropertyChange("PARAMETER_VALUE_CHANGED", null, getEditorValue());
            }
        });

        return this;
    }

    @Override
    public void setEditorValue(Object value) {
        setSelectedValue(value);
        // For example, loading the value at index 2 stores 2. If the user then picks index 0,
        // hasChanged is true until setEditorValue runs again.
        valueIndex = getSelectedIndex();
        setChanged(false);
    }

    @Override
    public Object getEditorValue() {
        return getSelectedValue();
    }

    // Empty on purpose in effect, because hasChanged derives its answer from valueIndex and the
    // current selection and never from a flag.
    @Override
    public void setChanged(boolean changed) {
    }

    @Override
    public boolean hasChanged() {
        return valueIndex != getSelectedIndex();
    }

    // Returns the text of the selected pair, or an empty string with no selection. The cell
    // argument is not read, so every cell gets the current selection's text.
    public String transform(Object cell) {
        Value2StringPair sel = (Value2StringPair) getSelectedObject();
        if (sel != null) {
            return sel.getString();
        }
        return ""; //$NON-NLS-1$
    }

    @Override
    public String transformHtml(HtmlContainer container, Object cell) {
        // The HTML form is the same text that transform returns, and the container is not used.
        return transform(cell);
    }
}
