/*
 * Converts Boolean parameter values to and from their stored text, and passes null through
 * unchanged in both directions.
 */
package com.peldato.config.domain.mapper;

import com.peldato.config.domain.ParameterTypeMapper;

public class ParameterBooleanMapper implements ParameterTypeMapper<Boolean> {
    @Override
    public String convertToText(Boolean value) {
        // Null gives null rather than "false".
        return value == null ? null : value.toString();
    }

    @Override
    public Boolean convertToType(String text) {
        // "true" in any case is true, any other text is false.
        return text == null ? null : Boolean.valueOf(text.trim());
    }
}
