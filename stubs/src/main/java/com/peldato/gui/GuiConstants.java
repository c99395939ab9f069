/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui;

import com.peldato.resource.ResourcePool;
import java.awt.Color;

/** Colours and the resource pool shared by the toolkit's components. */
public interface GuiConstants
{
  ResourcePool resPool = ResourcePool.getInstance();

  GuiColor COLOR_GREY = new GuiColor( 0xA0A0A0, 0xE6E6E6 );
  GuiColor COLOR_CHANGED = new GuiColor( 0x2060C0, 0xD0E0FF );
  Color COLOR_ERROR = new Color( 0xD00000 );
  Color COLOR_INVALID = new Color( 0xFFD0D0 );
  Color COLOR_WARNING = new Color( 0xFFF0B0 );

  /** The text of a resource id; 0 names none. */
  static String text( final int id )
  {
    return id == 0 ? "" : resPool.getString( id );
  }

  /** A colour with a lighter one for selected or marked areas. */
  class GuiColor extends Color
  {
    private final Color selectionColor;

    public GuiColor( final int rgb, final int selectionRgb )
    {
      super( rgb );
      this.selectionColor = new Color( selectionRgb );
    }

    public Color getSelectionColor()
    {
      return selectionColor;
    }
  }
}
