/*
 * Pairs a plugin id with an application id as the unique key that BdePluginActivationDO names in
 * its @UniqueKeys annotation. Both parts are checked against the PLUGIN_ACTIVATION column limits
 * whenever they are set, and equals and hashCode compare the pair by value.
 */
package com.peldato.config.domain.entity;

import com.peldato.util.persistence.DataObjectUtility;
import com.peldato.util.persistence.UniqueKey;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Transient;

public class BdePluginActivationUniqueUniqueKey implements UniqueKey, Serializable {

	@Transient
	private static final long serialVersionUID = 1400909634L;
	
	private Long pluginId;
	private Long applicationId;
	
	/**
	 * Leaves both ids null; the setters fill them in.
	 */
	public BdePluginActivationUniqueUniqueKey() {
		super();
	}
	
	public BdePluginActivationUniqueUniqueKey(final Long aPluginId, final Long aApplicationId) {
		super();
		DataObjectUtility.testFormat(aPluginId, false, "PLUGIN_ACTIVATION", "PLUGIN_ID", 19, 0, false);
		pluginId = aPluginId;

		DataObjectUtility.testFormat(aApplicationId, false, "PLUGIN_ACTIVATION", "APPLICATION_ID", 19, 0, false);
		applicationId = aApplicationId;
	}
	
	public Long getPluginId() {
		return pluginId;
	}

	public BdePluginActivationUniqueUniqueKey setPluginId(final Long aValue) {
		DataObjectUtility.testFormat(aValue, false, "PLUGIN_ACTIVATION", "PLUGIN_ID", 19, 0, false);
		pluginId = aValue;
		return this;
	}
	public Long getApplicationId() {
		return applicationId;
	}

	public BdePluginActivationUniqueUniqueKey setApplicationId(final Long aValue) {
		DataObjectUtility.testFormat(aValue, false, "PLUGIN_ACTIVATION", "APPLICATION_ID", 19, 0, false);
		applicationId = aValue;
		return this;
	}
	
	/**
	 * Unlike the primary-key classes, this tolerates null parts, which hash as 0. With pluginId 2
	 * and applicationId 3: 37 * 7 + 2 = 261, then 37 * 261 + 3 = 9660.
	 */
	@Override
	public int hashCode() {
		int hash = 7;
		hash = 37 * hash + (pluginId != null ? pluginId.hashCode() : 0);
		hash = 37 * hash + (applicationId != null ? applicationId.hashCode() : 0);
		return hash;
	}
	
	@Override
	public boolean equals(final Object aObject) {
		if (this == aObject) {
			return true;
		}
		if (aObject == null) {
			return false;
		}
		if (getClass() != aObject.getClass()) {
			return false;
		}
		final BdePluginActivationUniqueUniqueKey other = (BdePluginActivationUniqueUniqueKey) aObject;
		// Objects.equals treats two nulls as equal, so two keys missing the same part still match.
		if (!Objects.equals(this.pluginId, other.pluginId)) {
			return false;
		}
		if (!Objects.equals(this.applicationId, other.applicationId)) {
			return false;
		}
		return true;
	}
	
	@Override
	public String toString() {
		return DataObjectUtility.toString(this, true);
	}
	
	
	
}
