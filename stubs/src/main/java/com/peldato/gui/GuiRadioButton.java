/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/** A radio button with a text by resource id. */
public class GuiRadioButton extends GuiComponent<JRadioButton>
{
  public GuiRadioButton( final int textId )
  {
    super( new JRadioButton( GuiConstants.text( textId ) ) );
  }

  public void setGroup( final ButtonGroup group )
  {
    group.add( component );
  }

  public boolean isSelected()
  {
    return component.isSelected();
  }

  public void setSelected( final boolean selected )
  {
    component.setSelected( selected );
  }
}
