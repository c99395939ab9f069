/*
 * Value object for the pair of dimension number and value text that identifies a CFG_DIM_VALUE
 * row, exposed as a UniqueKey. The two-argument constructor and both setters validate each part
 * through DataObjectUtility.testFormat, passing the flag true for the value text and false for the
 * dimension. hashCode and equals both treat null parts as ordinary values, so a partly filled key
 * can still be hashed and compared.
 */
package com.peldato.config.domain.entity;

import com.peldato.util.persistence.UniqueKey;

import java.util.Objects;

public class BdeCfgDimValueUniqueUniqueKey implements UniqueKey, java.io.Serializable {

  @javax.persistence.Transient
  private static final long serialVersionUID = 1358828226L;

  /**
   * Leaves both parts null until the setters are called.
   */
  public BdeCfgDimValueUniqueUniqueKey() {
  }

  public BdeCfgDimValueUniqueUniqueKey(
    Integer aDim,
    String aValue
  ) {
    com.peldato.util.persistence.DataObjectUtility.testFormat(aDim, false, "CFG_DIM_VALUE",
             "DIM", 9, 0, false
    );
    dim = aDim;
    com.peldato.util.persistence.DataObjectUtility.testFormat(aValue, true, "CFG_DIM_VALUE",
             "A_VALUE", 100, 0, false
    );
    value = aValue;
  }

  private Integer dim;

  public Integer getDim() {
    return dim;
  }

  public BdeCfgDimValueUniqueUniqueKey setDim(
    Integer aValue
  ) {
    com.peldato.util.persistence.DataObjectUtility.testFormat(aValue, false, "CFG_DIM_VALUE",
             "DIM", 9, 0, false
    );
    dim = aValue;
    return this;
  }

  private String value;

  public String getValue() {
    return value;
  }

  public BdeCfgDimValueUniqueUniqueKey setValue(
    String aValue
  ) {
    com.peldato.util.persistence.DataObjectUtility.testFormat(aValue, true, "CFG_DIM_VALUE",
             "A_VALUE", 100, 0, false
    );
    value = aValue;
    return this;
  }

  @Override
  public int hashCode() {
    // Null-safe hash: with dim 2 and value null, 37 * 7 + 2 = 261, then 37 * 261 + 0 = 9657.
    int hash = 7;
    hash = 37 * hash + (this.dim != null ? this.dim.hashCode() : 0);
    hash = 37 * hash + (this.value != null ? this.value.hashCode() : 0);
    return hash;
  }

  @Override
  public boolean equals(
    Object aObject
  ) {
    if (this == aObject) {
      return true;
    }
    if (aObject == null) {
      return false;
    }
    if (getClass() != aObject.getClass()) {
      return false;
    }

    final BdeCfgDimValueUniqueUniqueKey other = (BdeCfgDimValueUniqueUniqueKey) aObject;

    // Objects.equals treats two nulls as equal, which keeps equals consistent with the
    // null-tolerant hashCode.
    if (!Objects.equals(this.dim, other.dim)) {
      return false;
    }
    if (!Objects.equals(this.value, other.value)) {
      return false;
    }

    return true;
  }

  @Override
  public String toString() {
    return com.peldato.util.persistence.DataObjectUtility.toString(this, true);
  }

}
