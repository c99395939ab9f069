/*
 * Models an ordered list of distinct DimensionSets together with an id, and converts it to and
 * from text of the form {A,B},{C}. Sets keep insertion order, and nulls and duplicates are
 * dropped. Equality compares the ids when both are nonzero and compares the set lists otherwise.
 */
package com.peldato.config.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class DimensionPath implements Serializable
{
  private static final long serialVersionUID = 7915485128970786113L;

  long                     id;
  List<DimensionSet> dimensionSets = new ArrayList<DimensionSet>();


  public DimensionPath()
  {
  }


  public DimensionPath( final DimensionSet... dimSets )
  {
    for ( final DimensionSet dimSet : dimSets )
    {
      addDimensionSet( dimSet );
    }
  }


  public DimensionPath( final ConfigDimension[]... dimSets )
  {
    for ( final ConfigDimension[] dimSet : dimSets )
    {
      addDimensionSet( new DimensionSet( dimSet ) );
    }
  }


  public static DimensionPath parse( final String dimPathString )
  {
    final DimensionPath dimPath = new DimensionPath();

    // Splitting on all four bracket characters turns '{A,B},{C}' into the tokens 'A,B', ',' and
    // 'C'. The lone commas between sets are skipped, and each remaining token goes to
    // DimensionSet.parse.
    final StringTokenizer dimSets = new StringTokenizer( dimPathString, "{[]}" );
    while ( dimSets.hasMoreTokens() )
    {
      final String dimSetString = dimSets.nextToken().trim();
      if ( dimSetString.equals( "," ) )
      {
        continue;
      }
      final DimensionSet dimSet = DimensionSet.parse( dimSetString );
      dimPath.addDimensionSet( dimSet );
    }
    return dimPath;
  }


  public String format( final boolean withId )
  {
    String delim = "";
    final StringBuilder result = new StringBuilder();
    if ( withId )
    {
      // With the id, the output is wrapped as [#id,...], for example [#7,{A},{B}]; without it,
      // only the braced sets appear.
      result.append( "[#" ).append( getId() ).append( "," );
    }
    for ( final DimensionSet dimSet : getDimensionSets() )
    {
      result.append( delim );
      result.append( "{" );
      result.append( dimSet.toString() );
      result.append( "}" );
      delim = ",";
    }
    if ( withId )
    {
      result.append( "]" );
    }
    return result.toString();
  }


  public final void addDimensionSet( final DimensionSet dimSet )
  {
    // Duplicates are judged by DimensionSet.equals, which compares the dimension mask, so adding
    // {A,B} after {B,A} changes nothing.
    if ( ( dimSet != null ) && ( !dimensionSets.contains( dimSet ) ) )
    {
      dimensionSets.add( dimSet );
    }
  }


  public Iterable<DimensionSet> getDimensionSets()
  {
    // Returns the internal list itself, typed as Iterable.
    return dimensionSets;
  }


  public void setId( final long id )
  {
    this.id = id;
  }


  public long getId()
  {
    return id;
  }


  public int size()
  {
    return dimensionSets.size();
  }


  public DimensionSet getDimensionSet( final int pathIndex )
  {
    return dimensionSets.get( pathIndex );
  }


  @Override
  public String toString()
  {
    return format( true );
  }


  /**
   * From the sets alone, because a path with id 0 equals a stored path with the same sets.
   */
  @Override
  public int hashCode()
  {
    return dimensionSets.hashCode();
  }


  @Override
  public boolean equals( final Object obj )
  {
    if ( !( obj instanceof DimensionPath ) )
    {
      return false;
    }

    final DimensionPath other = (DimensionPath) obj;

    // List equality depends on order, so when either id is 0, {A},{B} does not equal {B},{A}.
    if ( getId() == 0 || other.getId() == 0 )
    {
      return dimensionSets.equals( other.dimensionSets );
    }
    else
    {
      return getId() == other.getId();
    }
  }
}
