package com.peldato.config.domain;

import com.peldato.config.domain.bundle.BundleClassLoader;
import com.peldato.config.domain.mapper.ParameterBundleMapper;
import com.peldato.util.logging.LogHandler;

import javax.annotation.Resource;

/**
 * is the used parameterType for {@link ParameterObjectValue} and stores a reference for the type of the object value and the editor for the object in
 * property properties.
 */
public class ParameterObjectProperties<Type> extends ParameterTypeProperties
{
	private Parameter parameter;

	/**
	 * Reads the parameter's properties text and keeps the parameter for constructor arguments,
	 * bundle class loading and bundle mapper registration.
	 */
	public ParameterObjectProperties(Parameter parameter)
	{
		this(parameter.getProperties());
		this.parameter = parameter;
	}

	public ParameterObjectProperties(String properties)
	{
		super(properties);
	}

	/**
	 * use this constructor for predefined object editor definition. <br>
	 * The object class must be annotated with {@link ConfigObjectEditor} or {@link Resource}.
	 *
	 * @param objectClass
	 *            the object class for open object editors.
	 */
	public ParameterObjectProperties(Class<Type> objectClass)
	{
		// Objects without either annotation are rejected with IllegalArgumentException, since
		// getEditorClass takes the editor name from them.
		setProperty("type", objectClass.getName());
		if (objectClass.getAnnotation(ConfigObjectEditor.class) == null
				&& objectClass.getAnnotation(Resource.class) == null) throw new IllegalArgumentException("missing annotation @" + ConfigObjectEditor.class.getSimpleName() + " or @" + Resource.class.getSimpleName() + " for " + objectClass.getName());
	}

	/**
	 * initialize class loading for given parameter.
	 */
	public void initializeClasses()
	{
		// Loading the editor also registers the bundle mapper when the editor comes from a bundle
		// class loader.
		getObjectClass();
		getEditorClass();
	}

	private static final String CLASS = ".class";

	/**
	 * returns the class instance of the configured object class.
	 *
	 * @return the class instance or null if definition or loading fails.
	 */
	@SuppressWarnings("unchecked")
	public Class<Type> getObjectClass()
	{
		// A loaded class is cached under "type.class". A failed load is not cached and is retried
		// on the next call.
		Class<Type> objectClass = (Class<Type>) get("type" + CLASS);
		if (objectClass == null)
		{
			objectClass = loadClass(getProperty("type"));
			if (objectClass == null)
			{
				LogHandler.error("unable to load object class for '" + getProperty("type") + "'");
				return null;
			}
			put("type" + CLASS, objectClass);
		}
		return objectClass;
	}

	/**
	 * creates an object to be edited or previewed with editor. The function first tries the arg-constructor and after that a simple constructor.
	 */
	public Type createObject()
	{
		try
		{
			// Tries a constructor taking the Parameter first, then the no-arg constructor. Returns
			// null if both fail, including when the object class cannot be loaded.
			return getObjectClass().getConstructor(Parameter.class).newInstance(parameter);
		}
		catch (Exception any)
		{
			try
			{
				return getObjectClass().newInstance();
			}
			catch (Exception e)
			{
				LogHandler.error("failed to create object for class");
				return null;
			}
		}
	}

	/**
	 * returns the class instance of the configured editor. The editor may first be defined as property 'editor' with editor name. If not set, the editor
	 * class is defined by the ConfigObjectEditor or Resource annotation of the object class. After first call for a given parameter, the editor definition
	 * (name or class) is fixed. Inconsistent changing of property 'editor' has no effect.
	 *
	 * @return the class instance or null if definition or loading fails.
	 */
	public Class getEditorClass()
	{
		// Cached under "editor.class" after the first successful resolution.
		Class editorClass = (Class) get("editor.class");
		if (editorClass == null)
		{
			@SuppressWarnings("unchecked")
			Class<Type> objectClass = getObjectClass();
			if (objectClass == null) return null;
			// Order is the 'editor' property, then the ConfigObjectEditor annotation, then
			// Resource. An annotation's non-empty name wins over its type.
			String editorClassName = getProperty("editor");
			// first try 'editor' annotation of objectClass
			if (editorClassName == null)
			{
				ConfigObjectEditor editorAnnotation = objectClass.getAnnotation(ConfigObjectEditor.class);
				if (editorAnnotation != null)
				{
					editorClassName = editorAnnotation.name().length() > 0 ? editorAnnotation.name() : editorAnnotation.type().getName();
					// Writing the name back fixes the editor choice for later calls.
					setProperty("editor", editorClassName);
				}
			}
			// next try 'resource' annotation of objectClass
			if (editorClassName == null)
			{
				Resource resourceAnnotation = objectClass.getAnnotation(Resource.class);
				if (resourceAnnotation != null)
				{
					editorClassName = resourceAnnotation.name().length() > 0 ? resourceAnnotation.name() : resourceAnnotation.type().getName();
					setProperty("editor", editorClassName);
				}
			}
			if (editorClassName != null)
			{
				// A name that cannot be loaded falls back to the UnknownObjectEditor class, if
				// that class is present.
				editorClass = loadClass(editorClassName);
				if (editorClass == null)
				{
					try
					{
						editorClass = Class.forName("com.peldato.config.presentation.editor.object.UnknownObjectEditor");
					}
					catch (Exception any)
					{
						LogHandler.error("EditorClass {0} not found", any, new Object[] { editorClassName });
					}
				}
				if (editorClass != null) put("editor.class", editorClass);
				else LogHandler.error("unable to load editor class for '" + editorClassName + "'");
			}
			// register editor as parameter specific bundle mapper
			if (editorClass != null && editorClass.getClassLoader() instanceof BundleClassLoader
					&& ParameterType.getBundleMapper(parameter) == null)
			{
				// Registered only when no bundle mapper exists yet for this parameter.
				ParameterBundleMapper bundleMapper = new ParameterBundleMapper<Type>(objectClass, editorClass);
				ParameterType.registerBundleMapper(parameter, bundleMapper);
			}
		}
		// Without an editor name nothing is cached, so resolution repeats on each call.
		return editorClass;
	}

	/**
	 * creates an instance of the editor class with its no-arg constructor, or returns null if that fails.
	 */
	public Object createEditor()
	{
		try
		{
			// Returns null when no editor class resolves or it has no usable no-arg constructor.
			return getEditorClass().newInstance();
		}
		catch (Exception any)
		{
			return null;
		}
	}

	/**
	 * loads a given className with current class loader. If previous try failed, the class loader with activated bundle-scope is used. If both calls fail,
	 * null is returned.
	 *
	 * @param className
	 *            the class name to load.
	 * @return the class or null.
	 */
	Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (Exception any)
		{
			try
			{
				// The scope value names the bundle. Without a Parameter or scope the fallback is
				// skipped, and any failure here ends in the log line and null.
				if (parameter.getScope() != null)
				{
					String bundle = parameter.getScope().getValue();
					BundleClassLoader bundleClassLoader = BundleClassLoader
							.getBundleClassLoader(bundle);
					if (bundleClassLoader != null)
					{
						return bundleClassLoader.loadClass(className);
					}
				}
			}
			catch (Exception something)
			{
			}
			LogHandler.error("unable to load class for '" + className + "'");
			return null;
		}
	}

}
