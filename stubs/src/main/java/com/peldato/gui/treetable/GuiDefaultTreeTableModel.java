/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.treetable;

import com.peldato.gui.table.GuiDefaultTableModel;
import com.peldato.resource.ResourcePool;

/**
 * The columns and cells of a GuiTreeTable: the table answers the cells of the user value (T) of
 * each node of its GuiTree, whose user values are of type N. A SwingX tree table model cannot
 * declare these typed cell methods (their erasure clashes with its getValueAt(Object, int)), so
 * GuiTreeTable adapts this model to one.
 */
public class GuiDefaultTreeTableModel<T, N> extends GuiDefaultTableModel<T>
{
  protected final ResourcePool resPool = ResourcePool.getInstance();

  public GuiDefaultTreeTableModel( final String tableId )
  {
    super( tableId );
  }
}
