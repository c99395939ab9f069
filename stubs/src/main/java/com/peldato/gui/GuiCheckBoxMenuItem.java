/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui;

import com.peldato.gui.event.GuiAction;
import javax.swing.JCheckBoxMenuItem;

/** A check box menu item firing its GuiAction. */
public class GuiCheckBoxMenuItem extends JCheckBoxMenuItem
{
  public GuiCheckBoxMenuItem( final GuiAction action )
  {
    super( action );
  }
}
