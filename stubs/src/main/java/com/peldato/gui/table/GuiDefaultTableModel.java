/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.table;

import com.peldato.resource.ResourceString;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A table model with one row per value of type T and the columns added by addColumn; subclasses
 * answer the cells of a row value. The table id names the table in the maker's settings store,
 * which this stand-in does not keep.
 */
public class GuiDefaultTableModel<T> extends AbstractTableModel
{
  protected final List<T> values = new ArrayList<>();
  protected final GuiDefaultColumnModel columnModel = new GuiDefaultColumnModel();
  private boolean silentMode;

  public GuiDefaultTableModel( final String tableId )
  {
    initColumns();
  }

  /** Called by the constructor: the place for subclasses to add their columns. */
  protected void initColumns()
  {
  }

  public void addColumn( final String name, final ResourceString header, final int index, final int width )
  {
    addColumn( name, header, index, width, null, null );
  }

  public void addColumn( final String name, final ResourceString header, final int index, final int width,
                         final TableCellRenderer renderer )
  {
    addColumn( name, header, index, width, renderer, null );
  }

  /** Adds a column showing model index index; a null renderer or editor leaves the table's default. */
  public void addColumn( final String name, final ResourceString header, final int index, final int width,
                         final TableCellRenderer renderer, final TableCellEditor editor )
  {
    final GuiDefaultTableColumn column = new GuiDefaultTableColumn( index, width );
    column.setIdentifier( name );
    column.setHeaderValue( header.toString() );
    column.setCellRenderer( renderer );
    column.setCellEditor( editor );
    columnModel.addColumn( column );
  }

  /** The column model the table showing this model uses. */
  GuiDefaultColumnModel getColumnModel()
  {
    return columnModel;
  }

  @Override
  public int getColumnCount()
  {
    return columnModel.getColumnCount( true );
  }

  @Override
  public String getColumnName( final int column )
  {
    return String.valueOf( columnModel.getRealColumn( column ).getHeaderValue() );
  }

  @Override
  public int getRowCount()
  {
    return values.size();
  }

  @Override
  public Object getValueAt( final int row, final int column )
  {
    return getValueAt( values.get( row ), column );
  }

  /** The cell of a row value; by default the value itself. */
  public Object getValueAt( final T row, final int column )
  {
    return row;
  }

  @Override
  public boolean isCellEditable( final int row, final int column )
  {
    return isCellEditable( values.get( row ), column );
  }

  public boolean isCellEditable( final T row, final int column )
  {
    return false;
  }

  @Override
  public void setValueAt( final Object value, final int row, final int column )
  {
    setValueAt( value, values.get( row ), column );
  }

  /** Takes an edited cell into a row value; by default the edit is dropped. */
  public void setValueAt( final Object value, final T row, final int column )
  {
  }

  public T getValue( final int row )
  {
    return values.get( row );
  }

  public void setValue( final int row, final T value )
  {
    values.set( row, value );
    fireTableRowsUpdated( row, row );
  }

  public void addValue( final T value )
  {
    values.add( value );
    fireTableRowsInserted( values.size() - 1, values.size() - 1 );
  }

  public void addValues( final Collection<? extends T> newValues )
  {
    values.addAll( newValues );
    fireTableDataChanged();
  }

  public void addAll( final Collection<? extends T> newValues )
  {
    addValues( newValues );
  }

  public void setValues( final Collection<? extends T> newValues )
  {
    values.clear();
    addValues( newValues );
  }

  public void setValues( final Set<T> newValues )
  {
    setValues( (Collection<? extends T>) newValues );
  }

  public void swapValues( final int row1, final int row2 )
  {
    Collections.swap( values, row1, row2 );
    fireTableRowsUpdated( Math.min( row1, row2 ), Math.max( row1, row2 ) );
  }

  public void removeAllValues()
  {
    values.clear();
    fireTableDataChanged();
  }

  public List<T> getValueList()
  {
    return values;
  }

  public Object[] getValues()
  {
    return values.toArray();
  }

  /** While silent, changes notify no table; the caller fires one event afterwards. */
  public void setSilentMode( final boolean silentMode )
  {
    this.silentMode = silentMode;
  }

  @Override
  public void fireTableChanged( final TableModelEvent e )
  {
    if ( !silentMode )
    {
      super.fireTableChanged( e );
    }
  }
}
