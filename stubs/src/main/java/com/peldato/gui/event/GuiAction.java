/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.event;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractAction;

/** A Swing action carrying a GuiActionId; firing it tells its GuiActionListeners. */
public class GuiAction extends AbstractAction
{
  private final GuiActionId actionId;
  private final List<GuiActionListener> listeners = new ArrayList<>();

  public GuiAction( final GuiActionId actionId )
  {
    this( actionId, null );
  }

  public GuiAction( final GuiActionId actionId, final GuiActionListener listener )
  {
    super( actionId.getText(), actionId.getIcon() );
    this.actionId = actionId;
    addGuiActionListener( listener );
  }

  public GuiActionId getActionId()
  {
    return actionId;
  }

  public boolean hasActionId( final GuiActionId... ids )
  {
    for ( final GuiActionId id : ids )
    {
      if ( id == actionId )
      {
        return true;
      }
    }
    return false;
  }

  public void addGuiActionListener( final GuiActionListener listener )
  {
    if ( listener != null )
    {
      listeners.add( listener );
    }
  }

  @Override
  public void actionPerformed( final ActionEvent e )
  {
    for ( final GuiActionListener listener : new ArrayList<>( listeners ) )
    {
      listener.doAction( this );
    }
  }
}
