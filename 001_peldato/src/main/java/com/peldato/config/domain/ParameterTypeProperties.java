/*
 * Holds the properties of a parameter type, such as its type and editor, parsed from text in the
 * standard properties format, with constants naming the keys.
 */
package com.peldato.config.domain;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Properties eines Parametertyps wie Typ und Editor.
 */
public class ParameterTypeProperties extends Properties {

    /** properties: type */
    public static final String TYPE = "type";

    /** final java Type */
    public static final String TYPE_CLASS = "type.class";

    /** properties: editor */
    public static final String EDITOR = "editor";

    /** properties: editorClass */
    public static final String EDITOR_CLASS = "editor.class";

    protected ParameterTypeProperties() {
        super();
    }

    /**
     * Lädt die Properties aus dem Text im Properties-Format.
     */
    protected ParameterTypeProperties(String text) {
        super();
        try {
            // Null text leaves the properties empty; an IOException while loading is caught, which
            // keeps whatever entries were read.
            if (text != null) {
                load(new ByteArrayInputStream(text.getBytes()));
            }
        } catch (IOException e) {
        }
    }

    @Override
    public synchronized String toString() {
        // Shows only the type and editor entries, for example "[ParameterTypeProperties type=x
        // ,editor=y]"; a missing key prints as null.
        return new StringBuilder()
                .append("[").append(getClass().getSimpleName()).append(" ")
                .append(TYPE).append("=").append(getProperty(TYPE)).append(" ,")
                .append(EDITOR).append("=").append(getProperty(EDITOR)).append("]")
                .toString();
    }

}
