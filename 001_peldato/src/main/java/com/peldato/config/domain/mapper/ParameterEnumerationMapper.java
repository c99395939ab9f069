/*
 * Converts any value to text as its class name, a space, then its enum constant name or toString
 * result, and turns such text back into a value through ParameterEnumerationProperties.
 */
package com.peldato.config.domain.mapper;

import com.peldato.config.domain.ParameterEnumerationProperties;
import com.peldato.config.domain.ParameterTypeMapper;

public class ParameterEnumerationMapper implements ParameterTypeMapper<Object> {
    static final char DELIM = ' ';
    @Override
    public String convertToText(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Enum) {
            // Uses name() rather than toString, so the stored text is the constant name even when
            // an enum overrides toString.
            return value.getClass().getName() + DELIM + ((Enum) value).name();
        }
        return value.getClass().getName() + DELIM + value.toString();
    }
    @Override
    public Object convertToType(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Splits at the first space, so the value part may itself contain spaces; text with no
            // space makes substring throw, and the catch returns null.
            int delim = text.indexOf(DELIM);
            String className = text.substring(0, delim);
            String value = text.substring(delim + 1);
            Class clazz = Class.forName(className);
            return ParameterEnumerationProperties.getKey(clazz, value);
        } catch (Exception any) {
            //TODO: logger
            System.err.println(getClass().getName() + " convertToType failed: " + text);
            return null;
        }
    }
}
