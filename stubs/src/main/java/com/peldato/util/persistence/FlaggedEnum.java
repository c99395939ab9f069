/*
 * Stand-in for the maker's utility library (com.peldato.util), which no registry serves:
 * the members this project calls, written from their callers.
 */
package com.peldato.util.persistence;

/** An enum stored in a column as a flag. */
public interface FlaggedEnum<E extends Enum<E>, F>
{
  F getFlag();
}
