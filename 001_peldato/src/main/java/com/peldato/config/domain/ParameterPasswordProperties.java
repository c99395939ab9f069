/*
 * Stores the encryption kind of a password parameter as a single property and writes itself back
 * as text through ConfigUtils.
 */
package com.peldato.config.domain;

import com.peldato.util.text.Password;

import java.util.Properties;

/**
 * properties of a password parameter, defining the encryption of the password value.
 */
public class ParameterPasswordProperties extends Properties
{
	public static final String ENCRYPTION = "encryption";

	public ParameterPasswordProperties(Password.Encryption encryption)
	{
		setProperty(ENCRYPTION, encryption.name());
	}

	public ParameterPasswordProperties(String properties)
	{
		super(ConfigUtils.loadProperties(new Properties(), properties));
	}

	public Password.Encryption getEncryption()
	{
		return Password.Encryption.valueOf(getProperty(ENCRYPTION, Password.Encryption.OBFUSCATION.name()));
	}

	@Override
	public String toString()
	{
		return ConfigUtils.toString(this);
	}
}
