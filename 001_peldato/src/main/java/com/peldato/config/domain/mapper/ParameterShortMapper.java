/*
 * Parses short parameter text; malformed or out-of-range text throws NumberFormatException.
 */
package com.peldato.config.domain.mapper;

public class ParameterShortMapper extends ParameterNumberMapper<Short> {
    @Override
    public Short convertToNumber(String text) {
        return Short.valueOf(text);
    }
}
