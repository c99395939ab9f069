package com.peldato.config.domain.entity;

import com.peldato.util.persistence.DataObjectUtility;
import com.peldato.util.persistence.UniqueKey;

import java.io.Serializable;
import java.util.Objects;

/** Unique key for BdeCfgDimSetValuesDO ( CFG_DIM_SET_VALUES ) 
*/
public class BdeCfgDimSetValuesUniqueUniqueKey implements UniqueKey, Serializable
{
	/**
	 * Key of ten dimension value ids that identifies one CFG_DIM_SET_VALUES row. equals and
	 * hashCode both use all ten fields, and a null field matches only null. Keep serialVersionUID
	 * unchanged while serialized keys must still be read back, since a new value makes earlier
	 * serialized forms fail to deserialize.
	 */
	@javax.persistence.Transient
	private static final long serialVersionUID = 1346782034;

	/*
	* POOL_DIM_VALUE_ID 		Long 	19, 0 
	* (CMT)This column defines the value of the POOL dimension.
	 */
	private Long poolDimValueId;
	/*
	* APPTYPE_DIM_VALUE_ID 		Long 	19, 0 
	* (CMT)This column defines the value of the APPTYPE dimension.
	 */
	private Long apptypeDimValueId;
	/*
	* APPID_DIM_VALUE_ID 		Long 	19, 0 
	* (CMT)This column defines the value of the APPID dimension.
	 */
	private Long appidDimValueId;
	/*
	* HOST_DIM_VALUE_ID 		Long 	19, 0 
	* (CMT)This column defines the value of the HOST dimension.
	 */
	private Long hostDimValueId;
	/*
	* USER_DIM_VALUE_ID 		Long 	19, 0 
	* (CMT)This column defines the value of the USER dimension.
	 */
	private Long userDimValueId;
	/*
	* SITE_DIM_VALUE_ID 		Long 	19, 0 
	* (CMT)This column defines the value of the SITE dimension.
	 */
	private Long siteDimValueId;
	/*
	* STATION_DIM_VALUE_ID 		Long 	19, 0 
	* (CMT)This column defines the value of the STATION dimension.
	 */
	private Long stationDimValueId;
	/*
	* IDENTITY_DIM_VALUE_ID 		Long 	19, 0 
	* (CMT)This column defines the value of the IDENTITY dimension.
	 */
	private Long identityDimValueId;
	/*
	* GROUP_DIM_VALUE_ID 		Long 	19, 0 
	* (CMT)This column defines the value of the GROUP dimension.
	 */
	private Long groupDimValueId;
	/*
	* ROLE_DIM_VALUE_ID 		Long 	19, 0 
	* (CMT)This column defines the value of the ROLE dimension.
	 */
	private Long roleDimValueId;

	/** constructor 
	**/
	public BdeCfgDimSetValuesUniqueUniqueKey()
	{
	}

