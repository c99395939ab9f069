/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionHandler;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.resource.ResourceString;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.UIManager;

/**
 * A button showing its GuiActionId. A click fires its action: doAction(GuiAction) calls
 * doAction(), which tells the handlers; subclasses override either.
 */
public class GuiButton extends JButton implements GuiActionListener, GuiActionHandler, GuiConstants
{
  public static final GuiActionId OK_ACTION_ID = standard( "OptionPane.okButtonText" );
  public static final GuiActionId CANCEL_ACTION_ID = standard( "OptionPane.cancelButtonText" );
  public static final GuiActionId CLOSE_ACTION_ID = standard( "InternalFrameTitlePane.closeButtonText" );
  public static final GuiActionId YES_ACTION_ID = standard( "OptionPane.yesButtonText" );
  public static final GuiActionId NO_ACTION_ID = standard( "OptionPane.noButtonText" );

  private final GuiAction action;
  private final List<GuiActionHandler> handlers = new ArrayList<>();

  public GuiButton( final GuiActionId actionId )
  {
    action = new GuiAction( actionId, this );
    setAction( action );
  }

  public GuiButton()
  {
    this( new GuiActionId( 0 ) );
  }

  public GuiButton( final int textId )
  {
    this( new GuiActionId( textId ) );
  }

  public GuiButton( final String text )
  {
    this( new GuiActionId( new ResourceString( text ), null ) );
  }

  /** A standard button named by the look and feel's text. */
  private static GuiActionId standard( final String key )
  {
    return new GuiActionId( new ResourceString( UIManager.getString( key ) ), null );
  }

  @Override
  public void doAction( final GuiAction action )
  {
    doAction();
  }

  @Override
  public void doAction()
  {
    for ( final GuiActionHandler handler : handlers )
    {
      handler.doAction();
    }
  }

  public void addAction( final GuiActionHandler handler )
  {
    handlers.add( handler );
  }

  public void addGuiActionListener( final GuiActionListener listener )
  {
    action.addGuiActionListener( listener );
  }

  /** Adds an action with this id that a click fires, told to listener. */
  public GuiAction createAddAction( final GuiActionId id, final GuiActionListener listener )
  {
    final GuiAction added = new GuiAction( id, listener );
    addActionListener( added );
    return added;
  }

  public void setIconId( final int iconId )
  {
    setIcon( resPool.getImageIcon( iconId ) );
  }
}
