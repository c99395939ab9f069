/*
 * JPA entity for one row of BDE.CFG_PARAM_HIST, identified by the pair id plus changeStamp through
 * the BdeCfgParamHistDOBranchKey id class. Every setter passes the new value to
 * DataObjectUtility.testFormat with the table, column, nullable flag, length and precision from
 * the matching @Column before storing it, and returns this so calls can be chained. Date fields
 * are copied on the way in and on the way out, so no caller shares the stored instance. The nested
 * COLUMN enum repeats the column metadata for code that works by column rather than by field.
 * equals and hashCode look only at the two key fields.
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

/***************************************
*
* Class BdeCfgParamHistDO
*
****************************************/

@Entity
@Table(name = "CFG_PARAM_HIST", schema = "BDE")
@IdClass(BdeCfgParamHistDOBranchKey.class)
public class BdeCfgParamHistDO
               implements Serializable, HistoryDataObject
      {
      // ----------------------------------------
      // Attributes
      // ----------------------------------------

      // Generated serial version UID
   @Transient
   private static final long serialVersionUID = -555154585L;
      // Attributes
   @Column(name = "ID", precision = 0, length = 19, table = "CFG_PARAM_HIST", nullable = false)
   @Id
   private Long id;

   @Column(name = "A_NAME", precision = 0, length = 255, table = "CFG_PARAM_HIST", nullable = false)
   private String name;

   @Column(name = "DIM_PATH_ID", precision = 0, length = 19, table = "CFG_PARAM_HIST", nullable = false)
   private Long dimPathId;

   @Column(name = "TYPE_ID", precision = 0, length = 19, table = "CFG_PARAM_HIST", nullable = false)
   private Long typeId;

   @Column(name = "PARENT_ID", precision = 0, length = 19, table = "CFG_PARAM_HIST", nullable = false)
   private Long parentId;

   @Column(name = "SCOPE_ID", precision = 0, length = 19, table = "CFG_PARAM_HIST", nullable = false)
   private Long scopeId;

   /**
    * One of the few nullable Long columns; its setter passes true where the id-style setters such
    * as setParentId pass false.
    */
   @Column(name = "META_PARENT_ID", precision = 0, length = 19, table = "CFG_PARAM_HIST", nullable = true)
   private Long metaParentId;

   @Column(name = "DESCRIPTION_RES_ID", precision = 0, length = 19, table = "CFG_PARAM_HIST", nullable = false)
   private Long descriptionResId;

   @Column(name = "HELP_RES_ID", precision = 0, length = 19, table = "CFG_PARAM_HIST", nullable = false)
   private Long helpResId;

   @Column(name = "COMMENT_RES_ID", precision = 0, length = 19, table = "CFG_PARAM_HIST", nullable = false)
   private Long commentResId;

   @Column(name = "DISPLAY_NAME", precision = 0, length = 100, table = "CFG_PARAM_HIST", nullable = true)
   private String displayName;

   @Column(name = "PROPERTIES", precision = 0, length = 4000, table = "CFG_PARAM_HIST", nullable = true)
   private String properties;

   @Column(name = "OPTIONS", precision = 0, length = 9, table = "CFG_PARAM_HIST", nullable = true)
   private Integer options;

   @Column(name = "VISIBILITY_CHECKER", precision = 0, length = 256, table = "CFG_PARAM_HIST", nullable = true)
   private String visibilityChecker;

   @Column(name = "VISIBILITY_PROPERTIES", precision = 0, length = 4000, table = "CFG_PARAM_HIST", nullable = true)
   private String visibilityProperties;

   @Column(name = "CREATED", precision = 3, length = 14, table = "CFG_PARAM_HIST", nullable = true)
   @Temporal(TemporalType.TIMESTAMP)
   private Date created;

   @Column(name = "STAMP", precision = 3, length = 14, table = "CFG_PARAM_HIST", nullable = true)
   @Temporal(TemporalType.TIMESTAMP)
   private Date stamp;

   @Column(name = "ORDERING", precision = 0, length = 100, table = "CFG_PARAM_HIST", nullable = true)
   private String ordering;

   @Column(name = "USER_ID", precision = 0, length = 19, table = "CFG_PARAM_HIST", nullable = false)
   private Long userId;

   @Column(name = "CHANGE_STAMP", precision = 3, length = 11, table = "CFG_PARAM_HIST", nullable = false)
   @Id
   @Temporal(TemporalType.TIMESTAMP)
   private Date changeStamp;

   @Column(name = "CHANGE_USER_ID", precision = 0, length = 20, table = "CFG_PARAM_HIST", nullable = false)
   private Long changeUserId;

   @Column(name = "CHANGE_COMMENT", precision = 0, length = 80, table = "CFG_PARAM_HIST", nullable = true)
   private String changeComment;

   /**
    * Nullable, so a history row with no deletion time keeps this null; the getter and setter both
    * carry that null through.
    */
   @Column(name = "DELETED_STAMP", precision = 3, length = 11, table = "CFG_PARAM_HIST", nullable = true)
   @Temporal(TemporalType.TIMESTAMP)
   private Date deletedStamp;


      // ----------------------------------------
      // Column description and info
      // ----------------------------------------

   public enum COLUMN implements ColumnInfo
      {
      /**
       * Arguments are resource id, nullable flag, max length and value type; a resource id of 0
       * makes toString fall back to the constant's own name.
       */
      ID( 0, false, 19, Long.class),
      A_NAME( 0, false, 255, String.class),
      DIM_PATH_ID( 0, false, 19, Long.class),
      TYPE_ID( 0, false, 19, Long.class),
      PARENT_ID( 0, false, 19, Long.class),
      SCOPE_ID( 0, false, 19, Long.class),
      META_PARENT_ID( 0, true, 19, Long.class),
      DESCRIPTION_RES_ID( 0, false, 19, Long.class),
      HELP_RES_ID( 0, false, 19, Long.class),
      COMMENT_RES_ID( 0, false, 19, Long.class),
      DISPLAY_NAME( 0, true, 100, String.class),
      PROPERTIES( 0, true, 4000, String.class),
      OPTIONS( 0, true, 9, Integer.class),
      VISIBILITY_CHECKER( 0, true, 256, String.class),
      VISIBILITY_PROPERTIES( 0, true, 4000, String.class),
      CREATED( 0, true, 14, Date.class),
      STAMP( 0, true, 14, Date.class),
      ORDERING( 0, true, 100, String.class),
      USER_ID( 0, false, 19, Long.class),
      /**
       * The four change-tracking columns carry a non-zero resource id, so their toString goes
       * through ResourcePool instead of printing the enum name.
       */
      CHANGE_STAMP( 93007, false, 11, Date.class),
      CHANGE_USER_ID( 81537, false, 20, Long.class),
      CHANGE_COMMENT( 93008, true, 80, String.class),
      DELETED_STAMP( 93009, true, 11, Date.class),
      ;
      
      private final boolean nullable;
      private final int maxLen;
      private final Class type;
      private final int resourceId;

      /**
       * The parameter order here is resourceId, nullable, maxLen, type, which differs from the
       * order the fields are declared in, so the constants above follow this constructor.
       */
      COLUMN(int aResourceId, boolean isNullable, int aMaxLen, Class aType)
         {
         this.maxLen = aMaxLen;
         this.nullable = isNullable;
         this.type = aType;
         this.resourceId = aResourceId;
         }
      
      public Class getType()
         {
         return this.type;
         }

      public int getMaxLength()
         {
         return maxLen;
         }


      /**
       * Resource-backed label when resourceId is positive; for example A_NAME has id 0 and prints
       * as "A_NAME", while CHANGE_STAMP prints whatever string ResourcePool returns for its id.
       */
      public String toString()
         {
         if (this.resourceId > 0)
            {
            return ResourcePool.getInstance().getString(this.resourceId);
            }
         return this.name(); // Name enum per default
         }

      public boolean isNullable()
         {
         return nullable;
         }

      public int getResourceId()
         {
         return resourceId;
         }
      }


      // ----------------------------------------

      public BdeCfgParamHistDO()
            {
            // JPA needs a public no-argument constructor; every field, both key fields included,
            // starts out null.
            super();
            }

      // ----------------------------------------
      // Accessor methods
      // ----------------------------------------

   public Long getId()
      {
      return this.id;
      }

   public BdeCfgParamHistDO setId(Long aValue)
      {
      // Test the formatting.
      DataObjectUtility.testFormat(aValue, false, "CFG_PARAM_HIST", "ID", 19, 0, false);

      this.id = aValue;
      // Returning this allows chains such as new BdeCfgParamHistDO().setId(1L).setName("x").
      return this;
      }

   public String getName()
      {
      return this.name;
      }

   public BdeCfgParamHistDO setName(String aValue)
      {
      // Test the formatting.
      DataObjectUtility.testFormat(aValue, false, "CFG_PARAM_HIST", "A_NAME", 255, 0, false);

      this.name = aValue;
      return this;
      }

   public Long getDimPathId()
      {
      return this.dimPathId;
      }

   public BdeCfgParamHistDO setDimPathId(Long aValue)
      {
      // Test the formatting.
      DataObjectUtility.testFormat(aValue, false, "CFG_PARAM_HIST", "DIM_PATH_ID", 19, 0, false);

      this.dimPathId = aValue;
      return this;
      }

   public Long getTypeId()
      {
      return this.typeId;
      }

   public BdeCfgParamHistDO setTypeId(Long aValue)
      {
      // Test the formatting.
      DataObjectUtility.testFormat(aValue, false, "CFG_PARAM_HIST", "TYPE_ID", 19, 0, false);

      this.typeId = aValue;
      return this;
      }

   public Long getParentId()
      {
      return this.parentId;
      }

   public BdeCfgParamHistDO setParentId(Long aValue)
      {
      // Test the formatting.
      DataObjectUtility.testFormat(aValue, false, "CFG_PARAM_HIST", "PARENT_ID", 19, 0, false);

      this.parentId = aValue;
      return this;
      }

   public Long getScopeId()
      {
      return this.scopeId;
      }

   public BdeCfgParamHistDO setScopeId(Long aValue)
      {
      // Test the formatting.
      DataObjectUtility.testFormat(aValue, false, "CFG_PARAM_HIST", "SCOPE_ID", 19, 0, false);

      this.scopeId = aValue;
      return this;
      }

   public Long getMetaParentId()
      {
      return this.metaParentId;
      }

   /**
    * Passes true as the nullable flag, so clearing the meta parent with null is passed to the
    * check as allowed, unlike setParentId.
    */
   public BdeCfgParamHistDO setMetaParentId(Long aValue)
      {
      // Test the formatting.
      DataObjectUtility.testFormat(aValue, true, "CFG_PARAM_HIST", "META_PARENT_ID", 19, 0, false);

      this.metaParentId = aValue;
      return this;
      }

   public Long getDescriptionResId()
      {
      return this.descriptionResId;
      }

   public BdeCfgParamHistDO setDescriptionResId(Long aValue)
      {
      // Test the formatting.
      DataObjectUtility.testFormat(aValue, false, "CFG_PARAM_HIST", "DESCRIPTION_RES_ID", 19, 0, false);

      this.descriptionResId = aValue;
      return this;
      }

   public Long getHelpResId()
      {
      return this.helpResId;
      }

   public BdeCfgParamHistDO setHelpResId(Long aValue)
      {
      // Test the formatting.
      DataObjectUtility.testFormat(aValue, false, "CFG_PARAM_HIST", "HELP_RES_ID", 19, 0, false);

      this.helpResId = aValue;
      return this;
      }

   public Long getCommentResId()
      {
      return this.commentResId;
      }

   public BdeCfgParamHistDO setCommentResId(Long aValue)
      {
      // Test the formatting.
      DataObjectUtility.testFormat(aValue, false, "CFG_PARAM_HIST", "COMMENT_RES_ID", 19, 0, false);

      this.commentResId = aValue;
      return this;
      }

   public String getDisplayName()
      {
      return this.displayName;
      }

   public BdeCfgParamHistDO setDisplayName(String aValue)
      {
      // Test the formatting.
      DataObjectUtility.testFormat(aValue, true, "CFG_PARAM_HIST", "DISPLAY_NAME", 100, 0, false);

      this.displayName = aValue;
      return this;
      }

   public String getProperties()
      {
      return this.properties;
      }

   public BdeCfgParamHistDO setProperties(String aValue)
      {
      // Test the formatting.
      DataObjectUtility.testFormat(aValue, true, "CFG_PARAM_HIST", "PROPERTIES", 4000, 0, false);

      this.properties = aValue;
      return this;
      }

   public Integer getOptions()
      {
      return this.options;
      }

   /**
    * Integer column with length 9 and precision 0, as also recorded on COLUMN.OPTIONS.
    */
   public BdeCfgParamHistDO setOptions(Integer aValue)
      {
      // Test the formatting.
      DataObjectUtility.testFormat(aValue, true, "CFG_PARAM_HIST", "OPTIONS", 9, 0, false);

      this.options = aValue;
      return this;
      }

   public String getVisibilityChecker()
      {
      return this.visibilityChecker;
      }

   public BdeCfgParamHistDO setVisibilityChecker(String aValue)
      {
      // Test the formatting.
      DataObjectUtility.testFormat(aValue, true, "CFG_PARAM_HIST", "VISIBILITY_CHECKER", 256, 0, false);

      this.visibilityChecker = aValue;
      return this;
      }

   public String getVisibilityProperties()
      {
      return this.visibilityProperties;
      }

   public BdeCfgParamHistDO setVisibilityProperties(String aValue)
      {
      // Test the formatting.
      DataObjectUtility.testFormat(aValue, true, "CFG_PARAM_HIST", "VISIBILITY_PROPERTIES", 4000, 0, false);

      this.visibilityProperties = aValue;
      return this;
      }

   public Date getCreated()
      {
      // Returns a fresh Date so a caller that changes it with setTime cannot alter the stored
      // value; null stays null.
      return created != null ? new Date(this.created.getTime()) : null;
      }

   public BdeCfgParamHistDO setCreated(Date aValue)
      {
      // Test the formatting.
      DataObjectUtility.testFormat(aValue, true, "CFG_PARAM_HIST", "CREATED", 14, 3, false);

      // Stores a copy, so later changes to the caller's Date do not reach this entity.
      this.created = aValue != null ? new Date(aValue.getTime()) : null;
      return this;
      }

   public Date getStamp()
      {
      return stamp != null ? new Date(this.stamp.getTime()) : null;
      }

   public BdeCfgParamHistDO setStamp(Date aValue)
      {
      // Test the formatting.
      DataObjectUtility.testFormat(aValue, true, "CFG_PARAM_HIST", "STAMP", 14, 3, false);

      this.stamp = aValue != null ? new Date(aValue.getTime()) : null;
      return this;
      }

   public String getOrdering()
      {
      return this.ordering;
      }

   public BdeCfgParamHistDO setOrdering(String aValue)
      {
      // Test the formatting.
      DataObjectUtility.testFormat(aValue, true, "CFG_PARAM_HIST", "ORDERING", 100, 0, false);

      this.ordering = aValue;
      return this;
      }

   public Long getUserId()
      {
      return this.userId;
      }

   public BdeCfgParamHistDO setUserId(Long aValue)
      {
      // Test the formatting.
      DataObjectUtility.testFormat(aValue, false, "CFG_PARAM_HIST", "USER_ID", 19, 0, false);

      this.userId = aValue;
      return this;
      }

   public Date getChangeStamp()
      {
      return changeStamp != null ? new Date(this.changeStamp.getTime()) : null;
      }

   /**
    * Although CHANGE_STAMP is passed as not nullable, the copy below still maps null to null
    * rather than dereferencing it.
    */
   public BdeCfgParamHistDO setChangeStamp(Date aValue)
      {
      // Test the formatting.
      DataObjectUtility.testFormat(aValue, false, "CFG_PARAM_HIST", "CHANGE_STAMP", 11, 3, false);

      this.changeStamp = aValue != null ? new Date(aValue.getTime()) : null;
      return this;
      }

   public Long getChangeUserId()
      {
      return this.changeUserId;
      }

   /**
    * Length 20 here differs from the 19 used by the other id-style Long columns, and
    * COLUMN.CHANGE_USER_ID records the same 20.
    */
   public BdeCfgParamHistDO setChangeUserId(Long aValue)
      {
      // Test the formatting.
      DataObjectUtility.testFormat(aValue, false, "CFG_PARAM_HIST", "CHANGE_USER_ID", 20, 0, false);

      this.changeUserId = aValue;
      return this;
      }

   public String getChangeComment()
      {
      return this.changeComment;
      }

   public BdeCfgParamHistDO setChangeComment(String aValue)
      {
      // Test the formatting.
      DataObjectUtility.testFormat(aValue, true, "CFG_PARAM_HIST", "CHANGE_COMMENT", 80, 0, false);

      this.changeComment = aValue;
      return this;
      }

   public Date getDeletedStamp()
      {
      return deletedStamp != null ? new Date(this.deletedStamp.getTime()) : null;
      }

   public BdeCfgParamHistDO setDeletedStamp(Date aValue)
      {
      // Test the formatting.
      DataObjectUtility.testFormat(aValue, true, "CFG_PARAM_HIST", "DELETED_STAMP", 11, 3, false);

      this.deletedStamp = aValue != null ? new Date(aValue.getTime()) : null;
      return this;
      }
   // ----------------------------------------
   // Standard methods
   // ----------------------------------------


   public boolean equals(Object aObject)
      {
      // Equality uses only the composite key, so two instances with the same id and changeStamp
      // are equal even if every other field differs.
      if (this == aObject)
         return true;

      if (aObject == null)
         return false;

      // An exact class comparison, so an instance of a subclass is never equal to a plain
      // instance.
      if (getClass() != aObject.getClass())
         return false;

      final BdeCfgParamHistDO other = (BdeCfgParamHistDO) aObject;

      // Compare id
      if (this.id == null)
         {
         // Two null ids count as equal here, so equals works on an entity whose key is not yet
         // set, unlike hashCode.
         if (other.id != null)
            return false;
         }
      // (this.id != null)
      else if (!this.id.equals(other.id))
         return false;
      // Compare changeStamp
      if (this.changeStamp == null)
         {
         if (other.changeStamp != null)
            return false;
         }
      // (this.changeStamp != null)
      else if (!this.changeStamp.equals(other.changeStamp))
         return false;
      return true;
      }

   /**
    * Hash of the composite key, e.g. id 5 and a changeStamp at 1000 ms: 31*1+5 = 36, then 31*36 +
    * Date.hashCode() (1000) = 2116. Both key fields must be set before the entity is put in a
    * hash-based collection, since a null in either throws IllegalStateException.
    */
   public int hashCode()
      {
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

   public String toString()
      {
      // Delegates to the flagged overload with trace set to true.
      return toString(true);
      }

   public String toString(boolean trace)
      {
       // The formatting itself is done by DataObjectUtility; this class only passes itself and the
       // flag.
       return DataObjectUtility.toString(this, trace);
      }
  }
