/*
 * A persistent role record mapped to ROLE_DEFINITION columns, with id, name, description and
 * priority. Its setters return this, so calls can be chained. Roles sort by name but are equal and
 * hashed by id alone.
 */
package com.peldato.config.domain;

import com.peldato.util.persistence.DO;

import javax.persistence.Column;

public class RoleDefinition implements DO, Comparable<RoleDefinition> {

    // Persistent attributes
    @Column(name = "ID", precision = 0, length = 19, table = "ROLE_DEFINITION", nullable = false)
    private Long id;

    @Column(name = "NAME", precision = 0, length = 80, table = "ROLE_DEFINITION", nullable = false)
    private String name;

    @Column(name = "DESCRIPTION", precision = 0, length = 250, table = "ROLE_DEFINITION", nullable = true)
    private String description;

    @Column(name = "PRIORITY", precision = 0, length = 9, table = "ROLE_DEFINITION", nullable = false)
    private Integer priority;

    /**
     * The Long id is unboxed here, so a role whose id was never set throws NullPointerException
     * here and in equals and hashCode.
     */
    public long getId() {
        return id;
    }

    public RoleDefinition setId(long id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public RoleDefinition setName(String name) {
        this.name = name;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public RoleDefinition setDescription(String description) {
        this.description = description;
        return this;
    }

    public Integer getPriority() {
        return priority;
    }

    public RoleDefinition setPriority(Integer priority) {
        this.priority = priority;
        return this;
    }

    @Override
    public String toString() {
        return this.name;
    }

    @Override
    public int compareTo(RoleDefinition other) {
        return this.name.compareTo(other.name);
    }

    @Override
    public boolean equals(Object obj) {
        if (null != obj && (obj instanceof RoleDefinition)) {
            RoleDefinition other = (RoleDefinition) obj;
            if (this.getId() == other.getId()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return String.valueOf(this.getId()).hashCode();
    }

}
