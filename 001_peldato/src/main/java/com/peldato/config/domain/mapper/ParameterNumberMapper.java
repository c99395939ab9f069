/*
 * Base for numeric mappers: writes numbers with toString and hands parsing of non-empty text to
 * each subclass's convertToNumber.
 */
package com.peldato.config.domain.mapper;

import com.peldato.config.domain.ParameterTypeMapper;

public abstract class ParameterNumberMapper<Type extends Number> implements ParameterTypeMapper<Type> {
    protected abstract Type convertToNumber(String text);

    @Override
    public String convertToText(Type value) {
        if (value == null) {
            return null;
        }
        return value.toString();
    }

    @Override
    public Type convertToType(String text) {
        // Empty text counts as no value, so convertToNumber never receives null or empty input.
        if (text == null || text.isEmpty()) {
            return null;
        }
        return convertToNumber(text);
    }
}
