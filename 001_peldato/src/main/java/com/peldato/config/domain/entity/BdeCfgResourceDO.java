package com.peldato.config.domain.entity;

import com.peldato.resource.ResourcePool;
import com.peldato.util.persistence.ColumnInfo;
import com.peldato.util.persistence.DO;
import com.peldato.util.persistence.DataObjectUtility;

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
 * DomainObject for table BDE.CFG_RESOURCE
 */
@SuppressWarnings("all")
@Entity
@Table(name="CFG_RESOURCE", schema="BDE")
public class BdeCfgResourceDO implements Serializable, DO {

  /**
   * enum of column names and data types and max length
   */
  public static enum COLUMN implements ColumnInfo {
    /**
     * Every resource id in this enum is 0, so toString always returns the constant's name and
     * never queries ResourcePool.
     */
    ID(0,false,19,Long.class),
    A_VALUE(0,true,4000,String.class),
    PARAM_ID(0,true,19,Long.class),
    TYPE_ID(0,true,9,Integer.class),
    CREATED(0,true,14,Date.class),
    STAMP(0,true,14,Date.class),
    USER_ID(0,false,19,Long.class);
    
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
        // Never reached for this enum's constants, since none has a positive resource id.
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
  private static final long serialVersionUID = 2090091666L;
  
  /**
   * constructor
   */
  public BdeCfgResourceDO() {
  }
  
  /**
   * The value comes from the persistence provider using the SEQ_CFG_RESOURCE generator. On a new
   * object id stays null until it is persisted or setId is called, which affects both equals and
   * hashCode.
   */
  @Column(name="ID",table="CFG_RESOURCE",precision=0,length=19,nullable=false)
  @Id
  @GeneratedValue(strategy=GenerationType.AUTO,generator="SEQ_CFG_RESOURCE")
  private Long id;
  
  @Column(name="A_VALUE",table="CFG_RESOURCE",precision=0,length=4000,nullable=true)
  private String value;
  
  /**
   * PARAM_ID and TYPE_ID are nullable here, unlike PARAM_ID in CFG_PARAM_VALUE_HIST, and their
   * setters pass true as the nullable flag.
   */
  @Column(name="PARAM_ID",table="CFG_RESOURCE",precision=0,length=19,nullable=true)
  private Long paramId;
  
  @Column(name="TYPE_ID",table="CFG_RESOURCE",precision=0,length=9,nullable=true)
  private Integer typeId;
  
  @Column(name="CREATED",table="CFG_RESOURCE",precision=3,length=14,nullable=true)
  @Temporal(TemporalType.TIMESTAMP)
  private Date created;
  
  @Column(name="STAMP",table="CFG_RESOURCE",precision=3,length=14,nullable=true)
  @Temporal(TemporalType.TIMESTAMP)
  private Date stamp;
  
  /**
   * Starts at 0, so the non-nullable USER_ID column has a value even if setUserId is never called.
   */
  @Column(name="USER_ID",table="CFG_RESOURCE",precision=0,length=19,nullable=false)
  private Long userId=0L;
  
  /**
   * Returns the value of the field ID
   * @return id
   */
  public Long getId() {
    return this.id;
  }
  
