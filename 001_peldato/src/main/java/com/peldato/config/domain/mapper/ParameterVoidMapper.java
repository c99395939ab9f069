/*
 * Mapper for Void parameters, which carry no value: both conversions return null for any input.
 */
package com.peldato.config.domain.mapper;

import com.peldato.config.domain.ParameterTypeMapper;

public class ParameterVoidMapper implements ParameterTypeMapper<Void> {
    @Override
    public String convertToText(Void value) {
        return null;
    }

    @Override
    public Void convertToType(String text) {
        return null;
    }
}
