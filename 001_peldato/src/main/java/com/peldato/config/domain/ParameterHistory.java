/*
 * A Parameter subtype that adds no members of its own.
 */
package com.peldato.config.domain;

public class ParameterHistory extends Parameter
{
}
