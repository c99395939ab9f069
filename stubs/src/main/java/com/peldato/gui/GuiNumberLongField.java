/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui;

import com.peldato.gui.feature.verify.FieldFormatException;

/** A field for a whole number within a range, empty for null. */
public class GuiNumberLongField extends GuiNumberField<Long>
{
  private long minimum = Long.MIN_VALUE;
  private long maximum = Long.MAX_VALUE;

  public GuiNumberLongField()
  {
    super( Long::valueOf );
  }

  @Override
  public Long getValue()
  {
    final Long number = super.getValue();
    if ( number != null && !allows( number ) )
    {
      throw new FieldFormatException( number + " [" + minimum + ", " + maximum + "]" );
    }
    return number;
  }

  @Override
  protected boolean allows( final Long number )
  {
    return number >= minimum && number <= maximum;
  }

  public void setMinimum( final long minimum )
  {
    this.minimum = minimum;
  }

  public void setMaximum( final long maximum )
  {
    this.maximum = maximum;
  }
}
