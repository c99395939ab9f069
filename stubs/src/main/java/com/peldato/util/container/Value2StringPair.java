/*
 * Stand-in for the maker's utility library (com.peldato.util), which no registry serves:
 * the members this project calls, written from their callers.
 */
package com.peldato.util.container;

import java.io.Serializable;
import java.util.Objects;

/** A value with the text it is shown as; equal when the values are equal. */
public class Value2StringPair<T> implements Serializable
{
  private T value;
  private String string;

  public Value2StringPair( final T value, final String string )
  {
    this.value = value;
    this.string = string;
  }

  public T getValue()
  {
    return value;
  }

  public void setValue( final T value )
  {
    this.value = value;
  }

  public String getString()
  {
    return string;
  }

  public void setString( final String string )
  {
    this.string = string;
  }

  @Override
  public boolean equals( final Object obj )
  {
    return obj instanceof Value2StringPair && Objects.equals( value, ( (Value2StringPair<?>) obj ).value );
  }

  @Override
  public int hashCode()
  {
    return Objects.hashCode( value );
  }

  @Override
  public String toString()
  {
    return string;
  }
}
