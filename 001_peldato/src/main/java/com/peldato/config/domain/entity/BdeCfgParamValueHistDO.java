package com.peldato.config.domain.entity;

import com.peldato.resource.ResourcePool;
import com.peldato.util.persistence.ColumnInfo;
import com.peldato.util.persistence.DataObjectUtility;
import com.peldato.util.persistence.HistoryDataObject;

import java.io.Serializable;
import java.sql.Clob;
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
 * DomainObject for table BDE.CFG_PARAM_VALUE_HIST
 */
@SuppressWarnings("all")
@Entity
@Table(name="CFG_PARAM_VALUE_HIST", schema="BDE")
@IdClass(BdeCfgParamValueHistDOBranchKey.class)
public class BdeCfgParamValueHistDO implements Serializable, HistoryDataObject {

  /**
   * enum of column names and data types and max length
   */
  public static enum COLUMN implements ColumnInfo {
    /**
     * Arguments are resource id, nullable, max length and Java type, in that order. A resource id
     * of 0 makes toString return the constant's name. Only the four CHANGE_ and DELETED_ columns
     * have one, so only they are localized.
     */
    PARAM_ID(0,false,19,Long.class),
    DIM_SET_VALUES_ID(0,false,19,Long.class),
    A_VALUE(0,true,4000,String.class),
    FRAGMENT(0,false,9,Integer.class),
    GROUP_ID(0,false,9,Integer.class),
    GROUP_VALUE(0,true,4000,String.class),
    C_VALUE(0,true,0,Clob.class),
    STAMP(0,true,14,Date.class),
    CREATED(0,true,14,Date.class),
    USER_ID(0,false,19,Long.class),
    CHANGE_STAMP(93007,false,11,Date.class),
    CHANGE_USER_ID(81537,false,20,Long.class),
    CHANGE_COMMENT(93008,true,80,String.class),
    DELETED_STAMP(93009,true,11,Date.class);
    
    private final int resourceId;
    private final int maxLen;
    private final boolean nullable;
    private final Class type;
    
    private COLUMN(final int aResourceId, final boolean isNullable, final int aMaxLen, final Class aType) {
      this.maxLen     = aMaxLen;
      this.nullable   = isNullable;
      this.type       = aType;
      this.resourceId = aResourceId;
    }
    
    @Override
    public Class getType() {
      return this.type;
    }
    
    @Override
    public int getMaxLength() {
      return this.maxLen;
    }
    
    /**
     * localize the name
     * @return String local column name
     */
    @Override
    public String toString() {
      
      // localize if resource id defined
      if(this.resourceId > 0) {
        // Only reached for a positive resource id. Zero and negative ids fall through to name().
        return ResourcePool.getInstance().getString(this.resourceId);
      }
      // else return name
      return this.name();
    }
    
    @Override
    public boolean isNullable() {
      return nullable;
    }

    @Override
    public int getResourceId() {
      return resourceId;
    }
  }
        
  /**
   * serial version 
   */
  @Transient
  private static final long serialVersionUID = 750626382L;
  
  /**
   * constructor
   */
  public BdeCfgParamValueHistDO() {
  }
  
  @Column(name="PARAM_ID",table="CFG_PARAM_VALUE_HIST",precision=0,length=19,nullable=false)
  @Id
  private Long paramId;
  
  @Column(name="DIM_SET_VALUES_ID",table="CFG_PARAM_VALUE_HIST",precision=0,length=19,nullable=false)
  @Id
  private Long dimSetValuesId;
  
  @Column(name="A_VALUE",table="CFG_PARAM_VALUE_HIST",precision=0,length=4000,nullable=true)
  private String value;
  
  @Column(name="FRAGMENT",table="CFG_PARAM_VALUE_HIST",precision=0,length=9,nullable=false)
  @Id
  private Integer fragment;
  
  @Column(name="GROUP_ID",table="CFG_PARAM_VALUE_HIST",precision=0,length=9,nullable=false)
  @Id
  private Integer groupId;
  
