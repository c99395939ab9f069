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
 * DataObject class for entity CFG_DIM_SET_VALUES_HIST.
 */
@Entity
@Table(name = "CFG_DIM_SET_VALUES_HIST", schema = "BDE")
@IdClass(BdeCfgDimSetValuesHistDOBranchKey.class)
public class BdeCfgDimSetValuesHistDO implements Serializable, HistoryDataObject {
	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	@Transient
	private static final long serialVersionUID = 148118626L;

	@Id
	@Column(name = "ID", table = "CFG_DIM_SET_VALUES_HIST", nullable = false, precision = 0, length = 19)
	private Long id;

	@Column(name = "POOL_DIM_VALUE_ID", table = "CFG_DIM_SET_VALUES_HIST", nullable = false, precision = 0, length = 19)
	private Long poolDimValueId;

	@Column(name = "HOST_DIM_VALUE_ID", table = "CFG_DIM_SET_VALUES_HIST", nullable = false, precision = 0, length = 19)
	private Long hostDimValueId;

	@Column(name = "APPTYPE_DIM_VALUE_ID", table = "CFG_DIM_SET_VALUES_HIST", nullable = false, precision = 0, length = 19)
	private Long apptypeDimValueId;

	@Column(name = "APPID_DIM_VALUE_ID", table = "CFG_DIM_SET_VALUES_HIST", nullable = false, precision = 0, length = 19)
	private Long appidDimValueId;

	@Column(name = "USER_DIM_VALUE_ID", table = "CFG_DIM_SET_VALUES_HIST", nullable = false, precision = 0, length = 19)
	private Long userDimValueId;

	@Column(name = "SITE_DIM_VALUE_ID", table = "CFG_DIM_SET_VALUES_HIST", nullable = false, precision = 0, length = 19)
	private Long siteDimValueId;

	@Column(name = "STATION_DIM_VALUE_ID", table = "CFG_DIM_SET_VALUES_HIST", nullable = false, precision = 0, length = 19)
	private Long stationDimValueId;

	@Column(name = "IDENTITY_DIM_VALUE_ID", table = "CFG_DIM_SET_VALUES_HIST", nullable = false, precision = 0, length = 19)
	private Long identityDimValueId;

	@Column(name = "GROUP_DIM_VALUE_ID", table = "CFG_DIM_SET_VALUES_HIST", nullable = false, precision = 0, length = 19)
	private Long groupDimValueId;

	/**
	 * CREATED, CHANGE_COMMENT and DELETED_STAMP are the only nullable columns. Their setters pass
	 * true as the nullable flag to testFormat, and the COLUMN enum marks them nullable too.
	 */
	@Column(name = "CREATED", table = "CFG_DIM_SET_VALUES_HIST", nullable = true, precision = 3, length = 14)
	@Temporal(value = TemporalType.TIMESTAMP)
	private Date created;

	@Column(name = "USER_ID", table = "CFG_DIM_SET_VALUES_HIST", nullable = false, precision = 0, length = 19)
	private Long userId;

	@Column(name = "ROLE_DIM_VALUE_ID", table = "CFG_DIM_SET_VALUES_HIST", nullable = false, precision = 0, length = 19)
	private Long roleDimValueId;

	/**
	 * Second half of the composite key. It feeds equals and hashCode, so it is copied on every get
	 * and set; outside code cannot mutate it while the object sits in a hash-based collection.
	 */
	@Id
	@Column(name = "CHANGE_STAMP", table = "CFG_DIM_SET_VALUES_HIST", nullable = false, precision = 3, length = 11)
	@Temporal(value = TemporalType.TIMESTAMP)
	private Date changeStamp;

	@Column(name = "CHANGE_USER_ID", table = "CFG_DIM_SET_VALUES_HIST", nullable = false, precision = 0, length = 20)
	private Long changeUserId;

	@Column(name = "CHANGE_COMMENT", table = "CFG_DIM_SET_VALUES_HIST", nullable = true, precision = 0, length = 80)
	private String changeComment;

	@Column(name = "DELETED_STAMP", table = "CFG_DIM_SET_VALUES_HIST", nullable = true, precision = 3, length = 11)
	@Temporal(value = TemporalType.TIMESTAMP)
	private Date deletedStamp;

	/**
	 * JPA needs a no-argument constructor to instantiate the entity when loading rows.
	 */
	public BdeCfgDimSetValuesHistDO() {
		super();
	}

	/**
	 * Gets the column ID.<br>
	 * <br>
	 * Length: 19, precision: 0. This column is not nullable.
	 * 
	 * @return value or null
	 */
	public Long getId() {
		return id;
	}

