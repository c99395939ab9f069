/*
 * Persistent record for one row of BDE.CFG_PARAM, mapped field by field through JPA annotations
 * and mirrored by the COLUMN enum, which lists every column in declaration order with its
 * nullability, maximum length and Java type. Each setter checks its value with
 * DataObjectUtility.testFormat, using the same table, column, length and precision as the @Column
 * on its field, then stores the value and returns this so calls can be chained. Persistence
 * identity rests on the generated id alone, while the overloaded equals(BdeCfgParamDO) compares
 * the definitions of two parameters without their ids. getHistoryDataObjectClass names
 * BdeCfgParamHistDO as the matching history entity.
 */
package com.peldato.config.domain.entity;

import com.peldato.config.domain.ConfigUtils;
import com.peldato.resource.ResourcePool;
import com.peldato.util.annotation.UniqueKeys;
import com.peldato.util.persistence.ColumnInfo;
import com.peldato.util.persistence.DataObjectUtility;
import com.peldato.util.persistence.HasHistory;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Data object for the table CFG_PARAM.
 */
@Entity
@Table(name = "CFG_PARAM", schema = "BDE")
@UniqueKeys(BdeCfgParamUniqueUniqueKey.class)
@SuppressWarnings({ "unchecked", "rawtypes" })
public class BdeCfgParamDO implements java.io.Serializable, HasHistory {

  @javax.persistence.Transient
  private static final long serialVersionUID = 1575579487L;

  /**
   * An enumeration of all of the columns for this table.
   */
  public static enum COLUMN implements ColumnInfo {
    ID(0, false, 19, Long.class),
    A_NAME(0, false, 255, String.class),
    DIM_PATH_ID(0, false, 19, Long.class),
    TYPE_ID(0, false, 19, Long.class),
    PARENT_ID(0, false, 19, Long.class),
    SCOPE_ID(0, false, 19, Long.class),
    META_PARENT_ID(0, true, 19, Long.class),
    DESCRIPTION_RES_ID(0, false, 19, Long.class),
    HELP_RES_ID(0, false, 19, Long.class),
    COMMENT_RES_ID(0, false, 19, Long.class),
    DISPLAY_NAME(0, true, 100, String.class),
    PROPERTIES(0, true, 4000, String.class),
    OPTIONS(0, true, 9, Integer.class),
    VISIBILITY_CHECKER(0, true, 256, String.class),
    VISIBILITY_PROPERTIES(0, true, 4000, String.class),
    CREATED(0, true, 14, Date.class),
    STAMP(0, true, 14, Date.class),
    ORDERING(0, true, 100, java.lang.String.class),
    USER_ID(0, false, 19, Long.class),

    ;

    private final int maxLen;
    private final boolean nullable;
    private final java.lang.Class type;
    /**
     * A value of zero or less means no resource text, so toString falls back to the enum name, as
     * it does for every constant here.
     */
    private final int resourceId;

    /**
     * Arguments arrive as resource id, nullable, maximum length and type, the order used by each
     * constant above.
     */
    private COLUMN(int aResourceId, boolean isNullable, int aMaxLen, java.lang.Class aType) {
      this.maxLen = aMaxLen;
      this.nullable = isNullable;
      this.type = aType;
      this.resourceId = aResourceId;
    }

    public java.lang.Class getType() {
      return this.type;
    }

    public int getMaxLength() {
      return this.maxLen;
    }

    /**
     * Returns the resource text if a resource id is set, otherwise the column name.
     */
    @Override
    public String toString() {
      return resourceId > 0 ? //
          ResourcePool.getInstance().getString(resourceId) : //
          name();
    }

    public boolean isNullable() {
      return this.nullable;
    }

    public int getResourceId() {
      return resourceId;
    }
  }

  // Required by HasHistory; returns the class named as this entity's history counterpart.
  public Class<BdeCfgParamHistDO> getHistoryDataObjectClass() {
    return BdeCfgParamHistDO.class;
  }

  // Filled from the SEQ_CFG_PARAM generator with strategy AUTO, so it stays null on a new object
  // until saved or set, and hashCode throws while it is null.
  @Column(name = "ID", nullable = false, length = 19, insertable = true,
          updatable = true, precision = 0, table = "CFG_PARAM")
  @Id()
  @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_CFG_PARAM")
  private Long id;

  public Long getId() {
    return id;
  }

  public BdeCfgParamDO setId(Long aValue) {
    // The second argument follows the column's nullable flag, and the numbers repeat its length
    // and precision; every setter in this class follows the same pattern.
    com.peldato.util.persistence.DataObjectUtility.testFormat(aValue, false, "CFG_PARAM", "ID", 19, 0,
            false);
    id = aValue;
    return this;
  }

