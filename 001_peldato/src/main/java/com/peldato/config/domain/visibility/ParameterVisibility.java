/*
 * Strategy that decides a parameter's visibility from the current values of other parameters.
 */
package com.peldato.config.domain.visibility;

import com.peldato.config.domain.Parameter;

public interface ParameterVisibility {
    boolean checkVisibility(Parameter targetParameter, ParameterVisibilityValues valueMap);
}
