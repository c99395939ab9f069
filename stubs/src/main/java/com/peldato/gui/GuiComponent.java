/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

/** A panel wrapping one Swing component, with the actions its events fire. */
public class GuiComponent<T extends JComponent> extends JPanel implements GuiConstants
{
  protected final T component;
  private final List<GuiAction> actions = new ArrayList<>();

  public GuiComponent( final T component )
  {
    super( new BorderLayout() );
    this.component = component;
    setOpaque( false );
    add( component );
  }

  public T getWrappedComponent()
  {
    return component;
  }

  public void setComponentBorder( final Border border )
  {
    component.setBorder( border );
  }

  /** Adds an action with this id that the component's events fire, told to listener. */
  public GuiAction createAddAction( final GuiActionId id, final GuiActionListener listener )
  {
    final GuiAction action = new GuiAction( id, listener );
    actions.add( action );
    return action;
  }

  /** Fires the actions with this id; null fires all (a component with one kind of event). */
  protected void fireAction( final GuiActionId id )
  {
    for ( final GuiAction action : new ArrayList<>( actions ) )
    {
      if ( id == null || action.hasActionId( id ) )
      {
        action.actionPerformed( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, null ) );
      }
    }
  }

  @Override
  public void setEnabled( final boolean enabled )
  {
    super.setEnabled( enabled );
    component.setEnabled( enabled );
  }

  @Override
  public void setBackground( final Color color )
  {
    super.setBackground( color );
    if ( component != null )
    {
      component.setBackground( color );
    }
  }

  @Override
  public void setFont( final Font font )
  {
    super.setFont( font );
    if ( component != null )
    {
      component.setFont( font );
    }
  }

  @Override
  public Font getFont()
  {
    return component != null ? component.getFont() : super.getFont();
  }

  @Override
  public void setToolTipText( final String text )
  {
    component.setToolTipText( text );
  }
}
