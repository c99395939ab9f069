/*
 * Stand-in for the maker's resource library (com.peldato.resource), which no registry serves.
 * The texts behind the numeric ids are not part of this project: a text answers its id in text
 * form, with any parameters appended, and an icon is a blank placeholder.
 */
package com.peldato.resource;

/** An icon by resource id: a blank placeholder. */
public class ResourceIcon extends javax.swing.ImageIcon
{
  public ResourceIcon( final int id )
  {
    super( ResourcePool.getInstance().getImageIcon( id ).getImage() );
  }
}