	/**
	 * Sets the column ID.<br>
	 * <br>
	 * Length: 19, precision: 0. This column is not nullable.
	 * 
	 * @param aValue
	 *            to set or null
	 * @return this Data Object
	 */
	public BdeCfgDimSetValuesHistDO setId(final Long aValue) {
		// Validation runs before the assignment, so if testFormat rejects the value by throwing,
		// the previous value stays in place. The length and precision here must match the @Column
		// annotation and the COLUMN enum entry.
		DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES_HIST", "ID", 19, 0, false);
		this.id = aValue;
		return this;
	}

	/**
	 * Gets the column POOL_DIM_VALUE_ID.<br>
	 * <br>
	 * Length: 19, precision: 0. This column is not nullable.
	 * 
	 * @return value or null
	 */
	public Long getPoolDimValueId() {
		return poolDimValueId;
	}

	/**
	 * Sets the column POOL_DIM_VALUE_ID.<br>
	 * <br>
	 * Length: 19, precision: 0. This column is not nullable.
	 * 
	 * @param aValue
	 *            to set or null
	 * @return this Data Object
	 */
	public BdeCfgDimSetValuesHistDO setPoolDimValueId(final Long aValue) {
		DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES_HIST", "POOL_DIM_VALUE_ID", 19, 0, false);
		this.poolDimValueId = aValue;
		return this;
	}

	/**
	 * Gets the column HOST_DIM_VALUE_ID.<br>
	 * <br>
	 * Length: 19, precision: 0. This column is not nullable.
	 * 
	 * @return value or null
	 */
	public Long getHostDimValueId() {
		return hostDimValueId;
	}

	/**
	 * Sets the column HOST_DIM_VALUE_ID.<br>
	 * <br>
	 * Length: 19, precision: 0. This column is not nullable.
	 * 
	 * @param aValue
	 *            to set or null
	 * @return this Data Object
	 */
	public BdeCfgDimSetValuesHistDO setHostDimValueId(final Long aValue) {
		DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES_HIST", "HOST_DIM_VALUE_ID", 19, 0, false);
		this.hostDimValueId = aValue;
		return this;
	}

	/**
	 * Gets the column APPTYPE_DIM_VALUE_ID.<br>
	 * <br>
	 * Length: 19, precision: 0. This column is not nullable.
	 * 
	 * @return value or null
	 */
	public Long getApptypeDimValueId() {
		return apptypeDimValueId;
	}

	/**
	 * Sets the column APPTYPE_DIM_VALUE_ID.<br>
	 * <br>
	 * Length: 19, precision: 0. This column is not nullable.
	 * 
	 * @param aValue
	 *            to set or null
	 * @return this Data Object
	 */
	public BdeCfgDimSetValuesHistDO setApptypeDimValueId(final Long aValue) {
		DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES_HIST", "APPTYPE_DIM_VALUE_ID", 19, 0, false);
		this.apptypeDimValueId = aValue;
		return this;
	}

	/**
	 * Gets the column APPID_DIM_VALUE_ID.<br>
	 * <br>
	 * Length: 19, precision: 0. This column is not nullable.
	 * 
	 * @return value or null
	 */
	public Long getAppidDimValueId() {
		return appidDimValueId;
	}

	/**
	 * Sets the column APPID_DIM_VALUE_ID.<br>
	 * <br>
	 * Length: 19, precision: 0. This column is not nullable.
	 * 
	 * @param aValue
	 *            to set or null
	 * @return this Data Object
	 */
	public BdeCfgDimSetValuesHistDO setAppidDimValueId(final Long aValue) {
		DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES_HIST", "APPID_DIM_VALUE_ID", 19, 0, false);
		this.appidDimValueId = aValue;
		return this;
	}

	/**
	 * Gets the column USER_DIM_VALUE_ID.<br>
	 * <br>
	 * Length: 19, precision: 0. This column is not nullable.
	 * 
	 * @return value or null
	 */
	public Long getUserDimValueId() {
		return userDimValueId;
	}

	/**
	 * Sets the column USER_DIM_VALUE_ID.<br>
	 * <br>
	 * Length: 19, precision: 0. This column is not nullable.
	 * 
	 * @param aValue
	 *            to set or null
	 * @return this Data Object
	 */
	public BdeCfgDimSetValuesHistDO setUserDimValueId(final Long aValue) {
		DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES_HIST", "USER_DIM_VALUE_ID", 19, 0, false);
		this.userDimValueId = aValue;
		return this;
	}

