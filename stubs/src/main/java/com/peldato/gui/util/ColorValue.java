/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.util;

import java.awt.Color;

/** A table cell value drawn on a background colour, with an optional tool tip. */
public class ColorValue
{
  private final Object value;
  private final Color color;
  private final String toolTipText;

  public ColorValue( final Color color )
  {
    this( null, color, null );
  }

  public ColorValue( final Color color, final String text )
  {
    this( text, color, null );
  }

  public ColorValue( final Object value, final Color color )
  {
    this( value, color, null );
  }

  public ColorValue( final Object value, final Color color, final String toolTipText )
  {
    this.value = value;
    this.color = color;
    this.toolTipText = toolTipText;
  }

  public Color getColor()
  {
    return color;
  }

  public String getToolTipText()
  {
    return toolTipText;
  }

  @Override
  public String toString()
  {
    return value == null ? "" : value.toString();
  }
}