  @Column(name="GROUP_VALUE",table="CFG_PARAM_VALUE_HIST",precision=0,length=4000,nullable=true)
  private String groupValue;
  
  /**
   * The Clob is held by reference. Unlike the Date fields, it is not copied on get or set.
   */
  @Column(name="C_VALUE",table="CFG_PARAM_VALUE_HIST",precision=0,length=0,nullable=true)
  private Clob cValue;
  
  @Column(name="STAMP",table="CFG_PARAM_VALUE_HIST",precision=3,length=14,nullable=true)
  @Temporal(TemporalType.TIMESTAMP)
  private Date stamp;
  
  @Column(name="CREATED",table="CFG_PARAM_VALUE_HIST",precision=3,length=14,nullable=true)
  @Temporal(TemporalType.TIMESTAMP)
  private Date created;
  
  /**
   * USER_ID is not nullable but, unlike in BdeCfgResourceDO, has no default. It stays null until
   * setUserId is called.
   */
  @Column(name="USER_ID",table="CFG_PARAM_VALUE_HIST",precision=0,length=19,nullable=false)
  private Long userId;
  
  /**
   * Because CHANGE_STAMP is part of the key, rows with the same other four key values can coexist
   * as long as their change stamps differ.
   */
  @Column(name="CHANGE_STAMP",table="CFG_PARAM_VALUE_HIST",precision=3,length=11,nullable=false)
  @Id
  @Temporal(TemporalType.TIMESTAMP)
  private Date changeStamp;
  
  /**
   * The setters for CHANGE_STAMP, CHANGE_USER_ID, CHANGE_COMMENT and DELETED_STAMP override
   * HistoryDataObject methods, so their names and parameter types are fixed by that interface.
   */
  @Column(name="CHANGE_USER_ID",table="CFG_PARAM_VALUE_HIST",precision=0,length=20,nullable=false)
  private Long changeUserId;
  
  @Column(name="CHANGE_COMMENT",table="CFG_PARAM_VALUE_HIST",precision=0,length=80,nullable=true)
  private String changeComment;
  
  @Column(name="DELETED_STAMP",table="CFG_PARAM_VALUE_HIST",precision=3,length=11,nullable=true)
  @Temporal(TemporalType.TIMESTAMP)
  private Date deletedStamp;
  
  /**
   * Returns the value of the field PARAM_ID
   * @return paramId
   */
  public Long getParamId() {
    return this.paramId;
  }
  
  /**
   * set value of PARAM_ID
   * @return BdeCfgParamValueHistDO is self reference
   */
  public BdeCfgParamValueHistDO setParamId(final Long aValue) {
    
    // test for valid format
    DataObjectUtility.testFormat(aValue, false,"CFG_PARAM_VALUE_HIST","PARAM_ID",19,0,false);
    
    // set value of PARAM_ID
    this.paramId = aValue;
    
    // return itself as a reference
    return this;
  }
  
  /**
   * Returns the value of the field DIM_SET_VALUES_ID
   * @return dimSetValuesId
   */
  public Long getDimSetValuesId() {
    return this.dimSetValuesId;
  }
  
  /**
   * set value of DIM_SET_VALUES_ID
   * @return BdeCfgParamValueHistDO is self reference
   */
  public BdeCfgParamValueHistDO setDimSetValuesId(final Long aValue) {
    
    // test for valid format
    DataObjectUtility.testFormat(aValue, false,"CFG_PARAM_VALUE_HIST","DIM_SET_VALUES_ID",19,0,false);
    
    // set value of DIM_SET_VALUES_ID
    this.dimSetValuesId = aValue;
    
    // return itself as a reference
    return this;
  }
  
  /**
   * Returns the value of the field A_VALUE
   * @return value
   */
  public String getValue() {
    return this.value;
  }
  
