/*
 * Extends the annotation mapper with an optional editor class that it drives by reflection. The
 * constructor looks up setValue taking the mapped type, getValue with no arguments and setEditable
 * taking a primitive boolean. A method that is not found stays null, and the matching call then
 * does nothing. The value and editable calls take an editor instance, such as one created by
 * newEditor.
 */
package com.peldato.config.domain.mapper;

import com.peldato.util.logging.LogHandler;

import java.lang.reflect.Method;

public class ParameterBundleMapper<Type> extends ParameterAnnotationMapper<Type>
{
	Class editorClass;
	Method editorSetValueMethod, editorGetValueMethod, editorSetEditableMethod;

	public ParameterBundleMapper( Class<Type> typeClass, Class editorClass )
	{
		super( typeClass );
		this.editorClass = editorClass;
		if( editorClass != null )
		{
			editorSetValueMethod = findMethod( editorClass, "setValue", typeClass );
			editorGetValueMethod = findMethod( editorClass, "getValue" );
			editorSetEditableMethod = findMethod( editorClass, "setEditable", Boolean.TYPE );
		}
	}

	public Class getEditorClass()
	{
		return editorClass;
	}

	/**
	 * Logs and returns null when editorClass is null or cannot be instantiated.
	 */
	public Object newEditor()
	{
		try
		{
			return editorClass.newInstance();
		}
		catch( Exception newInstanceException )
		{
			LogHandler.error( "ParameterBundleMapper.newEditor() editorClass={0}", newInstanceException, editorClass );
		}
		return null;
	}

	public void setEditorEditable( Object editor, boolean editable )
	{
		if( editor != null && editorSetEditableMethod != null )
		{
			try
			{
				editorSetEditableMethod.invoke( editor, editable );
			}
			catch( Exception invokeException )
			{
				LogHandler.error( "ParameterBundleMapper.setEditorEditable({0}, {1})", invokeException, editor, editable );
			}
		}
	}

	/**
	 * Unlike the other editor calls, a failed invocation here is logged and then rethrown to the
	 * caller.
	 */
	public void setEditorValue( Object editor, Object value ) throws Exception
	{
		if( editor != null && editorSetValueMethod != null )
		{
			try
			{
				editorSetValueMethod.invoke( editor, value );
			}
			catch( Exception invokeException )
			{
				LogHandler.error( "ParameterBundleMapper.setEditorValue({0}, {1})", invokeException, editor, value );
				throw invokeException;
			}
		}
	}

	public Object getEditorValue( Object editor )
	{
		if( editor != null && editorGetValueMethod != null )
		{
			try
			{
				return editorGetValueMethod.invoke( editor );
			}
			catch( Exception invokeException )
			{
				LogHandler.error( "ParameterBundleMapper.getEditorValue({0})", invokeException, editor );
			}
		}
		return null;
	}

	/**
	 * Matches a method by name and parameter count, accepting parameter types that are the same as
	 * or a supertype of the given ones, and searches the superclasses when this class has no
	 * match. For example, setValue(Object) matches any typeClass, while setEditable(Boolean) does
	 * not match Boolean.TYPE.
	 */
	final Method findMethod( Class declaringClass, String name, Class... arguments )
	{
		if( declaringClass == null )
			return null;

		Method[] methods = declaringClass.getDeclaredMethods();
		boolean matching;
		for( Method m : methods )
		{
			if( m.getName().equals( name ) && m.getParameterTypes().length == arguments.length )
			{
				matching = true;
				for( int i = 0; i < arguments.length; i++ )
				{
					matching &= m.getParameterTypes()[ i ].isAssignableFrom( arguments[ i ] );
				}
				if( matching )
					return m;
			}
		}
		return findMethod( declaringClass.getSuperclass(), name, arguments );
	}
}
