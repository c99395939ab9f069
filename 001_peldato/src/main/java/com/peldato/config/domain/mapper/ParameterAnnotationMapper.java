/*
 * Maps an annotated class to and from a flat properties text by reflection. The constructor walks
 * the class and its superclasses and turns every field or accessor annotated with
 * ConfigObjectValue or Resource into an Element that reads or writes one named value; a field
 * serves as both getter and setter. convertToText asks each getter for its value and writes it
 * through the type mapper for its declared type, expanding lists, arrays and maps into a count
 * entry plus one entry per item, then hands the properties to ConfigUtils. convertToType parses
 * the text back, creates a new instance through the no-argument constructor and gives each setter
 * the value read under its name.
 */
package com.peldato.config.domain.mapper;

import com.peldato.config.domain.ConfigObjectValue;
import com.peldato.config.domain.ConfigUtils;
import com.peldato.config.domain.ParameterType;
import com.peldato.config.domain.ParameterTypeMapper;
import com.peldato.util.logging.LogHandler;
import com.peldato.util.logging.LogLevel;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.annotation.Resource;

public class ParameterAnnotationMapper<Type> implements ParameterTypeMapper<Type>
{
	/**
	 * An Element is one named value of the mapped class: type is the Java type read or written,
	 * and meta is the annotation's type, which serves as the item type of lists and maps.
	 */
	abstract class Element
	{
		String name;
		Class type;
		Class meta;

		Element( String name, Class type, Class meta )
		{
			this.name = name;
			this.type = type;
			this.meta = meta;
		}

		abstract Object getValue( Object instance );

		abstract void setValue( Object instance, Object value );
	}

	class FieldElement extends Element
	{
		Field field;

		FieldElement( Field field, String name, Class meta )
		{
			super( name, field.getType(), meta );
			this.field = field;
			this.field.setAccessible( true );
		}

		/**
		 * Any reflection failure returns null, so convertToText treats an unreadable field like an
		 * unset one and skips it.
		 */
		public Object getValue( Object instance )
		{
			try
			{
				return field.get( instance );
			}
			catch( Exception any )
			{
				return null;
			}
		}

		/**
		 * Failures, such as a value of the wrong type, are swallowed and leave the field
		 * unchanged.
		 */
		public void setValue( Object instance, Object value )
		{
			try
			{
				field.set( instance, value );
			}
			catch( Exception any )
			{
			}
		}
	}

	class MethodElement extends Element
	{
		Method method;

		MethodElement( Method method, String name, Class type, Class meta )
		{
			super( name, type, meta );
			this.method = method;
			this.method.setAccessible( true );
		}

		/**
		 * Exceptions from the invoked getter, including ones the getter throws itself, come back
		 * as null.
		 */
		public Object getValue( Object instance )
		{
			try
			{
				return method.invoke( instance );
			}
			catch( Exception any )
			{
				return null;
			}
		}

		public void setValue( Object instance, Object value )
		{
			try
			{
				method.invoke( instance, value );
			}
			catch( Exception any )
			{
			}
		}
	}

	/**
	 * convertToType instantiates this class, so the class needs an accessible no-argument
	 * constructor.
	 */
	Class<Type> typeClass;

	/**
	 * Both lists are filled superclass first, with all ConfigObjectValue members before all
	 * Resource members, and the two converters walk them in that order.
	 */
	List<Element> getters = new ArrayList<Element>();
	List<Element> setters = new ArrayList<Element>();

	protected ParameterAnnotationMapper( Class<Type> typeClass )
	{
		this.typeClass = typeClass;

		// Annotations are gathered in two passes, so a member that carries both annotations is
		// added twice and converted twice.
		collectAnnotations( typeClass, ConfigObjectValue.class );
		collectAnnotations( typeClass, Resource.class );
	}

	/**
	 * The constructor collects only these two annotation types, so it never reaches the null
	 * branch.
	 */
	protected String getName( Annotation a )
	{
		if( a instanceof ConfigObjectValue )
			return ( ( ConfigObjectValue )a ).name();
		else if( a instanceof Resource )
			return ( ( Resource )a ).name();

		return null;
	}

	/**
	 * The annotation's type attribute becomes the element's meta, which is the item type for lists
	 * and maps.
	 */
	protected Class getMeta( Annotation a )
	{
		if( a instanceof ConfigObjectValue )
			return ( ( ConfigObjectValue )a ).type();
		else if( a instanceof Resource )
			return ( ( Resource )a ).type();

		return null;
	}

