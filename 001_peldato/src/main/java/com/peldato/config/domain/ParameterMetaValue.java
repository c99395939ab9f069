package com.peldato.config.domain;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * parameter value holding several text values keyed by group. The text values are converted from/into real values by the ParameterTypeMapper of the meta
 * type using convertToType() and convertToText().
 */
public class ParameterMetaValue<Type> extends ParameterValue<Type>
{
	/**
	 * Reserved group key that the list and map readers skip when building the real value.
	 */
	public static final String GROUP_ID_EMPTY = "ParameterMetaValue<Type>.GROUP_ID_EMPTY";

	private ParameterType<?> metaType;
	private long metaTypeId;
	SortedMap<String, String> textValues;

	public ParameterMetaValue(long metaTypeId)
	{
		this.metaTypeId = metaTypeId;
	}

	public ParameterType<?> getMetaType()
	{
		// Resolved from the id once and then cached.
		if (metaType == null)
		{
			metaType = ParameterType.getById(metaTypeId);
		}
		return metaType;
	}

	protected ParameterTypeMapper getMetaTypeMapper()
	{
		ParameterTypeMapper mapper;
		// meta type id of object values
		if (metaTypeId == ParameterType.OBJECT_TYPE)
		{
			mapper = ParameterType.getObjectMapper(this.parameter);
		}
		else
		{
			// Any other id uses the shared mapper of the meta type, which must resolve for this
			// id.
			mapper = getMetaType().getMapper();
		}
		return mapper;
	}

	/**
	 * stores the text value for the given group.
	 *
	 * @param group
	 *            the group key.
	 * @param text
	 *            the text value.
	 */
	@Override
	public void setParamValueText(String group, String text)
	{
		if (textValues == null)
		{
			textValues = new TreeMap<String, String>();
		}
		// A repeated group replaces the earlier text.
		textValues.put(group, text);
	}

	public SortedMap<String, String> getParamValueTexts()
	{
		return textValues;
	}

	@Override
	public String toString()
	{
		StringBuilder str = new StringBuilder();
		str.append("[parameter=");
		str.append(parameter == null ? "null" : parameter.toString());
		str.append(",values=");
		// Groups are listed in sorted key order, and null text is shown as "null".
		if (textValues == null)
		{
			str.append("null");
		}
		else
		{
			str.append("[");
			String delim = "";
			for (String group : textValues.keySet())
			{
				str.append(delim).append(group).append("=");
				String textValue = textValues.get(group);
				str.append(textValue == null ? "null" : textValue);
				delim = ",";
			}
			str.append("]");
		}
		str.append("]");
		return str.toString();
	}
}
