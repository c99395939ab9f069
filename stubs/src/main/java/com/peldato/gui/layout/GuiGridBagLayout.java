/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.layout;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * A GridBagLayout filled row by row over a number of columns: next() gives the cell after the
 * last one given out, and a component added without constraints takes the next cell.
 */
public class GuiGridBagLayout extends GridBagLayout
{
  private final int columns;
  private Cell current;

  public GuiGridBagLayout( final int columns )
  {
    this.columns = columns;
  }

  public Cell cell( final int x, final int y )
  {
    current = new Cell( x, y );
    return current;
  }

  public Cell next()
  {
    if ( current == null )
    {
      return cell( 0, 0 );
    }
    final int x = current.gridx + current.gridwidth;
    return x < columns ? cell( x, current.gridy ) : cell( 0, current.gridy + 1 );
  }

  public Cell span( final int width, final int height )
  {
    return next().span( width, height );
  }

  public Cell weight( final double x, final double y )
  {
    return next().weight( x, y );
  }

  /** Makes the next cell the first of the next row. */
  public void newline()
  {
    cell( columns, current == null ? -1 : current.gridy );
  }

  @Override
  public void addLayoutComponent( final Component comp, final Object constraints )
  {
    super.addLayoutComponent( comp, constraints == null ? next() : constraints );
  }

  /** Constraints of one cell, filling it, set up by chained calls. */
  public static class Cell extends GridBagConstraints
  {
    Cell( final int x, final int y )
    {
      gridx = x;
      gridy = y;
      fill = BOTH;
      anchor = WEST;
      insets = new Insets( 2, 2, 2, 2 );
    }

    public Cell span( final int width, final int height )
    {
      gridwidth = width;
      gridheight = height;
      return this;
    }

    public Cell weight( final double x, final double y )
    {
      weightx = x;
      weighty = y;
      return this;
    }

    public Cell fill( final int fill )
    {
      this.fill = fill;
      return this;
    }

    public Cell noInsets()
    {
      insets = new Insets( 0, 0, 0, 0 );
      return this;
    }
  }
}
