/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.table;

import java.awt.Component;
import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

/**
 * The editor of the columns that name none: a check box for a Boolean, else a text field giving
 * its text. Subclasses may put another component into comp from getEditorComponent.
 */
public class GuiDefaultTableCellEditor extends AbstractCellEditor implements TableCellEditor
{
  /** The component of the edit under way. */
  protected Component comp;

  @Override
  public Component getTableCellEditorComponent( final JTable table, final Object value, final boolean isSelected,
                                                final int row, final int column )
  {
    return getEditorComponent( table, value );
  }

  protected Component getEditorComponent( final JTable table, final Object value )
  {
    if ( value instanceof Boolean )
    {
      final JCheckBox checkBox = new JCheckBox();
      checkBox.setHorizontalAlignment( SwingConstants.CENTER );
      checkBox.setSelected( (Boolean) value );
      checkBox.addActionListener( e -> stopCellEditing() );
      comp = checkBox;
    }
    else
    {
      final JTextField field = new JTextField( value == null ? "" : value.toString() );
      field.addActionListener( e -> stopCellEditing() );
      comp = field;
    }
    return comp;
  }

  @Override
  public Object getCellEditorValue()
  {
    return comp instanceof JCheckBox ? (Object) ( (JCheckBox) comp ).isSelected() : ( (JTextField) comp ).getText();
  }
}
