/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.layout;

import com.peldato.gui.GuiConstants;
import javax.swing.JPanel;

/** A panel with a GuiGridLayout. */
public class GuiGridPanel extends JPanel implements GuiConstants
{
  public GuiGridPanel( final int columns )
  {
    super( new GuiGridLayout( columns ) );
  }
}
