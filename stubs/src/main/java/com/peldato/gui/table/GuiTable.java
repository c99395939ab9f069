/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.table;

import com.peldato.gui.GuiComponent;
import com.peldato.gui.event.GuiActionId;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import org.jdesktop.swingx.JXTable;

/**
 * A scrolling JXTable showing a GuiDefaultTableModel with its columns; cells of columns that name
 * no renderer or editor get GuiDefaultTableCellRenderer and GuiDefaultTableCellEditor.
 */
public class GuiTable extends GuiComponent<JXTable>
{
  /** Fired when the selection has settled. */
  public static final GuiActionId SELECTION_ACTION = new GuiActionId( 0 );

  private final JPopupMenu popupMenu = new JPopupMenu();
  private final JPopupMenu headerPopupMenu = new JPopupMenu();

  public GuiTable( final GuiDefaultTableModel<?> model )
  {
    this( new JXTable( model, model.getColumnModel() ) );
  }

  protected GuiTable( final JXTable table )
  {
    super( table );
    add( new JScrollPane( table ) );
    // GuiDefaultTableCellRenderer sets its colours per cell: JXTable must not restore remembered ones
    table.putClientProperty( JXTable.USE_DTCR_COLORMEMORY_HACK, Boolean.FALSE );
    table.setDefaultRenderer( Object.class, new GuiDefaultTableCellRenderer() );
    table.setDefaultEditor( Object.class, new GuiDefaultTableCellEditor() );
    table.setComponentPopupMenu( popupMenu );
    table.getTableHeader().setComponentPopupMenu( headerPopupMenu );
    table.getSelectionModel().addListSelectionListener( e ->
    {
      if ( !e.getValueIsAdjusting() )
      {
        fireAction( SELECTION_ACTION );
      }
    } );
  }

  /** Shows the columns of the model. */
  protected void setColumns( final GuiDefaultTableModel<?> model )
  {
    component.setColumnModel( model.getColumnModel() );
  }

  public GuiDefaultColumnModel getColumnModel()
  {
    return (GuiDefaultColumnModel) component.getColumnModel();
  }

  public ListSelectionModel getSelectionModel()
  {
    return component.getSelectionModel();
  }

  public void setSelectionMode( final int mode )
  {
    component.setSelectionMode( mode );
  }

  public int getRowCount()
  {
    return component.getRowCount();
  }

  public void setSelectedRow( final int row )
  {
    component.setRowSelectionInterval( row, row );
  }

  public int getSelectedRow()
  {
    return component.getSelectedRow();
  }

  public int[] getSelectedRows()
  {
    return component.getSelectedRows();
  }

  public void setSelectedRows( final int[] rows )
  {
    component.clearSelection();
    for ( final int row : rows )
    {
      component.addRowSelectionInterval( row, row );
    }
  }

  /** The row value of the selected row, or null. */
  public Object getSelectedValue()
  {
    final int row = component.getSelectedRow();
    return row < 0 ? null : ( (GuiDefaultTableModel<?>) component.getModel() ).getValue( component.convertRowIndexToModel( row ) );
  }

  public void setRowHeight( final int rowHeight )
  {
    component.setRowHeight( rowHeight );
  }

  /** Fits the columns to their contents. */
  public void doOptimaleSpaltenBreite()
  {
    component.packAll();
  }

  public void setSortable( final boolean sortable )
  {
    component.setSortable( sortable );
  }

  /** Whether the table offers its search (ctrl F). */
  public void setFilterable( final boolean filterable )
  {
    component.getActionMap().get( "find" ).setEnabled( filterable );
  }

  public void stopCellEditing()
  {
    if ( component.getCellEditor() != null )
    {
      component.getCellEditor().stopCellEditing();
    }
  }

  public JPopupMenu getPopupMenu()
  {
    return popupMenu;
  }

  public JPopupMenu getHeaderPopupMenu()
  {
    return headerPopupMenu;
  }
}
