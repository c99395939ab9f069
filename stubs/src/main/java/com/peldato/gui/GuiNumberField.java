/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui;

import java.util.function.Function;
import javax.swing.JFormattedTextField;

/** A field for a number of one type, empty for null. */
public class GuiNumberField<N extends Number> extends GuiValueField<JFormattedTextField>
{
  private final Function<String, N> parser;

  public GuiNumberField( final Function<String, N> parser )
  {
    super( new JFormattedTextField() );
    this.parser = parser;
  }

  @Override
  public N getValue()
  {
    return parse( parser );
  }

  /** Text that its type parses, an empty text or, while typing, a lone minus sign. */
  @Override
  protected boolean accepts( final String text )
  {
    try
    {
      final N number = parse( text, parser );
      return number == null || allows( number );
    }
    catch ( final NumberFormatException e )
    {
      return false;
    }
  }

  /** Whether the field holds this number; any by default. */
  protected boolean allows( final N number )
  {
    return true;
  }

  public N getNumber()
  {
    return getValue();
  }

  public void setNumber( final N number )
  {
    setValue( number );
  }
}
