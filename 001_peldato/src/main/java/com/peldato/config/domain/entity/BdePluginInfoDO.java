package com.peldato.config.domain.entity;

import com.peldato.resource.ResourcePool;
import com.peldato.util.annotation.UniqueKeys;
import com.peldato.util.persistence.ColumnInfo;
import com.peldato.util.persistence.DataObjectUtility;
import com.peldato.util.persistence.HasHistory;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity(name = "BdePluginInfoDO")
@Table(name = "PLUGIN_INFO", schema = "BDE")
@UniqueKeys(BdePluginInfoUniqueUniqueKey.class)
public class BdePluginInfoDO implements Serializable, HasHistory {

    @Transient
    private static final long serialVersionUID = 2042171093L;

    @Column(name = "ID", nullable = false, table = "PLUGIN_INFO", length = 19)
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_PLUGIN_INFO")
    private Long id;

    /**
     * Column metadata, listed in the same order as the fields. The constructor takes resource id,
     * nullable flag, maximum length and type, in that order. Every entry here has resource id 0,
     * so toString returns the constant name.
     */
    public enum COLUMN implements ColumnInfo {
        ID(0, false, 19, Long.class),
        STAMP(0, false, 14, Date.class),
        CREATED(0, false, 14, Date.class),
        USER_ID(0, false, 19, Long.class),
        CHECKSUM(0, false, 128, String.class),
        GROUP_ID(0, false, 32, String.class),
        ARTIFACT_ID(0, false, 32, String.class),
        VERSION(0, false, 32, String.class),
        PREFERENCES(0, false, 0, StringBuilder.class);

        private COLUMN(int aResourceId, boolean isNullable, int aMaxLen, Class aType) {
            maxLen = aMaxLen;
            nullable = isNullable;
            type = aType;
            resourceId = aResourceId;
        }

        public Class getType() {
            return type;
        }

        public int getMaxLength() {
            return maxLen;
        }

        @Override
        public String toString() {
            // A positive resource id is looked up in ResourcePool. Zero or a negative id falls
            // back to the constant name.
            if (resourceId > 0) {
                return ResourcePool.getInstance().getString(resourceId);
            } else {
                return name();
            }
        }

        public boolean isNullable() {
            return nullable;
        }

        public int getResourceId() {
            return resourceId;
        }

        private final int maxLen;
        private final boolean nullable;
        private final int resourceId;
        private final Class type;
    }

    @Column(name = "STAMP", nullable = false, table = "PLUGIN_INFO", length = 14, precision = 3)
    @Temporal(TemporalType.TIMESTAMP)
    private Date stamp = new Date();

    @Column(name = "CREATED", nullable = false, table = "PLUGIN_INFO", length = 14, precision = 3)
    @Temporal(TemporalType.TIMESTAMP)
    private Date created = new Date();

    @Column(name = "USER_ID", nullable = false, table = "PLUGIN_INFO", length = 19)
    private Long userId;

    @Column(name = "CHECKSUM", nullable = false, table = "PLUGIN_INFO", length = 128)
    private String checksum;

    @Column(name = "GROUP_ID", nullable = false, table = "PLUGIN_INFO", length = 32)
    private String groupId;

    @Column(name = "ARTIFACT_ID", nullable = false, table = "PLUGIN_INFO", length = 32)
    private String artifactId;

    @Column(name = "VERSION", nullable = false, table = "PLUGIN_INFO", length = 32)
    private String version;

    @Column(name = "PREFERENCES", nullable = false, table = "PLUGIN_INFO", length = 0)
    private StringBuilder preferences;