	/** constructor for the parameters 
	*/
	public BdeCfgDimSetValuesUniqueUniqueKey ( final Long aPoolDimValueId, final Long aApptypeDimValueId, final Long aAppidDimValueId, final Long aHostDimValueId, final Long aUserDimValueId, final Long aSiteDimValueId, final Long aStationDimValueId, final Long aIdentityDimValueId, final Long aGroupDimValueId, final Long aRoleDimValueId )
	{
		// All ten parameters are Long, so the compiler cannot catch a swapped position. Pass them
		// in field order: pool, apptype, appid, host, user, site, station, identity, group, role.
		// Each value goes through testFormat before it is stored, with the same table, column,
		// length 19 and scale 0 as the column described above its field.
		DataObjectUtility.testFormat ( aPoolDimValueId, false, "CFG_DIM_SET_VALUES", "POOL_DIM_VALUE_ID", 19,  0, false ); //NOI18N
		this.poolDimValueId = aPoolDimValueId;
		DataObjectUtility.testFormat ( aApptypeDimValueId, false, "CFG_DIM_SET_VALUES", "APPTYPE_DIM_VALUE_ID", 19,  0, false ); //NOI18N
		this.apptypeDimValueId = aApptypeDimValueId;
		DataObjectUtility.testFormat ( aAppidDimValueId, false, "CFG_DIM_SET_VALUES", "APPID_DIM_VALUE_ID", 19,  0, false ); //NOI18N
		this.appidDimValueId = aAppidDimValueId;
		DataObjectUtility.testFormat ( aHostDimValueId, false, "CFG_DIM_SET_VALUES", "HOST_DIM_VALUE_ID", 19,  0, false ); //NOI18N
		this.hostDimValueId = aHostDimValueId;
		DataObjectUtility.testFormat ( aUserDimValueId, false, "CFG_DIM_SET_VALUES", "USER_DIM_VALUE_ID", 19,  0, false ); //NOI18N
		this.userDimValueId = aUserDimValueId;
		DataObjectUtility.testFormat ( aSiteDimValueId, false, "CFG_DIM_SET_VALUES", "SITE_DIM_VALUE_ID", 19,  0, false ); //NOI18N
		this.siteDimValueId = aSiteDimValueId;
		DataObjectUtility.testFormat ( aStationDimValueId, false, "CFG_DIM_SET_VALUES", "STATION_DIM_VALUE_ID", 19,  0, false ); //NOI18N
		this.stationDimValueId = aStationDimValueId;
		DataObjectUtility.testFormat ( aIdentityDimValueId, false, "CFG_DIM_SET_VALUES", "IDENTITY_DIM_VALUE_ID", 19,  0, false ); //NOI18N
		this.identityDimValueId = aIdentityDimValueId;
		DataObjectUtility.testFormat ( aGroupDimValueId, false, "CFG_DIM_SET_VALUES", "GROUP_DIM_VALUE_ID", 19,  0, false ); //NOI18N
		this.groupDimValueId = aGroupDimValueId;
		DataObjectUtility.testFormat ( aRoleDimValueId, false, "CFG_DIM_SET_VALUES", "ROLE_DIM_VALUE_ID", 19,  0, false ); //NOI18N
		this.roleDimValueId = aRoleDimValueId;
	}

	/**
	* Getter for poolDimValueId
	* @return poolDimValueId
	*/
	public Long getPoolDimValueId ( )
	{
		return poolDimValueId;
	}
	
	/**
	* Setter for poolDimValueId 
	* @param aValue poolDimValueId
	*/
	public BdeCfgDimSetValuesUniqueUniqueKey setPoolDimValueId ( final Long aValue )
	{
		// Setters return this for chaining and change the key in place. Do not change a key while
		// it sits in a HashMap or HashSet: its hashCode changes with any field, and the entry can
		// then no longer be found.
		DataObjectUtility.testFormat ( aValue, false, "CFG_DIM_SET_VALUES", "POOL_DIM_VALUE_ID", 19,  0, false ); //NOI18N
		this.poolDimValueId = aValue;
		return this;
	}
	
	
	/**
	* Getter for apptypeDimValueId
	* @return apptypeDimValueId
	*/
	public Long getApptypeDimValueId ( )
	{
		return apptypeDimValueId;
	}
	
	/**
	* Setter for apptypeDimValueId 
	* @param aValue apptypeDimValueId
	*/
	public BdeCfgDimSetValuesUniqueUniqueKey setApptypeDimValueId ( final Long aValue )
	{
		DataObjectUtility.testFormat ( aValue, false, "CFG_DIM_SET_VALUES", "APPTYPE_DIM_VALUE_ID", 19,  0, false ); //NOI18N
		this.apptypeDimValueId = aValue;
		return this;
	}
	
	
	/**
	* Getter for appidDimValueId
	* @return appidDimValueId
	*/
	public Long getAppidDimValueId ( )
	{
		return appidDimValueId;
	}
	
	/**
	* Setter for appidDimValueId 
	* @param aValue appidDimValueId
	*/
	public BdeCfgDimSetValuesUniqueUniqueKey setAppidDimValueId ( final Long aValue )
	{
		DataObjectUtility.testFormat ( aValue, false, "CFG_DIM_SET_VALUES", "APPID_DIM_VALUE_ID", 19,  0, false ); //NOI18N
		this.appidDimValueId = aValue;
		return this;
	}
	
	
	/**
	* Getter for hostDimValueId
	* @return hostDimValueId
	*/
	public Long getHostDimValueId ( )
	{
		return hostDimValueId;
	}
	
