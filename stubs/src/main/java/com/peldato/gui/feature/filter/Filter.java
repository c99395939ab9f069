/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.feature.filter;

/** Decides which values are shown. */
public interface Filter
{
  boolean accept( Object value );
}
