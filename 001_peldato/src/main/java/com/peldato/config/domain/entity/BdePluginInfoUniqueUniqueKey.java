package com.peldato.config.domain.entity;

import com.peldato.util.persistence.DataObjectUtility;
import com.peldato.util.persistence.UniqueKey;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Transient;

/**
 * Holds the value of the unique key declared on BdePluginInfoDO: the CHECKSUM column of
 * PLUGIN_INFO, checked against the same length of 128.
 */
public class BdePluginInfoUniqueUniqueKey implements UniqueKey, Serializable {

    @Transient
    private static final long serialVersionUID = 751751165L;

    private String checksum;

    /**
     * Creates a new object.
     */
    public BdePluginInfoUniqueUniqueKey() {
    }

    /**
     * Creates a new object.
     * @param aChecksum initial checksum
     */
    public BdePluginInfoUniqueUniqueKey(String aChecksum) {
        DataObjectUtility.testFormat(aChecksum, false, "PLUGIN_INFO", "CHECKSUM", 128, 0, false);
        checksum = aChecksum;
    }

    /**
     * Gets [Checksum].
     * @return the CHECKSUM value
     */
    public String getChecksum() {
        return checksum;
    }

    /**
     * Sets [Checksum].
     * @param aValue the new value
     */
    public BdePluginInfoUniqueUniqueKey setChecksum(String aValue) {
        DataObjectUtility.testFormat(aValue, false, "PLUGIN_INFO", "CHECKSUM", 128, 0, false);
        checksum = aValue;
        return this;
    }

    /**
     * Gets a hash-code for this object.<br/>
     * @return a hash-code
     */
    @Override
    public int hashCode() {

        int hash = 7;

        // Unlike the entities, a null checksum is hashed as 0 instead of throwing. Null gives 37 *
        // 7 = 259, and "a" gives 259 + 97 = 356.
        hash = 37 * hash + (checksum != null ? checksum.hashCode() : 0);

        return hash;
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

        BdePluginInfoUniqueUniqueKey other = (BdePluginInfoUniqueUniqueKey) aObject;

        // Objects.equals treats two null checksums as equal, which matches the null handling in
        // hashCode.
        if (!Objects.equals(checksum, other.checksum)) {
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
