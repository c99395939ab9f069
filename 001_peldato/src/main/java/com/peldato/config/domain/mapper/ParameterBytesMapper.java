/*
 * Stores byte arrays as Base64 text using Apache Commons Codec and decodes them back, passing null
 * through unchanged in both directions.
 */
package com.peldato.config.domain.mapper;

import com.peldato.config.domain.ParameterTypeMapper;

import org.apache.commons.codec.binary.Base64;

public class ParameterBytesMapper implements ParameterTypeMapper<byte[]>
{
	Base64 base64 = new Base64();

	@Override
	public String convertToText( byte[] value )
	{
		return value == null ? null : new String( base64.encode( value ) );
	}

	@Override
	public byte[] convertToType( String string )
	{
		return string == null ? null : base64.decode( string.getBytes() );
	}
}
