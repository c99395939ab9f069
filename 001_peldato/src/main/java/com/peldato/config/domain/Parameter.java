package com.peldato.config.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * A Parameter represents the static definition of a configuration property plugin. A parameter is defined by name (unique within configuration), type, minimum
 * and maximum occurrence, an identifying name, display name, a description and help texts. The Parameter also defines the configuration relevant dimensions by
 * defining a dimension path.
 * <p>
 * It is possible and recommended to create flexible parameters by giving them a hierarchical structure. For hierarchical parameters only the leaf parameters
 * need a parameter type and only these leaf parameters can directly store a parameter value. Leaf parameters also have occurrence and entry counts.
 */
public class Parameter implements Serializable
{
	private static final long serialVersionUID = -833909993510731490L;

	/**
	 * defines a delimiter for internal parameter address building.
	 */
	public static final String DELIMITER = ".";

	/**
	 * defines supported configuration options for a parameter type.
	 */
	public static enum Option
	{
		/**
		 * Each option's bit is 1 << ordinal: MANDATORY=1, DOMAIN=2, NO_HISTORY=4, IMSAPI=8. Stored
		 * option ints depend on this order, so new constants belong at the end.
		 */
		MANDATORY(80697), DOMAIN(80698), NO_HISTORY(84705), IMSAPI(87787);
		int resource;

		Option(int resource)
		{
			this.resource = resource;
		}

		public int getResource()
		{
			return resource;
		};

		public boolean isSet(int options)
		{
			return (options & getBit()) != 0;
		}

		public int getBit()
		{
			return 1 << ordinal();
		}

		/**
		 * returns a combined int value of all parsed options (separated by komma) from provided text.
		 *
		 * @param text
		 *            the text to parse.
		 * @return a combined int value of all parsed options as defined in Option.
		 */
		public static int parse(String text)
		{
			// Names are matched case-insensitively after trimming, and unknown names are ignored.
			// Example: "mandatory, imsapi" gives 1 | 8 = 9. Null or empty text gives 0.
			int result = 0;
			if (text != null && !text.isEmpty())
			{
				String[] strings = text.toUpperCase().split(",");
				for (String split : strings)
				{
					for (Option option : values())
					{
						if (option.name().equalsIgnoreCase(split.trim())) result |= option.getBit();
					}
				}
			}
			return result;
		}

		public static String format(int options)
		{
			// Names follow declaration order and are joined by commas, e.g. 9 gives
			// "MANDATORY,IMSAPI". Bits without an option are dropped, and 0 gives an empty string.
			StringBuilder result = new StringBuilder();
			for (Option option : values())
			{
				if (option.isSet(options)) result.append(",").append(option.name());
			}
			return (result.length() == 0 ? "" : result.substring(1));
		}
	}

	/**
	 * defines various toString modes to manipulate the presentation of parameters.
	 */
	public enum ToStringMode
	{
		DISPLAY, LONG, EXTENDED
	}

	/**
	 * Bit set of Option values, see Option.getBit().
	 */
	private int options = 0;
	private String visibilityChecker;
	private String visibilityProperties;
	private boolean visible = true;
	private long id;
	private long parentId;
	private long parameterTypeId;
	private long metaTypeId;
	private DimensionPath dimPath;
	private DimensionValue scope;
	private String name;
	private String ordering;
	private String displayName;
	private String properties;
	private ConfigResource description;
	private ConfigResource help;
	private ConfigResource comment;
	private Parameter parent;
	private List<Parameter> children;
	private ToStringMode toStringMode = ToStringMode.DISPLAY;

	/**
	 * creates an empty parameter.
	 */
	public Parameter()
	{
	}

	/**
	 * creates a parameter container for the statically defined displayName.
	 *
	 * @param name
	 *            the name of the parameter.
	 * @param displayName
	 *            the display name of the parameter.
	 */
	public Parameter(String name, String displayName)
	{
		// Uses Void.class as the value type for a container parameter. Since no dimension path is
		// given, an empty one is set.
		this(name, displayName, Void.class, null);
	}

	/**
	 * creates an plain (leaf) parameter with the given name. The given parameterType defines the technical handling for read/write access to values. The
	 * dimensionPath defines the relevant configuration dimensions for scoped value manipulation.
	 *
	 * @param name
	 *            the name of the parameter.
	 * @param type
	 *            the java type for values.
	 * @param dimPath
	 *            the dimension path for scoped value manipulation.
	 */
	public <T> Parameter(String name, Class<T> type, DimensionPath dimPath)
	{
		this(name, null, type, dimPath);
	}

	public <T> Parameter(String name, String displayName, Class<T> type, DimensionPath dimPath)
	{
		this(name, displayName, type, dimPath, null);
	}

	public <T> Parameter(String name, String displayName, Class<T> type, DimensionPath dimPath, ConfigResource description)
	{
		this(name, displayName, ParameterType.getByClass(type), dimPath, description);
	}

