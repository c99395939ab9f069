/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui;

import java.awt.BorderLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** A component with its label, by resource id, above it. */
public class GuiLabelComponent extends JPanel implements GuiConstants
{
  public GuiLabelComponent( final int labelId, final JComponent component )
  {
    super( new BorderLayout() );
    setOpaque( false );
    add( new GuiLabel( labelId ), BorderLayout.NORTH );
    add( component );
  }
}
