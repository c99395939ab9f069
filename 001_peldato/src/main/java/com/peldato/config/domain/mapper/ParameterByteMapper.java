/*
 * Parses decimal text into a Byte for ParameterNumberMapper; text outside -128 to 127 throws
 * NumberFormatException.
 */
package com.peldato.config.domain.mapper;

public class ParameterByteMapper extends ParameterNumberMapper<Byte>
{
	/*
	 * @see com.peldato.config.domain.mapper.ParameterNumberMapper#convertToNumber(java.lang.String)
	 */
	@Override
	public Byte convertToNumber( String string )
	{
		return Byte.valueOf( string );
	}
}
