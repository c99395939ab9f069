/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.dialog;

import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiConstants;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.layout.GuiButtonPanel;
import com.peldato.resource.ResourceString;
import java.awt.BorderLayout;
import java.awt.Container;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import org.jdesktop.swingx.JXHeader;

/**
 * A modal dialog: a header with title and text above the content pane, its buttons below. A
 * button closes the dialog with its action as exit value (null when closed otherwise).
 */
public class GuiDialog extends JDialog implements GuiConstants, GuiActionListener
{
  private final JPanel frame = new JPanel( new BorderLayout() );
  private final JXHeader header = new JXHeader();
  private final GuiButtonPanel buttonPanel = new GuiButtonPanel();
  private final Map<GuiActionId, GuiButton> buttons = new HashMap<>();
  private Container content = new JPanel( new BorderLayout() );
  private GuiAction exitValue;

  public GuiDialog()
  {
    this( null );
  }

  public GuiDialog( final JComponent parent )
  {
    super( parent == null ? null : SwingUtilities.getWindowAncestor( parent ) );
    header.setVisible( false );
    frame.add( header, BorderLayout.NORTH );
    frame.add( content, BorderLayout.CENTER );
    frame.add( buttonPanel, BorderLayout.SOUTH );
    super.setContentPane( frame );
    setModal( true );
    initializeDialog();
  }

  /** Called at the end of construction: the place for subclasses to build their content. */
  protected void initializeDialog()
  {
  }

  @Override
  public Container getContentPane()
  {
    return content != null ? content : super.getContentPane();
  }

  @Override
  public void setContentPane( final Container pane )
  {
    frame.remove( content );
    content = pane;
    frame.add( pane, BorderLayout.CENTER );
    frame.revalidate();
  }

  public void setTitleTitle( final int titleId )
  {
    setTitleTitle( new ResourceString( resPool.getString( titleId ) ) );
  }

  public void setTitleTitle( final ResourceString title )
  {
    setTitle( title.toString() );
    header.setTitle( title.toString() );
    header.setVisible( true );
  }

  public void setTitleText( final int textId, final Object... params )
  {
    setTitleText( resPool.getString( textId, params ) );
  }

  public void setTitleText( final ResourceString text )
  {
    setTitleText( text.toString() );
  }

  public void setTitleText( final String text )
  {
    header.setDescription( text );
    header.setVisible( true );
  }

  public GuiButton addCreateButton( final GuiActionId actionId )
  {
    final GuiButton button = new GuiButton( actionId );
    button.addGuiActionListener( this );
    buttons.put( actionId, button );
    buttonPanel.add( button );
    return button;
  }

  public GuiButton addButton( final GuiActionId actionId )
  {
    return addCreateButton( actionId );
  }

  public GuiButton getButton( final GuiActionId actionId )
  {
    return buttons.get( actionId );
  }

  public JPanel getButtonPanel()
  {
    return buttonPanel;
  }

  /** A button's action closes the dialog with that action as exit value; others are ignored. */
  @Override
  public void doAction( final GuiAction action )
  {
    if ( buttons.containsKey( action.getActionId() ) )
    {
      close( action );
    }
  }

  protected void close( final GuiAction exitValue )
  {
    this.exitValue = exitValue;
    doClose();
  }

  public void doClose()
  {
    setVisible( false );
  }

  public GuiAction getExitValue()
  {
    return exitValue;
  }

  public boolean hasExitValue( final GuiActionId actionId )
  {
    return exitValue != null && exitValue.hasActionId( actionId );
  }

  /** Sizes the dialog if it has no size yet and centres it on its owner. */
  protected void adjustLocationAndSize()
  {
    if ( getWidth() == 0 || getHeight() == 0 )
    {
      pack();
    }
    setLocationRelativeTo( getOwner() );
  }

  @Override
  public void setVisible( final boolean visible )
  {
    if ( visible )
    {
      exitValue = null;
      adjustLocationAndSize();
    }
    super.setVisible( visible );
  }
}
