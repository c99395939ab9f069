/*
 * Converts a single Character to one-character text and back, and null stays null.
 */
package com.peldato.config.domain.mapper;

import com.peldato.config.domain.ParameterTypeMapper;

public class ParameterCharacterMapper implements ParameterTypeMapper<Character>
{
	@Override
	public String convertToText( Character value )
	{
		return value == null ? null : "" + value;
	}

	@Override
	public Character convertToType( String string )
	{
		// Empty text reads as null and only the first character counts, so "ab" gives 'a'.
		return ( string == null || string.isEmpty() ) ? null : Character.valueOf( string.charAt( 0 ) );
	}
}
