/*
 * Stand-in for the maker's utility library (com.peldato.util), which no registry serves:
 * the members this project calls, written from their callers.
 */
package com.peldato.util.constants.imsapi;

/** The keys of the MES API that a bar code's parts can be read into. */
public enum ImsApiKey
{
  WORKORDER_NUMBER,
  WORKSTEP_NUMBER,
  STATION_NUMBER;

  /** The key of that name, ignoring case and blanks; IllegalArgumentException when there is none. */
  public static ImsApiKey findValue( final String name )
  {
    for ( final ImsApiKey key : values() )
    {
      if ( key.name().equalsIgnoreCase( name.trim() ) )
      {
        return key;
      }
    }
    throw new IllegalArgumentException( "ImsApiKey unknown: " + name );
  }
}