  @Column(name = "A_NAME", nullable = false, length = 255, insertable = true,
          updatable = true, precision = 0, table = "CFG_PARAM")
  private String name;

  public String getName() {
    return name;
  }

  public BdeCfgParamDO setName(String aValue) {
    com.peldato.util.persistence.DataObjectUtility.testFormat(aValue, false, "CFG_PARAM", "A_NAME",
            255, 0, false);
    name = aValue;
    return this;
  }

  // Defaults to 0L, as do parentId, scopeId, the three resource ids and userId, so a new object
  // already holds a value for those not-null columns.
  @Column(name = "DIM_PATH_ID", nullable = false, length = 19,
          insertable = true, updatable = true, precision = 0, table = "CFG_PARAM")
  private Long dimPathId = 0L;

  public Long getDimPathId() {
    return dimPathId;
  }

  public BdeCfgParamDO setDimPathId(Long aValue) {
    com.peldato.util.persistence.DataObjectUtility.testFormat(aValue, false, "CFG_PARAM",
            "DIM_PATH_ID", 19, 0, false);
    dimPathId = aValue;
    return this;
  }

  // typeId has no default, unlike most other not-null Long columns, so it stays null until set.
  @Column(name = "TYPE_ID", nullable = false, length = 19, insertable = true,
          updatable = true, precision = 0, table = "CFG_PARAM")
  private Long typeId;

  public Long getTypeId() {
    return typeId;
  }

  public BdeCfgParamDO setTypeId(Long aValue) {
    com.peldato.util.persistence.DataObjectUtility.testFormat(aValue, false, "CFG_PARAM", "TYPE_ID",
            19, 0, false);
    typeId = aValue;
    return this;
  }

  @Column(name = "PARENT_ID", nullable = false, length = 19, insertable = true,
          updatable = true, precision = 0, table = "CFG_PARAM")
  private Long parentId = 0L;

  public Long getParentId() {
    return parentId;
  }

  public BdeCfgParamDO setParentId(Long aValue) {
    com.peldato.util.persistence.DataObjectUtility.testFormat(aValue, false, "CFG_PARAM", "PARENT_ID",
            19, 0, false);
    parentId = aValue;
    return this;
  }

  @Column(name = "SCOPE_ID", nullable = false, length = 19, insertable = true,
          updatable = true, precision = 0, table = "CFG_PARAM")
  private Long scopeId = 0L;

  public Long getScopeId() {
    return scopeId;
  }

  public BdeCfgParamDO setScopeId(Long aValue) {
    com.peldato.util.persistence.DataObjectUtility.testFormat(aValue, false, "CFG_PARAM", "SCOPE_ID",
            19, 0, false);
    scopeId = aValue;
    return this;
  }

  // This is the only nullable Long column, and its setter passes true to testFormat.
  @Column(name = "META_PARENT_ID", nullable = true, length = 19,
          insertable = true, updatable = true, precision = 0, table = "CFG_PARAM")
  private Long metaParentId;

  public Long getMetaParentId() {
    return metaParentId;
  }

  public BdeCfgParamDO setMetaParentId(Long aValue) {
    com.peldato.util.persistence.DataObjectUtility.testFormat(aValue, true, "CFG_PARAM",
            "META_PARENT_ID", 19, 0, false);
    metaParentId = aValue;
    return this;
  }

  // The three resource-id columns default to 0L and are compared by value in
  // equals(BdeCfgParamDO).
  @Column(name = "DESCRIPTION_RES_ID", nullable = false, length = 19,
          insertable = true, updatable = true, precision = 0, table = "CFG_PARAM")
  private Long descriptionResId = 0L;

  public Long getDescriptionResId() {
    return descriptionResId;
  }

  public BdeCfgParamDO setDescriptionResId(Long aValue) {
    com.peldato.util.persistence.DataObjectUtility.testFormat(aValue, false, "CFG_PARAM",
            "DESCRIPTION_RES_ID", 19, 0, false);
    descriptionResId = aValue;
    return this;
  }

  @Column(name = "HELP_RES_ID", nullable = false, length = 19,
          insertable = true, updatable = true, precision = 0, table = "CFG_PARAM")
  private Long helpResId = 0L;

  public Long getHelpResId() {
    return helpResId;
  }

  public BdeCfgParamDO setHelpResId(Long aValue) {
    com.peldato.util.persistence.DataObjectUtility.testFormat(aValue, false, "CFG_PARAM",
            "HELP_RES_ID", 19, 0, false);
    helpResId = aValue;
    return this;
  }

  @Column(name = "COMMENT_RES_ID", nullable = false, length = 19,
          insertable = true, updatable = true, precision = 0, table = "CFG_PARAM")
  private Long commentResId = 0L;

  public Long getCommentResId() {
    return commentResId;
  }

