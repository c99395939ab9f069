/*
 * Stand-in for the maker's resource library (com.peldato.resource), which no registry serves.
 * The texts behind the numeric ids are not part of this project: a text answers its id in text
 * form, with any parameters appended, and an icon is a blank placeholder.
 */
package com.peldato.resource;

/** A text by resource id with its parameters. */
public class ResourceMessage extends ResourceString
{
  public ResourceMessage( final int id, final Object... params )
  {
    super( ResourcePool.format( id, params ) );
  }
}
