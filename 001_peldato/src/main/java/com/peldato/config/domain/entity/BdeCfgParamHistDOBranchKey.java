/*
 * Composite key class for BdeCfgParamHistDO, holding the same id and changeStamp fields that the
 * entity marks with @Id. The constructor and setters run the same testFormat checks as the entity,
 * and changeStamp is always copied in and out. equals and hashCode use both fields in the same
 * order as the entity, so a key and an entity with equal values also hash to the same number.
 */
package com.peldato.config.domain.entity;

import com.peldato.util.persistence.DataObjectUtility;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Embeddable;
import javax.persistence.Transient;

/***************************************
*
* Class BdeCfgParamHistDOBranchKey
*
****************************************/

@Embeddable
public class BdeCfgParamHistDOBranchKey
               implements Serializable
      {
      // ----------------------------------------
      // Attributes
      // ----------------------------------------

      // Generated serial version UID
   @Transient
   private static final long serialVersionUID = 1690920497L;

      // Attributes

   private Long id;

   /**
    * Kept as a private copy; the getter, setters and constructor never hand out or keep the
    * caller's instance.
    */
   private Date changeStamp;

      // ----------------------------------------

      public BdeCfgParamHistDOBranchKey()
            {
            // Leaves both fields null; getChangeStamp and hashCode then fail until both setters
            // have been called.
            super();
            }

      public BdeCfgParamHistDOBranchKey(Long aId,
                                        Date aChangeStamp)
            {
            super();

            // Test the formatting.
            DataObjectUtility.testFormat(aId, false, "CFG_PARAM_HIST", "ID", 19, 0, false);
            this.id = aId;

            // Test the formatting.
            DataObjectUtility.testFormat(aChangeStamp, false, "CFG_PARAM_HIST", "CHANGE_STAMP", 11, 3, false);
            // The copy dereferences aChangeStamp, so a null argument ends in a
            // NullPointerException here.
            this.changeStamp = new Date(aChangeStamp.getTime());
            }
      // ----------------------------------------
      // Accessor methods
      // ----------------------------------------

   public Long getId()
      {
      return id;
      }

   public BdeCfgParamHistDOBranchKey setId(Long aValue)
      {
      // Test the formatting.
      DataObjectUtility.testFormat(aValue, false, "CFG_PARAM_HIST", "ID", 19, 0, false);

      this.id = aValue;
      return this;
      }

   public Date getChangeStamp()
      {
      // Returns a copy, and dereferences the field, so calling it on a key whose changeStamp is
      // still null throws NullPointerException.
      return new Date(changeStamp.getTime());
      }

   public BdeCfgParamHistDOBranchKey setChangeStamp(Date aValue)
      {
      // Test the formatting.
      DataObjectUtility.testFormat(aValue, false, "CFG_PARAM_HIST", "CHANGE_STAMP", 11, 3, false);

      // As in the constructor, a null aValue fails at this copy.
      this.changeStamp = new Date(aValue.getTime());
      return this;
      }
      // ----------------------------------------
      // Standard methods
      // ----------------------------------------

   public int hashCode()
      {
      // Same formula as the entity's hashCode: starts at 1, folds in id and then changeStamp with
      // prime 31, and throws IllegalStateException if either is null.
      int hashCode = 1;
      final int PRIME = 31;

      // Hashcode id
      if ( this.id != null )
      hashCode = PRIME * hashCode + this.id.hashCode();
      else
          throw new IllegalStateException("Identifier id is null!");
      // Hashcode changeStamp
      if ( this.changeStamp != null )
      hashCode = PRIME * hashCode + this.changeStamp.hashCode();
      else
          throw new IllegalStateException("Identifier changeStamp is null!");

      return hashCode;
      }

   public boolean equals(Object aObject)
      {
      if (this == aObject)
         return true;

      if (aObject == null)
         return false;

      if (getClass() != aObject.getClass())
         return false;

      final BdeCfgParamHistDOBranchKey other = (BdeCfgParamHistDOBranchKey) aObject;

      // Compare id
         if (this.id == null)
         {
         if (other.id != null)
            return false;
         }
      // (this.id != null)
      else if (!this.id.equals(other.id))
            {
            return false;
            }

      // Compare changeStamp
         if (this.changeStamp == null)
         {
         if (other.changeStamp != null)
            return false;
         }
      // (this.changeStamp != null)
      else if (!this.changeStamp.equals(other.changeStamp))
            {
            return false;
            }
         // Reached only when both fields are null on both sides or equal by value.
         return true;
      }

   public String toString()
      {
      return DataObjectUtility.toString(this, true);
      }
   }