  /**
   * set value of ID
   * @return BdeCfgResourceDO is self reference
   */
  public BdeCfgResourceDO setId(final Long aValue) {
    
    // test for valid format
    DataObjectUtility.testFormat(aValue, false,"CFG_RESOURCE","ID",19,0,false);
    
    // set value of ID
    this.id = aValue;
    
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
   * @return BdeCfgResourceDO is self reference
   */
  public BdeCfgResourceDO setValue(final String aValue) {
    
    // test for valid format
    DataObjectUtility.testFormat(aValue, true,"CFG_RESOURCE","A_VALUE",4000,0,false);
    
    // set value of A_VALUE
    this.value = aValue;
    
    // return itself as a reference
    return this;
  }
  
  /**
   * Returns the value of the field PARAM_ID
   * @return paramId
   */
  public Long getParamId() {
    return this.paramId;
  }
  
  /**
   * set value of PARAM_ID
   * @return BdeCfgResourceDO is self reference
   */
  public BdeCfgResourceDO setParamId(final Long aValue) {
    
    // test for valid format
    DataObjectUtility.testFormat(aValue, true,"CFG_RESOURCE","PARAM_ID",19,0,false);
    
    // set value of PARAM_ID
    this.paramId = aValue;
    
    // return itself as a reference
    return this;
  }
  
  /**
   * Returns the value of the field TYPE_ID
   * @return typeId
   */
  public Integer getTypeId() {
    return this.typeId;
  }
  
  /**
   * set value of TYPE_ID
   * @return BdeCfgResourceDO is self reference
   */
  public BdeCfgResourceDO setTypeId(final Integer aValue) {
    
    // test for valid format
    DataObjectUtility.testFormat(aValue, true,"CFG_RESOURCE","TYPE_ID",9,0,false);
    
    // set value of TYPE_ID
    this.typeId = aValue;
    
    // return itself as a reference
    return this;
  }
  
  /**
   * Returns the value of the field CREATED
   * @return created
   */
  public Date getCreated() {
    // Returns a copy, and setCreated and setStamp copy their argument, so no caller shares the
    // stored Date. null stays null.
    return this.created != null ? new Date(this.created.getTime()) : null;
  }
  
  /**
   * set value of CREATED
   * @return BdeCfgResourceDO is self reference
   */
  public BdeCfgResourceDO setCreated(final Date aValue) {
    
    // test for valid format
    DataObjectUtility.testFormat(aValue, true,"CFG_RESOURCE","CREATED",14,3,false);
    
    // set value of CREATED
    this.created = aValue != null ? new Date(aValue.getTime()) : null;
    
    // return itself as a reference
    return this;
  }
  
  /**
   * Returns the value of the field STAMP
   * @return stamp
   */
  public Date getStamp() {
    return this.stamp != null ? new Date(this.stamp.getTime()) : null;
  }
  
  /**
   * set value of STAMP
   * @return BdeCfgResourceDO is self reference
   */
  public BdeCfgResourceDO setStamp(final Date aValue) {
    
    // test for valid format
    DataObjectUtility.testFormat(aValue, true,"CFG_RESOURCE","STAMP",14,3,false);
    
    // set value of STAMP
    this.stamp = aValue != null ? new Date(aValue.getTime()) : null;
    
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
   * @return BdeCfgResourceDO is self reference
   */
  public BdeCfgResourceDO setUserId(final Long aValue) {
    
    // test for valid format
    DataObjectUtility.testFormat(aValue, false,"CFG_RESOURCE","USER_ID",19,0,false);
    
    // set value of USER_ID
    this.userId = aValue;
    
    // return itself as a reference
    return this;
  }
  
  /**
   * Standard implementation of equals considering only the PK for comparison
   * @param aObject Object to be compared for equality
   * @return boolean true for equality otherwise false
   */
  @Override
  public boolean equals(final Object aObject) {
    if (this == aObject) {
      return true;
    }
    if (aObject == null) {
      return false;
    }
    if (getClass() != aObject.getClass()) {
      return false;
    }
    BdeCfgResourceDO other = (BdeCfgResourceDO) aObject;
    // Only the id is compared. Two instances that both have a null id compare equal, whatever
    // their other fields hold.
    if(this.id == null) {
      if(other.id != null) {
        return false;
      }
    } else if(!this.id.equals(other.id)) {
      return false;
    }
    return true;
  }
  
  /**
   * Standard implementation of hashCode considering only the PK
   * @return int hash code
   */
  @Override
  public int hashCode() {
    int hashCode = 1;
    final int PRIME = 31;
    // A null id throws, so an object cannot go into a hash-based collection before it has an id.
    // Example: id 5 gives 31 * 1 + 5 = 36.
    if(this.id == null) {
      throw new IllegalStateException("Identifier id is null!");
    }
    hashCode = (PRIME * hashCode) + this.id.hashCode();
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
  
      
}
