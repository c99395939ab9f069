/*
 * Maps one row of BDE.PLUGIN_ACTIVATION as a JPA entity, linking a user, an application and a
 * plugin to an optional one-letter state. The COLUMN enum gives each column's type, length and
 * nullability to generic code, and the fields repeat those limits in their @Column annotations.
 * Each setter runs DataObjectUtility.testFormat with those limits before it assigns, then returns
 * this so calls can be chained. The state column stores only the flag of a STATE constant.
 * getHistoryDataObjectClass points history handling at BdePluginActivationHistDO, whose rows copy
 * these columns. equals and hashCode rest on id alone.
 */
package com.peldato.config.domain.entity;

import com.peldato.resource.ResourcePool;
import com.peldato.util.annotation.UniqueKeys;
import com.peldato.util.persistence.ColumnInfo;
import com.peldato.util.persistence.DataObjectUtility;
import com.peldato.util.persistence.FlaggedEnum;
import com.peldato.util.persistence.FlaggedEnumUtility;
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

/**
 * Names BdePluginActivationUniqueUniqueKey, built from pluginId and applicationId, as the unique
 * key for these rows.
 */
@UniqueKeys(BdePluginActivationUniqueUniqueKey.class)
@Entity
@Table(name="PLUGIN_ACTIVATION", schema="BDE")
public class BdePluginActivationDO implements Serializable, HasHistory {
	
	@Transient
	private static final long serialVersionUID = -1306107330L;
	
	/**
	 * Per-column metadata in table order; the constructor takes resource id, nullability, maximum
	 * length and Java type in that order. Every entry here has resource id 0, so toString falls
	 * back to the constant name, e.g. COLUMN.STATE prints "STATE".
	 */
	public static enum COLUMN implements ColumnInfo {
		ID(0,false,19, Long.class),
		STAMP(0,false,14, java.util.Date.class),
		CREATED(0,false,14, java.util.Date.class),
		USER_ID(0,false,19, Long.class),
		APPLICATION_ID(0,false,19, Long.class),
		PLUGIN_ID(0,false,19, Long.class),
		STATE(0,true,1, BdePluginActivationDO.STATE.class);
		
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
			// A positive resource id selects a localized label from ResourcePool; zero or a
			// negative value falls back to name().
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
	
