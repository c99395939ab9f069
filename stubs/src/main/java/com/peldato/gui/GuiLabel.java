/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui;

import com.peldato.resource.ResourceString;
import java.awt.Color;
import javax.swing.JLabel;
import javax.swing.plaf.UIResource;

/** A label; a text by resource id (0 for none). */
public class GuiLabel extends JLabel implements GuiConstants
{
  public GuiLabel()
  {
  }

  public GuiLabel( final int textId )
  {
    setText( textId );
  }

  public GuiLabel( final int textId, final int iconId )
  {
    this( textId );
    setIcon( resPool.getImageIcon( iconId ) );
  }

  public GuiLabel( final String text )
  {
    super( text );
  }

  public void setText( final int textId )
  {
    setText( GuiConstants.text( textId ) );
  }

  public void setText( final ResourceString text )
  {
    setText( text.toString() );
  }

  /** A background set by a caller, not by the look and feel, is painted. */
  @Override
  public void setBackground( final Color background )
  {
    super.setBackground( background );
    setOpaque( background != null && !( background instanceof UIResource ) );
  }
}
