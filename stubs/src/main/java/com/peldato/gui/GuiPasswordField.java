/*
 * Stand-in for the maker's GUI toolkit (com.peldato.gui), which no registry serves: built on
 * Swing, SwingX and JGoodies Forms, with the members this project calls.
 */
package com.peldato.gui;

import com.peldato.util.text.Password;
import javax.swing.JPasswordField;

/** A field for a Password, kept with the encryption set. */
public class GuiPasswordField extends GuiValueField<JPasswordField>
{
  private Password.Encryption encryption = new Password().getEncryption();

  public GuiPasswordField()
  {
    super( new JPasswordField() );
  }

  public Password getValue()
  {
    final Password password = new Password( encryption );
    password.setDecryptedPassword( new String( component.getPassword() ) );
    return password;
  }

  public void setValue( final Password password )
  {
    setText( password == null ? "" : password.getDecryptedPassword() );
  }

  public void setEncryption( final Password.Encryption encryption )
  {
    this.encryption = encryption;
  }
}
