package com.peldato.config.domain;

import java.util.Map;

/**
 * Declares no members, and its own type argument is not used.
 */
public class ParameterMapType<Type> extends ParameterType<Map>
{
}
