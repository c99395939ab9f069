/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.table;

import org.jdesktop.swingx.table.TableColumnExt;

/** A column of a GuiDefaultTableModel; a column that is not printable stays out of HTML exports. */
public class GuiDefaultTableColumn extends TableColumnExt
{
  private boolean printable = true;

  public GuiDefaultTableColumn( final int modelIndex, final int width )
  {
    super( modelIndex, width );
  }

  public boolean isPrintable()
  {
    return printable;
  }

  public void setPrintable( final boolean printable )
  {
    this.printable = printable;
  }

  public void setHidden( final boolean hidden )
  {
    setVisible( !hidden );
  }
}
