/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.layout;

import com.peldato.gui.GuiConstants;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionListener;
import java.awt.Graphics;
import javax.swing.JComponent;

/**
 * A component with a GuiBorderLayout, painting its background when opaque (its callers tell it
 * from a plain JPanel); it handles no actions unless a subclass does.
 */
public class GuiBorderPanel extends JComponent implements GuiConstants, GuiActionListener
{
  public GuiBorderPanel()
  {
    setLayout( new GuiBorderLayout() );
    setOpaque( true );
  }

  @Override
  protected void paintComponent( final Graphics g )
  {
    if ( isOpaque() )
    {
      g.setColor( getBackground() );
      g.fillRect( 0, 0, getWidth(), getHeight() );
    }
  }

  @Override
  public void doAction( final GuiAction action )
  {
  }
}
