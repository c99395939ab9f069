/*
 * Composite primary key for CFG_PARAM_VALUE rows, named by the entity's @IdClass so that rows are
 * identified by parameter id, dimension set values id, fragment and group id together. The
 * constructor and setters pass each value to DataObjectUtility.testFormat, with nullable false and
 * the column's limits (19 for the ids, 9 for fragment and group), before storing it. equals and
 * hashCode use the same four fields in the same order and formula as the entity.
 */
package com.peldato.config.domain.entity;

import com.peldato.util.persistence.DataObjectUtility;

import java.io.Serializable;

import javax.persistence.Embeddable;
import javax.persistence.Transient;

@Embeddable
public class BdeCfgParamValueDOBranchKey implements Serializable
{
    @Transient
    private static final long serialVersionUID = -798513040L;
    private Long paramId;
    private Long dimSetValuesId;
    private Integer fragment;
    private Integer groupId;

    /**
     * Leaves all four fields null, so every setter must be called before hashCode, which throws on
     * any null field.
     */
    public BdeCfgParamValueDOBranchKey()
      {
      }

    public BdeCfgParamValueDOBranchKey( Long aParamId, Long aDimSetValuesId, Integer aFragment, Integer aGroupId )
    {
	DataObjectUtility.testFormat(aParamId,false,"CFG_PARAM_VALUE","PARAM_ID",19,0,false);
	paramId = aParamId;
	DataObjectUtility.testFormat(aDimSetValuesId,false,"CFG_PARAM_VALUE","DIM_SET_VALUES_ID",19,0,false);
	dimSetValuesId = aDimSetValuesId;
	DataObjectUtility.testFormat(aFragment,false,"CFG_PARAM_VALUE","FRAGMENT",9,0,false);
	fragment = aFragment;
	DataObjectUtility.testFormat(aGroupId,false,"CFG_PARAM_VALUE","GROUP_ID",9,0,false);
	groupId = aGroupId;
    }

    public Long getParamId()
    {
        return paramId;
    }

    public BdeCfgParamValueDOBranchKey setParamId(Long aValue)
    {
        DataObjectUtility.testFormat(aValue,false,"CFG_PARAM_VALUE","PARAM_ID",19,0,false);
        paramId = aValue;
        return this;
    }

    public Long getDimSetValuesId()
    {
        return dimSetValuesId;
    }

    public BdeCfgParamValueDOBranchKey setDimSetValuesId(Long aValue)
    {
        DataObjectUtility.testFormat(aValue,false,"CFG_PARAM_VALUE","DIM_SET_VALUES_ID",19,0,false);
        dimSetValuesId = aValue;
        return this;
    }

    public Integer getFragment()
    {
        return fragment;
    }

    public BdeCfgParamValueDOBranchKey setFragment(Integer aValue)
    {
        DataObjectUtility.testFormat(aValue,false,"CFG_PARAM_VALUE","FRAGMENT",9,0,false);
        fragment = aValue;
        return this;
    }

    public Integer getGroupId()
    {
        return groupId;
    }

    public BdeCfgParamValueDOBranchKey setGroupId(Integer aValue)
    {
        DataObjectUtility.testFormat(aValue,false,"CFG_PARAM_VALUE","GROUP_ID",9,0,false);
        groupId = aValue;
        return this;
    }

    @Override
    public int hashCode()
    {
	// Folds the fields in order as 31*(31*(31*(31+p)+d)+f)+g. For example, paramId 1,
	// dimSetValuesId 2, fragment -1 and groupId 0 give 32, then 994, then 30813, then 955203.
	int hashCode = 1;
        final int PRIME = 31;
	// A null identifier raises IllegalStateException instead of being hashed, so an incomplete key
	// cannot be placed in a hash-based collection.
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
    public boolean equals(Object aObject)
    {
	if (this == aObject)
	   return true;
	if (aObject == null)
	   return false;
	// Exact class match, so an instance of a subclass never equals this key.
	if (getClass() != aObject.getClass())
	   return false;

	final BdeCfgParamValueDOBranchKey other = (BdeCfgParamValueDOBranchKey) aObject;
	// Two null fields count as equal here, even though hashCode would throw on the same objects.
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

    @Override
    public String toString()
    {
        return DataObjectUtility.toString(this,true);
    }
}
