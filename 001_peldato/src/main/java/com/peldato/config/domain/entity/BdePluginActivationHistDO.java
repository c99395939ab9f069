/*
 * Maps one row of BDE.PLUGIN_ACTIVATION_HIST, a snapshot of a plugin activation taken at a change.
 * It repeats every column of BdePluginActivationDO and adds who made the change, when, an optional
 * comment and an optional deletion time. The primary key is composite: id together with
 * changeStamp, declared through BdePluginActivationHistDOBranchKey, so one activation id can own
 * many history rows. The change setters override HistoryDataObject, so code that handles history
 * records in general can fill them. The state column reuses BdePluginActivationDO.STATE, so its
 * flags mean the same in both tables.
 */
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

@Entity
@Table(name="PLUGIN_ACTIVATION_HIST", schema="BDE")
@IdClass(BdePluginActivationHistDOBranchKey.class)
public class BdePluginActivationHistDO implements Serializable, HistoryDataObject {
	
	@Transient
	private static final long serialVersionUID = -1213433977L;
	
	/**
	 * Same column list as BdePluginActivationDO.COLUMN plus the four change columns. Only the
	 * change columns carry a positive resource id, so only their toString looks up a localized
	 * label; the copied columns print their constant name.
	 */
	public static enum COLUMN implements ColumnInfo {
		ID(0,false,19, Long.class),
		STAMP(0,false,14, java.util.Date.class),
		CREATED(0,false,14, java.util.Date.class),
		USER_ID(0,false,19, Long.class),
		APPLICATION_ID(0,false,19, Long.class),
		PLUGIN_ID(0,false,19, Long.class),
		/**
		 * Typed with the live entity's STATE enum, so both tables share one set of flags.
		 */
		STATE(0,true,1, BdePluginActivationDO.STATE.class),
		
		CHANGE_STAMP(93007,false,11, java.util.Date.class),
		CHANGE_USER_ID(81537,false,20, Long.class),
		CHANGE_COMMENT(93008,true,80, String.class),
		DELETED_STAMP(93009,true,11, java.util.Date.class);
		
		private final int maxLen;
		private final boolean nullable;
		private final int resourceId;
		private final Class type;
		
		private COLUMN(final int aResourceId, final boolean isNullable, final int aMaxLen, final Class aType) {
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
	}
	
