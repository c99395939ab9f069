/*
 * Maps one row of BDE.PLUGIN_APPLICATION to a JPA entity: a user's named application record with
 * two free-text bodies, resources and preferences. Before storing a value, each setter passes it
 * to DataObjectUtility.testFormat along with the nullable flag, length and precision from the
 * field's @Column. Each setter then returns this, so calls can be chained. The COLUMN enum repeats
 * that metadata per column for code that works through ColumnInfo. getHistoryDataObjectClass ties
 * the entity to its history row type, BdePluginApplicationHistDO. Identity rests on id alone.
 */
package com.peldato.config.domain.entity;

import com.peldato.resource.ResourcePool;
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

@Entity(name = "BdePluginApplicationDO")
@Table(name = "PLUGIN_APPLICATION", schema = "BDE")
public class BdePluginApplicationDO implements Serializable, HasHistory {
   
   @Transient
   private static final long serialVersionUID = -1198730778L;

   public static enum COLUMN implements ColumnInfo {
      ID(0, false, 19, Long.class),
      STAMP(0, false, 14, Date.class),
      CREATED(0, false, 14, Date.class),
      USER_ID(0, false, 19, Long.class),
      NAME(0, false, 64, String.class),
      RESOURCES(0, true, 0, StringBuilder.class),
      PREFERENCES(0, false, 0, StringBuilder.class);
      
      private final int maxLen;
      private final boolean nullable;
      private final int resourceId;
      private final Class type;

      COLUMN(final int aResourceId, final boolean isNullable, final int aMaxLen, final Class aType) {
         this.maxLen = aMaxLen;
         this.nullable = isNullable;
         this.type = aType;
         this.resourceId = aResourceId;
      }
      
      public Class getType() {
         return this.type;
      }
      
      public int getMaxLength() {
         return this.maxLen;
      }
      
      /**
       * Every resource id in this enum is 0, so the branch is never taken and each constant prints
       * as its enum name, e.g. NAME. A positive id would instead fetch display text from the
       * ResourcePool singleton.
       */
      @Override
      public String toString() {
         if (this.resourceId > 0) {
            return ResourcePool.getInstance().getString(this.resourceId);
         }
         return name();
      }
      
      public boolean isNullable() {
         return this.nullable;
      }
      
      public int getResourceId() {
         return this.resourceId;
      }
   }

   /**
    * The persistence provider generates the value with strategy AUTO and the generator name
    * SEQ_PLUGIN_APPLICATION. A new instance therefore has a null id until it is persisted or setId
    * is called.
    */
   @Id
   @Column(
         name = "ID",
         precision = 0,
         length = 19,
         table = "PLUGIN_APPLICATION",
         nullable = false)
   @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_PLUGIN_APPLICATION")
   private Long id;

   /**
    * Set to the construction time, as created is, so a fresh instance already carries both
    * non-null timestamps.
    */
   @Column(
         name = "STAMP",
         precision = 3,
         length = 14,
         table = "PLUGIN_APPLICATION",
         nullable = false)
   @Temporal(TemporalType.TIMESTAMP)
   private Date stamp = new java.util.Date();

   @Column(
         name = "CREATED",
         precision = 3,
         length = 14,
         table = "PLUGIN_APPLICATION",
         nullable = false)
   @Temporal(TemporalType.TIMESTAMP)
   private Date created = new java.util.Date();

   @Column(
         name = "USER_ID",
         precision = 0,
         length = 19,
         table = "PLUGIN_APPLICATION",
         nullable = false)
   private Long userId;

   @Column(
         name = "NAME",
         precision = 0,
         length = 64,
         table = "PLUGIN_APPLICATION",
         nullable = false)
   private String name;

   @Column(
         name = "RESOURCES",
         precision = 0,
         length = 0,
         table = "PLUGIN_APPLICATION",
         nullable = true)
   private StringBuilder resources;

   @Column(
         name = "PREFERENCES",
         precision = 0,
         length = 0,
         table = "PLUGIN_APPLICATION",
         nullable = false)
   private StringBuilder preferences;

