/*
 * Composite primary key class for BdePluginApplicationHistDO, holding the same two key values, id
 * and changeStamp. The two-argument constructor and the setters run DataObjectUtility.testFormat
 * with the history table's column figures, then store the values, copying the Date. equals and
 * hashCode give key semantics over both fields.
 */
package com.peldato.config.domain.entity;

import com.peldato.util.persistence.DataObjectUtility;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Embeddable
public class BdePluginApplicationHistDOBranchKey implements Serializable {
   
   @Transient
   private static final long serialVersionUID = -464184066L;

   /**
    * JPA needs a public no-argument constructor for a key class. After it runs, both fields are
    * null: hashCode throws IllegalStateException and getChangeStamp throws NullPointerException
    * until they are set.
    */
   public BdePluginApplicationHistDOBranchKey() {
   }

   public BdePluginApplicationHistDOBranchKey(final Long aId, final java.util.Date aChangeStamp) {
      DataObjectUtility.testFormat(
            aId, false, "PLUGIN_APPLICATION_HIST", "ID", 19, 0, false);
      this.id = aId;
      DataObjectUtility.testFormat(
            aChangeStamp, false, "PLUGIN_APPLICATION_HIST", "CHANGE_STAMP", 11, 3, false);
      // Unlike the entity's setter, there is no null branch here or in setChangeStamp. A null
      // stamp that gets past testFormat fails at getTime() with NullPointerException.
      this.changeStamp = new Date(aChangeStamp.getTime());
   }

   public Long getId() {
      return this.id;
   }

   public BdePluginApplicationHistDOBranchKey setId(final Long aValue) {
      DataObjectUtility.testFormat(
            aValue, false, "PLUGIN_APPLICATION_HIST", "ID", 19, 0, false);
      this.id = aValue;
      return this;
   }

   public java.util.Date getChangeStamp() {
      return new Date(this.changeStamp.getTime());
   }

   public BdePluginApplicationHistDOBranchKey setChangeStamp(final java.util.Date aValue) {
      DataObjectUtility.testFormat(
            aValue, false, "PLUGIN_APPLICATION_HIST", "CHANGE_STAMP", 11, 3, false);
      this.changeStamp = new Date(aValue.getTime());
      return this;
   }

   /**
    * Uses the same formula and field order as BdePluginApplicationHistDO.hashCode, so a key and
    * its entity hash alike: id 5 and a stamp of 1000 ms give 2116 in both.
    */
   public int hashCode() {
      int hashCode = 1;
      final int PRIME = 31;
   if (this.id == null) {
      throw new IllegalStateException("Identifier id is null!");
   }
   if (this.changeStamp == null) {
      throw new IllegalStateException("Identifier changeStamp is null!");
   }
      hashCode = PRIME * hashCode + this.id.hashCode();
      hashCode = PRIME * hashCode + this.changeStamp.hashCode();
      return hashCode;
   }

   public boolean equals(final java.lang.Object aObject) {
      if (this == aObject) {
         return true;
      }
      if (aObject == null) {
         return false;
      }
      if (getClass() != aObject.getClass()) {
         return false;
      }
      final BdePluginApplicationHistDOBranchKey other = (BdePluginApplicationHistDOBranchKey) aObject;
      if (this.id == null) {
         if (other.id != null) {
            return false;
            }
         } else  if (!this.id.equals(other.id)) {
               return false;
            }
      if (this.changeStamp == null) {
         if (other.changeStamp != null) {
            return false;
            }
         } else  if (!this.changeStamp.equals(other.changeStamp)) {
               return false;
            }
      return true;
   }

   @Override
   public String toString() {
      return DataObjectUtility.toString(this, true);
   }

   private Long id;

   @Temporal(TemporalType.TIMESTAMP)
   private Date changeStamp;
}
