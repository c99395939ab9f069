package com.peldato.config.domain.entity;

import com.peldato.resource.ResourcePool;
import com.peldato.util.persistence.ColumnInfo;
import com.peldato.util.persistence.DataObjectUtility;
import com.peldato.util.persistence.HasHistory;

import java.io.Serializable;
import java.sql.Clob;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * Only the first query returns every fragment of a dimension set; the other two keep FRAGMENT=-1,
 * the primary fragment, so each row there stands for one whole value. All three sort by GROUP_ID,
 * so array items come back in group order.
 */
@NamedNativeQueries({
	@NamedNativeQuery(
	name="BdeCfgParamValue.selectByDimSetValuesId",
	query="select * from BDE.CFG_PARAM_VALUE where DIM_SET_VALUES_ID=? "+
	       "order by GROUP_ID"),

	@NamedNativeQuery(
	name="BdeCfgParamValue.selectByParameterIdDimSetValuesId",
	query="select * from BDE.CFG_PARAM_VALUE where FRAGMENT=-1"
		  + " and PARAM_ID=? and DIM_SET_VALUES_ID=? "+
			"order by GROUP_ID"),

	@NamedNativeQuery(
	name="BdeCfgParamValue.selectByParameterId",
	query="select * from BDE.CFG_PARAM_VALUE where FRAGMENT=-1"
		  + " and PARAM_ID=? "+
	      "order by DIM_SET_VALUES_ID" +
	      ",GROUP_ID")
})

@Entity
@Table(schema="BDE", name="CFG_PARAM_VALUE")
@IdClass(BdeCfgParamValueDOBranchKey.class)
public class BdeCfgParamValueDO implements Serializable, HasHistory
{
   @Transient
   private static final long serialVersionUID = -1565198978L;
   public static final String SELECT_BY_DIMSETVALUESID = "BdeCfgParamValue.selectByDimSetValuesId";
   public static final String SELECT_BY_PARAMETERID_DIMSETVALUESID = "BdeCfgParamValue.selectByParameterIdDimSetValuesId";
   public static final String DELETE_BY_PARAMETERID_DIMSETVALUESID = "BdeCfgParamValue.deleteByParameterIdDimSetValuesId";
   // These strings must match the name attributes of the named queries above, or lookups by these
   // constants will not find the query.
   public static final String SELECT_BY_PARAMETER_ID = "BdeCfgParamValue.selectByParameterId";
   /**
    * The parameter definition id
    */
    @Column(name="PARAM_ID", nullable=false, precision=0, length=19, table="CFG_PARAM_VALUE")
    @Id
    private Long paramId;
   /**
    * The dimension set values, if the parameter is dimensioned
    */
    @Column(name="DIM_SET_VALUES_ID", nullable=false, precision=0, length=19, table="CFG_PARAM_VALUE")
    @Id
    private Long dimSetValuesId;
   /**
    * The actual value
    */
    @Column(name="A_VALUE", nullable=true, precision=0, length=4000, table="CFG_PARAM_VALUE")
    private String value;
   /**
    *  When storing the value, large strings may be decomposed to several fragments. Fragment id denotes
    *  the authorative source of a value. Fragment id primary_fragment ( -1 by default ) denotes the authorative source,
    *  higher-numbered fragments denote ranges of data with values to form one big string.
    */
    @Column(name="FRAGMENT", nullable=false, precision=0, length=9, table="CFG_PARAM_VALUE")
    @Id
    private Integer fragment;
   /**
    * If parameter (single or fragment) stores an array, each array element may have sub-id. Primary item is created with group id 0.
    */
    @Column(name="GROUP_ID", nullable=false, precision=0, length=9, table="CFG_PARAM_VALUE")
    @Id
    private Integer groupId = 0;
   /**
    * The "groupId" of dimension attribute value
    */
    @Column(name="GROUP_VALUE", nullable=true, precision=0, length=4000, table="CFG_PARAM_VALUE")
    private String groupValue;
   /**
    * Alternative values column, C_VALUE, to accommodate values > 4k characters.
    */
    @Column(name="C_VALUE", nullable=true, precision=0, length=0, table="CFG_PARAM_VALUE")
    private Clob cValue;
    @Column(name="STAMP", nullable=true, precision=3, length=14, table="CFG_PARAM_VALUE")
    @Temporal(value=TemporalType.TIMESTAMP)
    private Date stamp;
    @Column(name="CREATED", nullable=true, precision=3, length=14, table="CFG_PARAM_VALUE")
    @Temporal(value=TemporalType.TIMESTAMP)
    private Date created;
   /**
    * The user who made the changes. may be 0 for unknown.
    */
    @Column(name="USER_ID", nullable=false, precision=0, length=19, table="CFG_PARAM_VALUE")
    private Long userId = 0L;

