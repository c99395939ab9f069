/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.tree;

import com.peldato.gui.GuiComponent;
import com.peldato.gui.feature.filter.Filter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A tree of GuiTreeNodeData under an invisible root (its model). A filter hides the nodes it does
 * not accept, with their children. A GuiTreeTable shows the nodes this tree shows and expands.
 */
public class GuiTree extends GuiComponent<JTree>
{
  private final GuiTreeNodeData root = new GuiTreeNodeData( null );
  private final DefaultTreeModel treeModel = new DefaultTreeModel( root )
  {
    @Override
    public Object getChild( final Object parent, final int index )
    {
      return shownChildren( parent ).get( index );
    }

    @Override
    public int getChildCount( final Object parent )
    {
      return shownChildren( parent ).size();
    }

    @Override
    public int getIndexOfChild( final Object parent, final Object child )
    {
      return shownChildren( parent ).indexOf( child );
    }

    @Override
    public boolean isLeaf( final Object node )
    {
      return getChildCount( node ) == 0;
    }
  };
  private Filter filter;

  public GuiTree()
  {
    super( new JTree() );
    component.setModel( treeModel );
    add( new JScrollPane( component ) );
    component.setRootVisible( false );
    component.setShowsRootHandles( true );
    // a fixed row height, which tree tables take over (Swing's 0 means rows of varying height)
    component.setRowHeight( 18 );
  }

  /** The invisible root; its children are the top nodes. */
  public GuiTreeNodeData getModel()
  {
    return root;
  }

  public void setFilter( final Filter filter )
  {
    this.filter = filter;
    valuesChanged( root );
  }

  public void removeAllFilters()
  {
    setFilter( null );
  }

  /** Shows the node's children anew, filtering them again; expanded nodes stay expanded. */
  public void valuesChanged( final GuiTreeNodeData node )
  {
    final Enumeration<TreePath> expanded = component.getExpandedDescendants( new TreePath( root ) );
    treeModel.nodeStructureChanged( node );
    while ( expanded != null && expanded.hasMoreElements() )
    {
      component.expandPath( expanded.nextElement() );
    }
  }

  public void expandRow( final int row )
  {
    component.expandRow( row );
  }

  public void expandAll()
  {
    treeModel.reload();
    for ( int row = 0; row < component.getRowCount(); row++ )
    {
      component.expandRow( row );
    }
  }

  private List<Object> shownChildren( final Object parent )
  {
    final List<Object> shown = new ArrayList<>();
    for ( int i = 0; i < ( (TreeNode) parent ).getChildCount(); i++ )
    {
      final TreeNode child = ( (TreeNode) parent ).getChildAt( i );
      if ( filter == null || filter.accept( child ) )
      {
        shown.add( child );
      }
    }
    return shown;
  }
}
