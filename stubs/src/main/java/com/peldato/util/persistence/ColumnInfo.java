/*
 * Stand-in for the maker's utility library (com.peldato.util), which no registry serves:
 * the members this project calls, written from their callers.
 */
package com.peldato.util.persistence;

/** What a data object knows of one of its columns. */
public interface ColumnInfo
{
  Class getType();

  int getMaxLength();

  boolean isNullable();

  int getResourceId();
}
