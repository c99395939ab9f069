/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.event;

/** Handles an action that needs no further information. */
public interface GuiActionHandler
{
  void doAction();
}
