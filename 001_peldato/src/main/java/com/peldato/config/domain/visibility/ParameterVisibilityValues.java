/*
 * Supplies the parameters and their current values that visibility checkers compare against.
 */
package com.peldato.config.domain.visibility;

import com.peldato.config.domain.Parameter;

import java.util.Set;

public interface ParameterVisibilityValues {
    public Object getVisibiltyValue(Parameter parameter);
    public Set<Parameter> getVisibiltyParameters();
}
