/*
 * Writes a Locale as language, underscore and country, and reads the first two
 * underscore-separated parts back into a Locale.
 */
package com.peldato.config.domain.mapper;

import com.peldato.config.domain.ParameterTypeMapper;

import java.util.Locale;

public class ParameterLocaleMapper implements ParameterTypeMapper<Locale> {
    static final String DELIM = "_";
    @Override
    public String convertToText(Locale locale) {
        if (locale == null) {
            return null;
        }
        return locale.getLanguage() + DELIM + locale.getCountry();
    }
    @Override
    public Locale convertToType(String text) {
        if (text == null) {
            return null;
        }
        // For "en_" split drops the trailing empty part, leaving one element, so the result is
        // null; any parts after the second are ignored.
        String[] parts = text.split(DELIM);
        if (parts.length >= 2) {
            return new Locale(parts[0], parts[1]);
        }
        return null;
    }
}
