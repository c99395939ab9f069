/*
 * An empty interface; its Type parameter is not used in the body.
 */
package com.peldato.config.domain;

public interface ParameterHistoryValue<Type>
{
}
