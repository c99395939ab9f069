/*
 * Stand-in for the maker's application server client library (com.peldato.artes), which no
 * registry serves. The application server's remote lookup is not rebuilt: services are found in
 * this process through java.util.ServiceLoader.
 */
package com.peldato.artes.ihas;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

/** Answers the implementation that META-INF/services names for a service interface, one per interface. */
public final class ServiceLocator
{
  private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

  private ServiceLocator()
  {
  }

  public static synchronized Object getService( final Class<?> type ) throws LookupException
  {
    Object service = SERVICES.get( type );
    if ( service == null )
    {
      final Iterator<?> found = ServiceLoader.load( type ).iterator();
      if ( !found.hasNext() )
      {
        throw new LookupException( "no implementation of " + type.getName() );
      }
      service = found.next();
      SERVICES.put( type, service );
    }
    return service;
  }
}
