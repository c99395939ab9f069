/*
 * Builds an annotation-based mapper for the object class described by ParameterObjectProperties,
 * which is created either from a Parameter or from a properties string.
 */
package com.peldato.config.domain.mapper;

import com.peldato.config.domain.Parameter;
import com.peldato.config.domain.ParameterObjectProperties;

public class ParameterObjectMapper<Type> extends ParameterAnnotationMapper<Type> {
    public ParameterObjectMapper(Parameter parameter) {
        this(new ParameterObjectProperties(parameter));
    }
    public ParameterObjectMapper(String properties) {
        this(new ParameterObjectProperties(properties));
    }
    private ParameterObjectMapper(ParameterObjectProperties properties) {
        super(properties.getObjectClass());
    }
}
