package com.peldato.config.domain;

import java.io.Serializable;

/**
 * Parameter-Typ-Mapper: wandelt zwischen Text und Typ eines Parameterwerts.
 */
public interface ParameterTypeMapper<Type> extends Serializable {

    /**
     * Parses the stored text; it must accept what convertToText produces.
     */
    Type convertToType(String dbValue);

    String convertToText(Type myValue);

}
