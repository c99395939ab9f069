/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.treetable;

import com.peldato.gui.table.GuiTable;
import com.peldato.gui.tree.GuiTree;
import com.peldato.gui.tree.GuiTreeNodeData;
import java.util.Enumeration;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.AbstractTreeTableModel;

/**
 * A scrolling JXTreeTable showing the nodes of a GuiTree in the first column, as the tree filters
 * and expands them, and the cells that a GuiDefaultTreeTableModel answers for their user values.
 * Expanding or collapsing a node here does the same in the tree.
 */
public class GuiTreeTable extends GuiTable
{
  private final GuiTree tree;
  private GuiDefaultTreeTableModel<?, ?> model;

  public GuiTreeTable( final GuiTree tree )
  {
    this( null, tree );
  }

  public GuiTreeTable( final String name, final GuiTree tree )
  {
    super( new JXTreeTable() );
    setName( name );
    this.tree = tree;
    getWrappedComponent().setRootVisible( false );
    getWrappedComponent().setShowsRootHandles( true );
    getWrappedComponent().addTreeExpansionListener( new TreeExpansionListener()
    {
      @Override
      public void treeExpanded( final TreeExpansionEvent event )
      {
        tree.getWrappedComponent().expandPath( event.getPath() );
      }

      @Override
      public void treeCollapsed( final TreeExpansionEvent event )
      {
        tree.getWrappedComponent().collapsePath( event.getPath() );
      }
    } );
  }

  @Override
  public JXTreeTable getWrappedComponent()
  {
    return (JXTreeTable) super.getWrappedComponent();
  }

  public void setModel( final GuiDefaultTreeTableModel<?, ?> model )
  {
    this.model = model;
    getWrappedComponent().setAutoCreateColumnsFromModel( false );
    reloadFromTree();
    setColumns( model );
    getWrappedComponent().setTreeCellRenderer( tree.getWrappedComponent().getCellRenderer() );
  }

  /** Shows the nodes the tree shows, expanded where the tree is; the selected node stays selected. */
  public void reloadFromTree()
  {
    final JXTreeTable table = getWrappedComponent();
    final Enumeration<TreePath> expanded = tree.getWrappedComponent().getExpandedDescendants( new TreePath( tree.getModel() ) );
    final TreePath selected = table.getSelectedRow() < 0 ? null : table.getPathForRow( table.getSelectedRow() );
    // a new model rather than a tree event, whose table update SwingX delays past any selection
    table.setTreeTableModel( new Adapter( model ) );
    while ( expanded != null && expanded.hasMoreElements() )
    {
      table.expandPath( expanded.nextElement() );
    }
    final int row = selected == null ? -1 : table.getRowForPath( selected );
    if ( row >= 0 )
    {
      table.setRowSelectionInterval( row, row );
    }
  }

  /** Shows the cells of all rows anew. */
  public void tableDataChanged()
  {
    final AbstractTableModel rows = (AbstractTableModel) getWrappedComponent().getModel();
    if ( rows.getRowCount() > 0 )
    {
      rows.fireTableRowsUpdated( 0, rows.getRowCount() - 1 );
    }
  }

  /** The user value of the selected node, or null. */
  @Override
  public Object getSelectedValue()
  {
    final int row = getWrappedComponent().getSelectedRow();
    return row < 0 ? null : getValueAt( row );
  }

  /** The user value of the node in the row. */
  public Object getValueAt( final int row )
  {
    return ( (GuiTreeNodeData) getWrappedComponent().getPathForRow( row ).getLastPathComponent() ).getUserValue();
  }

  @SuppressWarnings( { "rawtypes", "unchecked" } )
  private class Adapter extends AbstractTreeTableModel
  {
    private final GuiDefaultTreeTableModel model;

    Adapter( final GuiDefaultTreeTableModel<?, ?> model )
    {
      super( tree.getModel() );
      this.model = model;
    }

    private TreeModel nodes()
    {
      return tree.getWrappedComponent().getModel();
    }

    @Override
    public int getColumnCount()
    {
      return model.getColumnCount();
    }

    @Override
    public String getColumnName( final int column )
    {
      return model.getColumnName( column );
    }

    @Override
    public Object getValueAt( final Object node, final int column )
    {
      // the root is no row; the tree still renders it while laying out
      return node == getRoot() ? null : model.getValueAt( ( (GuiTreeNodeData) node ).getUserValue(), column );
    }

    @Override
    public boolean isCellEditable( final Object node, final int column )
    {
      return model.isCellEditable( ( (GuiTreeNodeData) node ).getUserValue(), column );
    }

    @Override
    public void setValueAt( final Object value, final Object node, final int column )
    {
      model.setValueAt( value, ( (GuiTreeNodeData) node ).getUserValue(), column );
    }

    @Override
    public Object getChild( final Object parent, final int index )
    {
      return nodes().getChild( parent, index );
    }

    @Override
    public int getChildCount( final Object parent )
    {
      return nodes().getChildCount( parent );
    }

    @Override
    public int getIndexOfChild( final Object parent, final Object child )
    {
      return nodes().getIndexOfChild( parent, child );
    }

    @Override
    public boolean isLeaf( final Object node )
    {
      return nodes().isLeaf( node );
    }
  }
}
