/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

/** Chooses a font by family, style and size, with a preview; a choice marks it changed. */
public class GuiFontPanel extends JPanel implements GuiConstants
{
  private final JComboBox<String> family =
      new JComboBox<>( GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames() );
  private final JComboBox<Integer> style = new JComboBox<>( new Integer[] { Font.PLAIN, Font.BOLD, Font.ITALIC, Font.BOLD | Font.ITALIC } );
  private final JSpinner size = new JSpinner( new SpinnerNumberModel( 12, 1, 999, 1 ) );
  private final JLabel preview = new JLabel( "", SwingConstants.CENTER );
  private boolean changed;

  public GuiFontPanel()
  {
    super( new BorderLayout() );
    // A style is shown as the family's name in that style.
    style.setRenderer( new DefaultListCellRenderer()
    {
      @Override
      public Component getListCellRendererComponent( final JList<?> list, final Object value, final int index,
                                                     final boolean selected, final boolean focus )
      {
        super.getListCellRendererComponent( list, family.getSelectedItem(), index, selected, focus );
        setFont( getFont().deriveFont( (Integer) value ) );
        return this;
      }
    } );
    final JPanel choices = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
    choices.add( family );
    choices.add( style );
    choices.add( size );
    add( choices, BorderLayout.NORTH );
    add( preview );
    family.addActionListener( e -> choose() );
    style.addActionListener( e -> choose() );
    size.addChangeListener( e -> choose() );
    showPreview();
  }

  private void choose()
  {
    changed = true;
    showPreview();
  }

  private void showPreview()
  {
    preview.setFont( getValue() );
    preview.setText( getValue().getFamily() );
  }

  public Font getValue()
  {
    return new Font( (String) family.getSelectedItem(), (Integer) style.getSelectedItem(), (Integer) size.getValue() );
  }

  public void setValue( final Font font )
  {
    if ( font != null )
    {
      family.setSelectedItem( font.getFamily() );
      style.setSelectedItem( font.getStyle() );
      size.setValue( font.getSize() );
    }
    showPreview();
  }

  public void setEditable( final boolean editable )
  {
    family.setEnabled( editable );
    style.setEnabled( editable );
    size.setEnabled( editable );
  }

  public void setChanged( final boolean changed )
  {
    this.changed = changed;
  }

  public boolean hasChanged()
  {
    return changed;
  }
}
