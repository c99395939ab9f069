/*
 * Carries a label that is either literal text or a reference into the shared ResourcePool: a
 * negative id makes getText look the string up by the id's absolute value, and any other id
 * returns the stored text.
 */
package com.peldato.config.domain;

import com.peldato.resource.ResourcePool;

import java.io.Serializable;

public class ConfigResource implements Serializable
{
  static ResourcePool resPool = ResourcePool.getInstance();

  private long   id;
  private String text = "";


  public ConfigResource()
  {
  }


  public ConfigResource( final int id )
  {
    // The id is negated so that getText takes the pool path, so ConfigResource(42) stores -42 and
    // reads string 42; an id of 0 stays 0 and yields the empty text.
    this.id = -id;
  }


  public ConfigResource( final long id, final String text )
  {
    this.id = id;
    this.text = text;
  }


  public ConfigResource( final String text )
  {
    this.text = text;
  }


  public long getId()
  {
    return id;
  }


  public ConfigResource setId( final long id )
  {
    this.id = id;
    return this;
  }


  public String getText()
  {
    if ( id < 0 )
    {
      return resPool.getString( (int) -id );
    }

    return text;
  }


  @SuppressWarnings( "UnusedDeclaration" )
  public ConfigResource setText( final String text )
  {
    this.text = text;
    return this;
  }


  public String toString()
  {
    return "(" + id + ")='" + getText() + "'";
  }
}
