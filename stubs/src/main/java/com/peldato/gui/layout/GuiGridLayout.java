/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.layout;

import java.awt.GridLayout;

/** A GridLayout with the given number of columns and as many rows as needed. */
public class GuiGridLayout extends GridLayout
{
  public GuiGridLayout( final int columns )
  {
    super( 0, columns, 4, 4 );
  }
}
