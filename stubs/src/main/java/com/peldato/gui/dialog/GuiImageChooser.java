/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/** Chooses an image file in a file chooser, this panel previewing the image. */
public class GuiImageChooser extends JPanel
{
  private final JLabel preview = new JLabel();

  public GuiImageChooser()
  {
    super( new BorderLayout() );
    add( new JScrollPane( preview ) );
    setPreferredSize( new Dimension( 200, 200 ) );
  }

  /** Answers the image read from the file chosen, or null when none is. */
  public BufferedImage chooseImage( final BufferedImage image )
  {
    showImage( image );
    final String[] suffixes = ImageIO.getReaderFileSuffixes();
    final JFileChooser chooser = new JFileChooser();
    chooser.setFileFilter( new FileNameExtensionFilter( String.join( ", ", suffixes ), suffixes ) );
    chooser.setAccessory( this );
    chooser.addPropertyChangeListener( JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, e -> showImage( read( (File) e.getNewValue() ) ) );
    return chooser.showOpenDialog( null ) == JFileChooser.APPROVE_OPTION ? read( chooser.getSelectedFile() ) : null;
  }

  private void showImage( final BufferedImage image )
  {
    preview.setIcon( image == null ? null : new ImageIcon( image ) );
  }

  private static BufferedImage read( final File file )
  {
    try
    {
      return file == null ? null : ImageIO.read( file );
    }
    catch ( final IOException e )
    {
      return null;
    }
  }
}
