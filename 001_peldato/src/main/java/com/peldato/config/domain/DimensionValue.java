/*
 * Pairs a ConfigDimension with a string value and an id, and has text forms '#id,DIM=value' and
 * 'DIM=value', with a parser for the latter. The value is trimmed on every set, including through
 * the constructors. The nested comparator orders by dimension, then by value ignoring case.
 */
package com.peldato.config.domain;

import java.io.Serializable;
import java.util.Comparator;

public class DimensionValue implements Serializable
{
  public static final long WILDCARD_MARKER = -1L;

  private long id;
  private ConfigDimension dim;
  private String value;


  public DimensionValue()
  {
  }


  public DimensionValue( final ConfigDimension dim, final String value )
  {
    this( 0, dim, value );
  }


  public DimensionValue( final long id, final ConfigDimension dim, final String value )
  {
    setId( id );
    setDimension( dim );
    setValue( value );
  }


  public void setId( final long id )
  {
    this.id = id;
  }


  public long getId()
  {
    return id;
  }


  public void setDimension( final ConfigDimension dim )
  {
    this.dim = dim;
  }


  public ConfigDimension getDimension()
  {
    return dim;
  }


  public void setValue( final String value )
  {
    // Because of the trim, new DimensionValue(dim, " x ") stores "x"; null stays null.
    this.value = value == null ? null : value.trim();
  }


  public String getValue()
  {
    return value;
  }


  @Override
  public String toString()
  {
    return format( true );
  }


  public String format( final boolean withId )
  {
    final StringBuilder sb = new StringBuilder();
    if ( withId )
    {
      sb.append( "#" ).append( id ).append( "," );
    }
    sb.append( dim ).append( "=" ).append( value );
    return sb.toString();
  }


  public static DimensionValue parse( final String pattern ) throws ItacConfigException
  {
    // Text without '=' is taken whole as an APPTYPE value. Otherwise the text is split at the
    // first '=', so 'A=b=c' gives the value 'b=c'.
    final int pos = pattern.indexOf( "=" );
    if ( pos == -1 )
    {
      return new DimensionValue( ConfigDimension.APPTYPE, pattern );
    }
    try
    {
      final ConfigDimension configDim = ConfigDimension.parse( pattern.substring( 0, pos ) );
      return new DimensionValue( configDim, pattern.substring( pos + 1 ) );
    }
    catch ( final IllegalArgumentException illegalArgumentException )
    {
      // An unknown dimension name is rethrown as the module's checked exception, with the name
      // text as its parameter.
      throw new ItacConfigException( 21140538, pattern.substring( 0, pos ) );
    }
  }


  public static class ComparatorByDimValue implements Comparator<DimensionValue>
  {
    public int compare( final DimensionValue o1, final DimensionValue o2 )
    {
      final int result = o1.getDimension().compareTo( o2.getDimension() );
      if ( result != 0 )
      {
        return result;
      }
      // Ties on dimension are broken case-insensitively; a null dimension or value throws
      // NullPointerException.
      return o1.getValue().compareToIgnoreCase( o2.getValue() );
    }
  }
}
