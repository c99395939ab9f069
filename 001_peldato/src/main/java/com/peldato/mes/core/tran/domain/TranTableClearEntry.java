/*
 * A bean for one clearing rule. Its string fields hold the time, the status, error code and
 * content type criteria, each with its own operator text, and an idoc type. Two flags are set from
 * text but read as booleans, so a stored flag string comes back only as true or false.
 */
package com.peldato.mes.core.tran.domain;

/**
 * One rule for clearing the transaction table: when it runs and which entries it selects. It is
 * stored by TranTableClearConfiguration as ten bracketed fields; entries sort by their time.
 */
public class TranTableClearEntry implements Comparable<TranTableClearEntry> {

    /**
     * Ordering compares this as plain text, so it follows clock order only when all times share
     * one width: "08:30" sorts before "14:00", but "9:00" sorts after "14:00".
     */
    private String time;
    private String ewStatus;
    private String ewStatusOperator;
    private String errorCode;
    private String errorCodeOperator;
    private String contentTyp;
    private String contentTypOperator;
    private String idocTyp;
    private boolean tracedata;
    private boolean bestPos;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getEwStatus() {
        return ewStatus;
    }

    public void setEwStatus(String ewStatus) {
        this.ewStatus = ewStatus;
    }

    public String getEwStatusOperator() {
        return ewStatusOperator;
    }

    public void setEwStatusOperator(String ewStatusOperator) {
        this.ewStatusOperator = ewStatusOperator;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCodeOperator() {
        return errorCodeOperator;
    }

    public void setErrorCodeOperator(String errorCodeOperator) {
        this.errorCodeOperator = errorCodeOperator;
    }

    public String getContentTyp() {
        return contentTyp;
    }

    public void setContentTyp(String contentTyp) {
        this.contentTyp = contentTyp;
    }

    public String getContentTypOperator() {
        return contentTypOperator;
    }

    public void setContentTypOperator(String contentTypOperator) {
        this.contentTypOperator = contentTypOperator;
    }

    public String getIdocTyp() {
        return idocTyp;
    }

    public void setIdocTyp(String idocTyp) {
        this.idocTyp = idocTyp;
    }

    public boolean isTracedata() {
        return tracedata;
    }

    /** The stored text form: "true" in any case is true. */
    public void setTracedata(String tracedata) {
        // Null or any other text, such as "yes" or "1", gives false; parseBoolean never throws.
        this.tracedata = Boolean.parseBoolean(tracedata);
    }

    public boolean isBestPos() {
        return bestPos;
    }

    /** The stored text form: "true" in any case is true. */
    public void setBestPos(String bestPos) {
        // Same parsing as setTracedata: null gives false, not an error.
        this.bestPos = Boolean.parseBoolean(bestPos);
    }

    @Override
    public int compareTo(TranTableClearEntry other) {
        // String.valueOf turns a null time into the text "null", so no exception is thrown; null
        // against "08:00" compares "null" with "08:00" and sorts after it.
        return String.valueOf(time).compareTo(String.valueOf(other.time));
    }
}
