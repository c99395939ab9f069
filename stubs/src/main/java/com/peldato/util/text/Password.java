/*
 * Stand-in for the maker's utility library (com.peldato.util), which no registry serves:
 * the members this project calls, written from their callers.
 */
package com.peldato.util.text;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** A password kept only in its encrypted form. */
public class Password implements Serializable
{
  /** How the password is encrypted; both are reversible, so that the password can be used. */
  public enum Encryption
  {
    /** The bytes mixed with a fixed key, in Base64. */
    OBFUSCATION,
    /** AES with a fixed key, in Base64. */
    AES;

    private static final byte[] KEY = "config-framework".getBytes( StandardCharsets.UTF_8 );

    String encrypt( final String clear )
    {
      return Base64.getEncoder().encodeToString( apply( clear.getBytes( StandardCharsets.UTF_8 ), Cipher.ENCRYPT_MODE ) );
    }

    String decrypt( final String encrypted )
    {
      return new String( apply( Base64.getDecoder().decode( encrypted ), Cipher.DECRYPT_MODE ), StandardCharsets.UTF_8 );
    }

    private byte[] apply( final byte[] bytes, final int mode )
    {
      if ( this == OBFUSCATION )
      {
        final byte[] result = new byte[bytes.length];
        for ( int i = 0; i < bytes.length; i++ )
        {
          result[i] = (byte) ( bytes[i] ^ KEY[i % KEY.length] );
        }
        return result;
      }
      try
      {
        final Cipher cipher = Cipher.getInstance( "AES/ECB/PKCS5Padding" );
        cipher.init( mode, new SecretKeySpec( KEY, "AES" ) );
        return cipher.doFinal( bytes );
      }
      catch ( final GeneralSecurityException e )
      {
        throw new IllegalStateException( e );
      }
    }
  }

  private final Encryption encryption;
  private String encryptedPassword;

  public Password()
  {
    this( Encryption.OBFUSCATION );
  }

  public Password( final Encryption encryption )
  {
    this.encryption = encryption;
  }

  /** A password given in clear text, obfuscated. */
  public Password( final String clear )
  {
    this();
    setDecryptedPassword( clear );
  }

  public Encryption getEncryption()
  {
    return encryption;
  }

  public String getEncryptedPassword()
  {
    return encryptedPassword;
  }

  public void setEncryptedPassword( final String encryptedPassword )
  {
    this.encryptedPassword = encryptedPassword;
  }

  public String getDecryptedPassword()
  {
    return encryptedPassword == null ? null : encryption.decrypt( encryptedPassword );
  }

  public void setDecryptedPassword( final String clear )
  {
    this.encryptedPassword = clear == null ? null : encryption.encrypt( clear );
  }

  @Override
  public boolean equals( final Object obj )
  {
    return obj instanceof Password && java.util.Objects.equals( getDecryptedPassword(), ( (Password) obj ).getDecryptedPassword() );
  }

  @Override
  public int hashCode()
  {
    return java.util.Objects.hashCode( getDecryptedPassword() );
  }
}
