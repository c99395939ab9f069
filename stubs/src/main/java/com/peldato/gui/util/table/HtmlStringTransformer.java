/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.util.table;

import com.peldato.gui.export.HtmlContainer;

/** Turns a cell value into HTML for an HTML export; null when it cannot. */
public interface HtmlStringTransformer
{
  String transformHtml( HtmlContainer container, Object cell );
}
