/*
 * Identity mapper for String parameters: text is stored and returned unchanged, including null.
 */
package com.peldato.config.domain.mapper;

import com.peldato.config.domain.ParameterTypeMapper;

public class ParameterStringMapper implements ParameterTypeMapper<String> {
    @Override
    public String convertToText(String value) {
        return value;
    }

    @Override
    public String convertToType(String text) {
        return text;
    }
}
