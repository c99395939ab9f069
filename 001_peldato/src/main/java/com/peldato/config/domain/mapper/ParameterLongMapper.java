/*
 * Parses long parameter text; malformed or out-of-range text throws NumberFormatException.
 */
package com.peldato.config.domain.mapper;

public class ParameterLongMapper extends ParameterNumberMapper<Long> {
    @Override
    public Long convertToNumber(String text) {
        return Long.valueOf(text);
    }
}