  public BdeCfgParamDO setCommentResId(Long aValue) {
    com.peldato.util.persistence.DataObjectUtility.testFormat(aValue, false, "CFG_PARAM",
            "COMMENT_RES_ID", 19, 0, false);
    commentResId = aValue;
    return this;
  }

  @Column(name = "DISPLAY_NAME", nullable = true, length = 100,
          insertable = true, updatable = true, precision = 0, table = "CFG_PARAM")
  private String displayName;

  public String getDisplayName() {
    return displayName;
  }

  public BdeCfgParamDO setDisplayName(String aValue) {
    com.peldato.util.persistence.DataObjectUtility.testFormat(aValue, true, "CFG_PARAM",
            "DISPLAY_NAME", 100, 0, false);
    displayName = aValue;
    return this;
  }

  // equals(BdeCfgParamDO) compares this field with ConfigUtils.equalsProperties rather than
  // ConfigUtils.equals, and does the same for visibilityProperties.
  @Column(name = "PROPERTIES", nullable = true, length = 4000,
          insertable = true, updatable = true, precision = 0, table = "CFG_PARAM")
  private String properties;

  public String getProperties() {
    return properties;
  }

  public BdeCfgParamDO setProperties(String aValue) {
    com.peldato.util.persistence.DataObjectUtility.testFormat(aValue, true, "CFG_PARAM", "PROPERTIES",
            4000, 0, false);
    properties = aValue;
    return this;
  }

  // Holds the bit set tested by hasOptions; a null value makes every hasOptions test false.
  @Column(name = "OPTIONS", nullable = true, length = 9, insertable = true,
          updatable = true, precision = 0, table = "CFG_PARAM")
  private Integer options;

  public Integer getOptions() {
    return options;
  }

  public BdeCfgParamDO setOptions(Integer aValue) {
    com.peldato.util.persistence.DataObjectUtility.testFormat(aValue, true, "CFG_PARAM", "OPTIONS", 9,
            0, false);
    options = aValue;
    return this;
  }

  // Optional, like visibilityProperties; the two are compared separately in equals(BdeCfgParamDO).
  @Column(name = "VISIBILITY_CHECKER", nullable = true, length = 256,
          insertable = true, updatable = true, precision = 0, table = "CFG_PARAM")
  private String visibilityChecker;

  public String getVisibilityChecker() {
    return visibilityChecker;
  }

  public BdeCfgParamDO setVisibilityChecker(String aValue) {
    com.peldato.util.persistence.DataObjectUtility.testFormat(aValue, true, "CFG_PARAM",
            "VISIBILITY_CHECKER", 256, 0, false);
    visibilityChecker = aValue;
    return this;
  }

  @Column(name = "VISIBILITY_PROPERTIES", nullable = true, length = 4000,
          insertable = true, updatable = true, precision = 0, table = "CFG_PARAM")
  private String visibilityProperties;

  public String getVisibilityProperties() {
    return visibilityProperties;
  }

  public BdeCfgParamDO setVisibilityProperties(String aValue) {
    com.peldato.util.persistence.DataObjectUtility.testFormat(aValue, true, "CFG_PARAM",
            "VISIBILITY_PROPERTIES", 4000, 0, false);
    visibilityProperties = aValue;
    return this;
  }

  // Stored as a full timestamp; the getter and setter copy the Date and keep null as null, so
  // callers never share the stored instance.
  @Column(name = "CREATED", nullable = true, length = 14, insertable = true,
          updatable = true, precision = 3, table = "CFG_PARAM")
  @Temporal(TemporalType.TIMESTAMP)
  private java.util.Date created;

  public java.util.Date getCreated() {
    return created != null ? new Date(created.getTime()) : null;
  }

  public BdeCfgParamDO setCreated(Date aValue) {
    com.peldato.util.persistence.DataObjectUtility.testFormat(aValue, true, "CFG_PARAM", "CREATED",
            14, 3, false);
    created = aValue != null ? new Date(aValue.getTime()) : null;
    return this;
  }

  // Like created, this is a copied nullable timestamp, and neither date takes part in either
  // equals method or in hashCode.
  @Column(name = "STAMP", nullable = true, length = 14, insertable = true,
          updatable = true, precision = 3, table = "CFG_PARAM")
  @Temporal(TemporalType.TIMESTAMP)
  private java.util.Date stamp;

  public java.util.Date getStamp() {
    return stamp != null ? new Date(stamp.getTime()) : null;
  }

  public BdeCfgParamDO setStamp(Date aValue) {
    com.peldato.util.persistence.DataObjectUtility.testFormat(aValue, true, "CFG_PARAM", "STAMP", 14,
            3, false);
    stamp = aValue != null ? new Date(aValue.getTime()) : null;
    return this;
  }

