/*
 * Holds the two parts of a history row's primary key, the activation id and the change timestamp,
 * as the JPA id class for BdePluginActivationHistDO. Callers can look up or compare history rows
 * by key, and equals and hashCode use both parts. The timestamp is copied on the way in and on the
 * way out, so a Date the caller holds cannot alter the key.
 */
package com.peldato.config.domain.entity;

import com.peldato.util.persistence.DataObjectUtility;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Embeddable
public class BdePluginActivationHistDOBranchKey implements Serializable {
	
	@Transient
	private static final long serialVersionUID = -1341637534L;
	

	private Long id;
	@Temporal(TemporalType.TIMESTAMP)
	private Date changeStamp;

	/**
	 * JPA needs a no-argument constructor to build keys itself; a key made this way has both parts
	 * null until the setters run.
	 */
	public BdePluginActivationHistDOBranchKey() {
		super();
	}
	
	public BdePluginActivationHistDOBranchKey(final Long aId, final Date aChangeStamp) {
		super();
		DataObjectUtility.testFormat(aId, false, "PLUGIN_ACTIVATION_HIST", "ID", 19, 0, false);
		id = aId;
		DataObjectUtility.testFormat(aChangeStamp, false, "PLUGIN_ACTIVATION_HIST", "CHANGE_STAMP", 11, 3, false);
		// The copy reads aChangeStamp.getTime(), so a null argument cannot be stored; if the check
		// lets null through, a NullPointerException follows.
		changeStamp = new Date(aChangeStamp.getTime());
	}
	
	public Long getId() {
		return id;
	}
	
	public BdePluginActivationHistDOBranchKey setId(final Long aValue) {
		DataObjectUtility.testFormat(aValue, false, "PLUGIN_ACTIVATION_HIST", "ID", 19, 0, false);
		id = aValue;
		return this;
	}
	public Date getChangeStamp() {
		// Unlike the history entity's getter, this has no null guard, so calling it before
		// changeStamp is set throws NullPointerException.
		return new Date(changeStamp.getTime());
	}
	
	public BdePluginActivationHistDOBranchKey setChangeStamp(final Date aValue) {
		DataObjectUtility.testFormat(aValue, false, "PLUGIN_ACTIVATION_HIST", "CHANGE_STAMP", 11, 3, false);
		changeStamp = new Date(aValue.getTime());
		return this;
	}
	
	@Override
	public int hashCode() {
		int hashCode = 1;
		final int PRIME = 31;
		// Throws for a missing part, so only complete keys can be hashed. The arithmetic matches
		// BdePluginActivationHistDO.hashCode, so a key and its entity give the same hash for the
		// same id and timestamp.
		if (id == null) {
			throw new IllegalStateException("Identifier id is null!");
		}
		hashCode = PRIME * hashCode + ((id == null) ? 0 : id.hashCode());
		if (changeStamp == null) {
			throw new IllegalStateException("Identifier changeStamp is null!");
		}
		hashCode = PRIME * hashCode + ((changeStamp == null) ? 0 : changeStamp.hashCode());
		return hashCode;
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
		final BdePluginActivationHistDOBranchKey other = (BdePluginActivationHistDOBranchKey) aObject;
		if (id == null) {
			if (other.id != null) {
				return false;
			}
		} else if (!id.equals(other.id)) {
			return false;
		}
		if (changeStamp == null) {
			if (other.changeStamp != null) {
				return false;
			}
		} else if (!changeStamp.equals(other.changeStamp)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return DataObjectUtility.toString(this, true);
	}
}
