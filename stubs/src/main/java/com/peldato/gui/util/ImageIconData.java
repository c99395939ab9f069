/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.util;

import javax.swing.ImageIcon;

/** A value shown as an icon, with a text (the value's own text when none is given). */
public class ImageIconData
{
  private final ImageIcon icon;
  private final Object value;
  private final String text;

  public ImageIconData( final ImageIcon icon, final Object value )
  {
    this( icon, value, String.valueOf( value ) );
  }

  public ImageIconData( final ImageIcon icon, final Object value, final String text )
  {
    this.icon = icon;
    this.value = value;
    this.text = text;
  }

  public ImageIcon getIcon()
  {
    return icon;
  }

  public Object getValue()
  {
    return value;
  }

  @Override
  public String toString()
  {
    return text;
  }
}
