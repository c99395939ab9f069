/*
 * Converts Properties to and from their text form through ConfigUtils, passing null through
 * unchanged in both directions.
 */
package com.peldato.config.domain.mapper;

import com.peldato.config.domain.ConfigUtils;
import com.peldato.config.domain.ParameterTypeMapper;

import java.util.Properties;

public class ParameterPropertiesMapper implements ParameterTypeMapper<Properties> {
    @Override
    public String convertToText(Properties properties) {
        if (properties == null) {
            return null;
        }
        return ConfigUtils.toString(properties);
    }

    @Override
    public Properties convertToType(String text) {
        if (text == null) {
            return null;
        }
        return ConfigUtils.toProperties(text);
    }
}
