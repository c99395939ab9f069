/*
 * Stand-in for the maker's resource library (com.peldato.resource), which no registry serves.
 * The texts behind the numeric ids are not part of this project: a text answers its id in text
 * form, with any parameters appended, and an icon is a blank placeholder.
 */
package com.peldato.resource;

import java.io.Serializable;

/** A text by resource id, or a literal text. */
public class ResourceString implements Serializable
{
  private final String text;

  public ResourceString( final int id )
  {
    this.text = ResourcePool.format( id );
  }

  public ResourceString( final String text )
  {
    this.text = text;
  }

  @Override
  public String toString()
  {
    return text;
  }
}
