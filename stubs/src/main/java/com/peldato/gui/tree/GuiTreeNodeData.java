/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.tree;

import javax.swing.tree.DefaultMutableTreeNode;

/** A node of a GuiTree holding a user value and child nodes. */
public class GuiTreeNodeData extends DefaultMutableTreeNode
{
  public GuiTreeNodeData( final Object userValue )
  {
    super( userValue );
  }

  public Object getUserValue()
  {
    return getUserObject();
  }

  public void addValue( final GuiTreeNodeData child )
  {
    add( child );
  }

  public void removeAllValues()
  {
    removeAllChildren();
  }
}
