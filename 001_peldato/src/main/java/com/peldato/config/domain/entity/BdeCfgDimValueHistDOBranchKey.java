/*
 * Composite identifier pairing a numeric id with a change timestamp, marked @Embeddable so it can
 * sit inside a history entity. The two-argument constructor and both setters run
 * DataObjectUtility.testFormat before storing a value. The timestamp is copied on the way in and
 * on the way out, so callers cannot alter the stored instant. equals compares both parts, while
 * hashCode requires both to be set.
 */
package com.peldato.config.domain.entity;

import com.peldato.util.persistence.DataObjectUtility;

import java.util.Date;

import javax.persistence.Embeddable;

@Embeddable
public class BdeCfgDimValueHistDOBranchKey implements java.io.Serializable {

  @javax.persistence.Transient
  private static final long serialVersionUID = -1053479168L;

  /**
   * Leaves both parts null, so set both before calling hashCode or getChangeStamp, since each
   * dereferences them.
   */
  public BdeCfgDimValueHistDOBranchKey() {
    super();
  }

  public BdeCfgDimValueHistDOBranchKey(Long aId,
    Date aChangeStamp
  ) {
    com.peldato.util.persistence.DataObjectUtility.testFormat(aId, false, "CFG_DIM_VALUE_HIST",
             "ID", 19, 0, false
    );
    id = aId;
    com.peldato.util.persistence.DataObjectUtility.testFormat(aChangeStamp, false,
             "CFG_DIM_VALUE_HIST", "CHANGE_STAMP", 11, 3, false);
    // Copies the Date so later changes to the caller's object do not move this key; aChangeStamp
    // is dereferenced here.
    changeStamp = new Date(aChangeStamp.getTime());
  }

  private Long id;

  public Long getId() {
    return id;
  }

  public BdeCfgDimValueHistDOBranchKey setId(Long aValue) {
    com.peldato.util.persistence.DataObjectUtility.testFormat(aValue, false,
             "CFG_DIM_VALUE_HIST", "ID", 19, 0, false);
    id = aValue;
    return this;
  }

  private Date changeStamp;

  public Date getChangeStamp() {
    return new Date(changeStamp.getTime());
  }

  public BdeCfgDimValueHistDOBranchKey setChangeStamp(Date aValue) {
    com.peldato.util.persistence.DataObjectUtility.testFormat(aValue, false,
             "CFG_DIM_VALUE_HIST", "CHANGE_STAMP", 11, 3, false
    );
    changeStamp = new Date(aValue.getTime());
    return this;
  }

  @Override
  public int hashCode() {
    // Example: id 5L hashes to 5 and a stamp at 1000 ms hashes to 1000, giving 31 * (31 * 1 + 5) +
    // 1000 = 2116; a null part throws instead.
    final int PRIME = 31;
    int hashCode = 1;
    if (id == null) {
      throw new java.lang.IllegalStateException("Identifier id is null!");
    }
    hashCode = PRIME * hashCode + (id.hashCode());
    if (changeStamp == null) {
      throw new java.lang.IllegalStateException("Identifier changeStamp is null!");
    }
    hashCode = PRIME * hashCode + (changeStamp.hashCode());
    return hashCode;
  }

  @Override
  public boolean equals(Object aObject) {
    if (this == aObject) {
      return true;
    }
    if (aObject == null) {
      return false;
    }
    // The classes must match exactly, so an instance of a subclass never equals this key.
    if (getClass() != aObject.getClass()) {
      return false;
    }

    final BdeCfgDimValueHistDOBranchKey other = (BdeCfgDimValueHistDOBranchKey) aObject;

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

  @Override
  public String toString() {
    return DataObjectUtility.toString(this, true);
  }

}
