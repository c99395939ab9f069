/*
 * Keeps a parameter value both as text and as an object, converting between them with the bundle
 * mapper registered for its parameter.
 */
package com.peldato.config.domain;

public class ParameterBundleValue extends ParameterValue<Object>
{
	@Override
	public Object getValue() throws ItacConfigException
	{
		if (realValue != null)
		{
			return realValue;
		}
		// Conversion runs only on the first read with text set; the result is cached in realValue
		// for later reads.
		if (textValue != null)
		{
			ParameterTypeMapper mapper = ParameterType.getBundleMapper(parameter);
			realValue = mapper.convertToType(textValue);
		}
		return realValue;
	}

	@Override
	public void setValue(Object value) throws ItacConfigException
	{
		realValue = value;
		if (value == null)
		{
			textValue = null;
		}
		else
		{
			ParameterTypeMapper mapper = ParameterType.getBundleMapper(parameter);
			textValue = mapper.convertToText(value);
		}
	}
}
