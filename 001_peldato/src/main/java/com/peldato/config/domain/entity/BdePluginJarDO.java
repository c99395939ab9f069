/*
 * Maps one row of the BDE.PLUGIN_JAR table, which holds a jar's bytes together with its name,
 * checksum, user id and plugin id, to a JPA entity. The nested COLUMN enum repeats each mapped
 * column's Java type, maximum length and nullability for code that works from column metadata. The
 * fluent setters pass each value to DataObjectUtility.testFormat before storing it and return
 * this, so calls can be chained. Identity rests on the id alone: equals compares ids, and hashCode
 * refuses to run until an id has been assigned.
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
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "PLUGIN_JAR", schema = "BDE")
public class BdePluginJarDO implements Serializable, DO {
    @Transient
    private static final long serialVersionUID = 1663509631;
    
    public static enum COLUMN implements ColumnInfo {
        ID(0,false,19,Long.class),
        STAMP(0,false,14,Date.class),
        CREATED(0,false,14,Date.class),
        USER_ID(0,false,19,Long.class),
        CHECKSUM(0,false,128,String.class),
        NAME(0,false,128,String.class),
        JAR_BYTES(0,false,0,byte[].class),
        PLUGIN_ID(0,false,19,Long.class);
        private final int maxLen;
        private final boolean nullable;
        private final int resourceId;    
        private final Class type;
        
        private COLUMN(final int aResourceId,boolean isNullable,int aMaxLen,Class aType){
            this.maxLen = aMaxLen;
            this.nullable = isNullable;
            this.type = aType;
            this.resourceId = aResourceId;
        }

        public Class getType() {
            return type;
        }

        public int getMaxLength() {
            return maxLen;
        }
        @Override
        public String toString() {
            // All eight constants are declared with resource id 0, so for them this branch is not
            // taken and toString returns the constant name, for example CHECKSUM.
            if(this.resourceId > 0){
                return ResourcePool.getInstance().getString(resourceId);
            }else{
                return this.name();
            }
        }

        public boolean isNullable() {
            return nullable;
        }

        public int getResourceId() {
            return resourceId;
        }
    }
    
    /**
     * The field starts out null, so a new instance has no id until one is set through setId or
     * generated from SEQ_PLUGIN_JAR on persist.
     */
    @Column(name = "ID", precision = 0, length = 19, table = "PLUGIN_JAR", nullable = false)
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_PLUGIN_JAR")
    private java.lang.Long id;
    
    /**
     * Both timestamps default to the moment the object is constructed, so a new entity already has
     * values for the non-null STAMP and CREATED columns.
     */
    @Column(name = "STAMP", precision = 3, length = 14, table = "PLUGIN_JAR", nullable = false)
    @Temporal(value = TemporalType.TIMESTAMP)
    private java.util.Date stamp = new java.util.Date();
    
    @Column(name = "CREATED", precision = 3, length = 14, table = "PLUGIN_JAR", nullable = false)
    @Temporal(value = TemporalType.TIMESTAMP)
    private java.util.Date created = new java.util.Date();
    
    @Column(name = "USER_ID", precision = 0, length = 19, table = "PLUGIN_JAR", nullable = false)
    private java.lang.Long userId;
    
    @Column(name = "CHECKSUM", precision = 0, length = 128, table = "PLUGIN_JAR", nullable = false)
    private java.lang.String checksum;
    
    @Column(name = "NAME", precision = 0, length = 128, table = "PLUGIN_JAR", nullable = false)
    private java.lang.String name;
    
    /**
     * The whole jar is held as one array, and the getter and setter hand over that array itself,
     * unlike the Date accessors, which copy.
     */
    @Column(name = "JAR_BYTES", precision = 0, length = 0, table = "PLUGIN_JAR", nullable = false)
    private byte[] jarBytes;
    
    @Column(name = "PLUGIN_ID", precision = 0, length = 19, table = "PLUGIN_JAR", nullable = false)
    private java.lang.Long pluginId;


    public Long getId() {
        return id;
    }

    /**
     * Every setter first calls DataObjectUtility.testFormat with the table and column names and
     * the column's length and precision from its annotation (here 19 and 0), so that check runs
     * before the field changes.
     */
    public BdePluginJarDO setId(final Long aValue) {
        DataObjectUtility.testFormat(aValue,false,"PLUGIN_JAR","ID",19,0,false);
        this.id = aValue;
        return this;
    }
    public java.util.Date getStamp() {
        // Returns a copy, and setStamp stores a copy, so a caller cannot change the stored
        // timestamp through a Date it holds; null passes through as null.
        return stamp != null?new java.util.Date(stamp.getTime()):null;
    }

    public BdePluginJarDO setStamp(final java.util.Date aValue) {
        DataObjectUtility.testFormat(aValue,false,"PLUGIN_JAR","STAMP",14,3,false);
        this.stamp = aValue != null?new java.util.Date(aValue.getTime()):null;
        return this;
    }
    public java.util.Date getCreated() {
        return created != null?new java.util.Date(created.getTime()):null;
    }

    public BdePluginJarDO setCreated(final java.util.Date aValue) {
        DataObjectUtility.testFormat(aValue,false,"PLUGIN_JAR","CREATED",14,3,false);
        this.created = aValue != null?new java.util.Date(aValue.getTime()):null;
        return this;
    }
    public java.lang.Long getUserId() {
        return userId;
    }

    public BdePluginJarDO setUserId(final java.lang.Long aValue) {
        DataObjectUtility.testFormat(aValue,false,"PLUGIN_JAR","USER_ID",19,0,false);
        this.userId = aValue;
        return this;
    }
    public java.lang.String getChecksum() {
        return checksum;
    }

    public BdePluginJarDO setChecksum(final java.lang.String aValue) {
        DataObjectUtility.testFormat(aValue,false,"PLUGIN_JAR","CHECKSUM",128,0,false);
        this.checksum = aValue;
        return this;
    }
    public java.lang.String getName() {
        return name;
    }

    public BdePluginJarDO setName(final java.lang.String aValue) {
        DataObjectUtility.testFormat(aValue,false,"PLUGIN_JAR","NAME",128,0,false);
        this.name = aValue;
        return this;
    }
    public byte[] getJarBytes() {
        return jarBytes;
    }

    public BdePluginJarDO setJarBytes(final byte[] aValue) {
        DataObjectUtility.testFormat(aValue,false,"PLUGIN_JAR","JAR_BYTES",0,0,false);
        this.jarBytes = aValue;
        return this;
    }
    public java.lang.Long getPluginId() {
        return pluginId;
    }

    public BdePluginJarDO setPluginId(final java.lang.Long aValue) {
        DataObjectUtility.testFormat(aValue,false,"PLUGIN_JAR","PLUGIN_ID",19,0,false);
        this.pluginId = aValue;
        return this;
    }
    
    @Override
    public boolean equals(final Object aObject) {
        if (this == aObject) {
            return true;
        }
        if (aObject == null) {
            return false;
        }
        if (getClass() != aObject.getClass()) {
            return false;
        }
        final BdePluginJarDO other = (BdePluginJarDO) aObject;
        // Two instances are equal only when their ids are equal, or when both ids are null; the
        // other fields, including the jar bytes, play no part.
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
    final int PRIME = 31;
        int hashCode = 1;
        // Throws for an entity whose id is still null, so it cannot go into a hash-based
        // collection before it has an id; with id 5 the result is 31 * 1 + 5 = 36.
        if (id == null) {
            throw new IllegalStateException("Identifier id is null!");
        }
        hashCode = PRIME * hashCode + id.hashCode();
        return hashCode;
    }
    
    @Override
    public String toString() {
        // Delegates with trace set to true; the formatting itself is done by DataObjectUtility.
        return toString(true);
    }

    public String toString(final boolean trace) {
        return DataObjectUtility.toString(this,trace);
    }
}
