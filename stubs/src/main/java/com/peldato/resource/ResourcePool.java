/*
 * Stand-in for the maker's resource library (com.peldato.resource), which no registry serves.
 * The texts behind the numeric ids are not part of this project: a text answers its id in text
 * form, with any parameters appended, and an icon is a blank placeholder.
 */
package com.peldato.resource;

import java.awt.image.BufferedImage;
import java.util.Locale;
import java.util.Properties;
import javax.swing.ImageIcon;

public class ResourcePool
{
  private static final ResourcePool INSTANCE = new ResourcePool();

  /** Texts that the customer's configuration merged in, by id. */
  private final Properties customerResources = new Properties();

  public static ResourcePool getInstance()
  {
    return INSTANCE;
  }

  public String getString( final int id, final Object... params )
  {
    return format( customerResources.getProperty( String.valueOf( id ), String.valueOf( id ) ), params );
  }

  public String getMessage( final int id, final Object... params )
  {
    return getString( id, params );
  }

  public Locale getLocale()
  {
    return ResourcePoolFactory.getDefaultLocale();
  }

  public void mergeResources( final Properties resources )
  {
    customerResources.putAll( resources );
  }

  public void clearCustomerResources()
  {
    customerResources.clear();
  }

  public ImageIcon getImageIcon( final int id )
  {
    return new ImageIcon( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ) );
  }

  static String format( final Object key, final Object... params )
  {
    final StringBuilder text = new StringBuilder( String.valueOf( key ) );
    if ( params != null )
    {
      for ( final Object param : params )
      {
        text.append( ' ' ).append( param );
      }
    }
    return text.toString();
  }
}
