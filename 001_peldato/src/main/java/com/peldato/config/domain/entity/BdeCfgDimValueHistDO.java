package com.peldato.config.domain.entity;

import com.peldato.resource.ResourcePool;
import com.peldato.util.persistence.ColumnInfo;
import com.peldato.util.persistence.DataObjectUtility;
import com.peldato.util.persistence.HistoryDataObject;

import java.io.Serializable;
import java.util.Date;

/**
 * Table/Class info as defined in Table CFG_DIM_VALUE_HIST <br><br>
 */
@javax.persistence.Entity
@javax.persistence.Table ( schema="BDE", name="CFG_DIM_VALUE_HIST" )
@javax.persistence.IdClass ( BdeCfgDimValueHistDOBranchKey.class )
public class BdeCfgDimValueHistDO implements Serializable, HistoryDataObject
{
	// Row of BDE.CFG_DIM_VALUE_HIST, the history class named by BdeCfgDimValueDO. Its key is id
	// plus changeStamp, through BdeCfgDimValueHistDOBranchKey. Unlike BdeCfgDimValueDO, ID has no
	// generator here, so both key fields must be set before the row is persisted or hashed.
	@javax.persistence.Transient
	private static final long serialVersionUID = -1407722603;
	/*
	* COLUMN: DIM 		Integer 	9, 0 
	* (CMT)This column defines the dimension to which this value is assigned.
	 */
	@javax.persistence.Column ( name="DIM", nullable=false, length=9, table="CFG_DIM_VALUE_HIST" )
	private Integer dim;
	/*
	* COLUMN: A_VALUE 		String 	100, 0 
	* (CMT)This column defines an actual value stored for that dimension.
	 */
	@javax.persistence.Column ( name="A_VALUE", nullable=true, length=100, table="CFG_DIM_VALUE_HIST" )
	private String value;
	/*
	* COLUMN: ID 		Long 	19, 0 
	* (CMT)This column stores the ID of this dimension value.
	 */
	@javax.persistence.Column ( name="ID", nullable=false, length=19, table="CFG_DIM_VALUE_HIST" )
	@javax.persistence.Id
	private Long id;
	/*
	* COLUMN: CREATED 		Date 	14, 3 
	* (CMT)This column stores the time stamp when the entry has been created.
	 */
	@javax.persistence.Column ( name="CREATED", precision=3, length=14, table="CFG_DIM_VALUE_HIST" )
	@javax.persistence.Temporal ( javax.persistence.TemporalType.TIMESTAMP )
	private Date created;
	/*
	* COLUMN: USER_ID 		Long 	19, 0 
	* (CMT)User who created the dimension.
	 */
	@javax.persistence.Column ( name="USER_ID", nullable=false, length=19, table="CFG_DIM_VALUE_HIST" )
	private Long userId;
	/*
	* COLUMN: CHANGE_STAMP 		Date 	11, 3 
	* (CMT)Date when the object was changed.
	 */
	@javax.persistence.Column ( name="CHANGE_STAMP", nullable=false, precision=3, length=11, table="CFG_DIM_VALUE_HIST" )
	@javax.persistence.Id
	@javax.persistence.Temporal ( javax.persistence.TemporalType.TIMESTAMP )
	private Date changeStamp;
	/*
	* COLUMN: CHANGE_USER_ID 		Long 	20, 0 
	* (CMT)This column stores the ID of the user changing a entry.
	 */
	@javax.persistence.Column ( name="CHANGE_USER_ID", nullable=false, length=20, table="CFG_DIM_VALUE_HIST" )
	private Long changeUserId;
	/*
	* COLUMN: CHANGE_COMMENT 		String 	80, 0 
	* (CMT)User provided comment that describes the change. Optional.
	 */
	@javax.persistence.Column ( name="CHANGE_COMMENT", nullable=true, length=80, table="CFG_DIM_VALUE_HIST" )
	private String changeComment;
	/*
	* COLUMN: DELETED_STAMP 		Date 	11, 3 
	* (CMT)Date when the object was deleted, null if the object was not deleted.
	 */
	@javax.persistence.Column ( name="DELETED_STAMP", precision=3, length=11, table="CFG_DIM_VALUE_HIST" )
	@javax.persistence.Temporal ( javax.persistence.TemporalType.TIMESTAMP )
	private Date deletedStamp;
	

