/*
 * Stand-in for the maker's utility library (com.peldato.util), which no registry serves:
 * the members this project calls, written from their callers.
 */
package com.peldato.util.persistence;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;

/** Checks values against their column's format and prints data objects. */
public final class DataObjectUtility
{
  /** Longer texts are cut to this length in a string that is not a trace. */
  private static final int SHORT_TEXT = 64;

  private DataObjectUtility()
  {
  }

  /**
   * Rejects a value that its column cannot hold: null in a column that is not nullable, a text
   * longer than the column, a number with more digits than the column. A length of 0 is
   * unbounded. Every caller passes false as the last argument.
   */
  public static void testFormat( final Object aValue, final boolean aNullable, final String aTable, final String aColumn,
                                 final int aLength, final int aPrecision, final boolean aUnused )
  {
    if ( aValue == null )
    {
      if ( !aNullable )
      {
        throw new IllegalArgumentException( aTable + "." + aColumn + " must not be null" );
      }
      return;
    }
    final int length;
    if ( aValue instanceof String )
    {
      length = ( (String) aValue ).length();
    }
    else if ( aValue instanceof Long || aValue instanceof Integer || aValue instanceof Short )
    {
      length = String.valueOf( Math.abs( ( (Number) aValue ).longValue() ) ).length();
    }
    else if ( aValue instanceof BigDecimal )
    {
      length = ( (BigDecimal) aValue ).precision();
    }
    else
    {
      return;
    }
    if ( aLength > 0 && length > aLength )
    {
      throw new IllegalArgumentException( aTable + "." + aColumn + " is longer than " + aLength + ": " + aValue );
    }
  }

  /** ClassName[field=value, ...]; unless trace, long texts and byte arrays are shortened. */
  public static String toString( final Object aObject, final boolean aTrace )
  {
    final StringBuilder result = new StringBuilder( aObject.getClass().getSimpleName() ).append( '[' );
    String delim = "";
    for ( Class<?> type = aObject.getClass(); type != Object.class; type = type.getSuperclass() )
    {
      for ( final Field field : type.getDeclaredFields() )
      {
        if ( Modifier.isStatic( field.getModifiers() ) )
        {
          continue;
        }
        field.setAccessible( true );
        Object value;
        try
        {
          value = field.get( aObject );
        }
        catch ( final IllegalAccessException e )
        {
          value = "?";
        }
        if ( value instanceof byte[] )
        {
          value = aTrace ? java.util.Arrays.toString( (byte[]) value ) : ( (byte[]) value ).length + " bytes";
        }
        else if ( !aTrace && value instanceof String && ( (String) value ).length() > SHORT_TEXT )
        {
          value = ( (String) value ).substring( 0, SHORT_TEXT ) + "...";
        }
        result.append( delim ).append( field.getName() ).append( '=' ).append( value );
        delim = ", ";
      }
    }
    return result.append( ']' ).toString();
  }
}
