/*
 * Stand-in for the maker's utility library (com.peldato.util), which no registry serves:
 * the members this project calls, written from their callers.
 */
package com.peldato.util.persistence;

/** A data object whose changes a history data object records. */
public interface HasHistory
{
  Class<? extends HistoryDataObject> getHistoryDataObjectClass();
}
