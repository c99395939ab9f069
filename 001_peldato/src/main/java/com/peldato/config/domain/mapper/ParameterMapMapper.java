/*
 * Type mapper for Map parameters; both conversion methods return null whatever the input.
 */
package com.peldato.config.domain.mapper;

import com.peldato.config.domain.ParameterTypeMapper;

import java.util.Map;

public class ParameterMapMapper implements ParameterTypeMapper<Map> {
    @Override
    public String convertToText(Map value) {
        return null;
    }

    @Override
    public Map convertToType(String text) {
        return null;
    }
}
