/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui;

import javax.swing.JFormattedTextField;

/** A field for a Integer, empty for null. */
public class GuiNumberIntegerField extends GuiValueField<JFormattedTextField>
{
  public GuiNumberIntegerField()
  {
    super( new JFormattedTextField() );
  }

  @Override
  public Integer getValue()
  {
    return parse( Integer::valueOf );
  }

  public Integer getNumber()
  {
    return getValue();
  }

  public void setNumber( final Integer number )
  {
    setValue( number );
  }
}
