/*
 * JPA entity for one row of BDE.CFG_DIM_SET_VALUES, holding a generated id, one value-id column
 * per configuration dimension, a creation timestamp and a user id. Each setter checks its value
 * with DataObjectUtility.testFormat before storing it and returns this, so calls can be chained.
 * The ConfigDimension-keyed methods (getId, setId, getColumnEnum) route a dimension to its field
 * or COLUMN constant, and getColumnName builds the column name from the dimension's name. Equality
 * and hashing use id alone, so an instance needs an id before it goes into a hash-based
 * collection.
 */
package com.peldato.config.domain.entity;

import com.peldato.config.domain.ConfigDimension;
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

@UniqueKeys(BdeCfgDimSetValuesUniqueUniqueKey.class)
@Entity
@Table(name = "CFG_DIM_SET_VALUES", schema = "BDE")
public class BdeCfgDimSetValuesDO implements Serializable, HasHistory {

 @Transient
 private final static long serialVersionUID = 336237744L;

 /**
  * Filled from the sequence generator SEQ_CFG_DIM_SET_VALUES when the row is persisted; the column
  * is non-nullable, and setId checks it the same way.
  */
 @Column(name = "ID", precision = 0, length = 19, table = "CFG_DIM_SET_VALUES", nullable = false)
 @Id
 @GeneratedValue(strategy = GenerationType.AUTO
                , generator = "SEQ_CFG_DIM_SET_VALUES")
 private Long id;

 /**
  * Column metadata (resource id, nullability, maximum length, Java type) for each mapped column,
  * listed in the same order as the fields below.
  */
 public enum COLUMN implements ColumnInfo {

  /**
   * Every constant passes resource id 0, so toString never calls ResourcePool and always returns
   * the constant's name.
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
  /**
   * CREATED is the only nullable column and the only one that is not a Long.
   */
  CREATED(0, true, 14, Date.class),
  USER_ID(0, false, 19, Long.class),
  ROLE_DIM_VALUE_ID(0, false, 19, Long.class);

  private final int maxLen;
  private final boolean nullable;
  private final Class type;
  private final int resourceId;

  COLUMN(int aResourceId, boolean isNullable, int aMaxLen, Class aType) {
   this.maxLen = aMaxLen;
   this.nullable = isNullable;
   this.type = aType;
   this.resourceId = aResourceId;
  }

  public Class getType() {
   return type;
  }

  public int getMaxLength() {
   return maxLen;
  }