    /**
     * A group id returned by the value replacer in the event, that no group-id is provided and
     * the attribute is non-dimension dependent.
     */
   public static final String GROUP_ID_DEFAULT = "-";

    public BdeCfgParamValueDO()
    {
    }

    // The companion history entity for this table, as required by HasHistory.
    public Class<BdeCfgParamValueHistDO> getHistoryDataObjectClass()
    {
	    return BdeCfgParamValueHistDO.class;
    }

    /**
     * The parameter definition id
     */
    public Long getParamId()
    {
        return paramId;
    }

    public BdeCfgParamValueDO setParamId(Long aValue)
    {
        // Each setter passes the same nullable flag and maximum length as the matching COLUMN
        // entry; keep both in step when a column changes.
        DataObjectUtility.testFormat(aValue,false,"CFG_PARAM_VALUE","PARAM_ID",19,0,false);
        paramId = aValue;
        return this;
    }

    /**
     * The dimension set values, if the parameter is dimensioned
     */
    public Long getDimSetValuesId()
    {
        return dimSetValuesId;
    }

    public BdeCfgParamValueDO setDimSetValuesId(Long aValue)
    {
        DataObjectUtility.testFormat(aValue,false,"CFG_PARAM_VALUE","DIM_SET_VALUES_ID",19,0,false);
        dimSetValuesId = aValue;
        return this;
    }

    /**
     * The actual value
     */
    public String getValue()
    {
        return value;
    }

    public BdeCfgParamValueDO setValue(String aValue)
    {
        DataObjectUtility.testFormat(aValue,true,"CFG_PARAM_VALUE","A_VALUE",4000,0,false);
        value = aValue;
        return this;
    }

    /**
     *  When storing the value, large strings may be decomposed to several fragments. Fragment id denotes
     *  the authoriative source of a value. Fragment id primary_fragment ( -1 by default ) denotes the authoriative source,
     *  higher-numbered fragments denote ranges of data with values to form one big string.
     */
    public Integer getFragment()
    {
        return fragment;
    }

    // Fragment has no default, unlike groupId and userId. It must be set before hashCode is
    // called, which throws on null.
    public BdeCfgParamValueDO setFragment(Integer aValue)
    {
        DataObjectUtility.testFormat(aValue,false,"CFG_PARAM_VALUE","FRAGMENT",9,0,false);
        fragment = aValue;
        return this;
    }

    /**
     * If parameter (single or fragment) stores an array, each array element may have sub-id. Primary item is created with group id 0.
     */
    public Integer getGroupId()
    {
        return groupId;
    }

    public BdeCfgParamValueDO setGroupId(Integer aValue)
    {
        DataObjectUtility.testFormat(aValue,false,"CFG_PARAM_VALUE","GROUP_ID",9,0,false);
        groupId = aValue;
        return this;
    }

    /**
     * The "groupId" of dimension attribute value
     */
    public String getGroupValue()
    {
        return groupValue;
    }

    public BdeCfgParamValueDO setGroupValue(String aValue)
    {
        DataObjectUtility.testFormat(aValue,true,"CFG_PARAM_VALUE","GROUP_VALUE",4000,0,false);
        groupValue = aValue;
        return this;
    }

    /**
     * Alternative values column, C_VALUE, to accommodate values > 4k characters.
     */
    public Clob getCValue()
    {
        return cValue;
    }

    public BdeCfgParamValueDO setCValue(Clob aValue)
    {
        DataObjectUtility.testFormat(aValue,true,"CFG_PARAM_VALUE","C_VALUE",0,0,false);
        cValue = aValue;
        return this;
    }

    // Dates are copied on the way in and out, so changing a returned or passed Date never changes
    // this entity.
    public Date getStamp()
    {
        return (stamp != null) ? new Date(stamp.getTime()) : null;
    }

    public BdeCfgParamValueDO setStamp(Date aValue)
    {
        DataObjectUtility.testFormat(aValue,true,"CFG_PARAM_VALUE","STAMP",14,3,false);
        stamp = (aValue != null) ? new Date(aValue.getTime()) : null;
        return this;
    }

    public Date getCreated()
    {
        return (created != null) ? new Date(created.getTime()) : null;
    }

    public BdeCfgParamValueDO setCreated(Date aValue)
    {
        DataObjectUtility.testFormat(aValue,true,"CFG_PARAM_VALUE","CREATED",14,3,false);
        created = (aValue != null) ? new Date(aValue.getTime()) : null;
        return this;
    }

    /**
     * The user who made the changes. may be 0 for unknown.
     */
    public Long getUserId()
    {
        return userId;
    }

