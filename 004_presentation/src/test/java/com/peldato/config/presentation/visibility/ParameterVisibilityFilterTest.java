/*
 * Checks which tree nodes ParameterVisibilityFilter accepts. Each parameter can name a
 * ParameterVisibility class as its checker, and the filter runs that checker against the model's
 * values. ShownWhenSet is one such checker: it shows a parameter only once it has a value. A
 * parameter whose checker cannot be loaded stays shown.
 */
package com.peldato.config.presentation.visibility;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peldato.config.domain.ConfigContext;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.DimensionPath;
import com.peldato.config.domain.DimensionSet;
import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.visibility.ParameterVisibility;
import com.peldato.config.domain.visibility.ParameterVisibilityValues;
import com.peldato.config.presentation.model.ParameterTreeNodeData;
import com.peldato.config.presentation.model.ParametersValueModel;
import org.junit.jupiter.api.Test;

/** Which parameters the tree shows while the visibility filter is on. */
class ParameterVisibilityFilterTest {

    /** Shows a parameter once it has a value. */
    public static class ShownWhenSet implements ParameterVisibility {
        /**
         * The result is also written into the parameter with setVisible, and then read back from
         * it. getVisibiltyValue is called with the spelling the interface uses.
         */
        @Override
        public boolean checkVisibility(Parameter target, ParameterVisibilityValues values) {
            target.setVisible(values.getVisibiltyValue(target) != null);
            return target.isVisible();
        }
    }

    /**
     * A single-dimension set, used both as the parameters' path and as the level at which the
     * value is set.
     */
    static final DimensionSet POOL = new DimensionSet(ConfigDimension.POOL);

    @Test
    void hidesOnlyWhatTheNamedCheckerHides() {
        ParametersValueModel model = new ParametersValueModel(new ConfigContext().setValue(ConfigDimension.POOL, "p"));
        ParameterVisibilityFilter filter = new ParameterVisibilityFilter(model);
        // No checker is named, so this parameter is always accepted.
        Parameter plain = parameter(1, null);
        Parameter checked = parameter(2, ShownWhenSet.class.getName());
        Parameter broken = parameter(3, "no.such.Checker");

        assertTrue(filter.accept(new ParameterTreeNodeData(model.getTreeParameter(plain), model)));
        ParameterTreeNodeData checkedNode = new ParameterTreeNodeData(model.getTreeParameter(checked), model);
        // Before any value is set, ShownWhenSet finds null and hides the checked parameter.
        assertFalse(filter.accept(checkedNode));
        // Once x is set at the pool level, the checker sees a value and the same node is accepted.
        model.setValue(checked, POOL, "x");
        assertTrue(filter.accept(checkedNode));
        // a checker that cannot run leaves the parameter shown, so it can be fixed
        assertTrue(filter.accept(new ParameterTreeNodeData(model.getTreeParameter(broken), model)));
    }

    private static Parameter parameter(long id, String checker) {
        // The name is "p" followed by the id, the type is String and the path has only the POOL
        // level. The checker is given by class name and may be null.
        return new Parameter("p" + id, String.class, new DimensionPath(POOL)).setId(id).setVisibilityChecker(checker);
    }
}
