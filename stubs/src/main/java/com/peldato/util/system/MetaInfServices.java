/*
 * Stand-in for the maker's utility library (com.peldato.util), which no registry serves:
 * the members this project calls, written from their callers.
 */
package com.peldato.util.system;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/** Reads the lines of every META-INF/services file of a class on the class path. */
public final class MetaInfServices
{
  private MetaInfServices()
  {
  }

  /** The lines of all META-INF/services/{type's name} files, blank lines and # comments skipped. */
  public static List<String> lines( final Class<?> type )
  {
    final List<String> lines = new ArrayList<>();
    try
    {
      ClassLoader loader = Thread.currentThread().getContextClassLoader();
      if ( loader == null )
      {
        loader = type.getClassLoader();
      }
      final Enumeration<URL> files = loader.getResources( "META-INF/services/" + type.getName() );
      while ( files.hasMoreElements() )
      {
        try ( BufferedReader reader = new BufferedReader(
            new InputStreamReader( files.nextElement().openStream(), StandardCharsets.UTF_8 ) ) )
        {
          for ( String line = reader.readLine(); line != null; line = reader.readLine() )
          {
            line = line.trim();
            if ( !line.isEmpty() && !line.startsWith( "#" ) )
            {
              lines.add( line );
            }
          }
        }
      }
    }
    catch ( final IOException e )
    {
      throw new UncheckedIOException( e );
    }
    return lines;
  }
}
