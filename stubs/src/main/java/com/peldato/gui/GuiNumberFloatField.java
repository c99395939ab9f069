/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui;

import javax.swing.JFormattedTextField;

/** A field for a Float, empty for null. */
public class GuiNumberFloatField extends GuiValueField<JFormattedTextField>
{
  public GuiNumberFloatField()
  {
    super( new JFormattedTextField() );
  }

  @Override
  public Float getValue()
  {
    return parse( Float::valueOf );
  }

  public Float getNumber()
  {
    return getValue();
  }

  public void setNumber( final Float number )
  {
    setValue( number );
  }
}
