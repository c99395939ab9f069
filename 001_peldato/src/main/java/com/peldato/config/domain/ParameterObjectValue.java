/*
 * Keeps a parameter value both as text and as an object, converting between them with the object
 * mapper that ParameterType returns for its parameter.
 */
package com.peldato.config.domain;

public class ParameterObjectValue extends ParameterValue<Object>
{
	@Override
	public Object getValue() throws ItacConfigException
	{
		if (realValue != null)
		{
			return realValue;
		}
		if (textValue != null)
		{
			ParameterTypeMapper mapper = ParameterType.getObjectMapper(parameter);
			realValue = mapper.convertToType(textValue);
		}
		return realValue;
	}

	@Override
	public void setValue(Object value) throws ItacConfigException
	{
		this.realValue = value;
		// A null object also clears the text, so later reads return null.
		if (value == null)
		{
			textValue = null;
		}
		else
		{
			ParameterTypeMapper mapper = ParameterType.getObjectMapper(parameter);
			textValue = mapper.convertToText(value);
		}
	}

}
