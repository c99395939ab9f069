/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.listener.DocumentAdapter;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;

/** A scrolling text area with a popup menu; every edit fires its actions. */
public class GuiTextArea extends GuiComponent<JTextArea>
{
  public static final GuiActionId CHANGE_ACTION = GuiValueField.CHANGE_ACTION;

  private final JScrollPane scrollPane;
  private final PopupMenu popupMenu = new PopupMenu();

  public GuiTextArea()
  {
    this( 0, 0 );
  }

  public GuiTextArea( final int rows, final int columns )
  {
    super( new JTextArea( rows, columns ) );
    scrollPane = new JScrollPane( component );
    add( scrollPane );
    component.setComponentPopupMenu( popupMenu );
    component.getDocument().addDocumentListener( new DocumentAdapter()
    {
      @Override
      public void documentChanged( final DocumentEvent e )
      {
        fireAction( null );
      }
    } );
  }

  public JScrollPane getScrollPane()
  {
    return scrollPane;
  }

  public PopupMenu getPopupMenu()
  {
    return popupMenu;
  }

  public String getValue()
  {
    return component.getText();
  }

  public void setValue( final String value )
  {
    component.setText( value );
  }

  public void setEditable( final boolean editable )
  {
    component.setEditable( editable );
  }

  public void setLineWrap( final boolean wrap )
  {
    component.setLineWrap( wrap );
  }

  /** A popup menu taking items for actions. */
  public static class PopupMenu extends JPopupMenu
  {
    public GuiMenuItem add( final GuiActionId id, final GuiActionListener listener )
    {
      final GuiMenuItem item = new GuiMenuItem( new GuiAction( id, listener ) );
      add( item );
      return item;
    }
  }
}