  /**
   * set value of A_VALUE
   * @return BdeCfgParamValueHistDO is self reference
   */
  public BdeCfgParamValueHistDO setValue(final String aValue) {
    
    // test for valid format
    DataObjectUtility.testFormat(aValue, true,"CFG_PARAM_VALUE_HIST","A_VALUE",4000,0,false);
    
    // set value of A_VALUE
    this.value = aValue;
    
    // return itself as a reference
    return this;
  }
  
  /**
   * Returns the value of the field FRAGMENT
   * @return fragment
   */
  public Integer getFragment() {
    return this.fragment;
  }
  
  /**
   * set value of FRAGMENT
   * @return BdeCfgParamValueHistDO is self reference
   */
  public BdeCfgParamValueHistDO setFragment(final Integer aValue) {
    
    // test for valid format
    DataObjectUtility.testFormat(aValue, false,"CFG_PARAM_VALUE_HIST","FRAGMENT",9,0,false);
    
    // set value of FRAGMENT
    this.fragment = aValue;
    
    // return itself as a reference
    return this;
  }
  
  /**
   * Returns the value of the field GROUP_ID
   * @return groupId
   */
  public Integer getGroupId() {
    return this.groupId;
  }
  
  /**
   * set value of GROUP_ID
   * @return BdeCfgParamValueHistDO is self reference
   */
  public BdeCfgParamValueHistDO setGroupId(final Integer aValue) {
    
    // test for valid format
    DataObjectUtility.testFormat(aValue, false,"CFG_PARAM_VALUE_HIST","GROUP_ID",9,0,false);
    
    // set value of GROUP_ID
    this.groupId = aValue;
    
    // return itself as a reference
    return this;
  }
  
  /**
   * Returns the value of the field GROUP_VALUE
   * @return groupValue
   */
  public String getGroupValue() {
    return this.groupValue;
  }
  
  /**
   * set value of GROUP_VALUE
   * @return BdeCfgParamValueHistDO is self reference
   */
  public BdeCfgParamValueHistDO setGroupValue(final String aValue) {
    
    // test for valid format
    DataObjectUtility.testFormat(aValue, true,"CFG_PARAM_VALUE_HIST","GROUP_VALUE",4000,0,false);
    
    // set value of GROUP_VALUE
    this.groupValue = aValue;
    
    // return itself as a reference
    return this;
  }
  
  /**
   * Returns the value of the field C_VALUE
   * @return cValue
   */
  public Clob getCValue() {
    return this.cValue;
  }
  
  /**
   * set value of C_VALUE
   * @return BdeCfgParamValueHistDO is self reference
   */
  public BdeCfgParamValueHistDO setCValue(final Clob aValue) {
    
    // test for valid format
    DataObjectUtility.testFormat(aValue, true,"CFG_PARAM_VALUE_HIST","C_VALUE",0,0,false);
    
    // set value of C_VALUE
    this.cValue = aValue;
    
    // return itself as a reference
    return this;
  }
  
  /**
   * Returns the value of the field STAMP
   * @return stamp
   */
  public Date getStamp() {
    // Returns a copy, so a caller changing the returned Date cannot alter the stored value.
    // setStamp copies its argument the same way, and null stays null.
    return this.stamp != null ? new Date(this.stamp.getTime()) : null;
  }
  
  /**
   * set value of STAMP
   * @return BdeCfgParamValueHistDO is self reference
   */
  public BdeCfgParamValueHistDO setStamp(final Date aValue) {
    
    // test for valid format
    DataObjectUtility.testFormat(aValue, true,"CFG_PARAM_VALUE_HIST","STAMP",14,3,false);
    
    // set value of STAMP
    this.stamp = aValue != null ? new Date(aValue.getTime()) : null;
    
    // return itself as a reference
    return this;
  }
  
  /**
   * Returns the value of the field CREATED
   * @return created
   */
  public Date getCreated() {
    return this.created != null ? new Date(this.created.getTime()) : null;
  }
  