  // Optional text, compared last in equals(BdeCfgParamDO).
  @Column(name = "ORDERING", nullable = true, length = 100,
          insertable = true, updatable = true, precision = 0, table = "CFG_PARAM")
  private String ordering;

  public String getOrdering() {
    return ordering;
  }

  public BdeCfgParamDO setOrdering(String aValue) {
    com.peldato.util.persistence.DataObjectUtility.testFormat(aValue, true, "CFG_PARAM", "ORDERING",
            100, 0, false);
    ordering = aValue;
    return this;
  }

  // Defaults to 0L and is ignored by both equality tests.
  @Column(name = "USER_ID", nullable = false, length = 19, insertable = true,
          updatable = true, precision = 0, table = "CFG_PARAM")
  private Long userId = 0L;

  public Long getUserId() {
    return userId;
  }

  public BdeCfgParamDO setUserId(Long aValue) {
    com.peldato.util.persistence.DataObjectUtility.testFormat(aValue, false, "CFG_PARAM", "USER_ID",
            19, 0, false);
    userId = aValue;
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
    // The classes must match exactly, so an instance of a subclass never equals a BdeCfgParamDO.
    if (getClass() != aObject.getClass()) {
      return false;
    }

    // The cast cannot fail because the class check above has already passed.
    final com.peldato.config.domain.entity.BdeCfgParamDO other =
    (com.peldato.config.domain.entity.BdeCfgParamDO) aObject;

    // Only id is compared, so two rows with the same id are equal whatever their other fields
    // hold, and two objects with null ids also count as equal.
    if (this.id == null) {
      if (other.id != null) {
        return false;
      }
    } else if (!this.id.equals(other.id)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    final int PRIME = 31;
    int hashCode = 1;
    // Throws instead of hashing a null id, so an object without an id cannot be added to a
    // hash-based collection; with id 42L the result is 31 * 1 + 42 = 73.
    if (id == null) {
      throw new java.lang.IllegalStateException("Identifier id is null!");
    }
    hashCode = PRIME * hashCode + (id.hashCode());
    return hashCode;
  }

  @Override
  public String toString() {
    return toString(true);
  }

  // Passes the trace flag unchanged to DataObjectUtility.toString; toString() always passes true.
  public String toString(boolean trace) {
    return DataObjectUtility.toString(this, trace);
  }

  /**
   * Tests the option bits of this parameter.
   *
   * @param   optionBits  the option bit(s) in question
   *
   * @return  true if the specified bit(s) are set, false otherwise.
   */
  public boolean hasOptions(long optionBits) {
    // Example: options 6 (binary 110) with optionBits 2 gives 6 & 2 = 2, so true; with optionBits
    // 3 it gives 6 & 3 = 2, which is not 3, so false. Null options yield false, and optionBits 0
    // yields true whenever options is set.
    return ((options != null) && (options.intValue() & optionBits) == optionBits);
  }

  /**
   * Equality.
   *
   * <p>
   * Unlike the default record equality test, this version will return true if the properties and
   * structural definition are equivalent, regardless of id.
   *
   * @param   other  a reference to the parameter to test
   *
   * @return  true if the parameters 'properties' are the same, false otherwise
   */
  public boolean equals(BdeCfgParamDO other) {
    // This overload does not override equals(Object), so it is chosen only when the argument's
    // static type is BdeCfgParamDO; hash-based collections still use the id-only equals(Object).
    if (other == null) {
      return false;
    }
    // Compares fifteen fields with short-circuit && and stops at the first difference; id,
    // created, stamp and userId are left out, and the two properties strings go through
    // ConfigUtils.equalsProperties instead of ConfigUtils.equals.
    return ConfigUtils.equals(getName(), other.getName()) && //
        ConfigUtils.equals(getParentId(), other.getParentId()) && //
        ConfigUtils.equals(getScopeId(), other.getScopeId()) && //
        ConfigUtils.equals(getDimPathId(), other.getDimPathId()) && //
        ConfigUtils.equals(getTypeId(), other.getTypeId()) && //
        ConfigUtils.equals(getMetaParentId(), other.getMetaParentId()) && //
        ConfigUtils.equals(getDisplayName(), other.getDisplayName()) && //
        ConfigUtils.equals(getOptions(), other.getOptions()) && //
        ConfigUtils.equalsProperties(getProperties(), other.getProperties()) && //
        ConfigUtils.equals(getVisibilityChecker(), other.getVisibilityChecker()) && //
        ConfigUtils.equalsProperties(getVisibilityProperties(), other.getVisibilityProperties()) && //
        ConfigUtils.equals(getDescriptionResId(), other.getDescriptionResId()) && //
        ConfigUtils.equals(getHelpResId(), other.getHelpResId()) && //
        ConfigUtils.equals(getCommentResId(), other.getCommentResId()) && //
        ConfigUtils.equals(getOrdering(), other.getOrdering());
  }
}