    public BdeCfgParamValueDO setUserId(Long aValue)
    {
        DataObjectUtility.testFormat(aValue,false,"CFG_PARAM_VALUE","USER_ID",19,0,false);
        userId = aValue;
        return this;
    }

    // Only the four key fields take part, so two rows with different values but the same key are
    // equal. Comparing getClass() means a subclass instance is never equal to a plain instance.
    @Override
    public boolean equals(Object aObject)
    {
	if (this == aObject)
	   return true;
	if (aObject == null)
	   return false;
	if (getClass() != aObject.getClass())
	   return false;

	final BdeCfgParamValueDO other = (BdeCfgParamValueDO) aObject;
	if (paramId == null)
	{
	   if (other.paramId != null)
	      return false;
	}
	else
	if (!paramId.equals(other.paramId))
	   return false;

	if (dimSetValuesId == null)
	{
	   if (other.dimSetValuesId != null)
	      return false;
	}
	else
	if (!dimSetValuesId.equals(other.dimSetValuesId))
	   return false;

	if (fragment == null)
	{
	   if (other.fragment != null)
	      return false;
	}
	else
	if (!fragment.equals(other.fragment))
	   return false;

	if (groupId == null)
	{
	   if (other.groupId != null)
	      return false;
	}
	else
	if (!groupId.equals(other.groupId))
	   return false;

	return true;
    }

    // Unlike equals, this rejects null key fields, so all four must be set before the object goes
    // into a hash-based collection. For example, paramId 1, dimSetValuesId 2, fragment -1 and
    // groupId 0 give ((31+1)*31+2)*31-1 = 30813, then 30813*31+0 = 955203.
    @Override
    public int hashCode()
    {
	int hashCode = 1;
        final int PRIME = 31;
	if (paramId == null)
	   throw new IllegalStateException("Identifier paramId is null!");

	hashCode = PRIME*hashCode + paramId.hashCode();
	if (dimSetValuesId == null)
	   throw new IllegalStateException("Identifier dimSetValuesId is null!");

	hashCode = PRIME*hashCode + dimSetValuesId.hashCode();
	if (fragment == null)
	   throw new IllegalStateException("Identifier fragment is null!");

	hashCode = PRIME*hashCode + fragment.hashCode();
	if (groupId == null)
	   throw new IllegalStateException("Identifier groupId is null!");

	hashCode = PRIME*hashCode + groupId.hashCode();
	return hashCode;
    }

    @Override
    public String toString()
    {
        return toString(true);
    }

    public String toString(boolean trace)
    {
        return DataObjectUtility.toString(this,trace);
    }

   // Returns "" instead of null for callers that need a string.
   public String getValueNonNull()
   {
	 return value == null ? "" : value;
   }

   public String getGroupValueNonNull()
   {
	 return groupValue == null ? "" : groupValue;
   }

    // Declared in the same order as the entity fields. The int, boolean and length arguments feed
    // getResourceId, isNullable and getMaxLength.
    public static enum COLUMN implements ColumnInfo {
        PARAM_ID( 0 , false , 19 , Long.class ) ,
        DIM_SET_VALUES_ID( 0 , false , 19 , Long.class ) ,
        A_VALUE( 0 , true , 4000 , String.class ) ,
        FRAGMENT( 0 , false , 9 , Integer.class ) ,
        GROUP_ID( 0 , false , 9 , Integer.class ) ,
        GROUP_VALUE( 0 , true , 4000 , String.class ) ,
        C_VALUE( 0 , true , 0 , Clob.class ) ,
        STAMP( 0 , true , 14 , Date.class ) ,
        CREATED( 0 , true , 14 , Date.class ) ,
        USER_ID( 0 , false , 19 , Long.class ) ;

        private final int maxLen;
        private final boolean nullable;
        private final int resourceId;
        private final Class type;

        COLUMN( int aResourceId , boolean isNullable , int aMaxLen , Class aType )
        {
            maxLen = aMaxLen;
            nullable = isNullable;
            type = aType;
            resourceId = aResourceId;
        }

        @Override
        public Class getType()
        {
            return type;
        }

        @Override
        public int getMaxLength()
        {
            return maxLen;
        }

        @Override
        public String toString()
        {
            // Every constant here has resource id 0, so toString always returns the enum name;
            // only a positive id would look up text in ResourcePool.
            if ( resourceId > 0 )
            {
                return ResourcePool.getInstance().getString( resourceId );
            }
            return name();
        }

        @Override
        public boolean isNullable()
        {
            return nullable;
        }

        @Override
        public int getResourceId()
        {
            return resourceId;
        }
    }


}
