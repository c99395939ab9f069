/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.model;

import com.peldato.util.container.Value2StringPair;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import javax.swing.DefaultComboBoxModel;

/**
 * The entries of a list or combo box. An entry's value is the entry itself, or the value of a
 * Value2StringPair, which is shown by its text.
 */
public class MultiValueModel<T> extends DefaultComboBoxModel<Object> implements SingleSelectionModel
{
  public MultiValueModel()
  {
  }

  @SafeVarargs
  public MultiValueModel( final T... values )
  {
    super( values );
  }

  public void addValue( final Object value )
  {
    addElement( value );
  }

  public void removeAllValues()
  {
    removeAllElements();
  }

  public void setValues( final Object... values )
  {
    setValues( Arrays.asList( values ) );
  }

  public void setValues( final Collection<?> values )
  {
    removeAllElements();
    addAll( values );
  }

  public Object getValue( final int index )
  {
    return getElementAt( index );
  }

  public Object[] getValues()
  {
    return getValueList().toArray();
  }

  @SuppressWarnings( "unchecked" )
  public List<T> getValueList()
  {
    final Object[] entries = new Object[getSize()];
    for ( int i = 0; i < entries.length; i++ )
    {
      entries[i] = getElementAt( i );
    }
    return (List<T>) Arrays.asList( entries );
  }

  /** The value an entry stands for. */
  public static Object valueOf( final Object entry )
  {
    return entry instanceof Value2StringPair ? ( (Value2StringPair<?>) entry ).getValue() : entry;
  }

  /** The index of the first entry standing for value, or -1. */
  public int indexOfValue( final Object value )
  {
    for ( int i = 0; i < getSize(); i++ )
    {
      if ( Objects.equals( valueOf( getElementAt( i ) ), value ) || Objects.equals( getElementAt( i ), value ) )
      {
        return i;
      }
    }
    return -1;
  }
}
