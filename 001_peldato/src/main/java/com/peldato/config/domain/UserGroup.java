/*
 * Exposes a group's id, name and active flag through getters only; a plain new instance reports 0,
 * null and false.
 */
package com.peldato.config.domain;

/**
 * A user group of the MES's user management, as the configuration client shows it for the GROUP
 * dimension.
 */
public class UserGroup {

    private long id;

    private String groupName;

    private boolean active;

    public long getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isActive() {
        return active;
    }
}
