/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui;

import javax.swing.JFormattedTextField;

/** A field for a Double, empty for null. */
public class GuiNumberDoubleField extends GuiValueField<JFormattedTextField>
{
  public GuiNumberDoubleField()
  {
    super( new JFormattedTextField() );
  }

  @Override
  public Double getValue()
  {
    return parse( Double::valueOf );
  }

  public Double getNumber()
  {
    return getValue();
  }

  public void setNumber( final Double number )
  {
    setValue( number );
  }
}