	/**
	 * Gets the column SITE_DIM_VALUE_ID.<br>
	 * <br>
	 * Length: 19, precision: 0. This column is not nullable.
	 * 
	 * @return value or null
	 */
	public Long getSiteDimValueId() {
		return siteDimValueId;
	}

	/**
	 * Sets the column SITE_DIM_VALUE_ID.<br>
	 * <br>
	 * Length: 19, precision: 0. This column is not nullable.
	 * 
	 * @param aValue
	 *            to set or null
	 * @return this Data Object
	 */
	public BdeCfgDimSetValuesHistDO setSiteDimValueId(final Long aValue) {
		DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES_HIST", "SITE_DIM_VALUE_ID", 19, 0, false);
		this.siteDimValueId = aValue;
		return this;
	}

	/**
	 * Gets the column STATION_DIM_VALUE_ID.<br>
	 * <br>
	 * Length: 19, precision: 0. This column is not nullable.
	 * 
	 * @return value or null
	 */
	public Long getStationDimValueId() {
		return stationDimValueId;
	}

	/**
	 * Sets the column STATION_DIM_VALUE_ID.<br>
	 * <br>
	 * Length: 19, precision: 0. This column is not nullable.
	 * 
	 * @param aValue
	 *            to set or null
	 * @return this Data Object
	 */
	public BdeCfgDimSetValuesHistDO setStationDimValueId(final Long aValue) {
		DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES_HIST", "STATION_DIM_VALUE_ID", 19, 0, false);
		this.stationDimValueId = aValue;
		return this;
	}

	/**
	 * Gets the column IDENTITY_DIM_VALUE_ID.<br>
	 * <br>
	 * Length: 19, precision: 0. This column is not nullable.
	 * 
	 * @return value or null
	 */
	public Long getIdentityDimValueId() {
		return identityDimValueId;
	}

	/**
	 * Sets the column IDENTITY_DIM_VALUE_ID.<br>
	 * <br>
	 * Length: 19, precision: 0. This column is not nullable.
	 * 
	 * @param aValue
	 *            to set or null
	 * @return this Data Object
	 */
	public BdeCfgDimSetValuesHistDO setIdentityDimValueId(final Long aValue) {
		DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES_HIST", "IDENTITY_DIM_VALUE_ID", 19, 0, false);
		this.identityDimValueId = aValue;
		return this;
	}

	/**
	 * Gets the column GROUP_DIM_VALUE_ID.<br>
	 * <br>
	 * Length: 19, precision: 0. This column is not nullable.
	 * 
	 * @return value or null
	 */
	public Long getGroupDimValueId() {
		return groupDimValueId;
	}

	/**
	 * Sets the column GROUP_DIM_VALUE_ID.<br>
	 * <br>
	 * Length: 19, precision: 0. This column is not nullable.
	 * 
	 * @param aValue
	 *            to set or null
	 * @return this Data Object
	 */
	public BdeCfgDimSetValuesHistDO setGroupDimValueId(final Long aValue) {
		DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES_HIST", "GROUP_DIM_VALUE_ID", 19, 0, false);
		this.groupDimValueId = aValue;
		return this;
	}

	/**
	 * Gets the column CREATED.<br>
	 * <br>
	 * Length: 14, precision: 3. This column is nullable.
	 * 
	 * @return value or null
	 */
	public Date getCreated() {
		// A new Date is returned so callers cannot change the stored timestamp through the
		// returned object. An unset value comes back as null.
		return created != null ? new Date(created.getTime()) : null;
	}

	/**
	 * Sets the column CREATED.<br>
	 * <br>
	 * Length: 14, precision: 3. This column is nullable.
	 * 
	 * @param aValue
	 *            to set or null
	 * @return this Data Object
	 */
	public BdeCfgDimSetValuesHistDO setCreated(final Date aValue) {
		DataObjectUtility.testFormat(aValue, true, "CFG_DIM_SET_VALUES_HIST", "CREATED", 14, 3, false);
		// The caller's Date is copied, so later changes to the argument do not leak into this
		// object.
		this.created = aValue != null ? new Date(aValue.getTime()) : null;
		return this;
	}

	/**
	 * Gets the column USER_ID.<br>
	 * <br>
	 * Length: 19, precision: 0. This column is not nullable.
	 * 
	 * @return value or null
	 */
	public Long getUserId() {
		return userId;
	}

	/**
	 * Sets the column USER_ID.<br>
	 * <br>
	 * Length: 19, precision: 0. This column is not nullable.
	 * 
	 * @param aValue
	 *            to set or null
	 * @return this Data Object
	 */
	public BdeCfgDimSetValuesHistDO setUserId(final Long aValue) {
		DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES_HIST", "USER_ID", 19, 0, false);
		this.userId = aValue;
		return this;
	}

