/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.util.table;

/** Turns a cell value into the text a table shows or exports. */
public interface StringTransformer
{
  String transform( Object cell );
}
