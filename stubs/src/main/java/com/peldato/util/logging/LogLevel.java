/*
 * Stand-in for the maker's utility library (com.peldato.util), which no registry serves:
 * the members this project calls, written from their callers.
 */
package com.peldato.util.logging;

import java.util.logging.Level;

/** The log levels, each with the java.util.logging level it logs at. */
public enum LogLevel
{
  TRACE( Level.FINEST ),
  DEBUG( Level.FINE ),
  INFO( Level.INFO ),
  WARN( Level.WARNING ),
  ERROR( Level.SEVERE ),
  FATAL( Level.SEVERE );

  private final Level level;

  LogLevel( final Level level )
  {
    this.level = level;
  }

  public Level getLevel()
  {
    return level;
  }
}
