/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.dialog;

import com.peldato.gui.GuiButton;
import com.peldato.gui.GuiConstants;
import com.peldato.gui.event.GuiAction;
import com.peldato.resource.ResourceString;
import java.awt.Component;
import java.util.logging.Level;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import org.jdesktop.swingx.JXErrorPane;
import org.jdesktop.swingx.error.ErrorInfo;

/** Message, confirm and exception dialogs; titles and messages by resource. */
public class GuiOptionPane
{
  public static void showInfoDialog( final Component parent, final int titleId, final ResourceString message )
  {
    JOptionPane.showMessageDialog( parent, message.toString(), GuiConstants.text( titleId ), JOptionPane.INFORMATION_MESSAGE );
  }

  public static void showWarnDialog( final Component parent, final int titleId, final ResourceString message )
  {
    JOptionPane.showMessageDialog( parent, message.toString(), GuiConstants.text( titleId ), JOptionPane.WARNING_MESSAGE );
  }

  /** Asks yes or no; answers the action of the button chosen, null when closed without one. */
  public static GuiAction showConfirmDialog( final Component parent, final int messageId )
  {
    final int answer = JOptionPane.showConfirmDialog( parent, GuiConstants.resPool.getString( messageId ),
                                                      UIManager.getString( "OptionPane.titleText" ), JOptionPane.YES_NO_OPTION );
    return answer == JOptionPane.YES_OPTION ? new GuiAction( GuiButton.YES_ACTION_ID )
        : answer == JOptionPane.NO_OPTION ? new GuiAction( GuiButton.NO_ACTION_ID ) : null;
  }

  /** Shows the exception's message, with its stack trace as details. */
  public static void showExceptionDialog( final Component parent, final Throwable exception )
  {
    JXErrorPane.showDialog( parent, new ErrorInfo( exception.getClass().getSimpleName(), exception.getLocalizedMessage(),
                                                   null, null, exception, Level.SEVERE, null ) );
  }

  /** Shows exceptions in dialogs over a parent component. */
  public static class Except
  {
    private final Component parent;

    public Except( final Component parent )
    {
      this.parent = parent;
    }

    public void show( final Throwable exception )
    {
      showExceptionDialog( parent, exception );
    }
  }
}
