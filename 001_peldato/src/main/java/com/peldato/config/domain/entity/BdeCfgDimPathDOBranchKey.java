/*
 * Holds the composite primary key of CFG_DIM_PATH, ID plus POS, used as the IdClass of
 * BdeCfgDimPathDO, so its field names and types mirror that entity's @Id fields. The two-argument
 * constructor and both setters run the same testFormat checks as the entity before storing a
 * value. equals and hashCode work on both fields, and hashCode throws when either field is still
 * null, which is the state the no-argument constructor leaves.
 */
package com.peldato.config.domain.entity;

import com.peldato.util.persistence.DataObjectUtility;

import java.io.Serializable;

import javax.persistence.Embeddable;
import javax.persistence.Transient;

/** Persistent class (table BDE.CFG_DIM_PATH).
* 
*/
@Embeddable 
public class BdeCfgDimPathDOBranchKey implements Serializable
{
     /**
	 * Serial
	 */
	@Transient
	private static final long serialVersionUID = 674336685L;

	// Branch keys
	private Long id ;
	
	private Integer pos ;

	/**
	 * Constructor generating branch key objects.
	 */
	public BdeCfgDimPathDOBranchKey() 
	{
	}

	/**
	 * Constructor generating branch key objects
     * @param aId Long - Identifier attribute
	 * @param aPos Integer - Identifier attribute
	 */
	public BdeCfgDimPathDOBranchKey(Long aId, Integer aPos ) 
	{
	    // Every Id-Attribute must be NOT NULL
	    DataObjectUtility.testFormat(aId,false,"CFG_DIM_PATH","ID",19,0,false);
	    // Each field is assigned only after its own check returns, so id is set before pos is
	    // tested.
	    this.id = aId;
	    DataObjectUtility.testFormat(aPos,false,"CFG_DIM_PATH","POS",9,0,false);
	    this.pos = aPos;
	}
	

    /**
     * Getter for the ID field.
     * @returns   Long
     */
    public Long getId() 
    {
        // DB_SPEC:CFG_DIM_PATH.ID
        return id;
    }

    /**
     * Sets the ID field.
     * @param   Long
     * @returns this
     */
    public BdeCfgDimPathDOBranchKey setId(Long aValue)
    {
        // DB_SPEC:CFG_DIM_PATH.ID
        DataObjectUtility.testFormat(aValue,false,"CFG_DIM_PATH","ID",19,0,false);   
        // Same ID limits as the entity: not nullable, length 19, precision 0.
        this.id = aValue;
        return this;
    }
    
    
    /**
     * Getter for the POS field.
     * @returns   Integer
     */
    public Integer getPos() 
    {
        // DB_SPEC:CFG_DIM_PATH.POS
        return pos;
    }

    /**
     * Sets the POS field.
     * @param   Integer
     * @returns this
     */
    public BdeCfgDimPathDOBranchKey setPos(Integer aValue)
    {
        // DB_SPEC:CFG_DIM_PATH.POS
        DataObjectUtility.testFormat(aValue,false,"CFG_DIM_PATH","POS",9,0,false);   
        // Same POS limits as the entity: not nullable, length 9, precision 0.
        this.pos = aValue;
        return this;
    }
    
    
	/**
	 * Same formula as the entity: id 1 and pos 2 give 31*(31+1)+2 = 994, so a key and its entity
	 * hash alike.
	 */
	public int hashCode() 
	{
	    int PRIME = 31;
	    int hashCode = 1;

        if (this.id == null) 
        {
            throw new IllegalStateException("Identifier id is null!");
        }
        hashCode = hashCode * PRIME + this.id.hashCode();
        if (this.pos == null) 
	    {
	    	throw new IllegalStateException("Identifier pos is null!");
	    }
	    hashCode = hashCode * PRIME + this.pos.hashCode();
	    return hashCode;
	}
	
	
	public boolean equals(final Object aObject) 
	{
	    if (aObject == null) 
        {
            return false;
        }
        if (aObject == this) 
        {
            return true;
        }
        if (getClass() != aObject.getClass()) 
        {
            return false;
        }
        final BdeCfgDimPathDOBranchKey other = (BdeCfgDimPathDOBranchKey) aObject;
        if (this.id == null) 
        {            
            if (other.id != null) 
            {
                return false;
            }
        }
        else if (!this.id.equals(other.id)) 
        {            
            return false;
        }
        // With a null pos the result depends only on whether the other pos is also null, since the
        // ids already matched.
        if (this.pos == null) 
	    {	        
	        return (other.pos == null);
	    }
	    if (!this.pos.equals(other.pos)) 
        {            
            return false;
        }

        return true;
	}

	public String toString()
	{
	    // Always formats with trace enabled; there is no variant without it, unlike the entity.
	    return DataObjectUtility.toString(this,true);
	}
}
