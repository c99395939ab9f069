/*
 * Maps the table BDE.CFG_DIM_PATH as a JPA entity whose primary key is the pair ID and POS, with
 * BdeCfgDimPathDOBranchKey as its IdClass. Each setter first checks the value with
 * DataObjectUtility.testFormat against the column's nullability, length and precision, then stores
 * it and returns this so calls can be chained. The COLUMN enum repeats the same column facts for
 * query generation. equals and hashCode use only the two key fields, and CREATED is copied on both
 * set and get so the stored Date cannot be changed from outside.
 */
package com.peldato.config.domain.entity;

import com.peldato.resource.ResourcePool;
import com.peldato.util.persistence.ColumnInfo;
import com.peldato.util.persistence.DO;
import com.peldato.util.persistence.DataObjectUtility;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/** Persistent class (table BDE.CFG_DIM_PATH).
* 
*/
@Entity
@Table(name = "CFG_DIM_PATH", schema = "BDE")
@IdClass(BdeCfgDimPathDOBranchKey.class)
public class BdeCfgDimPathDO implements Serializable, DO 
{
     /**
	 * Serial
	 */
	@Transient
	private static final long serialVersionUID = 1284473465L;

    /**
     * Column enumeration for query generation.
     */
    public static enum COLUMN implements ColumnInfo
    {
        ID(0,false,19,Long.class), 
        POS(0,false,9,Integer.class), 
        DIM_SET_ID(0,false,19,Long.class), 
        CREATED(0,true,14,Date.class), 
        USER_ID(0,false,19,Long.class); 

        private final int maxLen;
        private final boolean nullable;        
        private final Class type;
        private final int resourceId;

        COLUMN(int aResourceId,boolean isNullable,int aMaxLen,Class aType)
        {
            maxLen = aMaxLen;
            nullable = isNullable;
            type = aType;
            resourceId = aResourceId;
        }

        public Class getType() 
        {
            return type;
        }

        public int getMaxLength() 
        {
            return maxLen;
        }

