package com.peldato.config.domain.entity;

import com.peldato.resource.ResourcePool;
import com.peldato.util.annotation.UniqueKeys;
import com.peldato.util.persistence.ColumnInfo;
import com.peldato.util.persistence.DataObjectUtility;
import com.peldato.util.persistence.HasHistory;

import java.io.Serializable;
import java.util.Date;

/**
 * Table/Class info as defined in Table CFG_DIM_VALUE <br><br>
 */
@UniqueKeys ( BdeCfgDimValueUniqueUniqueKey.class )
@javax.persistence.Entity
@javax.persistence.Table ( schema="BDE", name="CFG_DIM_VALUE" )
public class BdeCfgDimValueDO implements Serializable, HasHistory
{
	// Entity for one row of BDE.CFG_DIM_VALUE; getHistoryDataObjectClass names
	// BdeCfgDimValueHistDO as its history class. Identity for equals and hashCode is the id alone.
	// userId starts at 0L, so the non-nullable USER_ID column has a value even when setUserId is
	// never called.
	@javax.persistence.Transient
	private static final long serialVersionUID = -1742805743;
	/*
	* COLUMN: DIM 		Integer 	9, 0 
	* (CMT)This column defines the dimension to which this value is assigned.
	 */
	@javax.persistence.Column ( name="DIM", nullable=false, length=9, table="CFG_DIM_VALUE" )
	private Integer dim;
	/*
	* COLUMN: A_VALUE 		String 	100, 0 
	* (CMT)This column defines an actual value stored for that dimension.
	 */
	@javax.persistence.Column ( name="A_VALUE", nullable=true, length=100, table="CFG_DIM_VALUE" )
	private String value;
	/*
	* COLUMN: ID 		Long 	19, 0 
	* (CMT)This column stores the ID of this dimension value.
	 */
	@javax.persistence.Column ( name="ID", nullable=false, length=19, table="CFG_DIM_VALUE" )
	@javax.persistence.Id
	@javax.persistence.GeneratedValue ( generator="SEQ_CFG_DIM_VALUE", strategy=javax.persistence.GenerationType.AUTO )
	private Long id;
	/*
	* COLUMN: CREATED 		Date 	14, 3 
	* (CMT)This column stores the time stamp when the entry has been created.
	 */
	@javax.persistence.Column ( name="CREATED", precision=3, length=14, table="CFG_DIM_VALUE" )
	@javax.persistence.Temporal ( javax.persistence.TemporalType.TIMESTAMP )
	private Date created;
	
	/*
	* COLUMN: USER_ID 		Long 	19, 0 
	* (CMT)User who created the dimension.
	 */
	
	@javax.persistence.Column ( name="USER_ID", nullable=false, length=19, table="CFG_DIM_VALUE" )
	private Long userId = 0L;

	/** constructor 
	 */
	public BdeCfgDimValueDO()
	{
	}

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
		USER_ID ( 0,                  false,  19, Long.class );

		
		/**
		 * Argument order is resource id, nullable, max length, type. Every constant here uses
		 * resource id 0, so toString yields the constant name.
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
			// Only a positive resource id is looked up in ResourcePool; 0 means no text is
			// defined, and the enum name is used instead.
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


	public Class<BdeCfgDimValueHistDO> getHistoryDataObjectClass ( )
	{
		return BdeCfgDimValueHistDO.class;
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
	public BdeCfgDimValueDO setDim ( final Integer aValue )
	{
		DataObjectUtility.testFormat ( aValue, false, "CFG_DIM_VALUE", "DIM", 9,  0, false ); //NOI18N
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
	public BdeCfgDimValueDO setValue ( final String aValue )
	{
		DataObjectUtility.testFormat ( aValue, true, "CFG_DIM_VALUE", "A_VALUE", 100,  0, false ); //NOI18N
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
	public BdeCfgDimValueDO setId ( final Long aValue )
	{
		DataObjectUtility.testFormat ( aValue, false, "CFG_DIM_VALUE", "ID", 19,  0, false ); //NOI18N
		this.id = aValue;
		return this;
	}
	
	
	/**
	* Getter for created
	* @return created
	*/
	public Date getCreated ( )
	{
		// Returns a copy because Date is mutable, so changing the returned object leaves the
		// stored timestamp untouched.
		return (this.created != null )?new Date ( this.created.getTime ( ) ):null;
	}
	
	/**
	* Setter for created 
	* @param aValue created
	*/
	public BdeCfgDimValueDO setCreated ( final Date aValue )
	{
		DataObjectUtility.testFormat ( aValue, true, "CFG_DIM_VALUE", "CREATED", 14,  3, false ); //NOI18N
		// Stores a copy so later changes to the caller's Date do not alter this entity; null stays
		// null.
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
	public BdeCfgDimValueDO setUserId ( final Long aValue )
	{
		DataObjectUtility.testFormat ( aValue, false, "CFG_DIM_VALUE", "USER_ID", 19,  0, false ); //NOI18N
		this.userId = aValue;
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
		final BdeCfgDimValueDO  other = (BdeCfgDimValueDO ) aObject;
		// Only id is compared. Two objects whose id is null are equal whatever their other fields
		// hold.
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
		return true;
	}
	@Override
	public int hashCode ( )
	{
		int hashCode = 1;
		int PRIME = 31;
		// Throws IllegalStateException while id is null. The id must be generated on persist or
		// set through setId before the object is placed in a hash-based collection.
		if ( this.id == null )
		{
			throw new IllegalStateException ( "Identifier id is null!" ); // $NON-NLS$
		}
		// Example: id 5 gives 31 * 1 + 5 = 36.
		hashCode = PRIME * hashCode + this.id.hashCode ( );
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
