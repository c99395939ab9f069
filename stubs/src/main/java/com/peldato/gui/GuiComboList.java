/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui;

/** A combo box that, when editable, answers the text typed in as its selection. */
public class GuiComboList extends GuiComboBox
{
  @Override
  public Object getSelectedObject()
  {
    if ( !component.isEditable() )
    {
      return super.getSelectedObject();
    }
    final Object typed = component.getEditor().getItem();
    return typed == null || typed.toString().isEmpty() ? null : typed;
  }
}
