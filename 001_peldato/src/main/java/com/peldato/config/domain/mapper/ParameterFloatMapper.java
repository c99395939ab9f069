/*
 * Parses float parameter text; malformed text throws NumberFormatException from Float.parseFloat.
 */
package com.peldato.config.domain.mapper;

public class ParameterFloatMapper extends ParameterNumberMapper<Float> {
    @Override
    public Float convertToNumber(String text) {
        return Float.parseFloat(text);
    }
}