	private Parameter(String name, String displayName, ParameterType<?> paramType, DimensionPath dimPath, ConfigResource description)
	{
		// setName must run before setDisplayName, which derives a null display name from the name.
		setName(name);
		setDisplayName(displayName);
		setType(paramType);
		setDimPath(dimPath);
		setDescription(description);
	}

	public long getId()
	{
		return id;
	}

	public Parameter setId(long id)
	{
		this.id = id;
		return this;
	}

	public long getParentId()
	{
		return parentId;
	}

	public Parameter setParentId(long parentId)
	{
		this.parentId = parentId;
		return this;
	}

	/**
	 * the scope of value access for this parameter and its hierarchical children, used as environment for load/save operations.
	 *
	 * @return the scope.
	 */
	public DimensionValue getScope()
	{
		return scope;
	}

	public Parameter setScope(DimensionValue scope)
	{
		this.scope = scope;
		// The scope is pushed down recursively, so every descendant shares this scope.
		for (Parameter child : getChildren())
		{
			child.setScope(scope);
		}
		return this;
	}

	public String getName()
	{
		return name;
	}

	public Parameter setName(String name)
	{
		this.name = name;
		return this;
	}

	public String getOrdering()
	{
		return this.ordering;
	}

	public Parameter setOrdering(String ordering)
	{
		this.ordering = ordering;
		return this;
	}

	/**
	 * defines a name for hierarchical order: the ordering followed by '~' and the name, or '~' and the name if no ordering is set.
	 *
	 * @return the ordering name.
	 */
	public String getOrderingName()
	{
		// Example: ordering "10" and name "x" give "10~x". Without an ordering the result is "~x".
		if (this.ordering == null) return "~" + this.name;
		return this.ordering + "~" + this.name;
	}

	/**
	 * use this display name for user description. If displayName is not set, the name is returned. Setting a null displayName uses the last part of a
	 * hierarchical name.
	 * <br>
	 * Example: name = grandfather.father.son, then displayName = son<br>
	 *
	 * @return the real display name without resolving the bundle text.
	 */
	public String getDisplayName()
	{
		if (this.displayName != null) return this.displayName;
		return this.name;
	}

	public Parameter setDisplayName(String displayName)
	{
		// A null display name is replaced by the last dot-separated part of the name, e.g. "a.b.c"
		// gives "c". This needs the name to be set first.
		if (displayName == null)
		{
			displayName = this.name;
			if (displayName.indexOf('.') >= 0)
			{
				displayName = displayName.substring(displayName.lastIndexOf('.') + 1);
			}
		}
		this.displayName = displayName;
		return this;
	}

	public DimensionPath getDimPath()
	{
		return this.dimPath;
	}

	public Parameter setDimPath(DimensionPath dimPath)
	{
		// A null path becomes an empty DimensionPath, so after this call getDimPath does not
		// return null.
		if (dimPath == null) this.dimPath = new DimensionPath();
		else this.dimPath = dimPath;
		return this;
	}

	public Parameter setDimPath(ConfigDimension[]... dimSets)
	{
		setDimPath(new DimensionPath(dimSets));
		return this;
	}

	public Parameter getParent()
	{
		return this.parent;
	}

	public Parameter setParent(Parameter parent)
	{
		this.parent = parent;
		// addChild also appends this parameter to the parent's children and copies the parent's
		// current id into parentId.
		if (parent != null) parent.addChild(this);
		return this;
	}

	/**
	 * parameter metaType defines whether this parameter is an simple value (Object or primitive), or list or map. The metaType must not be mixed with parameter
	 * Type. The parameter type defines the handling (storing and editing) of this parameter whereas the metaType only defines the container characteristics.
	 *
	 * @see #getType()
	 */
	public long getMetaTypeId()
	{
		return metaTypeId;
	}

	public Parameter setMetaTypeId(Long metaTypeId)
	{
		// A null id leaves the current meta type id unchanged.
		if (metaTypeId != null) this.metaTypeId = metaTypeId;
		return this;
	}

	public ParameterType<?> getMetaType()
	{
		return ParameterType.getById(metaTypeId);
	}

	public Parameter setMetaType(Class metaTypeClass)
	{
		setMetaType(ParameterType.getByClass(metaTypeClass));
		return this;
	}

	private Parameter setMetaType(ParameterType<?> parameterMetaType)
	{
		if (parameterMetaType != null) this.setMetaTypeId(parameterMetaType.getId());
		return this;
	}

	public Parameter setMetaType(long id)
	{
		this.metaTypeId = id;
		return this;
	}

	public Parameter addChild(Parameter parameter)
	{
		if (parameter != null)
		{
			// The children list is created lazily on the first add.
			if (children == null) children = new ArrayList<Parameter>();
			children.add(parameter);
			parameter.parent = this;
			// parentId is copied at link time, so a later setId on the parent does not update it.
			parameter.parentId = id;
		}
		return this;
	}

