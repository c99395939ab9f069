/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import javax.swing.JCheckBox;

/** A check box showing its GuiActionId; a click fires its action, any change its SELECT_ACTIONs. */
public class GuiCheckBox extends GuiComponent<JCheckBox>
{
  public static final GuiActionId SELECT_ACTION = new GuiActionId( 0 );

  private final GuiAction action;

  public GuiCheckBox( final GuiActionId actionId )
  {
    super( new JCheckBox() );
    action = new GuiAction( actionId );
    component.setAction( action );
    component.addItemListener( e -> fireAction( null ) );
  }

  public GuiCheckBox( final int textId )
  {
    this( new GuiActionId( textId ) );
  }

  public void setText( final int textId )
  {
    component.setText( GuiConstants.text( textId ) );
  }

  public void addGuiActionListener( final GuiActionListener listener )
  {
    action.addGuiActionListener( listener );
  }

  public boolean isSelected()
  {
    return component.isSelected();
  }

  public void setSelected( final boolean selected )
  {
    component.setSelected( selected );
  }

  public Boolean getValue()
  {
    return component.isSelected();
  }

  public void setValue( final Boolean value )
  {
    component.setSelected( Boolean.TRUE.equals( value ) );
  }

  public void setEditable( final boolean editable )
  {
    component.setEnabled( editable );
  }
}
