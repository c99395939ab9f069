/*
 * A configuration error that carries a resource id and message parameters under Module.CFG. As an
 * EJB application exception with rollback=true, it reaches clients unwrapped and marks the current
 * transaction for rollback.
 */
package com.peldato.config.domain;

import com.peldato.resource.Module;
import com.peldato.resource.ResourceException;

import javax.ejb.ApplicationException;

@ApplicationException( rollback = true )
public class ItacConfigException extends ResourceException
{
  private static final long serialVersionUID = 2800268559534586033L;


  public ItacConfigException( final int resourceId, final Object... params )
  {
    super( Module.CFG, resourceId, params );
  }


  public ItacConfigException( final int resourceId, final Exception cause, final Object... params )
  {
    super( Module.CFG, resourceId, cause, params );
  }
}
