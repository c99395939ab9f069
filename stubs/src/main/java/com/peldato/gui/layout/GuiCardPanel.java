/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.layout;

import java.awt.CardLayout;
import javax.swing.JPanel;

/** A panel showing one of its cards, added by name. */
public class GuiCardPanel extends JPanel
{
  private final CardLayout cardLayout = new CardLayout();
  private String activeName;

  public GuiCardPanel()
  {
    setLayout( cardLayout );
  }

  public void show( final String name )
  {
    cardLayout.show( this, name );
    activeName = name;
  }

  public String getActiveName()
  {
    return activeName;
  }
}
