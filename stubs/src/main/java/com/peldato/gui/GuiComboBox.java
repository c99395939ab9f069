/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui;

import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.model.MultiValueModel;
import javax.swing.JComboBox;

/** A combo box over a MultiValueModel; a selection fires its actions. */
public class GuiComboBox extends GuiComponent<JComboBox<Object>>
{
  public static final GuiActionId SELECTION_ACTION = new GuiActionId( 0 );

  private final MultiValueModel<?> model;

  public GuiComboBox()
  {
    this( new MultiValueModel<>() );
  }

  public GuiComboBox( final MultiValueModel<?> model )
  {
    super( new JComboBox<>( model ) );
    this.model = model;
    component.addActionListener( e -> fireAction( null ) );
  }

  @SuppressWarnings( "rawtypes" )
  public MultiValueModel getModel()
  {
    return model;
  }

  public void addGuiActionListener( final GuiActionListener listener )
  {
    createAddAction( SELECTION_ACTION, listener );
  }

  /** The selected entry. */
  public Object getSelectedObject()
  {
    return component.getSelectedItem();
  }

  /** The value the selected entry stands for. */
  public Object getSelectedValue()
  {
    return MultiValueModel.valueOf( getSelectedObject() );
  }

  public Object getValue()
  {
    return getSelectedValue();
  }

  public void setSelectedValue( final Object value )
  {
    component.setSelectedIndex( model.indexOfValue( value ) );
  }

  public int getSelectedIndex()
  {
    return component.getSelectedIndex();
  }

  public void setSelectedIndex( final int index )
  {
    component.setSelectedIndex( index );
  }

  public void setEditable( final boolean editable )
  {
    component.setEditable( editable );
  }
}