	/**
	* Setter for hostDimValueId 
	* @param aValue hostDimValueId
	*/
	public BdeCfgDimSetValuesUniqueUniqueKey setHostDimValueId ( final Long aValue )
	{
		DataObjectUtility.testFormat ( aValue, false, "CFG_DIM_SET_VALUES", "HOST_DIM_VALUE_ID", 19,  0, false ); //NOI18N
		this.hostDimValueId = aValue;
		return this;
	}
	
	
	/**
	* Getter for userDimValueId
	* @return userDimValueId
	*/
	public Long getUserDimValueId ( )
	{
		return userDimValueId;
	}
	
	/**
	* Setter for userDimValueId 
	* @param aValue userDimValueId
	*/
	public BdeCfgDimSetValuesUniqueUniqueKey setUserDimValueId ( final Long aValue )
	{
		DataObjectUtility.testFormat ( aValue, false, "CFG_DIM_SET_VALUES", "USER_DIM_VALUE_ID", 19,  0, false ); //NOI18N
		this.userDimValueId = aValue;
		return this;
	}
	
	
	/**
	* Getter for siteDimValueId
	* @return siteDimValueId
	*/
	public Long getSiteDimValueId ( )
	{
		return siteDimValueId;
	}
	
	/**
	* Setter for siteDimValueId 
	* @param aValue siteDimValueId
	*/
	public BdeCfgDimSetValuesUniqueUniqueKey setSiteDimValueId ( final Long aValue )
	{
		DataObjectUtility.testFormat ( aValue, false, "CFG_DIM_SET_VALUES", "SITE_DIM_VALUE_ID", 19,  0, false ); //NOI18N
		this.siteDimValueId = aValue;
		return this;
	}
	
	
	/**
	* Getter for stationDimValueId
	* @return stationDimValueId
	*/
	public Long getStationDimValueId ( )
	{
		return stationDimValueId;
	}
	
	/**
	* Setter for stationDimValueId 
	* @param aValue stationDimValueId
	*/
	public BdeCfgDimSetValuesUniqueUniqueKey setStationDimValueId ( final Long aValue )
	{
		DataObjectUtility.testFormat ( aValue, false, "CFG_DIM_SET_VALUES", "STATION_DIM_VALUE_ID", 19,  0, false ); //NOI18N
		this.stationDimValueId = aValue;
		return this;
	}
	
	
	/**
	* Getter for identityDimValueId
	* @return identityDimValueId
	*/
	public Long getIdentityDimValueId ( )
	{
		return identityDimValueId;
	}
	
	/**
	* Setter for identityDimValueId 
	* @param aValue identityDimValueId
	*/
	public BdeCfgDimSetValuesUniqueUniqueKey setIdentityDimValueId ( final Long aValue )
	{
		DataObjectUtility.testFormat ( aValue, false, "CFG_DIM_SET_VALUES", "IDENTITY_DIM_VALUE_ID", 19,  0, false ); //NOI18N
		this.identityDimValueId = aValue;
		return this;
	}
	
	
	/**
	* Getter for groupDimValueId
	* @return groupDimValueId
	*/
	public Long getGroupDimValueId ( )
	{
		return groupDimValueId;
	}
	
	/**
	* Setter for groupDimValueId 
	* @param aValue groupDimValueId
	*/
	public BdeCfgDimSetValuesUniqueUniqueKey setGroupDimValueId ( final Long aValue )
	{
		DataObjectUtility.testFormat ( aValue, false, "CFG_DIM_SET_VALUES", "GROUP_DIM_VALUE_ID", 19,  0, false ); //NOI18N
		this.groupDimValueId = aValue;
		return this;
	}
	
	
	/**
	* Getter for roleDimValueId
	* @return roleDimValueId
	*/
	public Long getRoleDimValueId ( )
	{
		return roleDimValueId;
	}
	
