/*
 * Checks which Swing component a ParameterEditorComponent builds for a parameter, going by the
 * parameter's type and by the boolean flags its constructor takes. The first test passes a string
 * parameter, a list parameter with an Integer meta type and a KeyStoreWrapper parameter through
 * inline, meta, siblings and table-cell modes and asserts the editor class each one gets. The
 * second test checks that the inline ComponentPreferences editor reports a PARAMETER_VALUE_CHANGED
 * event when a field is set, but not when a value is loaded. The parameter helper builds a fresh
 * parameter for every case, so no editor state carries over between assertions.
 */
package com.peldato.config.presentation.editor;

import static com.peldato.config.presentation.ClientFixture.findAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.DimensionPath;
import com.peldato.config.domain.DimensionSet;
import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterObjectProperties;
import com.peldato.config.presentation.model.ComponentPreferences;
import com.peldato.gui.GuiNumberIntegerField;
import java.awt.Container;
import java.util.ArrayList;
import com.peldato.util.security.KeyStoreWrapper;
import java.util.List;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;
import org.junit.jupiter.api.Test;

/** The editor a parameter gets: by its type's editor class and the mode the component is built in. */
class ParameterEditorComponentTest {

    /**
     * Every test parameter has the same name, "p", and a path of only the POOL set, so the editor
     * chosen depends on the type and the flags alone.
     */
    private static Parameter parameter(Class<?> type) {
        return new Parameter("p", type, new DimensionPath(new DimensionSet(ConfigDimension.POOL)));
    }

    @Test
    void editorFollowsModeAndWhatTheTypeEditorOffers() {
        Parameter string = parameter(String.class);
        // setMetaType gives the list an Integer element type; the meta mode below turns this into
        // an IntegerEditor.
        Parameter list = parameter(List.class).setMetaType(Integer.class);
        // inline mode: the inline component, else the simple one, else read-only text
        assertInstanceOf(StringEditor.class, new ParameterEditorComponent(false, true, true, string).getEditorComponent());
        assertInstanceOf(MetaTypeEditor.class, new ParameterEditorComponent(false, true, true, list).getEditorComponent());
        // KeyStoreWrapper reaches the last choice of the inline mode, so it gets a ToStringEditor.
        assertInstanceOf(ToStringEditor.class,
                new ParameterEditorComponent(false, true, true, parameter(KeyStoreWrapper.class)).getEditorComponent());
        // a read-only key store's dialog, as the siblings open it, edits none of its fields
        ParameterEditorComponent keyStore = new ParameterEditorComponent(false, false, false, parameter(KeyStoreWrapper.class), true, true);
        // Every JTextComponent under the dialog is collected and then filtered to the editable
        // ones; an empty result means no field accepts input, and this also holds if the dialog
        // has no text fields at all.
        assertEquals(List.of(), findAll((Container) keyStore.dialogComponent, JTextComponent.class).stream().filter(JTextComponent::isEditable).toList());
        // meta: the editor of the list's element type
        assertInstanceOf(IntegerEditor.class, new ParameterEditorComponent(true, true, true, list).getEditorComponent());
        // siblings: the simple component
        assertInstanceOf(ListEditor.class, new ParameterEditorComponent(false, false, true, list, true, true).getEditorComponent());
        // a table cell: the type's table value
        assertInstanceOf(JLabel.class, new ParameterEditorComponent(false, false, false, string).getEditorComponent());
    }

    @Test
    void inlinePreferencesHandOnAnEditButNotALoadedValue() {
        // The properties object is built from the same class as the parameter's type.
        Parameter prefs = parameter(ComponentPreferences.class).setProperties(new ParameterObjectProperties<>(ComponentPreferences.class));
        ParameterEditorComponent component = new ParameterEditorComponent(false, true, true, prefs);
        List<Object> changes = new ArrayList<>();
        // The listener records the new value of each event, so the list shows exactly what was
        // reported and in which order.
        component.addPropertyChangeListener("PARAMETER_VALUE_CHANGED", e -> changes.add(e.getNewValue()));
        component.setEditorValue(new ComponentPreferences(1, 2, 3, 4));
        // Loading a value with setEditorValue is not reported as a change.
        assertEquals(List.of(), changes);
        // x, y, w and h share one line
        Container line = (Container) component.getEditorComponent();
        // A container has no size or child positions until it is laid out; sizing it to its
        // preferred size and calling doLayout places the children, so their y coordinates can be
        // compared.
        line.setSize(line.getPreferredSize());
        line.doLayout();
        // Child 1 is the field set as x below; an equal y with child 7 means both sit on the same
        // row.
        assertEquals(line.getComponent(1).getY(), line.getComponent(7).getY());
        // the user types a new x
        ((GuiNumberIntegerField) ((Container) component.getEditorComponent()).getComponent(1)).setNumber(9);
        // The event carries a whole new ComponentPreferences in which only x has changed, from 1
        // to 9.
        assertEquals(List.of(new ComponentPreferences(9, 2, 3, 4)), changes);
    }
}
