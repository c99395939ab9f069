/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.layout;

import java.awt.BorderLayout;

/** A BorderLayout with small gaps. */
public class GuiBorderLayout extends BorderLayout
{
  public GuiBorderLayout()
  {
    super( 4, 4 );
  }
}