  /**
   * set value of CREATED
   * @return BdeCfgParamValueHistDO is self reference
   */
  public BdeCfgParamValueHistDO setCreated(final Date aValue) {
    
    // test for valid format
    DataObjectUtility.testFormat(aValue, true,"CFG_PARAM_VALUE_HIST","CREATED",14,3,false);
    
    // set value of CREATED
    this.created = aValue != null ? new Date(aValue.getTime()) : null;
    
    // return itself as a reference
    return this;
  }
  
  /**
   * Returns the value of the field USER_ID
   * @return userId
   */
  public Long getUserId() {
    return this.userId;
  }
  
  /**
   * set value of USER_ID
   * @return BdeCfgParamValueHistDO is self reference
   */
  public BdeCfgParamValueHistDO setUserId(final Long aValue) {
    
    // test for valid format
    DataObjectUtility.testFormat(aValue, false,"CFG_PARAM_VALUE_HIST","USER_ID",19,0,false);
    
    // set value of USER_ID
    this.userId = aValue;
    
    // return itself as a reference
    return this;
  }
  
  /**
   * Returns the value of the field CHANGE_STAMP
   * @return changeStamp
   */
  public Date getChangeStamp() {
    // Returns a copy. Changing the returned Date cannot move a key field that equals and hashCode
    // depend on.
    return this.changeStamp != null ? new Date(this.changeStamp.getTime()) : null;
  }
  
  /**
   * set value of CHANGE_STAMP
   * @return BdeCfgParamValueHistDO is self reference
   */
  @Override
  public BdeCfgParamValueHistDO setChangeStamp(final Date aValue) {
    
    // test for valid format
    DataObjectUtility.testFormat(aValue, false,"CFG_PARAM_VALUE_HIST","CHANGE_STAMP",11,3,false);
    
    // set value of CHANGE_STAMP
    this.changeStamp = aValue != null ? new Date(aValue.getTime()) : null;
    
    // return itself as a reference
    return this;
  }
  
  /**
   * Returns the value of the field CHANGE_USER_ID
   * @return changeUserId
   */
  public Long getChangeUserId() {
    return this.changeUserId;
  }
  
  /**
   * set value of CHANGE_USER_ID
   * @return BdeCfgParamValueHistDO is self reference
   */
  @Override
  public BdeCfgParamValueHistDO setChangeUserId(final Long aValue) {
    
    // test for valid format
    DataObjectUtility.testFormat(aValue, false,"CFG_PARAM_VALUE_HIST","CHANGE_USER_ID",20,0,false);
    
    // set value of CHANGE_USER_ID
    this.changeUserId = aValue;
    
    // return itself as a reference
    return this;
  }
  
  /**
   * Returns the value of the field CHANGE_COMMENT
   * @return changeComment
   */
  public String getChangeComment() {
    return this.changeComment;
  }
  
  /**
   * set value of CHANGE_COMMENT
   * @return BdeCfgParamValueHistDO is self reference
   */
  @Override
  public BdeCfgParamValueHistDO setChangeComment(final String aValue) {
    
    // test for valid format
    DataObjectUtility.testFormat(aValue, true,"CFG_PARAM_VALUE_HIST","CHANGE_COMMENT",80,0,false);
    
    // set value of CHANGE_COMMENT
    this.changeComment = aValue;
    
    // return itself as a reference
    return this;
  }
  
  /**
   * Returns the value of the field DELETED_STAMP
   * @return deletedStamp
   */
  public Date getDeletedStamp() {
    return this.deletedStamp != null ? new Date(this.deletedStamp.getTime()) : null;
  }
  
