/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.listener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** A DocumentListener telling every kind of change to documentChanged. */
public abstract class DocumentAdapter implements DocumentListener
{
  public abstract void documentChanged( DocumentEvent e );

  @Override
  public void insertUpdate( final DocumentEvent e )
  {
    documentChanged( e );
  }

  @Override
  public void removeUpdate( final DocumentEvent e )
  {
    documentChanged( e );
  }

  @Override
  public void changedUpdate( final DocumentEvent e )
  {
    documentChanged( e );
  }
}