	/** 
	* Provide a stable enum type for columns
	*/
	public static enum COLUMN implements ColumnInfo
	{
		/** resource id 0 if not defined */
		DIM 		( 0, 				false,	9, 	Integer.class ),
		/** resource id 0 if not defined */
		A_VALUE 		( 0, 				true,	100, 	String.class ),
		/** resource id 0 if not defined */
		ID 		( 0, 				false,	19, 	Long.class ),
		/** resource id 0 if not defined */
		CREATED 		( 0, 				true,	14, 	Date.class ),
		/** resource id 0 if not defined */
		USER_ID 		( 0, 				false,	19, 	Long.class ),
		/** resource id 0 if not defined */
		CHANGE_STAMP 		( 93007, 				false,	11, 	Date.class ),
		/** resource id 0 if not defined */
		CHANGE_USER_ID 		( 81537, 				false,	20, 	Long.class ),
		/** resource id 0 if not defined */
		CHANGE_COMMENT 		( 93008, 				true,	80, 	String.class ),
		/** resource id 0 if not defined */
		DELETED_STAMP 		( 93009, 				true,	11, 	Date.class );

		
		/**
		 * Argument order is resource id, nullable, max length, type. The four change columns carry
		 * nonzero resource ids, so their toString text comes from ResourcePool, while the other
		 * constants print their own name.
		 */
		private COLUMN ( final int aResourceId, final boolean isNullable, final int aMaxLen, final Class aType )
		{
			this.maxLen = aMaxLen;
			this.nullable = isNullable;
			this.type = aType;
			this.resourceId = aResourceId;
		}

		public Class getType ( )
		{
			return this.type;
		}
		
		public int getMaxLength ( )
		{
			return this.maxLen;
		}

		/** resource id, resource 0 if not defined */
		private final int resourceId;

		/** column type */
		private final Class type;

		/** max column length */
		private final int maxLen;
		
		/** is this column nullable */
		private final boolean nullable;

		
		@Override
		public String toString ( )
		{
			// Only a positive resource id is looked up; 0 falls back to the enum name.
			if ( this.resourceId > 0 )
			{
				return ResourcePool.getInstance ( ).getString ( this.resourceId );
			}
			return this.name ( );
		}

		public boolean isNullable ( )
		{
			return this.nullable;
		}

		public int getResourceId ( )
		{
			return this.resourceId;
		}
	}


	/**
	* Getter for dim
	* @return dim
	*/
	public Integer getDim ( )
	{
		return this.dim;
	}
	
	/**
	* Setter for dim 
	* @param aValue dim
	*/
	public BdeCfgDimValueHistDO setDim ( final Integer aValue )
	{
		DataObjectUtility.testFormat ( aValue, false, "CFG_DIM_VALUE_HIST", "DIM", 9,  0, false ); //NOI18N
		this.dim = aValue;
		return this;
	}
	
	
	/**
	* Getter for value
	* @return value
	*/
	public String getValue ( )
	{
		return this.value;
	}
	
	/**
	* Setter for value 
	* @param aValue value
	*/
	public BdeCfgDimValueHistDO setValue ( final String aValue )
	{
		DataObjectUtility.testFormat ( aValue, true, "CFG_DIM_VALUE_HIST", "A_VALUE", 100,  0, false ); //NOI18N
		this.value = aValue;
		return this;
	}
	
	
	/**
	* Getter for id
	* @return id
	*/
	public Long getId ( )
	{
		return this.id;
	}
	
	/**
	* Setter for id 
	* @param aValue id
	*/
	public BdeCfgDimValueHistDO setId ( final Long aValue )
	{
		DataObjectUtility.testFormat ( aValue, false, "CFG_DIM_VALUE_HIST", "ID", 19,  0, false ); //NOI18N
		this.id = aValue;
		return this;
	}
	
	
	/**
	* Getter for created
	* @return created
	*/
	public Date getCreated ( )
	{
		// All Date getters and setters here copy the value because Date is mutable; null stays
		// null.
		return (this.created != null )?new Date ( this.created.getTime ( ) ):null;
	}
	
	/**
	* Setter for created 
	* @param aValue created
	*/
	public BdeCfgDimValueHistDO setCreated ( final Date aValue )
	{
		DataObjectUtility.testFormat ( aValue, true, "CFG_DIM_VALUE_HIST", "CREATED", 14,  3, false ); //NOI18N
		this.created = (aValue != null ) ? new Date ( aValue.getTime ( ) ) : null;
		return this;
	}
	
	
	/**
	* Getter for userId
	* @return userId
	*/
	public Long getUserId ( )
	{
		return this.userId;
	}
	
	/**
	* Setter for userId 
	* @param aValue userId
	*/
	public BdeCfgDimValueHistDO setUserId ( final Long aValue )
	{
		DataObjectUtility.testFormat ( aValue, false, "CFG_DIM_VALUE_HIST", "USER_ID", 19,  0, false ); //NOI18N
		this.userId = aValue;
		return this;
	}
	
	
	/**
	* Getter for changeStamp
	* @return changeStamp
	*/
	public Date getChangeStamp ( )
	{
		return (this.changeStamp != null )?new Date ( this.changeStamp.getTime ( ) ):null;
	}
	
