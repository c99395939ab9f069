/*
 * Maps StringBuilder parameters to text with toString and back by wrapping the text in a new
 * builder; null stays null.
 */
package com.peldato.config.domain.mapper;

import com.peldato.config.domain.ParameterTypeMapper;

public class ParameterStringBuilderMapper implements ParameterTypeMapper<StringBuilder> {
    @Override
    public String convertToText(StringBuilder value) {
        return value == null ? null : value.toString();
    }

    @Override
    public StringBuilder convertToType(String text) {
        return text == null ? null : new StringBuilder(text);
    }
}
