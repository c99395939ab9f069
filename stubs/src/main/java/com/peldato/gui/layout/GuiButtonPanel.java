/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.layout;

import java.awt.FlowLayout;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

/** A row of buttons, aligned right. */
public class GuiButtonPanel extends JPanel
{
  public GuiButtonPanel()
  {
    super( new FlowLayout( FlowLayout.RIGHT ) );
  }

  public void addButton( final Action action )
  {
    add( new JButton( action ) );
  }
}
