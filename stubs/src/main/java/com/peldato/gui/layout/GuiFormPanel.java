/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.layout;

import com.jgoodies.forms.layout.CellConstraints;
import com.peldato.gui.GuiConstants;
import javax.swing.JPanel;

/** A panel laid out by a GuiFormLayout. */
public class GuiFormPanel extends JPanel implements GuiConstants
{
  private final GuiFormLayout layout;

  public GuiFormPanel( final GuiFormLayout layout )
  {
    super( layout );
    this.layout = layout;
  }

  public CellConstraints xy( final int column, final int row )
  {
    return layout.xy( column, row );
  }

  public CellConstraints xyw( final int column, final int row, final int width )
  {
    return layout.xyw( column, row, width );
  }
}
