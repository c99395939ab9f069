/*
 * Holds a map parameter value as a sorted map of key to text, converting each entry value with the
 * meta type mapper in both directions and caching the converted map.
 */
package com.peldato.config.domain;

import java.util.Map;
import java.util.TreeMap;

public class ParameterMapValue extends ParameterMetaValue<Map<String, Object>>
{
	public ParameterMapValue()
	{
		super(ParameterType.VOID_TYPE);
	}

	public ParameterMapValue(long metaTypeId)
	{
		super(metaTypeId);
	}

	@Override
	public Map getValue()
	{
		if (realValue != null)
		{
			return realValue;
		}
		if (textValues != null)
		{
			Map map = realValue = new TreeMap<String, Object>();
			ParameterTypeMapper mapper = getMetaTypeMapper();
			for (String key : textValues.keySet())
			{
				// Keys stay the same strings and only values are converted; the GROUP_ID_EMPTY
				// entry is left out.
				if (!key.equals(GROUP_ID_EMPTY))
				{
					String keyValue = textValues.get(key);
					Object itemValue = mapper.convertToType(keyValue);
					map.put(key, itemValue);
				}
			}
		}
		return realValue;
	}

	@Override
	public void setValue(Map<String, Object> value)
	{
		realValue = value;
		if (value == null)
		{
			textValues = null;
		}
		else
		{
			// The passed map is cached as is, while the text form is rebuilt in a fresh sorted
			// map.
			textValues = new TreeMap<String, String>();
			ParameterTypeMapper mapper = getMetaTypeMapper();
			for (String key : value.keySet())
			{
				Object itemValue = value.get(key);
				String itemText = mapper.convertToText(itemValue);
				textValues.put(key, itemText);
			}
		}
	}
}
