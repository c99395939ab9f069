/*
 * Stand-in for the maker's utility library (com.peldato.util), which no registry serves:
 * the members this project calls, written from their callers.
 */
package com.peldato.util.security;

import com.peldato.util.text.Password;

import java.io.Serializable;

/** Names a key store: its type, file, description and password. */
public class KeyStoreWrapper implements Serializable
{
  private String type;
  private String fileName;
  private String description;
  private Password password;

  public String getType()
  {
    return type;
  }

  public KeyStoreWrapper setType( final String type )
  {
    this.type = type;
    return this;
  }

  public String getFileName()
  {
    return fileName;
  }

  public KeyStoreWrapper setFileName( final String fileName )
  {
    this.fileName = fileName;
    return this;
  }

  public String getDescription()
  {
    return description;
  }

  public KeyStoreWrapper setDescription( final String description )
  {
    this.description = description;
    return this;
  }

  public Password getPassword()
  {
    return password;
  }

  public KeyStoreWrapper setPassword( final Password password )
  {
    this.password = password;
    return this;
  }

  /** The store's type, file name and description; never its password. */
  @Override
  public String toString()
  {
    return type + " " + fileName + ( description == null ? "" : " (" + description + ")" );
  }
}
