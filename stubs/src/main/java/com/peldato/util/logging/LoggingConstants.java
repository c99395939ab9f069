/*
 * Stand-in for the maker's utility library (com.peldato.util), which no registry serves:
 * the members this project calls, written from their callers.
 */
package com.peldato.util.logging;

/** The levels a logger and a handler have when the configuration names none. */
public final class LoggingConstants
{
  public static final LogLevel DEFAULT_LOGGER_LEVEL = LogLevel.INFO;
  public static final LogLevel DEFAULT_HANDLER_LEVEL = LogLevel.INFO;

  private LoggingConstants()
  {
  }
}
