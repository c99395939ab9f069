/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui;

import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.feature.verify.FieldFormatException;
import com.peldato.gui.feature.verify.FieldFormatMandatoryException;
import com.peldato.gui.listener.DocumentAdapter;
import java.text.ParseException;
import java.util.Objects;
import java.util.function.Function;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * A text field whose every edit fires its actions. Its value is its text; a mandatory field
 * refuses an empty text.
 */
public class GuiValueField<T extends JTextField> extends GuiComponent<T>
{
  public static final GuiActionId CHANGE_ACTION = new GuiActionId( 0 );

  private boolean mandatory;
  private int maxLength = Integer.MAX_VALUE;

  public GuiValueField( final T field )
  {
    super( field );
    field.setColumns( 10 );
    if ( field instanceof JFormattedTextField )
    {
      // The field's value follows each edit that keeps the text within the maximum length and
      // that the field accepts; any other edit is refused.
      final DefaultFormatter formatter = new DefaultFormatter()
      {
        @Override
        public Object stringToValue( final String text ) throws ParseException
        {
          if ( text != null && ( text.length() > maxLength || !accepts( text ) ) )
          {
            throw new ParseException( text, maxLength );
          }
          return text;
        }
      };
      formatter.setCommitsOnValidEdit( true );
      formatter.setOverwriteMode( false );
      formatter.setAllowsInvalid( false );
      ( (JFormattedTextField) field ).setFormatterFactory( new DefaultFormatterFactory( formatter ) );
      // Only a new value fires: the field also sets its value again when it gains the focus.
      field.addPropertyChangeListener( "value", e -> {
        if ( !Objects.equals( e.getOldValue(), e.getNewValue() ) )
        {
          fireAction( null );
        }
      } );
    }
    else
    {
      field.getDocument().addDocumentListener( new DocumentAdapter()
      {
        @Override
        public void documentChanged( final DocumentEvent e )
        {
          fireAction( null );
        }
      } );
    }
  }

  public String getText()
  {
    return component.getText();
  }

  /** The text; a mandatory field refuses an empty one. */
  protected String checkedText()
  {
    final String text = getText();
    if ( mandatory && text.isEmpty() )
    {
      throw new FieldFormatMandatoryException();
    }
    return text;
  }

  public void setText( final String text )
  {
    component.setText( text );
  }

  public Object getValue()
  {
    return checkedText();
  }

  public void setValue( final Object value )
  {
    setText( value == null ? "" : value.toString() );
  }

  /** Whether an edit may leave this text in the field; any text by default. */
  protected boolean accepts( final String text )
  {
    return true;
  }

  /** The field's text parsed by parser, null when empty or a lone minus sign. */
  protected <N> N parse( final Function<String, N> parser )
  {
    try
    {
      return parse( checkedText(), parser );
    }
    catch ( final NumberFormatException e )
    {
      throw new FieldFormatException( e.getMessage() );
    }
  }

  /** The text parsed by parser, null when empty or a lone minus sign. */
  protected static <N> N parse( final String text, final Function<String, N> parser )
  {
    final String trimmed = text.trim();
    return trimmed.isEmpty() || trimmed.equals( "-" ) ? null : parser.apply( trimmed );
  }

  public void setMandatory( final boolean mandatory )
  {
    this.mandatory = mandatory;
  }

  public void setMaxLength( final int maxLength )
  {
    this.maxLength = maxLength;
  }

  public void setEditable( final boolean editable )
  {
    component.setEditable( editable );
  }

  public void setColumns( final int columns )
  {
    component.setColumns( columns );
  }

  public void setHorizontalAlignment( final int alignment )
  {
    component.setHorizontalAlignment( alignment );
  }
}
