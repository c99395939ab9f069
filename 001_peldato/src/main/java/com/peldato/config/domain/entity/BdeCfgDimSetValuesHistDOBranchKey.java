/*
 * Composite key for a history row, pairing a row id with the change timestamp, and matching by
 * name the two @Id fields of the entity that names this class in @IdClass. The constructor and
 * setters check each value with DataObjectUtility.testFormat using the same column names, lengths
 * and precisions as the entity's setters. Dates are stored and returned as copies, so a caller's
 * Date can't alter the key.
 */
package com.peldato.config.domain.entity;

import com.peldato.util.persistence.DataObjectUtility;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * ID class of entity CFG_DIM_SET_VALUES_HIST
 */
@Embeddable
public class BdeCfgDimSetValuesHistDOBranchKey implements Serializable {
	@Transient
	private static final long serialVersionUID = 1109583984L;

	private Long id;
	@Temporal(value = TemporalType.TIMESTAMP)
	private Date changeStamp;

	/**
	 * Leaves both fields null, so hashCode throws until both setters have been called.
	 */
	public BdeCfgDimSetValuesHistDOBranchKey() {
		super();
	}

	public BdeCfgDimSetValuesHistDOBranchKey(final Long aId, final Date aChangeStamp) {
		super();
		DataObjectUtility.testFormat(aId, false, "CFG_DIM_SET_VALUES_HIST", "ID", 19, 0, false);
		this.id = aId;
		DataObjectUtility.testFormat(aChangeStamp, false, "CFG_DIM_SET_VALUES_HIST", "CHANGE_STAMP", 11, 3, false);
		// Unlike getChangeStamp there is no null branch here, so a null date fails no later than
		// this line.
		this.changeStamp = new Date(aChangeStamp.getTime());
	}

	/** Column ID */
	public Long getId() {
		return id;
	}

	/** Column ID */
	public BdeCfgDimSetValuesHistDOBranchKey setId(final Long aValue) {
		DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES_HIST", "ID", 19, 0, false);
		this.id = aValue;
		return this;
	}

	/** Column CHANGE_STAMP */
	public Date getChangeStamp() {
		return changeStamp == null ? null : new Date(changeStamp.getTime());
	}

	/** Column CHANGE_STAMP */
	public BdeCfgDimSetValuesHistDOBranchKey setChangeStamp(final Date aValue) {
		DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES_HIST", "CHANGE_STAMP", 11, 3, false);
		this.changeStamp = new Date(aValue.getTime());
		return this;
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int hashCode = 1;
		// Either field null throws IllegalStateException, although equals accepts two nulls; a key
		// must be complete before it goes into a hash collection.
		if (this.id == null) {
			throw new IllegalStateException("Identifier id is null!");
		}
		// Example: with id 5 this gives 31*1+5 = 36, and the next step gives 1116 plus the date's
		// hash.
		hashCode = PRIME * hashCode + this.id.hashCode();
		if (this.changeStamp == null) {
			throw new IllegalStateException("Identifier changeStamp is null!");
		}
		hashCode = PRIME * hashCode + this.changeStamp.hashCode();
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
		final BdeCfgDimSetValuesHistDOBranchKey other = (BdeCfgDimSetValuesHistDOBranchKey) aObject;
		if (this.id == null) {
			if (other.id != null) {
				return false;
			}
		} else if (!this.id.equals(other.id)) {
			return false;
		}
		if (this.changeStamp == null) {
			if (other.changeStamp != null) {
				return false;
			}
		} else if (!this.changeStamp.equals(other.changeStamp)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return DataObjectUtility.toString(this, true);
	}

}
