/*
 * Stand-in for the maker's resource library (com.peldato.resource), which no registry serves.
 * The texts behind the numeric ids are not part of this project: a text answers its id in text
 * form, with any parameters appended, and an icon is a blank placeholder.
 */
package com.peldato.resource;

import java.util.Locale;

/** Holds the language and locale that resource texts are asked in. */
public final class ResourcePoolFactory
{
  public static final Locale DEFAULT_LOCALE = Locale.ENGLISH;

  private static Locale defaultLocale = DEFAULT_LOCALE;

  private ResourcePoolFactory()
  {
  }

  /** The maker's library keeps the language for its texts; the id texts here have none. */
  public static void setDefaultLanguage( final String language )
  {
  }

  public static void setDefaultLocale( final Locale locale )
  {
    defaultLocale = locale;
    Locale.setDefault( locale );
  }

  public static Locale getDefaultLocale()
  {
    return defaultLocale;
  }
}
