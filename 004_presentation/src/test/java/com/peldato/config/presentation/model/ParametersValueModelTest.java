/*
 * Exercises ParametersValueModel with a real ParametersValuePanel and editor: which stored value a
 * parameter shows, how an edit is compared with the loaded value, and how deletes are marked and
 * later cleared. setUp loads a POOL value and an APP value for one parameter, binds an editor to
 * the APP set and puts the loaded "old" into it. The edit helper then does what a user edit does:
 * it changes the editor's value and asks the model to compare the APP set. Every test starts from
 * that unchanged state and reads the results through the model's change, delete and null marks.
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
import com.peldato.config.domain.ParameterValue;
import com.peldato.config.presentation.editor.ParameterEditorComponent;
import com.peldato.config.presentation.view.ConfigClientPermission;
import com.peldato.config.presentation.view.ParametersValuePanel;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The values a tab shows and the change and delete marks that saving sends. Opens no window, but needs a display. */
class ParametersValueModelTest {

    static final DimensionSet APP = new DimensionSet(ConfigDimension.POOL, ConfigDimension.APPTYPE);
    static final DimensionSet POOL = new DimensionSet(ConfigDimension.POOL);

    /**
     * The path lists APP before POOL, so APP is the first set tried when the shown value is
     * chosen.
     */
    final Parameter parameter = new Parameter("a.b", String.class, new DimensionPath(APP, POOL)).setId(7);
    ParametersValueModel model;
    ParameterEditorComponent editor;
    ParameterValue<String> loaded;

    @BeforeEach
    void setUp() throws Exception {
        ConfigContext context = new ConfigContext().setValue(ConfigDimension.POOL, "p").setValue(ConfigDimension.APPTYPE, "t");
        model = new ParametersValueModel(new ParametersValuePanel(context), context, ConfigClientPermission.EDIT);
        loaded = ParameterValue.create(parameter, APP, "old");
        // The APP value is kept in a field, so the delete test can pass the model the same object
        // it loaded.
        model.setParameterValues(List.of(ParameterValue.create(parameter, POOL, "pool"), loaded), true);
        editor = new ParameterEditorComponent(false, true, true, parameter);
        model.setParameterEditor(parameter, APP, editor);
        // Putting the loaded value into the editor makes the editor and the model agree, so
        // nothing counts as changed until edit is called.
        editor.setEditorValue("old");
    }

    private void edit(String value) {
        editor.setEditorValue(value);
        model.checkValueChanged(parameter, APP);
    }

    @Test
    void shownValueIsTheFirstSetOfThePathHoldingOne() {
        assertEquals("old", model.getValue(parameter));
        // Clearing APP leaves POOL as the first set that holds a value, so both the chosen set and
        // the shown value move to POOL.
        model.setValue(parameter, APP, null);
        assertEquals(POOL, model.getDimSet(parameter));
        assertEquals("pool", model.getValue(parameter));
    }

    @Test
    void anEditIsChangedUntilItEqualsTheLoadedValueAgain() throws Exception {
        edit("new");
        assertTrue(model.getTreeParameter(parameter).hasChanged());
        // ParameterValue.getValue declares a checked exception, so the lambda wraps it in order to
        // use it in a stream.
        assertEquals(List.of("new"), model.getChangedValues().stream().map(v -> {
            try {
                return v.getValue();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }).toList());
        // Editing back to the loaded "old" removes the change mark from both the model and the
        // tree node.
        edit("old");
        assertFalse(model.parameterChanged());
        assertFalse(model.getTreeParameter(parameter).hasChanged());
    }

    @Test
    void aDeletedValueIsHiddenUntilEditedAgain() {
        // Deleting hides the value and marks the set; getDeletedValues returns the very object
        // that was passed in.
        model.deleteParameterValue(loaded);
        assertTrue(model.parameterChanged());
        assertTrue(model.isDeleted(parameter, APP));
        assertNull(model.getValue(parameter, APP));
        assertEquals(List.of(loaded), model.getDeletedValues());
        // An edit on a deleted set lifts the delete mark, and the newly entered value is shown.
        edit("again");
        assertFalse(model.isDeleted(parameter, APP));
        assertEquals("again", model.getValue(parameter, APP));

        // once the delete is saved the set holds no value, until one is entered again
        model.setParameterDeleted(loaded);
        assertTrue(model.getParameterEditorModel(parameter).isNull(APP));
        edit("new");
        assertFalse(model.getParameterEditorModel(parameter).isNull(APP));
    }
}
