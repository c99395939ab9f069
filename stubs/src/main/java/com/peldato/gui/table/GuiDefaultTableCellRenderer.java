/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.table;

import com.peldato.gui.util.ColorValue;
import com.peldato.gui.util.ImageIconData;
import java.awt.Component;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The renderer of the columns that name none: text, a ColorValue on its colour with its tool tip,
 * an ImageIconData as its icon with its text as tool tip, a Boolean as a check box. Subclasses may
 * answer another component from getRendererComponent.
 */
public class GuiDefaultTableCellRenderer extends DefaultTableCellRenderer
{
  private final JCheckBox checkBox = new JCheckBox();

  public GuiDefaultTableCellRenderer()
  {
    checkBox.setHorizontalAlignment( SwingConstants.CENTER );
    checkBox.setOpaque( true );
  }

  @Override
  public Component getTableCellRendererComponent( final JTable table, final Object value, final boolean isSelected,
                                                  final boolean hasFocus, final int row, final int column )
  {
    // clears the colour a ColorValue left, which DefaultTableCellRenderer would keep
    setBackground( null );
    super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
    checkBox.setBackground( getBackground() );
    return getRendererComponent( table, value );
  }

  /** The component showing value, after the label took its text and the table's colours. */
  protected Component getRendererComponent( final JTable table, final Object value )
  {
    setIcon( null );
    setToolTipText( null );
    if ( value instanceof Boolean )
    {
      checkBox.setSelected( (Boolean) value );
      return checkBox;
    }
    if ( value instanceof ColorValue )
    {
      final ColorValue colorValue = (ColorValue) value;
      if ( colorValue.getColor() != null )
      {
        setBackground( colorValue.getColor() );
      }
      setToolTipText( colorValue.getToolTipText() );
    }
    else if ( value instanceof ImageIconData )
    {
      setText( null );
      setIcon( ( (ImageIconData) value ).getIcon() );
      setToolTipText( value.toString() );
    }
    return this;
  }
}
