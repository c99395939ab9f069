package com.peldato.config.domain;

import com.peldato.util.persistence.DO;

/**
 * A user group of the MES's user management, as the configuration client shows it for the GROUP
 * dimension.
 */
public class UserGroup implements DO {

    private long id;

    private String groupName;

    private boolean active;

    public long getId() {
        return id;
    }

    public UserGroup setId(long id) {
        this.id = id;
        return this;
    }

    public String getGroupName() {
        return groupName;
    }

    public UserGroup setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    public boolean isActive() {
        return active;
    }

    public UserGroup setActive(boolean active) {
        this.active = active;
        return this;
    }

    @Override
    public String toString() {
        return this.groupName;
    }
}
