/*
 * Parses text into a Double for ParameterNumberMapper; Double.parseDouble also accepts forms such
 * as 1e3 and NaN.
 */
package com.peldato.config.domain.mapper;

public class ParameterDoubleMapper extends ParameterNumberMapper<Double>
{
	/*
	 * @see com.peldato.config.domain.mapper.ParameterNumberMapper#convertToNumber(java.lang.String)
	 */
	@Override
	public Double convertToNumber( String text )
	{
		return Double.parseDouble( text );
	}
}
