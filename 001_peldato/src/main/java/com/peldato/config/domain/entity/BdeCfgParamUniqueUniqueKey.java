/*
 * Holds one parameter name as a unique key, checked against the A_NAME column of CFG_PARAM rather
 * than the history table. The constructor and setter run testFormat with nullable set to false and
 * a maximum length of 255. equals and hashCode depend only on the name and still accept a null
 * name, which the no-argument constructor leaves in place.
 */
package com.peldato.config.domain.entity;

import com.peldato.util.persistence.DataObjectUtility;
import com.peldato.util.persistence.UniqueKey;

import java.io.Serializable;

import javax.persistence.Transient;

/***************************************
*
* Class BdeCfgParamUniqueUniqueKey
*
****************************************/

public class BdeCfgParamUniqueUniqueKey
               implements UniqueKey, Serializable
      {
      // ----------------------------------------
      // Attributes
      // ----------------------------------------

      // Generated serial version UID
   @Transient
   private static final long serialVersionUID = -91187985L;

      // Attributes

   private String name;

      // ----------------------------------------

      public BdeCfgParamUniqueUniqueKey()
            {
            super();
            }

      public BdeCfgParamUniqueUniqueKey(String aName)
            {
            super();

            // Test the formatting.
            DataObjectUtility.testFormat(aName, false, "CFG_PARAM", "A_NAME", 255, 0, false);
            // Stored as given with no copy, which is enough because a String cannot be changed.
            this.name = aName;
            }
      // ----------------------------------------
      // Accessor methods
      // ----------------------------------------

   public String getName()
      {
      return name;
      }

   public BdeCfgParamUniqueUniqueKey setName(String aValue)
      {
      // Test the formatting.
      DataObjectUtility.testFormat(aValue, false, "CFG_PARAM", "A_NAME", 255, 0, false);

      this.name = aValue;
      return this;
      }
      // ----------------------------------------
      // Standard methods
      // ----------------------------------------

   public int hashCode()
      {
      int hash = 7;
      // With a null name the hash is 7*37 = 259; with name "a" it is 259 + 97 = 356.
      hash = 37 * hash + (this.name != null ? this.name.hashCode() : 0);
      return hash;
      }

   public boolean equals(Object aObject)
      {
      if (this == aObject)
         return true;

      if (aObject == null)
         return false;

      if (getClass() != aObject.getClass())
         return false;

      final BdeCfgParamUniqueUniqueKey other = (BdeCfgParamUniqueUniqueKey) aObject;
      // Two null names are equal; the reference comparison returns early when both sides hold the
      // same String, before calling equals.
      if ((this.name == null) ? (other.name != null) : (this.name != other.name && !this.name.equals(other.name)))
          {
          return false;
          }
      return true;
      }

   public String toString()
      {
      // Text form comes from DataObjectUtility with trace fixed to true.
      return DataObjectUtility.toString(this, true);
      }
   }
