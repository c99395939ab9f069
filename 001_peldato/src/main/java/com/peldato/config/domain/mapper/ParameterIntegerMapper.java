/*
 * Parses integer parameter text; malformed or out-of-range text throws NumberFormatException.
 */
package com.peldato.config.domain.mapper;

public class ParameterIntegerMapper extends ParameterNumberMapper<Integer> {
    @Override
    public Integer convertToNumber(String text) {
        return Integer.valueOf(text);
    }
}