	public String convertToText( Type object )
	{
		if( object == null )
			return null;

		Properties properties = new Properties();
		Object value;

		for( Element e : getters )
		{
			value = e.getValue( object );

			// A getter with an empty name ends the loop at once: its value, cast to String, is the
			// whole result, and any properties collected from earlier getters are dropped.
			if( e.name.isEmpty() ) // text representation of object
				return ( String )value;

			if( value == null )
				continue;

			// Both the declared type and the runtime value choose the form. For example, a List
			// field holding two items writes name=2, name.0 and name.1. A value that fails these
			// checks falls back to the mapper for the declared type.
			if( List.class.isAssignableFrom( e.type ) && value instanceof List )
				listToText( properties, e, ( List )value );
			else if( e.type.isArray() && value.getClass().isArray() )
				arrayToText( properties, e, value );
			else if( Map.class.isAssignableFrom( e.type ) && value instanceof Map )
				mapToText( properties, e, ( Map )value );
			else
				valueToText( properties, e, value );
		}
		return ConfigUtils.toString( properties );
	}

	public Type convertToType( String text )
	{
		if( text == null )
			return null;

		Type object = null;
		Object value;

		try
		{
			Properties properties = ConfigUtils.toProperties( text );

			object = typeClass.newInstance();
			for( Element e : setters )
			{
				// A setter with an empty name receives the unparsed input text. Every other setter
				// reads its own entries, and a missing entry gives null, which is still passed to
				// the setter.
				if( e.name.isEmpty() ) // text representation of object
					value = text;
				else if( List.class.isAssignableFrom( e.type ) )
					value = listToType( properties, e );
				else if( e.type.isArray() )
					value = arrayToType( properties, e );
				else if( Map.class.isAssignableFrom( e.type ) )
					value = mapToType( properties, e );
				else
					value = valueToType( properties, e );

				e.setValue( object, value );
			}
		}
		catch( Exception exception )
		{
			// After logging, the method returns null if the failure came before instantiation, and
			// otherwise the partly filled object.
			LogHandler.log( LogLevel.ERROR,
				"Could not init parameter type " + typeClass, exception );
		}
		return object;
	}

	final void collectAnnotations( Class<?> typeClass, Class<? extends Annotation> annotationClass )
	{
		if( typeClass != null ) // end of inheritance
		{
			// Superclass members are registered before this class's own members.
			collectAnnotations( typeClass.getSuperclass(), annotationClass );

			for( Field f : typeClass.getDeclaredFields() ) // search fields
			{
				Annotation a = f.getAnnotation( annotationClass );
				if( a != null )
				{
					Element e = new FieldElement( f, adjustFieldName( a, f.getName(), "" ), getMeta( a ) );
					getters.add( e );
					setters.add( e );
					f.setAccessible( true );
				}
			}
			for( Method m : typeClass.getDeclaredMethods() ) // search methods
			{
				Annotation a = m.getAnnotation( annotationClass );
				if( a != null )
				{
					m.setAccessible( true );
					// A method with no parameters and a non-void return is a getter, and any
					// one-parameter method is a setter whatever its return type; every other
					// signature is logged and ignored.
					if( m.getReturnType() != Void.TYPE && m.getParameterTypes().length == 0 )
						getters.add( new MethodElement( m, adjustFieldName( a, m.getName(), "get" ), m.getReturnType(), getMeta( a ) ) );
					else if( m.getParameterTypes().length == 1 )
						setters.add( new MethodElement( m, adjustFieldName( a, m.getName(), "set" ), m.getParameterTypes()[ 0 ], getMeta( a ) ) );
					else
						LogHandler.error( "ParameterObjectMapper.collectAnnotations({0}).{1} has wrong signature", typeClass.getName(), m.getName() );
				}
			}
		}
	}

	/**
	 * The method uses the annotation name, or the member name when that is empty, strips the
	 * prefix if present and lowers the first letter. For example, getHostName with an empty
	 * annotation name gives hostName. The prefix is stripped from explicit names too, so the name
	 * setup on a setter becomes up.
	 */
	String adjustFieldName( Annotation annotation, String name, String prefixToIgnore )
	{
		String annotationName = getName( annotation );

		if( annotationName.isEmpty() )
			annotationName = name;
		if( annotationName.startsWith( prefixToIgnore ) )
			annotationName = annotationName.substring( prefixToIgnore.length() );

		// An empty result stays empty and marks the element as the whole-text representation that
		// both converters handle specially.
		return ( annotationName.isEmpty() ) ? annotationName
			: annotationName.substring( 0, 1 ).toLowerCase() + annotationName.substring( 1 );
	}