	/**
	 * Gets the column ROLE_DIM_VALUE_ID.<br>
	 * <br>
	 * Length: 19, precision: 0. This column is not nullable.
	 * 
	 * @return value or null
	 */
	public Long getRoleDimValueId() {
		return roleDimValueId;
	}

	/**
	 * Sets the column ROLE_DIM_VALUE_ID.<br>
	 * <br>
	 * Length: 19, precision: 0. This column is not nullable.
	 * 
	 * @param aValue
	 *            to set or null
	 * @return this Data Object
	 */
	public BdeCfgDimSetValuesHistDO setRoleDimValueId(final Long aValue) {
		DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES_HIST", "ROLE_DIM_VALUE_ID", 19, 0, false);
		this.roleDimValueId = aValue;
		return this;
	}

	/**
	 * Gets the column CHANGE_STAMP.<br>
	 * <br>
	 * Length: 11, precision: 3. This column is not nullable.
	 * 
	 * @return value or null
	 */
	public Date getChangeStamp() {
		return changeStamp != null ? new Date(changeStamp.getTime()) : null;
	}

	/**
	 * Sets the column CHANGE_STAMP.<br>
	 * <br>
	 * Length: 11, precision: 3. This column is not nullable.
	 * 
	 * @param aValue
	 *            to set or null
	 * @return this Data Object
	 */
	@Override
	public BdeCfgDimSetValuesHistDO setChangeStamp(final Date aValue) {
		// Key column: testFormat is called with nullable false, unlike the nullable DELETED_STAMP.
		DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES_HIST", "CHANGE_STAMP", 11, 3, false);
		this.changeStamp = aValue != null ? new Date(aValue.getTime()) : null;
		return this;
	}

	/**
	 * Gets the column CHANGE_USER_ID.<br>
	 * <br>
	 * Length: 20, precision: 0. This column is not nullable.
	 * 
	 * @return value or null
	 */
	public Long getChangeUserId() {
		return changeUserId;
	}

	/**
	 * Sets the column CHANGE_USER_ID.<br>
	 * <br>
	 * Length: 20, precision: 0. This column is not nullable.
	 * 
	 * @param aValue
	 *            to set or null
	 * @return this Data Object
	 */
	@Override
	public BdeCfgDimSetValuesHistDO setChangeUserId(final Long aValue) {
		// CHANGE_USER_ID is checked against length 20, while the other Long columns use 19.
		DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES_HIST", "CHANGE_USER_ID", 20, 0, false);
		this.changeUserId = aValue;
		return this;
	}

	/**
	 * Gets the column CHANGE_COMMENT.<br>
	 * <br>
	 * Length: 80, precision: 0. This column is nullable.
	 * 
	 * @return value or null
	 */
	public String getChangeComment() {
		return changeComment;
	}

	/**
	 * Sets the column CHANGE_COMMENT.<br>
	 * <br>
	 * Length: 80, precision: 0. This column is nullable.
	 * 
	 * @param aValue
	 *            to set or null
	 * @return this Data Object
	 */
	@Override
	public BdeCfgDimSetValuesHistDO setChangeComment(final String aValue) {
		DataObjectUtility.testFormat(aValue, true, "CFG_DIM_SET_VALUES_HIST", "CHANGE_COMMENT", 80, 0, false);
		this.changeComment = aValue;
		return this;
	}

	/**
	 * Gets the column DELETED_STAMP.<br>
	 * <br>
	 * Length: 11, precision: 3. This column is nullable.
	 * 
	 * @return value or null
	 */
	public Date getDeletedStamp() {
		return deletedStamp != null ? new Date(deletedStamp.getTime()) : null;
	}

	/**
	 * Sets the column DELETED_STAMP.<br>
	 * <br>
	 * Length: 11, precision: 3. This column is nullable.
	 * 
	 * @param aValue
	 *            to set or null
	 * @return this Data Object
	 */
	@Override
	public BdeCfgDimSetValuesHistDO setDeletedStamp(final Date aValue) {
		DataObjectUtility.testFormat(aValue, true, "CFG_DIM_SET_VALUES_HIST", "DELETED_STAMP", 11, 3, false);
		this.deletedStamp = aValue != null ? new Date(aValue.getTime()) : null;
		return this;
	}