	/**
	* Setter for changeStamp 
	* @param aValue changeStamp
	*/
	@Override
	public BdeCfgDimValueHistDO setChangeStamp ( final Date aValue )
	{
		// CHANGE_STAMP is part of the key and is passed as not nullable. Storing a copy means a
		// caller who reuses its Date cannot shift the key of a row already held in a collection.
		DataObjectUtility.testFormat ( aValue, false, "CFG_DIM_VALUE_HIST", "CHANGE_STAMP", 11,  3, false ); //NOI18N
		this.changeStamp = (aValue != null ) ? new Date ( aValue.getTime ( ) ) : null;
		return this;
	}
	
	
	/**
	* Getter for changeUserId
	* @return changeUserId
	*/
	public Long getChangeUserId ( )
	{
		return this.changeUserId;
	}
	
	/**
	* Setter for changeUserId 
	* @param aValue changeUserId
	*/
	@Override
	public BdeCfgDimValueHistDO setChangeUserId ( final Long aValue )
	{
		// CHANGE_USER_ID uses length 20 here, unlike the 19 of USER_ID, matching the length
		// declared on its column.
		DataObjectUtility.testFormat ( aValue, false, "CFG_DIM_VALUE_HIST", "CHANGE_USER_ID", 20,  0, false ); //NOI18N
		this.changeUserId = aValue;
		return this;
	}
	
	
	/**
	* Getter for changeComment
	* @return changeComment
	*/
	public String getChangeComment ( )
	{
		return this.changeComment;
	}
	
	/**
	* Setter for changeComment 
	* @param aValue changeComment
	*/
	@Override
	public BdeCfgDimValueHistDO setChangeComment ( final String aValue )
	{
		DataObjectUtility.testFormat ( aValue, true, "CFG_DIM_VALUE_HIST", "CHANGE_COMMENT", 80,  0, false ); //NOI18N
		this.changeComment = aValue;
		return this;
	}
	
	
	/**
	* Getter for deletedStamp
	* @return deletedStamp
	*/
	public Date getDeletedStamp ( )
	{
		return (this.deletedStamp != null )?new Date ( this.deletedStamp.getTime ( ) ):null;
	}
	
	/**
	* Setter for deletedStamp 
	* @param aValue deletedStamp
	*/
	@Override
	public BdeCfgDimValueHistDO setDeletedStamp ( final Date aValue )
	{
		DataObjectUtility.testFormat ( aValue, true, "CFG_DIM_VALUE_HIST", "DELETED_STAMP", 11,  3, false ); //NOI18N
		this.deletedStamp = (aValue != null ) ? new Date ( aValue.getTime ( ) ) : null;
		return this;
	}
	

    
	@Override
	public boolean equals ( Object aObject )
	{
		if ( this == aObject )
		{
			return true;
		}
		if ( aObject == null )
		{
			return false;
		}
		if ( getClass ( ) != aObject.getClass ( ) )
		{
			return false;
		}
		final BdeCfgDimValueHistDO  other = (BdeCfgDimValueHistDO ) aObject;
		// Both key parts are compared, with null equal only to null, in the same order that
		// hashCode folds them.
		if ( this.id == null )
		{
			if ( other.id != null )
			{
				return false;
			}
		}
		else if ( !this.id.equals ( other.id ) )
		{
			return false;
		}
		// Date.equals compares millisecond values, so two changes to the same id stamped in the
		// same millisecond are equal and share one key.
		if ( this.changeStamp == null )
		{
			if ( other.changeStamp != null )
			{
				return false;
			}
		}
		else if ( !this.changeStamp.equals ( other.changeStamp ) )
		{
			return false;
		}
		return true;
	}
	@Override
	public int hashCode ( )
	{
		int hashCode = 1;
		int PRIME = 31;
		// Throws IllegalStateException if either key part is null, so id and changeStamp must both
		// be set before the object enters a hash-based collection.
		if ( this.id == null )
		{
			throw new IllegalStateException ( "Identifier id is null!" ); // $NON-NLS$
		}
		hashCode = PRIME * hashCode + this.id.hashCode ( );
		if ( this.changeStamp == null )
		{
			throw new IllegalStateException ( "Identifier changeStamp is null!" ); // $NON-NLS$
		}
		// Example: id 5 gives 31 * 1 + 5 = 36, and this step then yields 36 * 31 + changeStamp
		// hash, which is 1116 plus that hash.
		hashCode = PRIME * hashCode + this.changeStamp.hashCode ( );
		return hashCode;
	}

	
	@Override
	public String toString ( )
	{
		return toString ( true );
	}
	
	/** Provide a string representation of this DO - depending on flag
	 * @param trace - if you need full string including blob/clob
	 * @return string of ojbect 
	 */
	public String toString ( boolean trace )
	{
		return DataObjectUtility.toString ( this, trace );
	}

}