	@Column(name="ID", precision=0, length=19, table="PLUGIN_ACTIVATION", nullable=false)
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_PLUGIN_ACTIVATION")	
	private Long id;
	@Column(name="STAMP", precision=3, length=14, table="PLUGIN_ACTIVATION", nullable=false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date stamp = new java.util.Date();
	@Column(name="CREATED", precision=3, length=14, table="PLUGIN_ACTIVATION", nullable=false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date created = new java.util.Date();
	@Column(name="USER_ID", precision=0, length=19, table="PLUGIN_ACTIVATION", nullable=false)
	private Long userId;
	@Column(name="APPLICATION_ID", precision=0, length=19, table="PLUGIN_ACTIVATION", nullable=false)
	private Long applicationId;
	@Column(name="PLUGIN_ID", precision=0, length=19, table="PLUGIN_ACTIVATION", nullable=false)
	private Long pluginId;
	@Column(name="STATE", precision=0, length=1, table="PLUGIN_ACTIVATION", nullable=true)
	private String state;
	
	
	/**
	 * Tells history handling which entity type records past versions of this row.
	 */
	public Class<BdePluginActivationHistDO> getHistoryDataObjectClass() {
		return BdePluginActivationHistDO.class;
	}
	
	
	
	
	
	public Long getId() {
		return id;
	}
	
	public BdePluginActivationDO setId(final Long aValue) {
		DataObjectUtility.testFormat(aValue, false, "PLUGIN_ACTIVATION", "ID", 19, 0, false);
		id = aValue;
		return this;
	}
	/**
	 * Returns a copy so callers cannot change the stored timestamp through the returned object;
	 * the setters copy on the way in for the same reason.
	 */
	public Date getStamp() {
		return (stamp != null) ? new Date(stamp.getTime()) : null;
	}
	
	public BdePluginActivationDO setStamp(final Date aValue) {
		// The check runs before the assignment, so if it throws, the field keeps its previous
		// value.
		DataObjectUtility.testFormat(aValue, false, "PLUGIN_ACTIVATION", "STAMP", 14, 3, false);
		stamp = (aValue != null) ? new Date(aValue.getTime()) : null;
		return this;
	}
	public Date getCreated() {
		return (created != null) ? new Date(created.getTime()) : null;
	}
	
	public BdePluginActivationDO setCreated(final Date aValue) {
		DataObjectUtility.testFormat(aValue, false, "PLUGIN_ACTIVATION", "CREATED", 14, 3, false);
		created = (aValue != null) ? new Date(aValue.getTime()) : null;
		return this;
	}
	public Long getUserId() {
		return userId;
	}
	
	public BdePluginActivationDO setUserId(final Long aValue) {
		DataObjectUtility.testFormat(aValue, false, "PLUGIN_ACTIVATION", "USER_ID", 19, 0, false);
		userId = aValue;
		return this;
	}
	public Long getApplicationId() {
		return applicationId;
	}
	
	public BdePluginActivationDO setApplicationId(final Long aValue) {
		DataObjectUtility.testFormat(aValue, false, "PLUGIN_ACTIVATION", "APPLICATION_ID", 19, 0, false);
		applicationId = aValue;
		return this;
	}
	public Long getPluginId() {
		return pluginId;
	}
	
	public BdePluginActivationDO setPluginId(final Long aValue) {
		DataObjectUtility.testFormat(aValue, false, "PLUGIN_ACTIVATION", "PLUGIN_ID", 19, 0, false);
		pluginId = aValue;
		return this;
	}
	
	/**
	 * Maps each state to the single-character flag stored in the STATE column: ACTIVE to "A",
	 * INACTIVE to "I". UNDEF has no flag and takes its label from ResourcePool instead of its
	 * name.
	 */
	public static enum STATE implements FlaggedEnum<STATE, String> {
		ACTIVE("A", null),
		INACTIVE("I", null),
		@Deprecated UNDEF(null, 75008);
	
		private final String flag;
		private final Integer resourceId;
		
		private STATE(final String aFlag, final Integer aResourceId) {
			flag = aFlag;
			resourceId = aResourceId;
		}
		
		@Override
		public String getFlag() {
			return flag;
		}
	
		@Override
		public String toString() {
			if (resourceId != null) {
				return ResourcePool.getInstance().getString(resourceId);
			} else {
				return name();
			}
		}
		
		/**
		 * An unknown flag yields UNDEF. UNDEF is a single shared constant, so its flag stays null
		 * and the raw flag remains only in the entity that holds it.
		 */
		public static STATE getForFlag(final String aFlag) {
			return FlaggedEnumUtility.getForFlag(STATE.class, aFlag, STATE.UNDEF);
		}
	}
	
	/**
	 * Decodes the stored flag on every call, so the entity keeps the raw string rather than a
	 * cached enum.
	 */
	public STATE getState() {
		return STATE.getForFlag(state);
	}
	
	
	/**
	 * Stores the constant's flag rather than the enum; setState(STATE.UNDEF) therefore writes
	 * null, the same as setState(null), since UNDEF's flag is null.
	 */
	public BdePluginActivationDO setState(final STATE aValue) {
		if (aValue != null) {
			state = aValue.getFlag();
		} else {
			state = null;
		}
		return this;
	}

	/**
	 * Equality rests on id alone, so two instances for the same row are equal even if their other
	 * columns differ. Two instances whose id is still null also count as equal.
	 */
	@Override
	public boolean equals(final Object aObject) {
		if (this == aObject)
			return true;
		if (aObject == null)
			return false;
		if (getClass() != aObject.getClass())
			return false;
		final BdePluginActivationDO other = (BdePluginActivationDO) aObject;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		int hashCode = 1;
		final int PRIME = 31;
		// Throws instead of hashing a missing id, so an entity needs its id before it goes into a
		// hash-based set or map. With id 5 the result is 31 * 1 + 5 = 36.
		if (id == null) {
			throw new IllegalStateException("Identifier id is null!");
		}
		hashCode = PRIME * hashCode + ((id == null) ? 0 : id.hashCode());
		return hashCode;
	}
	
	@Override
	public String toString() {
	    return toString(true);
	}
	
	/**
	 * Passes the trace flag through to DataObjectUtility unchanged; toString() always passes true.
	 */
	public String toString(final boolean trace) {
	    return DataObjectUtility.toString(this, trace);
	}
}
