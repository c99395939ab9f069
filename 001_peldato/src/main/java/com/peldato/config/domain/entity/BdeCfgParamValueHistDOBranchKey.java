package com.peldato.config.domain.entity;

import com.peldato.util.persistence.DataObjectUtility;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Embeddable;
import javax.persistence.Transient;

/**
 * PK class for DataObject BdeCfgParamValueHistDO
 */
@SuppressWarnings("all")
@Embeddable
public class BdeCfgParamValueHistDOBranchKey implements Serializable {
  
  /**
   * serial version 
   */
  @Transient
  private static final long serialVersionUID = 1643175160L;
  
  private Long paramId;
  
  private Long dimSetValuesId;
  
  private Integer fragment;
  
  private Integer groupId;
  
  /**
   * Held as a private copy: the constructor and setChangeStamp copy their argument, and the getter
   * returns a copy.
   */
  private Date changeStamp;
  
  /**
   * Default constructor. Use setters to initialize value
   */
  public BdeCfgParamValueHistDOBranchKey() {
  }
  
  /**
   * Primary key constructor
   * @param aParamId Long value to initialize the key
   * @param aDimSetValuesId Long value to initialize the key
   * @param aFragment Integer value to initialize the key
   * @param aGroupId Integer value to initialize the key
   * @param aChangeStamp Date value to initialize the key
   */
  public BdeCfgParamValueHistDOBranchKey(final Long aParamId, final Long aDimSetValuesId, final Integer aFragment, final Integer aGroupId, final Date aChangeStamp) {
    
    // check for valid format on paramId
    DataObjectUtility.testFormat(aParamId, false, "CFG_PARAM_VALUE_HIST", "PARAM_ID", 19, 0, false);
    
    // set paramId
    this.paramId = aParamId;
    
    // check for valid format on dimSetValuesId
    DataObjectUtility.testFormat(aDimSetValuesId, false, "CFG_PARAM_VALUE_HIST", "DIM_SET_VALUES_ID", 19, 0, false);
    
    // set dimSetValuesId
    this.dimSetValuesId = aDimSetValuesId;
    
    // check for valid format on fragment
    DataObjectUtility.testFormat(aFragment, false, "CFG_PARAM_VALUE_HIST", "FRAGMENT", 9, 0, false);
    
    // set fragment
    this.fragment = aFragment;
    
    // check for valid format on groupId
    DataObjectUtility.testFormat(aGroupId, false, "CFG_PARAM_VALUE_HIST", "GROUP_ID", 9, 0, false);
    
    // set groupId
    this.groupId = aGroupId;
    
    // check for valid format on changeStamp
    DataObjectUtility.testFormat(aChangeStamp, false, "CFG_PARAM_VALUE_HIST", "CHANGE_STAMP", 11, 3, false);
    
    // set changeStamp
    this.changeStamp = new Date(aChangeStamp.getTime());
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
   * @return BdeCfgParamValueHistDOBranchKey is self reference
   */
  public BdeCfgParamValueHistDOBranchKey setParamId(final Long aValue) {
    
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
   * @return BdeCfgParamValueHistDOBranchKey is self reference
   */
  public BdeCfgParamValueHistDOBranchKey setDimSetValuesId(final Long aValue) {
    
    // test for valid format
    DataObjectUtility.testFormat(aValue, false,"CFG_PARAM_VALUE_HIST","DIM_SET_VALUES_ID",19,0,false);
    
    // set value of DIM_SET_VALUES_ID
    this.dimSetValuesId = aValue;
    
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
   * @return BdeCfgParamValueHistDOBranchKey is self reference
   */
  public BdeCfgParamValueHistDOBranchKey setFragment(final Integer aValue) {
    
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
   * @return BdeCfgParamValueHistDOBranchKey is self reference
   */
  public BdeCfgParamValueHistDOBranchKey setGroupId(final Integer aValue) {
    
    // test for valid format
    DataObjectUtility.testFormat(aValue, false,"CFG_PARAM_VALUE_HIST","GROUP_ID",9,0,false);
    
    // set value of GROUP_ID
    this.groupId = aValue;
    
    // return itself as a reference
    return this;
  }
  
  /**
   * Returns the value of the field CHANGE_STAMP
   * @return changeStamp
   */
  public Date getChangeStamp() {
    // The null check is needed because the default constructor leaves changeStamp null. The
    // five-argument constructor and setChangeStamp call getTime on their argument with no null
    // check, so both require a non-null Date.
    return this.changeStamp != null ? new Date(this.changeStamp.getTime()) : null;
  }
  
  /**
   * set value of CHANGE_STAMP
   * @return BdeCfgParamValueHistDOBranchKey is self reference
   */
  public BdeCfgParamValueHistDOBranchKey setChangeStamp(final Date aValue) {
    
    // test for valid format
    DataObjectUtility.testFormat(aValue, false,"CFG_PARAM_VALUE_HIST","CHANGE_STAMP",11,3,false);
    
    // set value of CHANGE_STAMP
    this.changeStamp = new Date(aValue.getTime());
    
    // return itself as a reference
    return this;
  }
  
  
  /**
   * Standard implementation of hashCode
   * @return int hash code
   */
  @Override
  public int hashCode() {
    // This must use the same formula and field order as BdeCfgParamValueHistDO.hashCode, or a key
    // and its entity stop hashing alike. Overflow wraps silently.
    int hashCode = 1;
    final int PRIME = 31;
    // Any null key field throws. A key made with the default constructor needs all five setters
    // called before it is hashed, for example before use as a map key.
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
   * Standard implementation of equals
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
    // Uses getClass, so a key never equals an instance of a subclass or of the entity class
    // itself.
    if (getClass() != aObject.getClass()) {
      return false;
    }
    BdeCfgParamValueHistDOBranchKey other = (BdeCfgParamValueHistDOBranchKey) aObject;
    // Null-safe per field: two nulls count as equal, unlike hashCode, which throws on nulls.
    if(this.paramId == null) {
      if(other.paramId != null) {
        return false;
      }
    } else if(!this.paramId.equals(other.paramId)) {
      return false;
    }
    if(this.dimSetValuesId == null) {
      if(other.dimSetValuesId != null) {
        return false;
      }
    } else if(!this.dimSetValuesId.equals(other.dimSetValuesId)) {
      return false;
    }
    if(this.fragment == null) {
      if(other.fragment != null) {
        return false;
      }
    } else if(!this.fragment.equals(other.fragment)) {
      return false;
    }
    if(this.groupId == null) {
      if(other.groupId != null) {
        return false;
      }
    } else if(!this.groupId.equals(other.groupId)) {
      return false;
    }
    // Compared by millisecond value through Date.equals.
    if(this.changeStamp == null) {
      if(other.changeStamp != null) {
        return false;
      }
    } else if(!this.changeStamp.equals(other.changeStamp)) {
      return false;
    }
    return true;
  }
  
  /**
   * Generate a String with values of the primary key
   * @return String formatted representation of the primary key content
   */
  @Override
  public String toString() {
    // Always uses the trace representation; there is no non-trace overload here.
    return DataObjectUtility.toString(this,true);
  }
      
}
