/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.export;

import com.peldato.gui.table.GuiDefaultTableColumn;
import com.peldato.gui.util.table.HtmlStringTransformer;
import com.peldato.gui.util.table.StringTransformer;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import javax.imageio.ImageIO;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Writes a table as an HTML page: the header and cells of its visible, printable columns. A cell
 * whose renderer is an HtmlStringTransformer or StringTransformer gives its own text.
 */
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

  public void write( final JTable table, final File file ) throws IOException
  {
    final StringBuilder html = new StringBuilder( "<html><head><meta charset=\"UTF-8\"></head><body><table border=\"1\"><tr>" );
    final boolean[] printed = new boolean[table.getColumnCount()];
    for ( int c = 0; c < printed.length; c++ )
    {
      final TableColumn column = table.getColumnModel().getColumn( c );
      printed[c] = !( column instanceof GuiDefaultTableColumn ) || ( (GuiDefaultTableColumn) column ).isPrintable();
      if ( printed[c] )
      {
        html.append( "<th>" ).append( getHtmlText( String.valueOf( column.getHeaderValue() ) ) ).append( "</th>" );
      }
    }
    for ( int row = 0; row < table.getRowCount(); row++ )
    {
      html.append( "</tr>\n<tr>" );
      for ( int c = 0; c < printed.length; c++ )
      {
        if ( printed[c] )
        {
          html.append( "<td>" ).append( cell( table, row, c ) ).append( "</td>" );
        }
      }
    }
    html.append( "</tr></table></body></html>\n" );
    Files.writeString( file.toPath(), html, StandardCharsets.UTF_8 );
  }

  private String cell( final JTable table, final int row, final int column )
  {
    final Object value = table.getValueAt( row, column );
    final Component renderer = table.prepareRenderer( table.getCellRenderer( row, column ), row, column );
    final String html = renderer instanceof HtmlStringTransformer
      ? ( (HtmlStringTransformer) renderer ).transformHtml( this, value ) : null;
    if ( html != null )
    {
      return html;
    }
    final String text = renderer instanceof StringTransformer
      ? ( (StringTransformer) renderer ).transform( value ) : value == null ? "" : value.toString();
    // a text in Swing's HTML form is HTML already
    return text.startsWith( "<html>" ) ? text.substring( 6 ).replace( "</html>", "" ) : getHtmlText( text );
  }
}
