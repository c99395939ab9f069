/*
 * Stand-in for the maker's resource library (com.peldato.resource), which no registry serves.
 * The texts behind the numeric ids are not part of this project: a text answers its id in text
 * form, with any parameters appended, and an icon is a blank placeholder.
 */
package com.peldato.resource;

/** An exception whose message is a resource text of a module, filled with parameters. */
public class ResourceException extends Exception
{
  public ResourceException( final Module module, final int resourceId, final Object... params )
  {
    this( module, resourceId, null, params );
  }

  public ResourceException( final Module module, final int resourceId, final Exception cause, final Object... params )
  {
    super( module + " " + ResourcePool.format( resourceId, params ), cause );
  }
}
