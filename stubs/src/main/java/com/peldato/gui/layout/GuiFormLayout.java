/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.layout;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;

/**
 * Lays out by a JGoodies FormLayout built by adding columns and rows, with a gap between
 * neighbours; cells are addressed from 0 leaving the gaps out.
 */
public class GuiFormLayout implements LayoutManager2
{
  private final FormLayout layout = new FormLayout();

  public GuiFormLayout addColumns( final ColumnSpec... specs )
  {
    for ( final ColumnSpec spec : specs )
    {
      if ( layout.getColumnCount() > 0 )
      {
        layout.appendColumn( FormSpecs.LABEL_COMPONENT_GAP_COLSPEC );
      }
      layout.appendColumn( spec );
    }
    return this;
  }

  public GuiFormLayout addRows( final RowSpec... specs )
  {
    for ( final RowSpec spec : specs )
    {
      if ( layout.getRowCount() > 0 )
      {
        layout.appendRow( FormSpecs.RELATED_GAP_ROWSPEC );
      }
      layout.appendRow( spec );
    }
    return this;
  }

  /** The layout, complete: columns and rows are in place as they are added. */
  public GuiFormLayout finishLayout()
  {
    return this;
  }

  public CellConstraints xy( final int column, final int row )
  {
    return xyw( column, row, 1 );
  }

  /** A cell with its alignments, as JGoodies encodes them (e.g. "default", "top"). */
  public CellConstraints xy( final int column, final int row, final String columnAlign, final String rowAlign )
  {
    return new CellConstraints().xy( 2 * column + 1, 2 * row + 1, columnAlign + ", " + rowAlign );
  }

  public CellConstraints xyw( final int column, final int row, final int width )
  {
    return new CellConstraints( 2 * column + 1, 2 * row + 1, 2 * width - 1, 1 );
  }

  @Override
  public void addLayoutComponent( final Component comp, final Object constraints )
  {
    layout.addLayoutComponent( comp, constraints );
  }

  @Override
  public void addLayoutComponent( final String name, final Component comp )
  {
    layout.addLayoutComponent( name, comp );
  }

  @Override
  public void removeLayoutComponent( final Component comp )
  {
    layout.removeLayoutComponent( comp );
  }

  @Override
  public Dimension preferredLayoutSize( final Container parent )
  {
    return layout.preferredLayoutSize( parent );
  }

  @Override
  public Dimension minimumLayoutSize( final Container parent )
  {
    return layout.minimumLayoutSize( parent );
  }

  @Override
  public Dimension maximumLayoutSize( final Container target )
  {
    return layout.maximumLayoutSize( target );
  }

  @Override
  public void layoutContainer( final Container parent )
  {
    layout.layoutContainer( parent );
  }

  @Override
  public float getLayoutAlignmentX( final Container target )
  {
    return layout.getLayoutAlignmentX( target );
  }

  @Override
  public float getLayoutAlignmentY( final Container target )
  {
    return layout.getLayoutAlignmentY( target );
  }

  @Override
  public void invalidateLayout( final Container target )
  {
    layout.invalidateLayout( target );
  }
}
