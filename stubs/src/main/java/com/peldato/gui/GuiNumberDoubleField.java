/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui;

/** A field for a Double, empty for null. */
public class GuiNumberDoubleField extends GuiNumberField<Double>
{
  public GuiNumberDoubleField()
  {
    super( Double::valueOf );
  }
}