        public String toString()
        {
            // A positive resource id gives a looked-up label; with 0, as in every constant here,
            // the label is the constant name, such as DIM_SET_ID.
            if(resourceId > 0)
            {
                return ResourcePool.getInstance().getString(resourceId);
            }
            
            return name();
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

    // Branch keys
    @Column(name = "ID", precision = 0,length = 19, table = "CFG_DIM_PATH", nullable = false)
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_CFG_DIM_PATH")
    private Long id ;

    @Column(name = "POS", precision = 0,length = 9, table = "CFG_DIM_PATH",nullable = false)
    @Id
    private Integer pos ;

    @Column(name = "DIM_SET_ID", precision = 0,length = 19, table = "CFG_DIM_PATH",nullable = false)
    private Long dimSetId ;

    @Column(name = "CREATED", precision = 3,length = 14, table = "CFG_DIM_PATH",nullable = true)
    @Temporal(TemporalType.TIMESTAMP)
    private java.util.Date created ;

    /**
     * Defaults to 0 so a new instance already holds a value for this NOT NULL column.
     */
    @Column(name = "USER_ID", precision = 0,length = 19, table = "CFG_DIM_PATH",nullable = false)
    private Long userId = 0L ;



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
    public BdeCfgDimPathDO setId(Long aValue){
        // DB_SPEC:CFG_DIM_PATH.ID
        DataObjectUtility.testFormat(aValue,false,"CFG_DIM_PATH","ID",19,0,false);   
        // The field changes only after testFormat returns, using the same limits as the ID column
        // annotation.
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
    public BdeCfgDimPathDO setPos(Integer aValue){
        // DB_SPEC:CFG_DIM_PATH.POS
        DataObjectUtility.testFormat(aValue,false,"CFG_DIM_PATH","POS",9,0,false);   
        // Same check as the column: not nullable, length 9, precision 0.
        this.pos = aValue;
        return this;
    }
    
    
    /**
     * Getter for the DIM_SET_ID field.
     * @returns   Long
     */
    public Long getDimSetId() 
    {
        // DB_SPEC:CFG_DIM_PATH.DIM_SET_ID
        return dimSetId;
    }

    /**
     * Sets the DIM_SET_ID field.
     * @param   Long
     * @returns this
     */
    public BdeCfgDimPathDO setDimSetId(Long aValue){
        // DB_SPEC:CFG_DIM_PATH.DIM_SET_ID
        DataObjectUtility.testFormat(aValue,false,"CFG_DIM_PATH","DIM_SET_ID",19,0,false);   
        // Same check as the column: not nullable, length 19, precision 0.
        this.dimSetId = aValue;
        return this;
    }
    
    
    /**
     * Getter for the CREATED field.
     * @returns   Date
     */
    public java.util.Date getCreated() 
    {
        // DB_SPEC:CFG_DIM_PATH.CREATED
        return created != null ? new Date(created.getTime()) : null ;
    }

    /**
     * Sets the CREATED field.
     * @param   Date
     * @returns this
     */
    public BdeCfgDimPathDO setCreated(java.util.Date aValue){
        // DB_SPEC:CFG_DIM_PATH.CREATED
        DataObjectUtility.testFormat(aValue,true,"CFG_DIM_PATH","CREATED",14,3,false);   
        // Stores a copy, so later changes to the caller's Date do not affect the entity; null
        // clears the field.
        this.created = aValue != null ? new Date(aValue.getTime()) : null ;
        return this;
    }
    
    
    /**
     * Getter for the USER_ID field.
     * @returns   Long
     */
    public Long getUserId() 
    {
        // DB_SPEC:CFG_DIM_PATH.USER_ID
        return userId;
    }

    /**
     * Sets the USER_ID field.
     * @param   Long
     * @returns this
     */
    public BdeCfgDimPathDO setUserId(Long aValue){
        // DB_SPEC:CFG_DIM_PATH.USER_ID
        DataObjectUtility.testFormat(aValue,false,"CFG_DIM_PATH","USER_ID",19,0,false);   
        // Passing null goes to testFormat with nullable false, the same as for the key columns.
        this.userId = aValue;
        return this;
    }
    

    @Override
    public boolean equals(Object aObject) 
    {
        if (this == aObject) 
        {
            return true;
        }
        if (aObject == null) 
        {
            return false;
        }
        // Compares exact runtime classes, so an instance of a subclass never equals a plain
        // BdeCfgDimPathDO.
        if (getClass() != aObject.getClass()) 
        {
            return false;
        }
        final BdeCfgDimPathDO other = (BdeCfgDimPathDO) aObject;
        if (id == null) 
        {            
            if (other.id != null) 
            {            
                return false;
            }
        }
        else if (!id.equals(other.id)) 
        {            
            return false;
        }
        if (pos == null) 
        {            
            if (other.pos != null) 
            {            
                return false;
            }
        }
        else if (!pos.equals(other.pos)) 
        {            
            return false;
        }

        // DIM_SET_ID, CREATED and USER_ID play no part, so two rows with the same ID and POS are
        // equal whatever else they hold.
        return true;
    }

    @Override
    public int hashCode() 
    {
        int PRIME = 31;
        int hashCode = 1;
        
        // Unlike equals, which treats two null ids as equal, hashCode throws IllegalStateException
        // until both id and pos are set, so such an entity cannot go into a hash-based collection.
        if (id == null) 
        {
        	throw new IllegalStateException("Identifier id is null!");
        }
        // For id 1 and pos 2 this gives 31*(31+1)+2 = 994, the same as the matching branch key.
        hashCode = hashCode * PRIME + id.hashCode();        
                
        if (pos == null) 
        {
        	throw new IllegalStateException("Identifier pos is null!");
        }
        hashCode = hashCode * PRIME + pos.hashCode();        
        
        return hashCode;
    }

    public String toString()
    {
        // Delegates with trace enabled.
        return toString(true);
    }

    public String toString(boolean trace)
    {
        return DataObjectUtility.toString(this,trace);
    }
}
