/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.util.model;

/** A component that edits one value. */
public interface SingleValue
{
  void setValue( Object value );

  Object getValue();
}
