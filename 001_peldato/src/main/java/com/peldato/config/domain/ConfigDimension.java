/*
 * Enumerates the configuration dimensions, each carrying a resource number that ConfigContext
 * passes to ResourcePool for labels. Offers a bit per dimension, lookup by ordinal or name, and
 * prints POOL as CLUSTER.
 */
package com.peldato.config.domain;

import java.io.Serializable;

public enum ConfigDimension {
	POOL(82358),
	APPTYPE(73256),
	APPID(75182),
	HOST(73253),
	USER(75185),
	SITE(75183),
	STATION(75184),
	IDENTITY(80256),
	GROUP(88196),
	ROLE(97414);
	private int resource;

	ConfigDimension(int resource) {
		this.resource = resource;
	}

	/**
	 * The bit comes from the ordinal, e.g. SITE (ordinal 5) gives 32; all ten constants fit in a
	 * long.
	 */
	public long getBit() {
		return 1L << ordinal();
	}

	public int getResource() {
		return resource;
	}

	public String toString() {
		return this == POOL? "CLUSTER": name();
	}

	/**
	 * Returns null instead of throwing for an out-of-range ordinal.
	 */
	public static ConfigDimension get(int number) {
		if (number < 0 || number >= values().length)
			return null;

		return values()[number];
	}

	/**
	 * Accepts CLUSTER or any constant name, case-insensitively; anything else, null included,
	 * throws IllegalArgumentException.
	 */
	public static ConfigDimension parse(String string) {
		// POOL is presented externally as CLUSTER
		if ("CLUSTER".equalsIgnoreCase(string))
			return POOL;

		for (ConfigDimension dimension: values())
			if (dimension.name().equalsIgnoreCase(string))
				return dimension;

		throw new IllegalArgumentException("ConfigDimension unknown: " + string);
	}

	@SuppressWarnings("serial")
	public static class Comparator implements java.util.Comparator<ConfigDimension>, Serializable {

		@Override
		public int compare(ConfigDimension o1, ConfigDimension o2) {
			// Orders by declaration; with ten constants, the subtraction cannot overflow.
			return o1.ordinal() - o2.ordinal();
		}
	}
}
