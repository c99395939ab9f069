/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui;

/** A field for a Integer, empty for null. */
public class GuiNumberIntegerField extends GuiNumberField<Integer>
{
  public GuiNumberIntegerField()
  {
    super( Integer::valueOf );
  }
}
