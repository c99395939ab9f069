/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.layout;

import com.peldato.gui.GuiConstants;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.resource.ResourceString;
import java.awt.Component;
import java.awt.event.ActionEvent;
import javax.swing.JTabbedPane;

/** A tabbed pane with titles by resource; selecting a tab fires its actions. */
public class GuiTabbedPane extends JTabbedPane implements GuiConstants
{
  public static final GuiActionId TAB_SELECTED_ACTION = new GuiActionId( 0 );

  public JTabbedPane getWrappedComponent()
  {
    return this;
  }

  public void addTab( final ResourceString title, final Component component )
  {
    addTab( title.toString(), component );
  }

  public void addTab( final int titleId, final Component component )
  {
    insertTab( getTabCount(), titleId, component );
  }

  public void insertTab( final int index, final int titleId, final Component component )
  {
    insertTab( GuiConstants.text( titleId ), null, component, null, index );
  }

  public GuiAction createAddAction( final GuiActionId id, final GuiActionListener listener )
  {
    final GuiAction action = new GuiAction( id, listener );
    addChangeListener( e -> action.actionPerformed( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, null ) ) );
    return action;
  }
}
