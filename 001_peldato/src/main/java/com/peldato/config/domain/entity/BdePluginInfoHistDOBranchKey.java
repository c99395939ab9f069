package com.peldato.config.domain.entity;

import com.peldato.util.persistence.DataObjectUtility;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Embeddable
public class BdePluginInfoHistDOBranchKey implements Serializable {

    @Transient
    private static final long serialVersionUID = 813799567L;

    private Long id;

    @Temporal(TemporalType.TIMESTAMP)
    private Date changeStamp;

    /**
     * Creates a new object.
     */
    public BdePluginInfoHistDOBranchKey() {
    }

    /**
     * Creates a new object.
     * @param aId initial database ID
     * @param aChangeStamp initial change stamp
     */
    public BdePluginInfoHistDOBranchKey(Long aId, Date aChangeStamp) {
        // Both parts are checked with the same column metadata as the history table. The stamp is
        // copied via getTime() without a null test, so a null stamp always ends in an exception.
        DataObjectUtility.testFormat(aId, false, "PLUGIN_INFO_HIST", "ID", 19, 0, false);
        id = aId;
        DataObjectUtility.testFormat(aChangeStamp, false, "PLUGIN_INFO_HIST", "CHANGE_STAMP", 11, 3, false);
        changeStamp = new java.util.Date(aChangeStamp.getTime());
    }

    /**
     * Gets [Id].
     * @return the ID value
     */
    public Long getId() {
        return id;
    }

    /**
     * Sets [Id].
     * @param aValue the new value
     */
    public BdePluginInfoHistDOBranchKey setId(Long aValue) {
        DataObjectUtility.testFormat(aValue, false, "PLUGIN_INFO_HIST", "ID", 19, 0, false);
        id = aValue;
        return this;
    }

    /**
     * Gets [Change Stamp].
     * @return the CHANGE_STAMP value
     */
    public Date getChangeStamp() {
        // No null test here. After the no-argument constructor changeStamp is null, and this
        // throws NullPointerException.
        return new java.util.Date(changeStamp.getTime());
    }

    /**
     * Sets [Change Stamp].
     * @param aValue the new value
     */
    public BdePluginInfoHistDOBranchKey setChangeStamp(Date aValue) {
        DataObjectUtility.testFormat(aValue, false, "PLUGIN_INFO_HIST", "CHANGE_STAMP", 11, 3, false);
        // Stores a copy. A null argument cannot be stored and ends in an exception.
        changeStamp = new java.util.Date(aValue.getTime());
        return this;
    }

    /**
	 * Gets a hash-code for this object.<br/>
	 *
	 * <p>The hash-code is calculated by the identifier values.
	 * The values must not be null.
	 * @return a hash-code
	 */
	@Override
	public int hashCode() {

		int PRIME = 31;

		int hashCode = 1;

		// Gives the same hash as BdePluginInfoHistDO for equal key values. For example, ID 5 with
		// a stamp of 1000 ms gives 2116.
		if (id == null) {
			throw new IllegalStateException("Identifier id is null!");
		}

		hashCode = PRIME * hashCode + id.hashCode();

		if (changeStamp == null) {
			throw new IllegalStateException("Identifier changeStamp is null!");
		}

		hashCode = PRIME * hashCode + changeStamp.hashCode();

		return hashCode;
	}

    /**
     * Compares this object with another object.
     * @param aObject the object to compare to
     * @return true if the identifier values are equal, false otherwise
     */
    @Override
    public boolean equals(Object aObject) {

        if (this == aObject) {
            return true;
        }

        if (aObject == null) {
            return false;
        }

        if (getClass() != aObject.getClass()) {
            return false;
        }

        BdePluginInfoHistDOBranchKey other = (BdePluginInfoHistDOBranchKey) aObject;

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

    /**
     * String representation of this class.
     * @return a string representation of this object
     */
    @Override
    public String toString() {
        return DataObjectUtility.toString(this, true);
    }
}
