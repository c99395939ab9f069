/*
 * Maps one row of BDE.PLUGIN_APPLICATION_HIST, a versioned copy of a PLUGIN_APPLICATION row. It
 * holds the same seven data columns plus a change stamp, the changing user, an optional comment
 * and an optional deleted stamp. The key is composite (id plus changeStamp), declared through
 * @IdClass with BdePluginApplicationHistDOBranchKey, so one id can have many history rows, one per
 * change time. The change setters carry @Override, so they come from HistoryDataObject and let
 * shared persistence code fill in change details. Every setter runs DataObjectUtility.testFormat
 * with the column's nullable flag, length and precision before storing, then returns this for
 * chaining.
 */
package com.peldato.config.domain.entity;

import com.peldato.resource.ResourcePool;
import com.peldato.util.persistence.ColumnInfo;
import com.peldato.util.persistence.DataObjectUtility;
import com.peldato.util.persistence.HistoryDataObject;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity(name = "BdePluginApplicationHistDO")
@Table(name = "PLUGIN_APPLICATION_HIST", schema = "BDE")
@IdClass(BdePluginApplicationHistDOBranchKey.class)
public class BdePluginApplicationHistDO implements Serializable, HistoryDataObject {
   
   @Transient
   private static final long serialVersionUID = -382403492L;

   /**
    * Column metadata for the history table. The first seven entries repeat the live entity's. The
    * four change columns carry positive resource ids, so their toString returns display text
    * rather than the enum name.
    */
   public static enum COLUMN implements ColumnInfo {
      ID(0, false, 19, Long.class),
      STAMP(0, false, 14, Date.class),
      CREATED(0, false, 14, Date.class),
      USER_ID(0, false, 19, Long.class),
      NAME(0, false, 64, String.class),
      RESOURCES(0, true, 0, StringBuilder.class),
      PREFERENCES(0, false, 0, StringBuilder.class),
      CHANGE_STAMP(93007, false, 11, Date.class),
      CHANGE_USER_ID(81537, false, 20, Long.class),
      CHANGE_COMMENT(93008, true, 80, String.class),
      DELETED_STAMP(93009, true, 11, Date.class);
      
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
       * For CHANGE_STAMP, CHANGE_USER_ID, CHANGE_COMMENT and DELETED_STAMP the id is above 0, so
       * the text comes from ResourcePool. The other seven constants print as their enum names.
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

   @Id
   @Column(
         name = "ID",
         precision = 0,
         length = 19,
         table = "PLUGIN_APPLICATION_HIST",
         nullable = false)
   private Long id;

   /**
    * Unlike in the live entity, stamp and created have no default and stay null until set.
    */
   @Column(
         name = "STAMP",
         precision = 3,
         length = 14,
         table = "PLUGIN_APPLICATION_HIST",
         nullable = false)
   @Temporal(TemporalType.TIMESTAMP)
   private Date stamp;

   @Column(
         name = "CREATED",
         precision = 3,
         length = 14,
         table = "PLUGIN_APPLICATION_HIST",
         nullable = false)
   @Temporal(TemporalType.TIMESTAMP)
   private Date created;

   @Column(
         name = "USER_ID",
         precision = 0,
         length = 19,
         table = "PLUGIN_APPLICATION_HIST",
         nullable = false)
   private Long userId;

   @Column(
         name = "NAME",
         precision = 0,
         length = 64,
         table = "PLUGIN_APPLICATION_HIST",
         nullable = false)
   private String name;

   @Column(
         name = "RESOURCES",
         precision = 0,
         length = 0,
         table = "PLUGIN_APPLICATION_HIST",
         nullable = true)
   private StringBuilder resources;

   @Column(
         name = "PREFERENCES",
         precision = 0,
         length = 0,
         table = "PLUGIN_APPLICATION_HIST",
         nullable = false)
   private StringBuilder preferences;

   @Column(
         name = "CHANGE_STAMP",
         precision = 3,
         length = 11,
         table = "PLUGIN_APPLICATION_HIST",
         nullable = false)
   @Id
   @Temporal(TemporalType.TIMESTAMP)
   private Date changeStamp;

   @Column(
         name = "CHANGE_USER_ID",
         precision = 0,
         length = 20,
         table = "PLUGIN_APPLICATION_HIST",
         nullable = false)
   private Long changeUserId;

   @Column(
         name = "CHANGE_COMMENT",
         precision = 0,
         length = 80,
         table = "PLUGIN_APPLICATION_HIST",
         nullable = true)
   private String changeComment;

   @Column(
         name = "DELETED_STAMP",
         precision = 3,
         length = 11,
         table = "PLUGIN_APPLICATION_HIST",
         nullable = true)
   @Temporal(TemporalType.TIMESTAMP)
   private Date deletedStamp;

   public Long getId() {
      return this.id;
   }

   public BdePluginApplicationHistDO setId(final Long aValue) {
      DataObjectUtility.testFormat(
            aValue, false, "PLUGIN_APPLICATION_HIST", "ID", 19, 0, false);
      this.id = aValue;
      return this;
   }

