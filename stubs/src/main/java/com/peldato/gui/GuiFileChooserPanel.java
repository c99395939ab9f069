/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui;

import javax.swing.JFileChooser;

/** A file chooser shown inside a panel; approving or cancelling tells its ActionListeners. */
public class GuiFileChooserPanel extends JFileChooser
{
}
