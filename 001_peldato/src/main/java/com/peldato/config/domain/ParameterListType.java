/*
 * A ParameterType over List that adds no members of its own.
 */
package com.peldato.config.domain;

import java.util.List;

public class ParameterListType<Type> extends ParameterType<List>
{
}
