/*
 * Holds at most one value per configuration dimension, describing the context in which parameter
 * values are read or written. A context starts empty, as a copy of another, or filled from the
 * static default context. setValue adds or removes dimensions, and findDimSet picks the first set
 * of a path that the context fully defines. Equality, ordering and both toString forms walk
 * dimensions in enum order.
 */
package com.peldato.config.domain;

import com.peldato.resource.ResourcePool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigContext implements Serializable, Comparable<ConfigContext> {

	private static final long serialVersionUID = -4213297034301052778L;

	/**
	 * A missing key means the dimension is undefined; setValue stores values trimmed and drops
	 * blank ones, so containsKey means "has a value".
	 */
	Map<ConfigDimension, String> dimMap = new HashMap<ConfigDimension, String>();
	/**
	 * A plain stored number here; equals, hashCode and compareTo ignore it.
	 */
	long dimSetValuesId = 0;

	/**
	 * Fetched lazily on the first toString(delim, used) call and shared by all instances.
	 */
	static ResourcePool resPool;

	/**
	 * Leaves every dimension undefined; unlike the varargs constructor, it applies no defaults.
	 */
	public ConfigContext() {
	}

	/**
	 * Clones a ConfigContext.
	 */
	public ConfigContext(ConfigContext clone) {
		this();
		// Copies value by value through getValue and setValue, so only the dimension values are
		// taken over.
		for (ConfigDimension dim : ConfigDimension.values()) {
			setValue(dim, clone.getValue(dim));
		}
	}

	public ConfigContext(ConfigDimension... dims) {
		// Each listed dimension is set from the default context; if no default context is set,
		// they stay undefined.
		initDefaults(dims);
	}

	public ConfigContext setValue(DimensionValue dimValue) {
		return setValue(dimValue.getDimension(), dimValue.getValue());
	}

	public ConfigContext setValue(ConfigDimension dimension, String value) {
		// Because of trimming, " x " and "x" are stored the same, and passing null or blanks
		// clears the dimension.
		if (value == null || (value.trim().length() == 0))
			dimMap.remove(dimension);
		else
			dimMap.put(dimension, value.trim());
		return this;
	}

	/**
	 * Returns the value of a specific <code>ConfigDimension</code>
	 * 
	 * @param dimension
	 *            the <code>ConfigDimension</code> whose value is wanted
	 * @return the value defined for the <code>ConfigDimension</code>. {@code null} if no such value is defined.
	 */
	public String getValue(ConfigDimension dimension) {
		return dimMap.get(dimension);
	}

	public long getDimSetValuesId() {
		return dimSetValuesId;
	}

	public void setDimSetValuesId(long dimSetValuesId) {
		this.dimSetValuesId = dimSetValuesId;
	}

	public ConfigContext initDefaults() {
		return initDefaults(ConfigDimension.values());
	}

	public ConfigContext initDefaults(ConfigDimension... dims) {
		for (ConfigDimension dim : dims) {
			setValue(dim, getDefaultValue(dim));
		}
		return this;
	}

	public DimensionSet findDimSet(DimensionPath dimPath) {
		// Returns the first set in path order whose dimensions are all defined, or null when none
		// fits.
		for (DimensionSet dimSet : dimPath.getDimensionSets()) {
			if (definesDimSet(dimSet))
				return dimSet;
		}
		return null;
	}

	public boolean definesDimSet(DimensionSet dimSet) {
		// A non-null set with no dimensions counts as defined by any context.
		if (dimSet == null)
			return false;
		for (ConfigDimension dim : dimSet.getDimensions()) {
			if (!dimMap.containsKey(dim))
				return false;
		}
		return true;
	}

	public DimensionSet calculateDimSet() {
		DimensionSet dimSet = new DimensionSet();
		for (ConfigDimension dim : ConfigDimension.values()) {
			if (dimMap.containsKey(dim))
				dimSet.addDimension(dim);
		}
		return dimSet;
	}

	public Iterable<DimensionValue> getDimensionValues() {
		List<DimensionValue> result = new ArrayList<DimensionValue>();
		// The order follows the HashMap, not the enum.
		for (ConfigDimension dim : dimMap.keySet()) {
			result.add(new DimensionValue(dim, dimMap.get(dim)));
		}
		return result;
	}

	@Override
	public String toString() {
		// Lists defined dimensions in enum order, e.g. {CLUSTER=p1,APPTYPE=Station}, since POOL
		// prints as CLUSTER.
		StringBuilder result = new StringBuilder("{");
		String delim = "";
		for (ConfigDimension dim : ConfigDimension.values()) {
			if (dimMap.containsKey(dim)) {
				result.append(delim).append(dim).append("=").append(dimMap.get(dim));
				delim = ",";
			}
		}
		return result.append("}").toString();
	}

	/**
	 * Returns false as soon as a dimension in usedDimensions has no value; dimensions outside the
	 * set are not checked.
	 */
	public boolean isCurrentContextComplete(Set<ConfigDimension> usedDimensions) {
		for (ConfigDimension dim : ConfigDimension.values()) {
			String dimValue = getValue(dim);

			if (null == dimValue && usedDimensions.contains(dim))
				return false;
		}
		return true;
	}

	/**
	 * Joins "Label: value" entries with delim, using the resource-pool label of each dimension. A
	 * used but undefined dimension is shown in bold as "Label: ?", and unused undefined ones are
	 * left out.
	 */
	public String toString(String delim, Set<ConfigDimension> usedDimensions) {
		if (resPool == null) {
			resPool = ResourcePool.getInstance();
		}
		StringBuilder str = new StringBuilder();

		boolean first = true;
		for (ConfigDimension dim : ConfigDimension.values()) {
			String dimValue = getValue(dim);
			if (dimValue != null) {
				if (first)
					first = false;
				else
					str.append(delim);
				str.append(resPool.getString(dim.getResource()));
				str.append(": ");
				str.append(dimValue);
			} else if (usedDimensions.contains(dim)) {
				if (first)
					first = false;
				else
					str.append(delim);

				str.append("<b>").append(resPool.getString(dim.getResource())).append(": ?").append("</b>");
			}
		}

		return str.toString();
	}

	@Override
	public int hashCode() {
		// Hashes only the set of defined dimensions; equal contexts define the same dimensions, so
		// this agrees with equals.
		return dimMap.keySet().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ConfigContext) {
			ConfigContext other = (ConfigContext) obj;
			// Two contexts are equal when every dimension is either undefined in both or has the
			// same value in both.
			for (ConfigDimension dim : ConfigDimension.values()) {
				String thisDim = this.getValue(dim);
				String otherDim = other.getValue(dim);
				if (thisDim == null) {
					if (otherDim == null) {
						continue;
					}
					return false;
				}
				if (!thisDim.equals(otherDim)) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public int compareTo(ConfigContext other) {

		// Compares dimension by dimension in enum order: the first differing value decides by
		// String order, and a context defining a dimension the other lacks sorts after it.
		// {POOL=a} against {POOL=a, APPTYPE=x} gives -1 at APPTYPE.
		for (ConfigDimension dim : ConfigDimension.values()) {
			String myDim = dimMap.get(dim);
			String oDim = other.dimMap.get(dim);
			if (myDim != null && oDim != null) {
				int result = myDim.compareTo(oDim);
				if (result != 0)
					return result;
				continue;
			}
			if (myDim != null)
				return 1; // right operand missing
			if (oDim != null)
				return -1; // left operand missing
		}
		return 0;
	}

	/**
	 * Process-wide defaults read by initDefaults and getDefaultValue; it is null until
	 * setDefaultContext is called, and then getDefaultValue returns null.
	 */
	static ConfigContext defaultContext;

	public static void setDefaultContext(ConfigContext ctx) {
		defaultContext = ctx;
	}

	public static ConfigContext getDefaultContext() {
		return defaultContext;
	}

	public static String getDefaultValue(ConfigDimension dim) {
		return defaultContext == null ? null : defaultContext.getValue(dim);
	}

}
