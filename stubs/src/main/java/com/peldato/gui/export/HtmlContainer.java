/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.export;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import javax.imageio.ImageIO;

/** The HTML helpers that a table's HtmlStringTransformer renderers use for their cells. */
public class HtmlContainer
{
  /** The text with HTML's special characters escaped. */
  public static String getHtmlText( final String text )
  {
    return text.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" ).replace( "\"", "&quot;" );
  }

  /** An img element holding the image as PNG in a data URL; empty for no image. */
  public String createImage( final String name, final BufferedImage image )
  {
    if ( image == null )
    {
      return "";
    }
    final ByteArrayOutputStream png = new ByteArrayOutputStream();
    try
    {
      ImageIO.write( image, "png", png );
    }
    catch ( final IOException e )
    {
      return getHtmlText( name );
    }
    return "<img alt=\"" + getHtmlText( name ) + "\" src=\"data:image/png;base64,"
      + Base64.getEncoder().encodeToString( png.toByteArray() ) + "\"/>";
  }
}
