/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.dialog;

import com.peldato.gui.GuiConstants;
import java.awt.LayoutManager;
import javax.swing.JPanel;

/** A page of a GuiWizardDialog; the wizard goes on only from a valid step. */
public class GuiWizardStep extends JPanel implements GuiConstants
{
  GuiWizardDialog wizard;

  public GuiWizardStep( final LayoutManager layout )
  {
    super( layout );
  }

  public boolean isValidStep()
  {
    return true;
  }

  /** Called each time the step is shown. */
  protected void stepEnter()
  {
  }

  /** Lets the wizard update its buttons to this step's validity. */
  public void validateStep()
  {
    if ( wizard != null )
    {
      wizard.validateStep( this );
    }
  }
}
