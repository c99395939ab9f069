/*
 * Builds properties-style text: the key class name on the first line, then one key=value line per
 * entry, and turns key text back into a key object by reflection.
 */
package com.peldato.config.domain;

public class ParameterEnumerationProperties<Key>
{
	StringBuilder result = new StringBuilder();

	public ParameterEnumerationProperties(Class<Key> keyClass)
	{
		result.append(keyClass.getName()).append("\n");
	}

	public ParameterEnumerationProperties<Key> add(Key key, Object value)
	{
		result.append(key.toString()).append('=').append(value.toString()).append("\n");
		return this;
	}

	/**
	 * Each key is also its own value, so add(A, B) appends the lines A=A and B=B.
	 */
	public ParameterEnumerationProperties<Key> add(Key... values)
	{
		for (Key key : values)
		{
			add(key, key);
		}
		return this;
	}

	@Override
	public String toString()
	{
		return result.toString();
	}

	/**
	 * Enums go through valueOf, Character takes the first char, and any other class needs a String
	 * constructor; any exception is printed and gives null.
	 */
	public static Object getKey(Class keyClass, String text)
	{
		try
		{
			if (keyClass.isEnum())
			{
				return keyClass.getMethod("valueOf", String.class).invoke(null, text);
			}
			else if (keyClass == Character.class)
			{
				return text.charAt(0);
			}
			else
			{
				return keyClass.getConstructor(String.class).newInstance(text);
			}
		}
		catch (Exception e)
		{
			System.err.println(e);
			return null;
		}
	}
}