	/**
	 * Part of the composite key with changeStamp; unlike the live entity it has no generator, so
	 * the caller must set it explicitly.
	 */
	@Column(name="ID", precision=0, length=19, table="PLUGIN_ACTIVATION_HIST", nullable=false)
	@Id	
	private Long id;
	@Column(name="STAMP", precision=3, length=14, table="PLUGIN_ACTIVATION_HIST", nullable=false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date stamp;
	@Column(name="CREATED", precision=3, length=14, table="PLUGIN_ACTIVATION_HIST", nullable=false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date created;
	@Column(name="USER_ID", precision=0, length=19, table="PLUGIN_ACTIVATION_HIST", nullable=false)
	private Long userId;
	@Column(name="APPLICATION_ID", precision=0, length=19, table="PLUGIN_ACTIVATION_HIST", nullable=false)
	private Long applicationId;
	@Column(name="PLUGIN_ID", precision=0, length=19, table="PLUGIN_ACTIVATION_HIST", nullable=false)
	private Long pluginId;
	@Column(name="STATE", precision=0, length=1, table="PLUGIN_ACTIVATION_HIST", nullable=true)
	private String state;
	
	/**
	 * Second key column; together with id it tells apart successive snapshots of the same
	 * activation.
	 */
	@Column(name="CHANGE_STAMP", precision=3, length=11, table="PLUGIN_ACTIVATION_HIST", nullable=false)
	@Id
	@Temporal(TemporalType.TIMESTAMP)
	private Date changeStamp;
	
	@Column(name="CHANGE_USER_ID", precision=0, length=20, table="PLUGIN_ACTIVATION_HIST", nullable=false)
	private Long changeUserId;
	@Column(name="CHANGE_COMMENT", precision=0, length=80, table="PLUGIN_ACTIVATION_HIST", nullable=true)
	private String changeComment;
	@Column(name="DELETED_STAMP", precision=3, length=11, table="PLUGIN_ACTIVATION_HIST", nullable=true)
	@Temporal(TemporalType.TIMESTAMP)
	private Date deletedStamp;
	
	
	
	public Long getId() {
		return id;
	}
	
	public BdePluginActivationHistDO setId(final Long aValue) {
		DataObjectUtility.testFormat(aValue, false, "PLUGIN_ACTIVATION_HIST", "ID", 19, 0, false);
		id = aValue;
		return this;
	}
	public Date getStamp() {
		return (stamp != null) ? new Date(stamp.getTime()) : null;
	}
	
	public BdePluginActivationHistDO setStamp(final Date aValue) {
		DataObjectUtility.testFormat(aValue, false, "PLUGIN_ACTIVATION_HIST", "STAMP", 14, 3, false);
		stamp = (aValue != null) ? new Date(aValue.getTime()) : null;
		return this;
	}
	public Date getCreated() {
		return (created != null) ? new Date(created.getTime()) : null;
	}
	
	public BdePluginActivationHistDO setCreated(final Date aValue) {
		DataObjectUtility.testFormat(aValue, false, "PLUGIN_ACTIVATION_HIST", "CREATED", 14, 3, false);
		created = (aValue != null) ? new Date(aValue.getTime()) : null;
		return this;
	}
	public Long getUserId() {
		return userId;
	}
	
	public BdePluginActivationHistDO setUserId(final Long aValue) {
		DataObjectUtility.testFormat(aValue, false, "PLUGIN_ACTIVATION_HIST", "USER_ID", 19, 0, false);
		userId = aValue;
		return this;
	}
	public Long getApplicationId() {
		return applicationId;
	}
	
	public BdePluginActivationHistDO setApplicationId(final Long aValue) {
		DataObjectUtility.testFormat(aValue, false, "PLUGIN_ACTIVATION_HIST", "APPLICATION_ID", 19, 0, false);
		applicationId = aValue;
		return this;
	}
	public Long getPluginId() {
		return pluginId;
	}
	
	public BdePluginActivationHistDO setPluginId(final Long aValue) {
		DataObjectUtility.testFormat(aValue, false, "PLUGIN_ACTIVATION_HIST", "PLUGIN_ID", 19, 0, false);
		pluginId = aValue;
		return this;
	}
	
	
	
	/**
	 * Decodes with the live entity's STATE.getForFlag, so history rows and live rows read flags
	 * the same way.
	 */
	public BdePluginActivationDO.STATE getState() {
		return BdePluginActivationDO.STATE.getForFlag(state);
	}
	
	
	/**
	 * As in the live entity, UNDEF and null both store a null flag.
	 */
	public BdePluginActivationHistDO setState(final BdePluginActivationDO.STATE aValue) {
		if (aValue != null) {
			state = aValue.getFlag();
		} else {
			state = null;
		}
		return this;
	}

	public Date getChangeStamp() {
		return (changeStamp != null) ? new Date(changeStamp.getTime()) : null;
	}
	
	@Override
	public BdePluginActivationHistDO setChangeStamp(final Date aValue) {
		DataObjectUtility.testFormat(aValue, false, "PLUGIN_ACTIVATION_HIST", "CHANGE_STAMP", 11, 3, false);
		changeStamp = (aValue != null) ? new Date(aValue.getTime()) : null;
		return this;
	}
	public Long getChangeUserId() {
		return changeUserId;
	}
	
	@Override
	public BdePluginActivationHistDO setChangeUserId(final Long aValue) {
		DataObjectUtility.testFormat(aValue, false, "PLUGIN_ACTIVATION_HIST", "CHANGE_USER_ID", 20, 0, false);
		changeUserId = aValue;
		return this;
	}
	public String getChangeComment() {
		return changeComment;
	}
	
	@Override
	public BdePluginActivationHistDO setChangeComment(final String aValue) {
		// The second argument is true here and for DELETED_STAMP, the two columns declared
		// nullable, and false for every other checked column; 80 matches the column length.
		DataObjectUtility.testFormat(aValue, true, "PLUGIN_ACTIVATION_HIST", "CHANGE_COMMENT", 80, 0, false);
		changeComment = aValue;
		return this;
	}
	public Date getDeletedStamp() {
		return (deletedStamp != null) ? new Date(deletedStamp.getTime()) : null;
	}
	
	@Override
	public BdePluginActivationHistDO setDeletedStamp(final Date aValue) {
		DataObjectUtility.testFormat(aValue, true, "PLUGIN_ACTIVATION_HIST", "DELETED_STAMP", 11, 3, false);
		deletedStamp = (aValue != null) ? new Date(aValue.getTime()) : null;
		return this;
	}

	/**
	 * Two history rows are equal only when both id and changeStamp match, mirroring the composite
	 * key; all other columns are ignored.
	 */
	@Override
	public boolean equals(final Object aObject) {
		if (this == aObject)
			return true;
		if (aObject == null)
			return false;
		if (getClass() != aObject.getClass())
			return false;
		final BdePluginActivationHistDO other = (BdePluginActivationHistDO) aObject;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (changeStamp == null) {
			if (other.changeStamp != null)
				return false;
		} else if (!changeStamp.equals(other.changeStamp))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		int hashCode = 1;
		final int PRIME = 31;
		// Both key parts must be set before hashing, or IllegalStateException is thrown. With id 5
		// and a changeStamp of 1000 ms, which Date hashes to 1000, the result is 31 * (31 * 1 + 5)
		// + 1000 = 2116.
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
	public String toString() {
	    return toString(true);
	}
	
	/**
	 * Same delegation as the live entity; toString() passes true.
	 */
	public String toString(final boolean trace) {
	    return DataObjectUtility.toString(this, trace);
	}
}