	/**
	 * Compares the identifying attributes of this and the other given data
	 * object.
	 * 
	 * @param aObject
	 *            other object
	 * @return <code>true</code> when all identifying attributes have the same
	 *         values, else <code>false</code>
	 */
	@Override
	public boolean equals(final Object aObject) {
		// Only the key fields id and changeStamp are compared. Two history rows with the same key
		// but different dimension values count as equal.
		if (this == aObject) {
			return true;
		}
		if (aObject == null) {
			return false;
		}
		// getClass is used instead of instanceof, so an instance of a subclass never equals a
		// BdeCfgDimSetValuesHistDO.
		if (getClass() != aObject.getClass()) {
			return false;
		}
		final BdeCfgDimSetValuesHistDO other = (BdeCfgDimSetValuesHistDO) aObject;
		// Two null ids count as equal here, even though hashCode rejects a null id.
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

	/**
	 * Calculates the hash code by using the identifying attributes.
	 * 
	 * @return the hash code
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int hashCode = 1;
		// hashCode needs both key fields set and throws IllegalStateException otherwise. Assign id
		// and changeStamp before putting the object into a HashSet or HashMap.
		if (this.id == null) {
			throw new IllegalStateException("Identifier id is null!");
		}
		// Example: id = 5L and changeStamp.getTime() = 1000 give 31 * (31 * 1 + 5) + 1000 = 2116,
		// since Long 5 hashes to 5 and a Date of 1000 ms hashes to 1000.
		hashCode = PRIME * hashCode + this.id.hashCode();
		if (this.changeStamp == null) {
			throw new IllegalStateException("Identifier changeStamp is null!");
		}
		hashCode = PRIME * hashCode + this.changeStamp.hashCode();
		return hashCode;
	}

	/**
	 * Data Object to string.
	 * 
	 * @return the string
	 */
	@Override
	public String toString() {
		// The no-argument form always passes true as the trace flag.
		return toString(true);
	}

	/**
	 * Data Object to string.
	 * 
	 * @param aTrace
	 *            trace flag passed on to {@link DataObjectUtility#toString}
	 * @return the string
	 */
	public String toString(final boolean aTrace) {
		return DataObjectUtility.toString(this, aTrace);
	}

	/**
	 * Names of all columns of this Data Object
	 */
	public static enum COLUMN implements ColumnInfo {
		/**
		 * The constructor arguments are resource ID, nullable, maximum length and type, in that
		 * order. A resource ID of 0 means the enum name is used as the display text.
		 */
		ID(0, false, 19, Long.class), 
		POOL_DIM_VALUE_ID(0, false, 19, Long.class), 
		HOST_DIM_VALUE_ID(0, false, 19, Long.class), 
		APPTYPE_DIM_VALUE_ID(0, false, 19, Long.class), 
		APPID_DIM_VALUE_ID(0, false, 19, Long.class), 
		USER_DIM_VALUE_ID(0, false, 19, Long.class), 
		SITE_DIM_VALUE_ID(0, false, 19, Long.class), 
		STATION_DIM_VALUE_ID(0, false, 19, Long.class), 
		IDENTITY_DIM_VALUE_ID(0, false, 19, Long.class), 
		GROUP_DIM_VALUE_ID(0, false, 19, Long.class), 
		CREATED(0, true, 14, Date.class), 
		USER_ID(0, false, 19, Long.class), 
		ROLE_DIM_VALUE_ID(0, false, 19, Long.class), 
		/**
		 * Only the four history columns carry nonzero resource IDs, so only they are looked up in
		 * the ResourcePool.
		 */
		CHANGE_STAMP(93007, false, 11, Date.class), 
		CHANGE_USER_ID(81537, false, 20, Long.class), 
		CHANGE_COMMENT(93008, true, 80, String.class), 
		DELETED_STAMP(93009, true, 11, Date.class);

		private Class type;

		private int maxLen;
		private boolean nullable;
		private int resourceId;

		COLUMN(final int aResourceId, final boolean isNullable, final int aMaxLen, final Class aType) {
			this.maxLen = aMaxLen;
			this.nullable = isNullable;
			this.type = aType;
			this.resourceId = aResourceId;
		}

		public Class getType() {
			return type;
		}

		/**
		 * maxLen holds the same lengths the setters pass to testFormat. Changing a length in one
		 * place without the other lets the two checks disagree.
		 */
		public int getMaxLength() {
			return maxLen;
		}

		@Override
		public String toString() {
			// Only positive IDs are looked up. Zero or a negative value falls back to the constant
			// name, so toString never depends on the pool for those entries.
			if (resourceId > 0) {
				return ResourcePool.getInstance().getString(resourceId);
			}
			return name();
		}

		public boolean isNullable() {
			return nullable;
		}

		public int getResourceId() {
			return resourceId;
		}
	}
}
