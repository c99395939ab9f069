/*
 * Stand-in for the maker's utility library (com.peldato.util), which no registry serves:
 * the members this project calls, written from their callers.
 */
package com.peldato.util.container;

import java.io.Serializable;

/** The caller's session: who calls a service. */
public class ItacSessionContext implements Serializable
{
  private static ItacSessionContext defaultConfigSessionContext = new ItacSessionContext( 0 );

  private final long userId;

  public ItacSessionContext( final long userId )
  {
    this.userId = userId;
  }

  /** The session's user id, 0 when unknown. */
  public long getUserId()
  {
    return userId;
  }

  public static ItacSessionContext getDefaultConfigSessionContext()
  {
    return defaultConfigSessionContext;
  }
}
