/*
 * Stand-in for the maker's utility library (com.peldato.util), which no registry serves:
 * the members this project calls, written from their callers.
 */
package com.peldato.util.logging;

import java.text.MessageFormat;
import java.util.logging.Logger;

/** Logs through java.util.logging; a message with parameters is a MessageFormat pattern. */
public final class LogHandler
{
  private static final Logger LOGGER = Logger.getLogger( "com.peldato" );

  private LogHandler()
  {
  }

  public static void log( final LogLevel level, final String message, final Throwable cause, final Object... params )
  {
    if ( LOGGER.isLoggable( level.getLevel() ) )
    {
      final String text = params.length == 0 ? message : MessageFormat.format( message, params );
      LOGGER.log( level.getLevel(), text, cause );
    }
  }

  public static void debug( final String message, final Object... params )
  {
    log( LogLevel.DEBUG, message, null, params );
  }

  public static void info( final String message, final Object... params )
  {
    log( LogLevel.INFO, message, null, params );
  }

  public static void error( final String message, final Object... params )
  {
    log( LogLevel.ERROR, message, null, params );
  }

  public static void error( final String message, final Throwable cause, final Object... params )
  {
    log( LogLevel.ERROR, message, cause, params );
  }

  public static void fatal( final String message, final Throwable cause )
  {
    log( LogLevel.FATAL, message, cause );
  }
}
