/*
 * Converts dates to and from a fixed digit text running from year to milliseconds in the default
 * time zone, and text that does not parse reads as null.
 */
package com.peldato.config.domain.mapper;

import com.peldato.config.domain.ParameterTypeMapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ParameterDateMapper implements ParameterTypeMapper<Date>
{
	public final static String FORMAT = "yyyyMMddHHmmssSSS";

	private SimpleDateFormat sdf = new SimpleDateFormat( FORMAT );

	/**
	 * Both methods are synchronized because they share one SimpleDateFormat, which is not
	 * thread-safe.
	 */
	@Override
	public synchronized String convertToText( Date value )
	{
		return ( value != null ) ? sdf.format( value ) : null;
	}

	@Override
	public synchronized Date convertToType( String value )
	{
		Date d = null;
		try
		{
			if( value != null )
				d = sdf.parse( value );
		}
		catch( ParseException ignore )
		{
		}
		return d;
	}
}
