/*
 * Type mapper for List parameters whose two conversions return null for every input.
 */
package com.peldato.config.domain.mapper;

import com.peldato.config.domain.ParameterTypeMapper;

import java.util.List;

public class ParameterListMapper implements ParameterTypeMapper<List> {
    private static final long serialVersionUID = -403250971215465050L;

    @Override
    public String convertToText(List value) {
        return null;
    }

    @Override
    public List convertToType(String text) {
        return null;
    }
}
