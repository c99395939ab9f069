/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui;

import javax.swing.JFormattedTextField;

/** A text field whose value is its text. */
public class GuiTextField extends GuiValueField<JFormattedTextField>
{
  public GuiTextField()
  {
    super( new JFormattedTextField() );
  }

  @Override
  public String getValue()
  {
    return checkedText();
  }
}
