/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.event;

import com.peldato.resource.ResourcePool;
import com.peldato.resource.ResourceString;
import javax.swing.Icon;

/** Names an action: its text and icon by resource id (0 for none). Compared by identity. */
public class GuiActionId
{
  private final int textId;
  private final int iconId;
  private final ResourceString text;
  private final Icon icon;

  public GuiActionId( final int textId )
  {
    this( textId, 0 );
  }

  public GuiActionId( final int textId, final int iconId )
  {
    this.textId = textId;
    this.iconId = iconId;
    this.text = null;
    this.icon = iconId == 0 ? null : ResourcePool.getInstance().getImageIcon( iconId );
  }

  public GuiActionId( final ResourceString text, final Icon icon )
  {
    this.textId = 0;
    this.iconId = 0;
    this.text = text;
    this.icon = icon;
  }

  public int getIconResourceId()
  {
    return iconId;
  }

  public Icon getIcon()
  {
    return icon;
  }

  /** The text, or null when the id names none. */
  public String getText()
  {
    return text != null ? text.toString() : textId != 0 ? ResourcePool.getInstance().getString( textId ) : null;
  }

  @Override
  public String toString()
  {
    return String.valueOf( getText() );
  }
}
