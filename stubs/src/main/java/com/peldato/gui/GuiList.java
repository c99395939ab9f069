/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui;

import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.model.MultiValueModel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/** A scrolling list over a MultiValueModel, firing its actions on selection and double click. */
public class GuiList extends GuiComponent<JList<Object>>
{
  public static final GuiActionId SELECT_ACTION = new GuiActionId( 0 );
  public static final GuiActionId DOUBLECLICK_ACTION = new GuiActionId( 0 );

  private final MultiValueModel<Object> model = new MultiValueModel<>();

  public GuiList()
  {
    super( new JList<>() );
    component.setModel( model );
    add( new JScrollPane( component ) );
    component.addListSelectionListener( e -> {
      if ( !e.getValueIsAdjusting() )
      {
        fireAction( SELECT_ACTION );
      }
    } );
    component.addMouseListener( new MouseAdapter()
    {
      @Override
      public void mouseClicked( final MouseEvent e )
      {
        if ( e.getClickCount() == 2 && component.locationToIndex( e.getPoint() ) >= 0 )
        {
          fireAction( DOUBLECLICK_ACTION );
        }
      }
    } );
  }

  @SuppressWarnings( "rawtypes" )
  public MultiValueModel getModel()
  {
    return model;
  }

  public ListSelectionModel getSelectionModel()
  {
    return component.getSelectionModel();
  }

  /** The selected entry. */
  public Object getSelectedObject()
  {
    return component.getSelectedValue();
  }

  /** The value the selected entry stands for. */
  public Object getSelectedValue()
  {
    return MultiValueModel.valueOf( getSelectedObject() );
  }

  public Object[] getSelectedValues()
  {
    return component.getSelectedValuesList().stream().map( MultiValueModel::valueOf ).toArray();
  }

  public int getSelectedIndex()
  {
    return component.getSelectedIndex();
  }

  public void setSelectedValue( final Object value )
  {
    final int index = model.indexOfValue( value );
    if ( index < 0 )
    {
      component.clearSelection();
    }
    else
    {
      component.setSelectedIndex( index );
    }
  }
}
