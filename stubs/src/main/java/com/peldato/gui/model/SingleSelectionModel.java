/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.model;

import javax.swing.ComboBoxModel;

/** A list model with one selected entry. */
public interface SingleSelectionModel extends ComboBoxModel<Object>
{
  /** A blank entry that stands for no selection. */
  Object NO_SELECTION = new Object()
  {
    @Override
    public String toString()
    {
      return "";
    }
  };
}