   public Date getStamp() {
      return this.stamp != null ? new Date(this.stamp.getTime()) : null;
   }

   public BdePluginApplicationHistDO setStamp(final Date aValue) {
      DataObjectUtility.testFormat(
            aValue, false, "PLUGIN_APPLICATION_HIST", "STAMP", 14, 3, false);
      this.stamp = aValue != null ? new Date(aValue.getTime()) : null;
      return this;
   }

   public Date getCreated() {
      return this.created != null ? new Date(this.created.getTime()) : null;
   }

   public BdePluginApplicationHistDO setCreated(final Date aValue) {
      DataObjectUtility.testFormat(
            aValue, false, "PLUGIN_APPLICATION_HIST", "CREATED", 14, 3, false);
      this.created = aValue != null ? new Date(aValue.getTime()) : null;
      return this;
   }

   public Long getUserId() {
      return this.userId;
   }

   public BdePluginApplicationHistDO setUserId(final Long aValue) {
      DataObjectUtility.testFormat(
            aValue, false, "PLUGIN_APPLICATION_HIST", "USER_ID", 19, 0, false);
      this.userId = aValue;
      return this;
   }

   public String getName() {
      return this.name;
   }

   public BdePluginApplicationHistDO setName(final String aValue) {
      DataObjectUtility.testFormat(
            aValue, false, "PLUGIN_APPLICATION_HIST", "NAME", 64, 0, false);
      this.name = aValue;
      return this;
   }

   /**
    * The builder is returned and stored as is, not copied, so edits made through it alter this
    * history row.
    */
   public StringBuilder getResources() {
      return this.resources;
   }

   public BdePluginApplicationHistDO setResources(final StringBuilder aValue) {
      DataObjectUtility.testFormat(
            aValue, true, "PLUGIN_APPLICATION_HIST", "RESOURCES", 0, 0, false);
      this.resources = aValue;
      return this;
   }

   public StringBuilder getPreferences() {
      return this.preferences;
   }

   public BdePluginApplicationHistDO setPreferences(final StringBuilder aValue) {
      DataObjectUtility.testFormat(
            aValue, false, "PLUGIN_APPLICATION_HIST", "PREFERENCES", 0, 0, false);
      this.preferences = aValue;
      return this;
   }

   /**
    * Copies on read, and setChangeStamp copies on write, so outside changes to a Date cannot shift
    * the key of an entity already in use.
    */
   public Date getChangeStamp() {
      return this.changeStamp != null ? new Date(this.changeStamp.getTime()) : null;
   }

   @Override
   public BdePluginApplicationHistDO setChangeStamp(final Date aValue) {
      DataObjectUtility.testFormat(
            aValue, false, "PLUGIN_APPLICATION_HIST", "CHANGE_STAMP", 11, 3, false);
      this.changeStamp = aValue != null ? new Date(aValue.getTime()) : null;
      return this;
   }

   public Long getChangeUserId() {
      return this.changeUserId;
   }

   @Override
   public BdePluginApplicationHistDO setChangeUserId(final Long aValue) {
      DataObjectUtility.testFormat(
            aValue, false, "PLUGIN_APPLICATION_HIST", "CHANGE_USER_ID", 20, 0, false);
      this.changeUserId = aValue;
      return this;
   }

   public String getChangeComment() {
      return this.changeComment;
   }

   @Override
   public BdePluginApplicationHistDO setChangeComment(final String aValue) {
      DataObjectUtility.testFormat(
            aValue, true, "PLUGIN_APPLICATION_HIST", "CHANGE_COMMENT", 80, 0, false);
      this.changeComment = aValue;
      return this;
   }

   public Date getDeletedStamp() {
      return this.deletedStamp != null ? new Date(this.deletedStamp.getTime()) : null;
   }

   /**
    * Passes true as the nullable flag, as setChangeComment does. These two change columns are
    * flagged nullable; the change stamp and change user are not.
    */
   @Override
   public BdePluginApplicationHistDO setDeletedStamp(final Date aValue) {
      DataObjectUtility.testFormat(
            aValue, true, "PLUGIN_APPLICATION_HIST", "DELETED_STAMP", 11, 3, false);
      this.deletedStamp = aValue != null ? new Date(aValue.getTime()) : null;
      return this;
   }

   /**
    * Equal only when the runtime classes match and both id and changeStamp match, with null equal
    * to null. Date.equals compares millisecond values, so two separate Date objects for the same
    * instant count as equal.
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
      final BdePluginApplicationHistDO other = (BdePluginApplicationHistDO) aObject;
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

   /**
    * Requires both key parts and throws IllegalStateException if either is null. For id 5 and a
    * changeStamp of 1000 ms, Date.hashCode gives 1000, so the result is 31 * (31 * 1 + 5) + 1000 =
    * 31 * 36 + 1000 = 2116.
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

   @Override
   public String toString() {
      return toString(true);
   }

   /**
    * trace is passed straight to DataObjectUtility.toString; the no-argument toString uses true.
    */
   public String toString(final boolean trace) {
      return DataObjectUtility.toString(this, trace);
   }
}