	/**
	 * Writes the count under the name and the items under name.index, e.g. items=2, items.0,
	 * items.1. As with arrays, an item whose text is null is not written and reads back as null.
	 */
	void listToText( Properties properties, Element e, List list )
	{
		properties.put( e.name, "" + list.size() );
		if( list.size() > 0 )
		{
			// The items are converted by the mapper for the annotation's meta class.
			ParameterTypeMapper<Object> c = ParameterType.getTypeMapper( e.meta );
			for( int i = 0; i < list.size(); i++ )
			{
				String text = c.convertToText( list.get( i ) );
				if( text != null )
					properties.put( e.name + "." + i, text );
			}
		}
	}

	void arrayToText( Properties properties, Element e, Object array )
	{
		int len = Array.getLength( array );
		// Unlike lists and maps, array items use the mapper for the array's component type, and
		// meta is not consulted.
		ParameterTypeMapper<Object> c = ParameterType.getTypeMapper( e.type.getComponentType() );

		properties.put( e.name, "" + len );
		for( int i = 0; i < len; i++ )
		{
			Object v = Array.get( array, i );
			String text = c.convertToText( v );
			if( text != null )
				properties.put( e.name + "." + i, text );
		}
	}

	void mapToText( Properties properties, Element e, Map map )
	{
		int len = map.size();
		ParameterTypeMapper<Object> c = ParameterType.getTypeMapper( e.meta );
		properties.put( e.name, "" + len );
		// Each entry is written as name.key using the key's string form; for example, teamMap
		// holding {A=x} gives teamMap=1 and teamMap.A=x.
		for( Object key : map.keySet() )
		{
			Object v = map.get( key );
			String text = c.convertToText( v );
			if( text != null )
				properties.put( e.name + "." + key, text );
		}
	}

	/**
	 * A value whose mapper returns null text is left out, and valueToType then reads it back as
	 * null.
	 */
	void valueToText( Properties properties, Element e, Object value )
	{
		ParameterTypeMapper<Object> c = ParameterType.getTypeMapper( e.type );
		String text = c.convertToText( value );
		if( text != null )
			properties.setProperty( e.name, text );
	}

	Object listToType( Properties properties, Element e )
	{
		List value = null;
		try
		{
			// A missing count reads as "#", which fails to parse and makes the whole list null; a
			// missing item entry is handed to the item mapper as null.
			int len = Integer.parseInt( properties.getProperty( e.name, "#" ) );

			String text;
			value = new ArrayList( len );
			ParameterTypeMapper<Object> c = ParameterType.getTypeMapper( e.meta );

			for( int i = 0; i < len; i++ )
			{
				text = properties.getProperty( e.name + "." + i );
				value.add( c.convertToType( text ) );
			}
		}
		catch( NumberFormatException ignore )
		{
			return null;
		}
		return value;
	}

	Object arrayToType( Properties properties, Element e )
	{
		Object array = null;
		try
		{
			int len = Integer.parseInt( properties.getProperty( e.name, "#" ) );

			String text;
			array = Array.newInstance( e.type.getComponentType(), len );
			ParameterTypeMapper<Object> c = ParameterType.getTypeMapper( e.type.getComponentType() );

			for( int i = 0; i < len; i++ )
			{
				text = properties.getProperty( e.name + "." + i );
				Array.set( array, i, c.convertToType( text ) );
			}
		}
		catch( NumberFormatException ignore )
		{
			return null;
		}
		return array;
	}

	Object mapToType( Properties properties, Element e )
	{
		Map map = null;
		try
		{
			// The count must parse or the whole map is null, yet it only sizes the HashMap: the
			// entries are found by scanning every property name that starts with the element name
			// and a dot.
			int len = Integer.parseInt( properties.getProperty( e.name, "#" ) );

			String text;
			map = new HashMap( len );
			ParameterTypeMapper<Object> c = ParameterType.getTypeMapper( e.meta );

			for( String key : properties.stringPropertyNames() )
			{
				if( key.startsWith( e.name + "." ) )
				{
					text = properties.getProperty( key );
					Object v = c.convertToType( text );
					// The key is everything after the name and its dot, and it is always a String
					// on read, whatever type the keys had when written; for example, teamMap.A.B
					// yields the key A.B.
					key = key.substring( e.name.length() + 1 );
					map.put( key, v );
				}
			}
		}
		catch( NumberFormatException ignore )
		{
			return null;
		}
		return map;
	}

	Object valueToType( Properties properties, Element e )
	{
		// An absent entry returns null without consulting the mapper, which matches valueToText
		// writing nothing for null text.
		String text = properties.getProperty( e.name );
		if( text == null )
			return null;

		ParameterTypeMapper<Object> c = ParameterType.getTypeMapper( e.type );
		return c.convertToType( text );
	}
}
