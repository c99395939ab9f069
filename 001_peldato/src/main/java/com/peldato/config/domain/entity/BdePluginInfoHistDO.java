package com.peldato.config.domain.entity;

import com.peldato.resource.ResourcePool;
import com.peldato.util.persistence.ColumnInfo;
import com.peldato.util.persistence.DataObjectUtility;
import com.peldato.util.persistence.HistoryDataObject;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * History row of BdePluginInfoDO, stored in BDE.PLUGIN_INFO_HIST. The key is composite: the
 * entity's ID plus CHANGE_STAMP, matching the fields of BdePluginInfoHistDOBranchKey. Several rows
 * can share one ID and differ only by change stamp.
 */
@Entity(name = "BdePluginInfoHistDO")
@Table(name = "PLUGIN_INFO_HIST", schema = "BDE")
@IdClass(BdePluginInfoHistDOBranchKey.class)
public class BdePluginInfoHistDO implements Serializable, HistoryDataObject {

    @Transient
    private static final long serialVersionUID = -1617822223L;

    /**
     * Not generated here. Holds the ID of the PLUGIN_INFO row being historized.
     */
    @Column(name = "ID", nullable = false, table = "PLUGIN_INFO_HIST", length = 19)
    @Id
    private Long id;

    /**
     * The same columns as BdePluginInfoDO.COLUMN, followed by the history columns. Only the
     * history columns have a positive resource id, so only they display a text from ResourcePool;
     * the others display their constant name.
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
        PREFERENCES(0, false, 0, StringBuilder.class),
        /**
         * CHANGE_STAMP and DELETED_STAMP use length 11, unlike the 14 of STAMP and CREATED. Their
         * setters pass the same values, so keep them in step.
         */
        CHANGE_STAMP(93007, false, 11, Date.class),
        CHANGE_USER_ID(81537, false, 20, Long.class),
        /**
         * Change comment and deleted stamp are the only nullable columns in this table, and their
         * setters pass true as the nullable flag.
         */
        CHANGE_COMMENT(93008, true, 80, String.class),
        DELETED_STAMP(93009, true, 11, Date.class);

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
    /**
     * Unlike the entity, no timestamp defaults to the current time. Every field starts null and
     * has to be filled in.
     */
    @Column(name = "STAMP", nullable = false, table = "PLUGIN_INFO_HIST", length = 14, precision = 3)
    @Temporal(TemporalType.TIMESTAMP)
    private Date stamp;

    @Column(name = "CREATED", nullable = false, table = "PLUGIN_INFO_HIST", length = 14, precision = 3)
    @Temporal(TemporalType.TIMESTAMP)
    private Date created;

    @Column(name = "USER_ID", nullable = false, table = "PLUGIN_INFO_HIST", length = 19)
    private Long userId;

    @Column(name = "CHECKSUM", nullable = false, table = "PLUGIN_INFO_HIST", length = 128)
    private String checksum;

    @Column(name = "GROUP_ID", nullable = false, table = "PLUGIN_INFO_HIST", length = 32)
    private String groupId;

    @Column(name = "ARTIFACT_ID", nullable = false, table = "PLUGIN_INFO_HIST", length = 32)
    private String artifactId;

    @Column(name = "VERSION", nullable = false, table = "PLUGIN_INFO_HIST", length = 32)
    private String version;

    @Column(name = "PREFERENCES", nullable = false, table = "PLUGIN_INFO_HIST", length = 0)
    private StringBuilder preferences;

    /**
     * Second part of the composite key. The field name must match changeStamp in
     * BdePluginInfoHistDOBranchKey.
     */
    @Column(name = "CHANGE_STAMP", nullable = false, table = "PLUGIN_INFO_HIST", length = 11, precision = 3)
    @Id
    @Temporal(TemporalType.TIMESTAMP)
    private Date changeStamp;

    @Column(name = "CHANGE_USER_ID", nullable = false, table = "PLUGIN_INFO_HIST", length = 20)
    private Long changeUserId;

    @Column(name = "CHANGE_COMMENT", nullable = true, table = "PLUGIN_INFO_HIST", length = 80)
    private String changeComment;

    @Column(name = "DELETED_STAMP", nullable = true, table = "PLUGIN_INFO_HIST", length = 11, precision = 3)
    @Temporal(TemporalType.TIMESTAMP)
    private Date deletedStamp;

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
    public BdePluginInfoHistDO setId(Long aValue) {
        DataObjectUtility.testFormat(aValue, false, "PLUGIN_INFO_HIST", "ID", 19, 0, false);
        id = aValue;
        return this;
    }

    /**
     * Gets [Stamp].
     * @return the STAMP value
     */
    public Date getStamp() {
        // Date is mutable, so this and the other Date getters and setters copy the value. Null
        // passes through as null.
        return stamp != null ? new java.util.Date(stamp.getTime()) : null;
    }

