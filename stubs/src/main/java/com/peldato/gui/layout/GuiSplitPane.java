/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.layout;

import javax.swing.JSplitPane;

/** A split pane, side by side or one above the other; one above the other shares the height evenly. */
public class GuiSplitPane extends JSplitPane
{
  public GuiSplitPane()
  {
    this( false );
  }

  public GuiSplitPane( final boolean sideBySide )
  {
    super( sideBySide ? HORIZONTAL_SPLIT : VERTICAL_SPLIT );
    setResizeWeight( sideBySide ? 0 : 0.5 );
  }

  public JSplitPane getWrappedComponent()
  {
    return this;
  }
}
