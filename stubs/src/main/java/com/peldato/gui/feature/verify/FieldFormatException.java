/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.feature.verify;

/** A field's text does not form a valid value. */
public class FieldFormatException extends RuntimeException
{
  public FieldFormatException( final String message )
  {
    super( message );
  }
}
