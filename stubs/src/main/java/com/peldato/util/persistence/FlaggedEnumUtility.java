/*
 * Stand-in for the maker's utility library (com.peldato.util), which no registry serves:
 * the members this project calls, written from their callers.
 */
package com.peldato.util.persistence;

import java.util.Objects;

/** Finds flagged enum constants by their flag. */
public final class FlaggedEnumUtility
{
  private FlaggedEnumUtility()
  {
  }

  /** The constant whose flag equals aFlag, else aDefault. */
  public static <E extends Enum<E> & FlaggedEnum<E, F>, F> E getForFlag( final Class<E> aType, final F aFlag, final E aDefault )
  {
    for ( final E constant : aType.getEnumConstants() )
    {
      if ( constant != aDefault && Objects.equals( constant.getFlag(), aFlag ) )
      {
        return constant;
      }
    }
    return aDefault;
  }
}
