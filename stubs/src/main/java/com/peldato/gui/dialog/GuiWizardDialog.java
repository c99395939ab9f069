/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.dialog;

import com.peldato.gui.GuiButton;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.resource.ResourceString;
import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JPanel;

/**
 * A dialog stepping through its GuiWizardSteps with previous and next; OK (finish) is offered when
 * the current step and every later one are valid and closes with OK as exit value, cancel with
 * cancel.
 */
public class GuiWizardDialog extends GuiDialog
{
  private static final GuiActionId PREVIOUS = new GuiActionId( new ResourceString( "<" ), null );
  private static final GuiActionId NEXT = new GuiActionId( new ResourceString( ">" ), null );

  private final List<GuiWizardStep> steps = new ArrayList<>();
  private final CardLayout cards = new CardLayout();
  private final JPanel stepPanel = new JPanel( cards );
  private final GuiButton buttonPrevious = addButton( PREVIOUS );
  private final GuiButton buttonNext = addButton( NEXT );
  private final GuiButton buttonFinish = addButton( GuiButton.OK_ACTION_ID );
  private int current = -1;

  public GuiWizardDialog()
  {
    addButton( GuiButton.CANCEL_ACTION_ID );
    add( stepPanel );
  }

  public void addStep( final GuiWizardStep step )
  {
    step.wizard = this;
    steps.add( step );
    stepPanel.add( step, String.valueOf( steps.size() - 1 ) );
  }

  public GuiWizardStep getCurrentStep()
  {
    return current < 0 ? null : steps.get( current );
  }

  public void selectStep( final int index )
  {
    if ( index < 0 || index >= steps.size() )
    {
      return;
    }
    current = index;
    cards.show( stepPanel, String.valueOf( index ) );
    steps.get( index ).stepEnter();
    validateStep( steps.get( index ) );
  }

  /** Goes to the next step; on the last one, a valid step finishes the wizard. */
  public void selectNextStep()
  {
    if ( current < steps.size() - 1 )
    {
      selectStep( current + 1 );
    }
    else if ( getCurrentStep() != null && getCurrentStep().isValidStep() )
    {
      close( new GuiAction( GuiButton.OK_ACTION_ID ) );
    }
  }

  /** Sets the buttons after the step's validity, if it is the current one. */
  public void validateStep( final GuiWizardStep step )
  {
    if ( step == null || step != getCurrentStep() )
    {
      return;
    }
    final boolean valid = step.isValidStep();
    final boolean last = current == steps.size() - 1;
    boolean rest = valid;
    for ( int later = current + 1; rest && later < steps.size(); later++ )
    {
      rest = steps.get( later ).isValidStep();
    }
    buttonPrevious.setEnabled( current > 0 );
    buttonNext.setEnabled( valid && !last );
    buttonFinish.setEnabled( rest );
  }

  public GuiButton getButtonPrevious()
  {
    return buttonPrevious;
  }

  public GuiButton getButtonNext()
  {
    return buttonNext;
  }

  @Override
  public void doAction( final GuiAction action )
  {
    if ( action.hasActionId( NEXT ) )
    {
      selectNextStep();
    }
    else if ( action.hasActionId( PREVIOUS ) )
    {
      selectStep( current - 1 );
    }
    else
    {
      super.doAction( action );
    }
  }

  @Override
  public void setVisible( final boolean visible )
  {
    if ( visible && current < 0 )
    {
      selectStep( 0 );
    }
    super.setVisible( visible );
  }
}
