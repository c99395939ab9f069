/*
 * Converts the constants of one enum class to their names, and names back to constants by calling
 * that class's static valueOf through reflection.
 */
package com.peldato.config.domain.mapper;

import com.peldato.config.domain.ParameterTypeMapper;

public class ParameterEnumMapper implements ParameterTypeMapper<Object>
{
	Class<? extends Enum> enumClass;

	public ParameterEnumMapper( Class<? extends Enum> enumClass )
	{
		this.enumClass = enumClass;
	}

	public String convertToText( Object value )
	{
		if( value == null )
			return null;

		if( value instanceof Enum )
			return ( ( Enum )value ).name();

		return value.toString(); // allow non-enum values as const
	}

	public Object convertToType( String text )
	{
		if( text == null )
			return null;

		try
		{
			// An unknown name makes valueOf throw, and the failure is printed to standard error
			// and returns null.
			return enumClass.getMethod( "valueOf", String.class ).invoke( null, text );
		}
		catch( Exception any )
		{
			System.err.println( getClass().getName() + " convertToType failed: " + text );
			return null;
		}
	}
}