    /**
     * Sets [Stamp].
     * @param aValue the new value
     */
    public BdePluginInfoHistDO setStamp(Date aValue) {
        DataObjectUtility.testFormat(aValue, false, "PLUGIN_INFO_HIST", "STAMP", 14, 3, false);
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
    public BdePluginInfoHistDO setCreated(Date aValue) {
        DataObjectUtility.testFormat(aValue, false, "PLUGIN_INFO_HIST", "CREATED", 14, 3, false);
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
    public BdePluginInfoHistDO setUserId(Long aValue) {
        DataObjectUtility.testFormat(aValue, false, "PLUGIN_INFO_HIST", "USER_ID", 19, 0, false);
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
    public BdePluginInfoHistDO setChecksum(String aValue) {
        DataObjectUtility.testFormat(aValue, false, "PLUGIN_INFO_HIST", "CHECKSUM", 128, 0, false);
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
    public BdePluginInfoHistDO setGroupId(String aValue) {
        DataObjectUtility.testFormat(aValue, false, "PLUGIN_INFO_HIST", "GROUP_ID", 32, 0, false);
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
    public BdePluginInfoHistDO setArtifactId(String aValue) {
        DataObjectUtility.testFormat(aValue, false, "PLUGIN_INFO_HIST", "ARTIFACT_ID", 32, 0, false);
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
    public BdePluginInfoHistDO setVersion(String aValue) {
        DataObjectUtility.testFormat(aValue, false, "PLUGIN_INFO_HIST", "VERSION", 32, 0, false);
        version = aValue;
        return this;
    }

    /**
     * Gets [Preferences].
     * @return the PREFERENCES value
     */
    public StringBuilder getPreferences() {
        // Returns the stored builder itself, not a copy, so changes to it affect this row.
        return preferences;
    }

    /**
     * Sets [Preferences].
     * @param aValue the new value
     */
    public BdePluginInfoHistDO setPreferences(StringBuilder aValue) {
        DataObjectUtility.testFormat(aValue, false, "PLUGIN_INFO_HIST", "PREFERENCES", 0, 0, false);
        preferences = aValue;
        return this;
    }

    /**
     * Gets [Change Stamp].
     * @return the CHANGE_STAMP value
     */
    public Date getChangeStamp() {
        return changeStamp != null ? new java.util.Date(changeStamp.getTime()) : null;
    }

    /**
     * Sets [Change Stamp].
     * @param aValue the new value
     */
    @Override
    public BdePluginInfoHistDO setChangeStamp(Date aValue) {
        // Declared by HistoryDataObject, as are setChangeUserId, setChangeComment and
        // setDeletedStamp. Each returns this so calls can be chained.
        DataObjectUtility.testFormat(aValue, false, "PLUGIN_INFO_HIST", "CHANGE_STAMP", 11, 3, false);
        changeStamp = aValue != null ? new java.util.Date(aValue.getTime()) : null;
        return this;
    }

    /**
     * Gets [Change User Id].
     * @return the CHANGE_USER_ID value
     */
    public Long getChangeUserId() {
        return changeUserId;
    }

    /**
     * Sets [Change User Id].
     * @param aValue the new value
     */
    @Override
    public BdePluginInfoHistDO setChangeUserId(Long aValue) {
        DataObjectUtility.testFormat(aValue, false, "PLUGIN_INFO_HIST", "CHANGE_USER_ID", 20, 0, false);
        changeUserId = aValue;
        return this;
    }

    /**
     * Gets [Change Comment].
     * @return the CHANGE_COMMENT value
     */
    public String getChangeComment() {
        return changeComment;
    }

    /**
     * Sets [Change Comment].
     * @param aValue the new value
     */
    @Override
    public BdePluginInfoHistDO setChangeComment(String aValue) {
        // Passes true as the nullable flag, matching the nullable CHANGE_COMMENT column.
        DataObjectUtility.testFormat(aValue, true, "PLUGIN_INFO_HIST", "CHANGE_COMMENT", 80, 0, false);
        changeComment = aValue;
        return this;
    }

    /**
     * Gets [Deleted Stamp].
     * @return the DELETED_STAMP value
     */
    public Date getDeletedStamp() {
        return deletedStamp != null ? new java.util.Date(deletedStamp.getTime()) : null;
    }

    /**
     * Sets [Deleted Stamp].
     * @param aValue the new value
     */
    @Override
    public BdePluginInfoHistDO setDeletedStamp(Date aValue) {
        // Passes true as the nullable flag, matching the nullable DELETED_STAMP column.
        DataObjectUtility.testFormat(aValue, true, "PLUGIN_INFO_HIST", "DELETED_STAMP", 11, 3, false);
        deletedStamp = aValue != null ? new java.util.Date(aValue.getTime()) : null;
        return this;
    }

    /**
     * Compares this object with another object.
     *
     * <p>To successfully compare historized data objects the identifier
     * and change stamp values must be equal.
     *
     * @param aObject the object to compare to
     * @return true if the identifier and change stamp values are equal, false otherwise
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

        BdePluginInfoHistDO other = (BdePluginInfoHistDO) aObject;

        // Equality needs both key parts. The same ID with a different change stamp is a different
        // history row, and Date.equals compares the millisecond values.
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

        // Both key parts must be set before hashing, otherwise an IllegalStateException is thrown.
        if (id == null) {
            throw new IllegalStateException("Identifier id is null!");
        }

        hashCode = PRIME * hashCode + id.hashCode();

        if (changeStamp == null) {
            throw new IllegalStateException("Identifier changeStamp is null!");
        }

        // Example: ID 5 with a change stamp of 1000 ms gives 31 * (31 * 1 + 5) + 1000 = 2116,
        // since Date.hashCode of 1000 ms is 1000.
        hashCode = PRIME * hashCode + changeStamp.hashCode();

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
