/*
 * An empty interface that declares no methods.
 */
package com.peldato.config.domain;

public interface ParameterHistoryRange
{
}
