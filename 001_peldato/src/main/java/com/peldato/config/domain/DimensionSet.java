/*
 * Represents a set of ConfigDimensions as a bit mask held in id, where each dimension ORs in its
 * getBit() value. Membership, iteration, text output, hashing and equality all derive from that
 * mask, so insertion order and repeats have no effect.
 */
package com.peldato.config.domain;

import com.peldato.resource.ResourcePool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class DimensionSet implements Serializable
{
  static final ResourcePool resPool = ResourcePool.getInstance();

  private long id;


  public DimensionSet()
  {
  }


  public DimensionSet( final ConfigDimension... dims )
  {
    for ( final ConfigDimension dim : dims )
    {
      addDimension( dim );
    }
  }


  public DimensionSet( final long id )
  {
    this.id = id;
  }


  public static DimensionSet parse( final String dimSetString )
  {
    final DimensionSet dimSet = new DimensionSet();
    final StringTokenizer dims = new StringTokenizer( dimSetString, "," );
    while ( dims.hasMoreTokens() )
    {
      dimSet.addDimension( ConfigDimension.parse( dims.nextToken().trim() ) );
    }
    return dimSet;
  }


  public long getId()
  {
    return id;
  }


  public void addDimension( final ConfigDimension dim )
  {
    // If two dimensions have bits 1 and 4, adding both gives 5, and adding either one again leaves
    // 5.
    id |= dim.getBit();
  }


  public boolean contains( final ConfigDimension dim )
  {
    return ( ( id & dim.getBit() ) != 0 );
  }


  public Iterable<ConfigDimension> getDimensions()
  {
    final List<ConfigDimension> dimensions = new ArrayList<ConfigDimension>();
    // The order follows ConfigDimension.values(), not the order in which dimensions were added.
    for ( final ConfigDimension dim : ConfigDimension.values() )
    {
      if ( contains( dim ) )
      {
        dimensions.add( dim );
      }
    }

    return dimensions;
  }


  @Override
  public String toString()
  {
    String delim = "";
    final StringBuilder result = new StringBuilder();
    for ( final ConfigDimension dim : getDimensions() )
    {
      result.append( delim );
      result.append( dim.toString() );
      delim = ",";
    }
    return result.toString();
  }


  public String format( final String delim )
  {
    final StringBuilder result = new StringBuilder();
    boolean first = true;
    for ( final ConfigDimension dim : getDimensions() )
    {
      if ( first )
      {
        first = false;
      }
      else
      {
        result.append( delim );
      }
      // Unlike toString, which joins dimension names with commas, this joins resource-pool display
      // strings with the caller's delimiter.
      result.append( resPool.getString( dim.getResource() ) );
    }
    return result.toString();
  }


  @Override
  public int hashCode()
  {
    // The cast keeps only the low 32 bits; equal masks still hash alike, which is all that equals
    // requires.
    return (int) getId();
  }


  @Override
  public boolean equals( final Object obj )
  {
    if ( !( obj instanceof DimensionSet ) )
    {
      return false;
    }
    return getId() == ( (DimensionSet) obj ).getId();
  }
}
