/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.table;

import javax.swing.table.TableColumn;
import org.jdesktop.swingx.table.DefaultTableColumnModelExt;

/** The columns of a GuiDefaultTableModel, hidden ones included. */
public class GuiDefaultColumnModel extends DefaultTableColumnModelExt
{
  /** The column showing the given model index, whether visible or hidden. */
  public GuiDefaultTableColumn getRealColumn( final int modelIndex )
  {
    for ( final TableColumn column : getColumns( true ) )
    {
      if ( column.getModelIndex() == modelIndex )
      {
        return (GuiDefaultTableColumn) column;
      }
    }
    return null;
  }
}