   /**
    * Tells the HasHistory contract which entity class stores past versions of this row.
    */
   public Class<BdePluginApplicationHistDO> getHistoryDataObjectClass() {
      return BdePluginApplicationHistDO.class;
   }

   public Long getId() {
      return this.id;
   }

   public BdePluginApplicationDO setId(final Long aValue) {
      DataObjectUtility.testFormat(
            aValue, false, "PLUGIN_APPLICATION", "ID", 19, 0, false);
      this.id = aValue;
      return this;
   }

   /**
    * Returns a copy, so a caller who mutates the Date cannot change the entity. The setter copies
    * on the way in for the same reason, and both keep null as null.
    */
   public Date getStamp() {
      return this.stamp != null ? new Date(this.stamp.getTime()) : null;
   }

   public BdePluginApplicationDO setStamp(final Date aValue) {
      DataObjectUtility.testFormat(
            aValue, false, "PLUGIN_APPLICATION", "STAMP", 14, 3, false);
      this.stamp = aValue != null ? new Date(aValue.getTime()) : null;
      return this;
   }

   public Date getCreated() {
      return this.created != null ? new Date(this.created.getTime()) : null;
   }

   public BdePluginApplicationDO setCreated(final Date aValue) {
      DataObjectUtility.testFormat(
            aValue, false, "PLUGIN_APPLICATION", "CREATED", 14, 3, false);
      this.created = aValue != null ? new Date(aValue.getTime()) : null;
      return this;
   }

   public Long getUserId() {
      return this.userId;
   }

   public BdePluginApplicationDO setUserId(final Long aValue) {
      DataObjectUtility.testFormat(
            aValue, false, "PLUGIN_APPLICATION", "USER_ID", 19, 0, false);
      this.userId = aValue;
      return this;
   }

   public String getName() {
      return this.name;
   }

   public BdePluginApplicationDO setName(final String aValue) {
      DataObjectUtility.testFormat(
            aValue, false, "PLUGIN_APPLICATION", "NAME", 64, 0, false);
      this.name = aValue;
      return this;
   }

   /**
    * Unlike the Date fields, the StringBuilder itself is handed out and stored. Appending to it
    * after a get or set changes this entity's value.
    */
   public StringBuilder getResources() {
      return this.resources;
   }

   public BdePluginApplicationDO setResources(final StringBuilder aValue) {
      DataObjectUtility.testFormat(
            aValue, true, "PLUGIN_APPLICATION", "RESOURCES", 0, 0, false);
      this.resources = aValue;
      return this;
   }

   public StringBuilder getPreferences() {
      return this.preferences;
   }

   public BdePluginApplicationDO setPreferences(final StringBuilder aValue) {
      DataObjectUtility.testFormat(
            aValue, false, "PLUGIN_APPLICATION", "PREFERENCES", 0, 0, false);
      this.preferences = aValue;
      return this;
   }

   /**
    * Equality looks only at id and the exact runtime class. Two instances with the same id are
    * equal whatever their other fields hold, and two instances whose ids are both null are also
    * equal.
    */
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
      final BdePluginApplicationDO other = (BdePluginApplicationDO) aObject;
      if (this.id == null) {
         if (other.id != null) {
            return false;
            }
         } else  if (!this.id.equals(other.id)) {
               return false;
            }
      return true;
   }

   /**
    * Throws IllegalStateException while id is null, so an instance can be hashed (e.g. put in a
    * HashSet) only once an id exists. For id 5 the result is 31 * 1 + 5 = 36.
    */
   public int hashCode() {
      int hashCode = 1;
      final int PRIME = 31;
   if (this.id == null) {
      throw new IllegalStateException("Identifier id is null!");
   }
      hashCode = PRIME * hashCode + this.id.hashCode();
      return hashCode;
   }

   /**
    * Delegates with trace set to true; DataObjectUtility.toString does the formatting.
    */
   @Override
   public String toString() {
      return toString(true);
   }

   public String toString(final boolean trace) {
      return DataObjectUtility.toString(this, trace);
   }
}
