/*
 * Stand-in for the maker's utility library (com.peldato.util), which no registry serves:
 * the members this project calls, written from their callers.
 */
package com.peldato.util.persistence;

import java.util.Date;

/** A history row: who changed or deleted the data object, and when. */
public interface HistoryDataObject
{
  HistoryDataObject setChangeStamp( Date aValue );

  HistoryDataObject setChangeUserId( Long aValue );

  HistoryDataObject setChangeComment( String aValue );

  HistoryDataObject setDeletedStamp( Date aValue );
}