	/**
	 * a parameterType defines the java representation of read/write access handling for parameter values. The parameter type must not be used to define
	 * whether the value is a simple object or a list or map value. See metaType for that.
	 *
	 * @see #getMetaType()
	 */
	public long getTypeId()
	{
		return parameterTypeId;
	}

	public Parameter setTypeId(Long id)
	{
		// A null id leaves the current type id unchanged.
		if (id != null) this.parameterTypeId = id;
		return this;
	}

	public ParameterType<?> getType()
	{
		return ParameterType.getById(parameterTypeId);
	}

	private Parameter setType(ParameterType<?> parameterType)
	{
		if (parameterType != null) this.setTypeId(parameterType.getId());
		return this;
	}

	/**
	 * use this comment to define an additional internal comment text for parameter information.
	 *
	 * @return the comment
	 */
	public ConfigResource getComment()
	{
		return (this.comment);
	}

	public String getCommentText()
	{
		return (comment == null ? "" : comment.getText());
	}

	public Parameter setComment(ConfigResource comment)
	{
		this.comment = comment;
		return this;
	}

	/**
	 * use this description to define a description text for parameter information.
	 *
	 * @return the description
	 */
	public ConfigResource getDescription()
	{
		return (this.description);
	}

	public String getDescriptionText()
	{
		return (description == null ? "" : description.getText());
	}

	public Parameter setDescription(ConfigResource description)
	{
		this.description = description;
		return this;
	}

	public ConfigResource getHelp()
	{
		return (this.help);
	}

	public String getHelpText()
	{
		return (help == null ? "" : help.getText());
	}

	public Parameter setHelp(ConfigResource help)
	{
		this.help = help;
		return this;
	}

	public String getProperties()
	{
		return properties;
	}

	public Parameter setProperties(String properties)
	{
		this.properties = properties;
		return this;
	}

	public Parameter setOptions(Option... options)
	{
		// Only an empty call clears the options. Otherwise the given bits are OR-ed into the
		// existing ones.
		if (options.length == 0) this.options = 0;
		else
		{
			for (Option option : options)
			{
				this.options |= option.getBit();
			}
		}
		return this;
	}

	public boolean hasOption(Option option)
	{
		return option.isSet(options);
	}

	/**
	 * use options to define several options for parameters.
	 *
	 * @see Option
	 */
	public int getOptionsId()
	{
		return this.options;
	}

	public Parameter setOptionsId(Integer options)
	{
		// null is stored as 0, meaning no option is set.
		this.options = (options == null ? 0 : options);
		return this;
	}

	public Parameter setVisibilityChecker(String checkerClass)
	{
		this.visibilityChecker = checkerClass;
		return this;
	}

	public String getVisibilityChecker()
	{
		return this.visibilityChecker;
	}

	public String getVisibilityProperties()
	{
		return this.visibilityProperties;
	}

	public Parameter setVisibilityProperties(String properties)
	{
		this.visibilityProperties = properties;
		return this;
	}

	public Parameter setVisible(boolean visible)
	{
		this.visible = visible;
		return this;
	}

	public boolean isVisible()
	{
		return this.visible;
	}

	public List<Parameter> getChildren()
	{
		// The list is created on demand, so callers and setScope never see null.
		if (children == null)
		{
			children = new ArrayList<Parameter>();
		}
		return children;
	}

	public Parameter setProperties(Properties properties)
	{
		setProperties(ConfigUtils.toString(properties));
		return this;
	}

	public Parameter setToStringMode(ToStringMode mode)
	{
		toStringMode = mode;
		return this;
	}

	@Override
	public String toString()
	{
		// EXTENDED yields e.g. Parameter #5 display='son' name='a.son' dimPath=# followed by the
		// path text.
		switch (toStringMode)
		{
			case DISPLAY:
				return getDisplayName();
			case LONG:
				return getName();
			case EXTENDED:
				return new StringBuilder("Parameter ").append("#" + getId()).append(" display='" + getDisplayName() + "'").append(" name='" + getName() + "'").append(" dimPath=#" + getDimPath()).toString();
			default:
				return super.toString();
		}
	}

	/**
	 * the hashCode of Parameter is its id value.
	 */
	@Override
	public int hashCode()
	{
		// The long id is truncated to int. Equal ids always give equal hashes, as equals requires.
		return (int) getId();
	}

	/**
	 * two parameters are equal if they have the same id.
	 */
	@Override
	public boolean equals(Object object)
	{
		if (object instanceof Parameter)
		{
			// Only ids are compared, so all parameters whose id is still 0 are equal to each
			// other.
			return (((Parameter) object).getId() == getId());
		}
		return false;
	}
}
