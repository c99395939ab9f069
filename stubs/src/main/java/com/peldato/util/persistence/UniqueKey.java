/*
 * Stand-in for the maker's utility library (com.peldato.util), which no registry serves:
 * the members this project calls, written from their callers.
 */
package com.peldato.util.persistence;

/** A unique key of a data object. */
public interface UniqueKey
{
}
