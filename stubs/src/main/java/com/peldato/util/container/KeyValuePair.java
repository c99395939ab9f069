/*
 * Stand-in for the maker's utility library (com.peldato.util), which no registry serves:
 * the members this project calls, written from their callers.
 */
package com.peldato.util.container;

import java.io.Serializable;

/** A key with its value. */
public class KeyValuePair<K, V> implements Serializable
{
  private final K key;
  private final V value;

  public KeyValuePair( final K key, final V value )
  {
    this.key = key;
    this.value = value;
  }

  public K getKey()
  {
    return key;
  }

  public V getValue()
  {
    return value;
  }

  @Override
  public String toString()
  {
    return key + "=" + value;
  }
}
