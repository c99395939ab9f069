/*
 * Stand-in for the maker's utility library (com.peldato.util), which no registry serves:
 * the members this project calls, written from their callers.
 */
package com.peldato.util.logging;

/** The logging back ends that a logging configuration can be written for. */
public final class LoggerFactory
{
  public enum LogProvider
  {
    JDK,
    LOG4J
  }

  private LoggerFactory()
  {
  }
}