  /**
   * set value of DELETED_STAMP
   * @return BdeCfgParamValueHistDO is self reference
   */
  @Override
  public BdeCfgParamValueHistDO setDeletedStamp(final Date aValue) {
    
    // test for valid format
    DataObjectUtility.testFormat(aValue, true,"CFG_PARAM_VALUE_HIST","DELETED_STAMP",11,3,false);
    
    // set value of DELETED_STAMP
    this.deletedStamp = aValue != null ? new Date(aValue.getTime()) : null;
    
    // return itself as a reference
    return this;
  }
  
  
  /**
   * Standard implementation of equals
   * @param aObject Object to be compared for equality
   * @return boolean true for equality otherwise false
   */
  @Override
  public boolean equals(final Object aObject) {
    // Only the five key fields are compared. Value, group value, timestamps and user fields are
    // ignored.
    if (this == aObject) {
      return true;
    }
    if (aObject == null) {
      return false;
    }
    // Uses getClass rather than instanceof, so a subclass instance never equals an instance of
    // this class.
    if (getClass() != aObject.getClass()) {
      return false;
    }
    BdeCfgParamValueHistDO other = (BdeCfgParamValueHistDO) aObject;
    // Null-safe per field: two nulls count as equal, although hashCode rejects nulls.
    if (this.paramId == null) {
      if (other.paramId != null) {
        return false;
      }
    } else if (!this.paramId.equals(other.paramId)) {
      return false;
    }
    if (this.dimSetValuesId == null) {
      if (other.dimSetValuesId != null) {
        return false;
      }
    } else if (!this.dimSetValuesId.equals(other.dimSetValuesId)) {
      return false;
    }
    if (this.fragment == null) {
      if (other.fragment != null) {
        return false;
      }
    } else if (!this.fragment.equals(other.fragment)) {
      return false;
    }
    if (this.groupId == null) {
      if (other.groupId != null) {
        return false;
      }
    } else if (!this.groupId.equals(other.groupId)) {
      return false;
    }
    // Date.equals compares millisecond values, so the change stamps must match to the millisecond.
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
   * Standard implementation of hashCode
   * @return int hash code
   */
  @Override
  public int hashCode() {
    // Uses the same 31-based formula and field order as BdeCfgParamValueHistDOBranchKey.hashCode,
    // so an entity and a key with equal values get equal hash codes. Example: if every key field
    // hashes to 1, the steps give 32, 993, 30784, 954305 and 29583456. Larger values wrap silently
    // on int overflow.
    int hashCode = 1;
    final int PRIME = 31;
    // Throws rather than hashing a null. An entity with any unset key field cannot be placed in a
    // hash-based collection, even though equals accepts nulls.
    if(this.paramId == null) {
      throw new IllegalStateException("Identifier paramId is null!");
    }
    hashCode = (PRIME * hashCode) + this.paramId.hashCode();
    if(this.dimSetValuesId == null) {
      throw new IllegalStateException("Identifier dimSetValuesId is null!");
    }
    hashCode = (PRIME * hashCode) + this.dimSetValuesId.hashCode();
    if(this.fragment == null) {
      throw new IllegalStateException("Identifier fragment is null!");
    }
    hashCode = (PRIME * hashCode) + this.fragment.hashCode();
    if(this.groupId == null) {
      throw new IllegalStateException("Identifier groupId is null!");
    }
    hashCode = (PRIME * hashCode) + this.groupId.hashCode();
    if(this.changeStamp == null) {
      throw new IllegalStateException("Identifier changeStamp is null!");
    }
    hashCode = (PRIME * hashCode) + this.changeStamp.hashCode();
    return hashCode;
  }
  
  /**
   * Generate a formatted String with values of the object, using the trace representation
   * @return String formatted representation of the object content
   */
  @Override
  public String toString() {
    // The no-argument form always uses the trace representation.
    return this.toString(true);
  }
  
  /**
   * Generate a formatted String with values of the object
   * @param aTrace boolean trace flag passed to DataObjectUtility
   * @return String formatted representation of the object content
   */
  public String toString(boolean aTrace) {
    return DataObjectUtility.toString(this,aTrace);
  }
  
  /**
   * @return String value, or an empty String if value is null
   */
  public String getValueNonNull() {
      // Converts only null, to an empty String. setValue still stores null as given.
      return (value == null ? "" : value);
    }
    
      
}