	/**
	* Setter for roleDimValueId 
	* @param aValue roleDimValueId
	*/
	public BdeCfgDimSetValuesUniqueUniqueKey setRoleDimValueId ( final Long aValue )
	{
		DataObjectUtility.testFormat ( aValue, false, "CFG_DIM_SET_VALUES", "ROLE_DIM_VALUE_ID", 19,  0, false ); //NOI18N
		this.roleDimValueId = aValue;
		return this;
	}
	

	
	@Override
	public int hashCode ( )
	{
		// Folds the fields in declaration order as hash = 37 * hash + field hash, with null
		// counting as 0 and int overflow wrapping silently. Example: a Long of 1 hashes to 1, so
		// poolDimValueId 1 makes the first step 37 * 7 + 1 = 260, and each later field multiplies
		// by 37 again. Reordering these lines changes every hash but not equality.
		int hash = 7;
		hash = 37 * hash + (this.poolDimValueId != null ? this.poolDimValueId.hashCode ( ) : 0 );
		hash = 37 * hash + (this.apptypeDimValueId != null ? this.apptypeDimValueId.hashCode ( ) : 0 );
		hash = 37 * hash + (this.appidDimValueId != null ? this.appidDimValueId.hashCode ( ) : 0 );
		hash = 37 * hash + (this.hostDimValueId != null ? this.hostDimValueId.hashCode ( ) : 0 );
		hash = 37 * hash + (this.userDimValueId != null ? this.userDimValueId.hashCode ( ) : 0 );
		hash = 37 * hash + (this.siteDimValueId != null ? this.siteDimValueId.hashCode ( ) : 0 );
		hash = 37 * hash + (this.stationDimValueId != null ? this.stationDimValueId.hashCode ( ) : 0 );
		hash = 37 * hash + (this.identityDimValueId != null ? this.identityDimValueId.hashCode ( ) : 0 );
		hash = 37 * hash + (this.groupDimValueId != null ? this.groupDimValueId.hashCode ( ) : 0 );
		hash = 37 * hash + (this.roleDimValueId != null ? this.roleDimValueId.hashCode ( ) : 0 );
		return hash;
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
		// Exact class comparison, so an instance of a subclass never equals this key, which keeps
		// equals symmetric.
		if ( getClass ( ) != aObject.getClass ( ) ) 
		{
			return false;
		}
		final BdeCfgDimSetValuesUniqueUniqueKey  other = (BdeCfgDimSetValuesUniqueUniqueKey ) aObject;
		// Objects.equals treats two nulls as equal, which matches the 0 that hashCode uses for a
		// null field. equals and hashCode must keep the same set of fields.
		if ( ! Objects.equals(this.poolDimValueId, other.poolDimValueId ) ) 
		{
			return false;
		}
		if ( ! Objects.equals(this.apptypeDimValueId, other.apptypeDimValueId ) ) 
		{
			return false;
		}
		if ( ! Objects.equals(this.appidDimValueId, other.appidDimValueId ) ) 
		{
			return false;
		}
		if ( ! Objects.equals(this.hostDimValueId, other.hostDimValueId ) ) 
		{
			return false;
		}
		if ( ! Objects.equals(this.userDimValueId, other.userDimValueId ) ) 
		{
			return false;
		}
		if ( ! Objects.equals(this.siteDimValueId, other.siteDimValueId ) ) 
		{
			return false;
		}
		if ( ! Objects.equals(this.stationDimValueId, other.stationDimValueId ) ) 
		{
			return false;
		}
		if ( ! Objects.equals(this.identityDimValueId, other.identityDimValueId ) ) 
		{
			return false;
		}
		if ( ! Objects.equals(this.groupDimValueId, other.groupDimValueId ) ) 
		{
			return false;
		}
		if ( ! Objects.equals(this.roleDimValueId, other.roleDimValueId ) ) 
		{
			return false;
		}
		return true;
	}

	
	@Override
	public String toString ( )
	{
		return DataObjectUtility.toString ( this, true );
	}
}
