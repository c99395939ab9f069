/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.feature.verify;

/** A mandatory field is empty. */
public class FieldFormatMandatoryException extends FieldFormatException
{
  public FieldFormatMandatoryException()
  {
    super( null );
  }
}
