/*
 * Holds the timestamp and parameter id read from an export's header element; both are set once in
 * the constructor and exposed only through getters.
 */
package com.peldato.config.domain.io;

import java.util.Date;

public class ConfigExport {
    private Date stamp;
    private long paramId;

    /**
     * @return the stamp
     */
    public Date getStamp() {
        return stamp;
    }


    /**
     * @return the paramId
     */
    public long getParamId() {
        return paramId;
    }

    public ConfigExport(Date stamp, long paramId) {
        this.stamp = stamp;
        this.paramId = paramId;
    }
}