    /**
     * Names the class that holds the history rows of this entity.
     */
    public Class<BdePluginInfoHistDO> getHistoryDataObjectClass() {
        return BdePluginInfoHistDO.class;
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
    public BdePluginInfoDO setId(Long aValue) {
        DataObjectUtility.testFormat(aValue, false, "PLUGIN_INFO", "ID", 19, 0, false);
        id = aValue;
        return this;
    }

    /**
     * Gets [Stamp].
     * @return the STAMP value
     */
    public Date getStamp() {
        // Date is mutable, so a copy is returned and changing it leaves the stored stamp
        // untouched. A null stamp is returned as null.
        return stamp != null ? new java.util.Date(stamp.getTime()) : null;
    }

    /**
     * Sets [Stamp].
     * @param aValue the new value
     */
    public BdePluginInfoDO setStamp(Date aValue) {
        DataObjectUtility.testFormat(aValue, false, "PLUGIN_INFO", "STAMP", 14, 3, false);
        // Stores a copy, so later changes to the caller's Date do not reach this object.
        stamp = aValue != null ? new java.util.Date(aValue.getTime()) : null;
        return this;
    }

    /**
     * Gets [Created].
     * @return the CREATED value
     */
    public Date getCreated() {
        return created != null ? new java.util.Date(created.getTime()) : null;
    }

    /**
     * Sets [Created].
     * @param aValue the new value
     */
    public BdePluginInfoDO setCreated(Date aValue) {
        DataObjectUtility.testFormat(aValue, false, "PLUGIN_INFO", "CREATED", 14, 3, false);
        created = aValue != null ? new java.util.Date(aValue.getTime()) : null;
        return this;
    }

    /**
     * Gets [User Id].
     * @return the USER_ID value
     */
    public Long getUserId() {
        return userId;
    }

    /**
     * Sets [User Id].
     * @param aValue the new value
     */
    public BdePluginInfoDO setUserId(Long aValue) {
        DataObjectUtility.testFormat(aValue, false, "PLUGIN_INFO", "USER_ID", 19, 0, false);
        userId = aValue;
        return this;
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
    public BdePluginInfoDO setChecksum(String aValue) {
        DataObjectUtility.testFormat(aValue, false, "PLUGIN_INFO", "CHECKSUM", 128, 0, false);
        checksum = aValue;
        return this;
    }

    /**
     * Gets [Group Id].
     * @return the GROUP_ID value
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * Sets [Group Id].
     * @param aValue the new value
     */
    public BdePluginInfoDO setGroupId(String aValue) {
        DataObjectUtility.testFormat(aValue, false, "PLUGIN_INFO", "GROUP_ID", 32, 0, false);
        groupId = aValue;
        return this;
    }

    /**
     * Gets [Artifact Id].
     * @return the ARTIFACT_ID value
     */
    public String getArtifactId() {
        return artifactId;
    }

    /**
     * Sets [Artifact Id].
     * @param aValue the new value
     */
    public BdePluginInfoDO setArtifactId(String aValue) {
        DataObjectUtility.testFormat(aValue, false, "PLUGIN_INFO", "ARTIFACT_ID", 32, 0, false);
        artifactId = aValue;
        return this;
    }

    /**
     * Gets [Version].
     * @return the VERSION value
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets [Version].
     * @param aValue the new value
     */
    public BdePluginInfoDO setVersion(String aValue) {
        DataObjectUtility.testFormat(aValue, false, "PLUGIN_INFO", "VERSION", 32, 0, false);
        version = aValue;
        return this;
    }

    /**
     * Gets [Preferences].
     * @return the PREFERENCES value
     */
    public StringBuilder getPreferences() {
        // Returns the stored builder itself, not a copy, so appending to it changes this object's
        // preferences.
        return preferences;
    }

    /**
     * Sets [Preferences].
     * @param aValue the new value
     */
    public BdePluginInfoDO setPreferences(StringBuilder aValue) {
        DataObjectUtility.testFormat(aValue, false, "PLUGIN_INFO", "PREFERENCES", 0, 0, false);
        // Stores the builder as given, so the caller keeps a live reference to it.
        preferences = aValue;
        return this;
    }

    /**
     * Compares this object with another object.
     * @param aObject the object to compare to
     * @return true if the ID values are equal, false otherwise
     */
    @Override
    public boolean equals(Object aObject) {

        if (this == aObject) {
            return true;
        }

        if (aObject == null) {
            return false;
        }

        // Requires an exact class match, so an instance of a subclass is never equal.
        if (getClass() != aObject.getClass()) {
            return false;
        }

        BdePluginInfoDO other = (BdePluginInfoDO) aObject;

        // Equality rests on the ID alone. Two objects whose ID is still null count as equal.
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }

        return true;
    }

    /**
     * Gets a hash-code for this object.<br/>
     *
     * <p>The hash-code is calculated by the ID value which must not be null.
     * @return a hash-code
     */
    @Override
    public int hashCode() {

        int PRIME = 31;

        int hashCode = 1;

        // An object whose ID is still null cannot be hashed. Keep it out of hash-based collections
        // until the ID is assigned.
        if (id == null) {
            throw new IllegalStateException("Identifier id is null!");
        }

        // For example, ID 5 gives 31 * 1 + 5 = 36.
        hashCode = PRIME * hashCode + id.hashCode();

        return hashCode;
    }

    /**
     * String representation of this class.
     * @return a string representation of this object
     */
    @Override
    public String toString() {
        return toString(true);
    }

    /**
     * String representation of this class.
     * @param trace if true add class name
     * @return a string representation of this object
     */
    public String toString(boolean trace) {
        return DataObjectUtility.toString(this, trace);
    }
}
