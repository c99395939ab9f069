/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.dialog;

import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.resource.ResourceString;
import java.io.File;
import javax.swing.JFileChooser;
import javax.swing.UIManager;

/** A dialog choosing a file to open or to save; approving closes with the mode as exit value. */
public class GuiFileChooser extends GuiDialog
{
  public static final GuiActionId OPEN = mode( "FileChooser.openButtonText" );
  public static final GuiActionId SAVE = mode( "FileChooser.saveButtonText" );

  private final JFileChooser chooser = new JFileChooser();
  private final GuiActionId mode;

  public GuiFileChooser( final GuiActionId mode )
  {
    this.mode = mode;
    chooser.setDialogType( mode == SAVE ? JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG );
    chooser.addActionListener( e -> close( JFileChooser.APPROVE_SELECTION.equals( e.getActionCommand() ) ? new GuiAction( mode ) : null ) );
    add( chooser );
  }

  private static GuiActionId mode( final String key )
  {
    return new GuiActionId( new ResourceString( UIManager.getString( key ) ), null );
  }

  /** Shows the dialog; true when a file was approved. */
  public boolean showDialog()
  {
    setVisible( true );
    return hasExitValue( mode );
  }

  public File getSelectedFile()
  {
    return chooser.getSelectedFile();
  }
}
