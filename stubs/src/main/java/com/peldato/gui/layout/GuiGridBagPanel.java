/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.layout;

import com.peldato.gui.GuiConstants;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionListener;
import javax.swing.JPanel;

/** A panel with a GuiGridBagLayout; it handles no actions unless a subclass does. */
public class GuiGridBagPanel extends JPanel implements GuiConstants, GuiActionListener
{
  private final GuiGridBagLayout layout;

  public GuiGridBagPanel( final int columns )
  {
    layout = new GuiGridBagLayout( columns );
    setLayout( layout );
  }

  public GuiGridBagLayout.Cell cell( final int x, final int y )
  {
    return layout.cell( x, y );
  }

  public GuiGridBagLayout.Cell next()
  {
    return layout.next();
  }

  public GuiGridBagLayout.Cell span( final int width, final int height )
  {
    return layout.span( width, height );
  }

  public GuiGridBagLayout.Cell weight( final double x, final double y )
  {
    return layout.weight( x, y );
  }

  public void newline()
  {
    layout.newline();
  }

  @Override
  public void doAction( final GuiAction action )
  {
  }
}