  @Override
  public String toString() {
   // A positive resource id would give a label looked up through ResourcePool; otherwise the enum
   // name is returned, e.g. "POOL_DIM_VALUE_ID".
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

 /**
  * The dimension value ids start at 0L, not null, so an instance whose dimension was never set
  * still holds a value for each non-nullable column.
  */
 @Column(name = "POOL_DIM_VALUE_ID", precision = 0, length = 19, table = "CFG_DIM_SET_VALUES", nullable = false)
 private Long poolDimValueId = 0L;

 @Column(name = "HOST_DIM_VALUE_ID", precision = 0, length = 19, table = "CFG_DIM_SET_VALUES", nullable = false)
 private Long hostDimValueId = 0L;

 @Column(name = "APPTYPE_DIM_VALUE_ID", precision = 0, length = 19, table = "CFG_DIM_SET_VALUES", nullable = false)
 private Long apptypeDimValueId = 0L;

 @Column(name = "APPID_DIM_VALUE_ID", precision = 0, length = 19, table = "CFG_DIM_SET_VALUES", nullable = false)
 private Long appidDimValueId = 0L;

 @Column(name = "USER_DIM_VALUE_ID", precision = 0, length = 19, table = "CFG_DIM_SET_VALUES", nullable = false)
 private Long userDimValueId = 0L;

 @Column(name = "SITE_DIM_VALUE_ID", precision = 0, length = 19, table = "CFG_DIM_SET_VALUES", nullable = false)
 private Long siteDimValueId = 0L;

 @Column(name = "STATION_DIM_VALUE_ID", precision = 0, length = 19, table = "CFG_DIM_SET_VALUES", nullable = false)
 private Long stationDimValueId = 0L;

 @Column(name = "IDENTITY_DIM_VALUE_ID", precision = 0, length = 19, table = "CFG_DIM_SET_VALUES", nullable = false)
 private Long identityDimValueId = 0L;

 @Column(name = "GROUP_DIM_VALUE_ID", precision = 0, length = 19, table = "CFG_DIM_SET_VALUES", nullable = false)
 private Long groupDimValueId = 0L;

 /**
  * Precision 3 with TIMESTAMP keeps the time of day as well as the date; null is allowed here.
  */
 @Column(name = "CREATED", precision = 3, length = 14, table = "CFG_DIM_SET_VALUES", nullable = true)
 @Temporal(TemporalType.TIMESTAMP)
 private Date created;

 /**
  * USER_ID is a separate column from USER_DIM_VALUE_ID and cannot be reached through the
  * ConfigDimension-keyed methods.
  */
 @Column(name = "USER_ID", precision = 0, length = 19, table = "CFG_DIM_SET_VALUES", nullable = false)
 private Long userId = 0L;

 @Column(name = "ROLE_DIM_VALUE_ID", precision = 0, length = 19, table = "CFG_DIM_SET_VALUES", nullable = false)
 private Long roleDimValueId = 0L;

 /**
  * Required by HasHistory; it names the entity class used for history rows of this table.
  */
 public Class<BdeCfgDimSetValuesHistDO> getHistoryDataObjectClass() {
  return BdeCfgDimSetValuesHistDO.class;
 }

 public Long getId() {
  return id;
 }

 public BdeCfgDimSetValuesDO setId(Long aValue) {
  // The check uses the same table, column, length and precision as the @Column mapping; if it
  // throws, the assignment below is skipped and the field keeps its old value.
  DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES", "ID", 19, 0, false);
  id = aValue;
  return this;
 }

 public Long getPoolDimValueId() {
  return poolDimValueId;
 }

 public BdeCfgDimSetValuesDO setPoolDimValueId(Long aValue) {
  DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES", "POOL_DIM_VALUE_ID", 19, 0, false);
  poolDimValueId = aValue;
  return this;
 }

 public Long getHostDimValueId() {
  return hostDimValueId;
 }

 public BdeCfgDimSetValuesDO setHostDimValueId(Long aValue) {
  DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES", "HOST_DIM_VALUE_ID", 19, 0, false);
  hostDimValueId = aValue;
  return this;
 }

 public Long getApptypeDimValueId() {
  return apptypeDimValueId;
 }

 public BdeCfgDimSetValuesDO setApptypeDimValueId(Long aValue) {
  DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES", "APPTYPE_DIM_VALUE_ID", 19, 0, false);
  apptypeDimValueId = aValue;
  return this;
 }

 public Long getAppidDimValueId() {
  return appidDimValueId;
 }

 public BdeCfgDimSetValuesDO setAppidDimValueId(Long aValue) {
  DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES", "APPID_DIM_VALUE_ID", 19, 0, false);
  appidDimValueId = aValue;
  return this;
 }

 public Long getUserDimValueId() {
  return userDimValueId;
 }

 public BdeCfgDimSetValuesDO setUserDimValueId(Long aValue) {
  DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES", "USER_DIM_VALUE_ID", 19, 0, false);
  userDimValueId = aValue;
  return this;
 }

 public Long getSiteDimValueId() {
  return siteDimValueId;
 }

 public BdeCfgDimSetValuesDO setSiteDimValueId(Long aValue) {
  DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES", "SITE_DIM_VALUE_ID", 19, 0, false);
  siteDimValueId = aValue;
  return this;
 }

 public Long getStationDimValueId() {
  return stationDimValueId;
 }

 public BdeCfgDimSetValuesDO setStationDimValueId(Long aValue) {
  DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES", "STATION_DIM_VALUE_ID", 19, 0, false);
  stationDimValueId = aValue;
  return this;
 }

 public Long getIdentityDimValueId() {
  return identityDimValueId;
 }

 public BdeCfgDimSetValuesDO setIdentityDimValueId(Long aValue) {
  DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES", "IDENTITY_DIM_VALUE_ID", 19, 0, false);
  identityDimValueId = aValue;
  return this;
 }

 public Long getGroupDimValueId() {
  return groupDimValueId;
 }

 public BdeCfgDimSetValuesDO setGroupDimValueId(Long aValue) {
  DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES", "GROUP_DIM_VALUE_ID", 19, 0, false);
  groupDimValueId = aValue;
  return this;
 }

 public Date getCreated() {
  // Returns a new Date so a caller who changes the result does not change the stored timestamp.
  return created != null ? new Date(created.getTime()) : null;
 }

 public BdeCfgDimSetValuesDO setCreated(Date aValue) {
  // Unlike the Long columns, the nullable flag is true, so null passes the check and clears the
  // timestamp.
  DataObjectUtility.testFormat(aValue, true, "CFG_DIM_SET_VALUES", "CREATED", 14, 3, false);
  // Copies the incoming Date so the caller cannot later change the stored value through its own
  // reference.
  this.created = aValue != null ? new Date(aValue.getTime()) : null;
  return this;
 }

 public Long getUserId() {
  return userId;
 }

 public BdeCfgDimSetValuesDO setUserId(Long aValue) {
  DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES", "USER_ID", 19, 0, false);
  userId = aValue;
  return this;
 }

 public Long getRoleDimValueId() {
  return roleDimValueId;
 }

 public BdeCfgDimSetValuesDO setRoleDimValueId(Long aValue) {
  DataObjectUtility.testFormat(aValue, false, "CFG_DIM_SET_VALUES", "ROLE_DIM_VALUE_ID", 19, 0, false);
  roleDimValueId = aValue;
  return this;
 }

 @Override
 public boolean equals(Object aObject) {
  if (this == aObject) {
   return true;
  }

  if (aObject == null) {
   return false;
  }

  // Exact class comparison, so an instance of a subclass never equals an instance of this class.
  if (getClass() != aObject.getClass()) {
   return false;
  }

  BdeCfgDimSetValuesDO other = (BdeCfgDimSetValuesDO) aObject;

  // Two instances whose ids are both null count as equal, even if every dimension value differs.
  if (id == null) {
   if (other.id != null) {
    return false;

   }
  } else if (!id.equals(other.id)) {
   return false;

  }

  return true;
 }

 @Override
 public int hashCode() {
  int hashCode = 1;
  final int PRIME = 31;

  // Throws for an id that is still null, so an instance that has not been persisted and has no id
  // assigned cannot be hashed.
  if (id == null) {
   throw new IllegalStateException("Identifier id is null!");

  }

  // For id 5L this gives 31 * 1 + Long.hashCode(5) = 36.
  hashCode = PRIME * hashCode + id.hashCode();

  return hashCode;
 }

 @Override
 public String toString() {
  return toString(true);
 }

 public String toString(boolean trace) {
  // The trace flag is passed through unchanged; the plain toString always passes true.
  return DataObjectUtility.toString(this, trace);
 }

 /**
  * Maps each of the ten listed dimensions to its getter; any other constant reaches the default
  * branch and throws IllegalArgumentException, and a null dim throws NullPointerException from the
  * switch itself.
  */
 public Long getId(ConfigDimension dim) {
  switch (dim) {
   case POOL: {
    return getPoolDimValueId();
   }

   case APPTYPE: {
    return getApptypeDimValueId();
   }

   case APPID: {
    return getAppidDimValueId();
   }

   case HOST: {
    return getHostDimValueId();
   }

   case USER: {
    return getUserDimValueId();
   }

   case SITE: {
    return getSiteDimValueId();
   }

   case STATION: {
    return getStationDimValueId();
   }

   case IDENTITY: {
    return getIdentityDimValueId();
   }

   case GROUP: {
    return getGroupDimValueId();
   }

   case ROLE: {
    return getRoleDimValueId();
   }

   default: {
    throw new IllegalArgumentException("BdeCfgDimSetValuesDO.getId(" + dim
     + "): unhandled dim");

   }

  }

 }

 /**
  * Goes through the validating setters, so each value gets the same testFormat check as a direct
  * setter call; an unlisted dimension throws and nothing is stored.
  */
 public void setId(ConfigDimension dim, Long id) {
  switch (dim) {
   case POOL: {
    setPoolDimValueId(id);
    break;
   }

   case APPTYPE: {
    setApptypeDimValueId(id);
    break;
   }

   case APPID: {
    setAppidDimValueId(id);
    break;
   }

   case HOST: {
    setHostDimValueId(id);
    break;
   }

   case USER: {
    setUserDimValueId(id);
    break;
   }

   case SITE: {
    setSiteDimValueId(id);
    break;
   }

   case STATION: {
    setStationDimValueId(id);
    break;
   }

   case IDENTITY: {
    setIdentityDimValueId(id);
    break;
   }

   case GROUP: {
    setGroupDimValueId(id);
    break;
   }

   case ROLE: {
    setRoleDimValueId(id);
    break;
   }

   default: {
    throw new IllegalArgumentException("BdeCfgDimSetValuesDO.setId(" + dim
     + ", " + id + "): unhandled dim");

   }

  }

 }

 /**
  * Pure string concatenation, e.g. HOST gives "HOST_DIM_VALUE_ID"; unlike getColumnEnum it accepts
  * every dimension without checking it against the mapped columns.
  */
 public static String getColumnName(ConfigDimension dim) {
  return dim.name() + "_DIM_VALUE_ID";
 }

 /**
  * Returns the matching COLUMN constant typed as Enum<?>, for the same ten dimensions that getId
  * and setId accept.
  */
 public static Enum<?> getColumnEnum(ConfigDimension dim) {
  switch (dim) {
   case POOL: {
    return COLUMN.POOL_DIM_VALUE_ID;
   }

   case APPTYPE: {
    return COLUMN.APPTYPE_DIM_VALUE_ID;
   }

   case APPID: {
    return COLUMN.APPID_DIM_VALUE_ID;
   }

   case HOST: {
    return COLUMN.HOST_DIM_VALUE_ID;
   }

   case USER: {
    return COLUMN.USER_DIM_VALUE_ID;
   }

   case SITE: {
    return COLUMN.SITE_DIM_VALUE_ID;
   }

   case STATION: {
    return COLUMN.STATION_DIM_VALUE_ID;
   }

   case IDENTITY: {
    return COLUMN.IDENTITY_DIM_VALUE_ID;
   }

   case GROUP: {
    return COLUMN.GROUP_DIM_VALUE_ID;
   }

   case ROLE: {
    return COLUMN.ROLE_DIM_VALUE_ID;
   }

   // Reached by any dimension constant without a case above; the message includes the dimension
   // for diagnosis.
   default: {
    throw new IllegalArgumentException("BdeCfgDimSetValuesDO.getColumnEnum("
     + dim + "): unhandled dim");

   }

  }

 }

}
