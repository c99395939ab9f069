/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.layout;

import java.awt.FlowLayout;
import javax.swing.JPanel;

/** A panel with a FlowLayout of the given alignment (a FlowLayout constant). */
public class GuiFlowPanel extends JPanel
{
  public GuiFlowPanel( final int alignment )
  {
    super( new FlowLayout( alignment ) );
  }
}
