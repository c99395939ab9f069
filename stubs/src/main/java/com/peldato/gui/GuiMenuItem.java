/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui;

import com.peldato.gui.event.GuiAction;
import javax.swing.JMenuItem;

/** A menu item firing its GuiAction. */
public class GuiMenuItem extends JMenuItem
{
  public GuiMenuItem( final GuiAction action )
  {
    super( action );
  }
}
