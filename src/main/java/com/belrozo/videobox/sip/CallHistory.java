/*
 * Mutable record of one call, filled by the full constructor or by the setters. CallHistoryMgr
 * keys entries by id: a later report of the same call is merged into the stored entry through
 * update, and otherwise the object itself is stored. For merging, null text and 0 numbers mean not
 * set, so update can't clear a field back to null or 0.
 */
package com.belrozo.videobox.sip;

/**
 * One entry of the call history. Direction 1 is incoming and 2 outgoing; state 1 is an
 * invitation, 2 a connected call and 3 a call that ended without connecting. The time is when
 * the call connected or ended, the time length the duration of a connected call.
 */
public class CallHistory {
    /**
     * Left at 0 by the empty constructor, which update reads as unset.
     */
    private int type;
    private String id;
    private String number;
    private String callerUri;
    private String callerJid;
    private String callerDisplayName;
    private String calleeUri;
    private String calleeJid;
    private String calleeDisplayName;
    private long time;
    private int direction;
    private long timeLong;
    private int state;

    /**
     * Every number stays 0 and every text null, so an entry built up with setters merges only the
     * fields that were set.
     */
    public CallHistory() {
    }

    public CallHistory(int type, String id, String number, String callerUri, String callerJid, String callerDisplayName,
                       String calleeUri, String calleeJid, String calleeDisplayName, long time, int direction, long timeLong, int state) {
        this.type = type;
        this.id = id;
        this.number = number;
        this.callerUri = callerUri;
        this.callerJid = callerJid;
        this.callerDisplayName = callerDisplayName;
        this.calleeUri = calleeUri;
        this.calleeJid = calleeJid;
        this.calleeDisplayName = calleeDisplayName;
        this.time = time;
        this.direction = direction;
        this.timeLong = timeLong;
        this.state = state;
    }

    /** Takes over each value that the other entry has set (a non-null text, a non-zero number). */
    void update(CallHistory o) {
        // The id is never copied, because CallHistoryMgr has already matched the two entries on
        // it.
        type = o.type != 0 ? o.type : type;
        number = o.number != null ? o.number : number;
        callerUri = o.callerUri != null ? o.callerUri : callerUri;
        callerJid = o.callerJid != null ? o.callerJid : callerJid;
        callerDisplayName = o.callerDisplayName != null ? o.callerDisplayName : callerDisplayName;
        calleeUri = o.calleeUri != null ? o.calleeUri : calleeUri;
        calleeJid = o.calleeJid != null ? o.calleeJid : calleeJid;
        calleeDisplayName = o.calleeDisplayName != null ? o.calleeDisplayName : calleeDisplayName;
        time = o.time != 0 ? o.time : time;
        direction = o.direction != 0 ? o.direction : direction;
        timeLong = o.timeLong != 0 ? o.timeLong : timeLong;
        // For example, a stored entry with state 1 (an invitation) and time 0 merged with one
        // having state 2 and a non-zero time takes both; a later report with state 0 and time 0
        // leaves them as they are.
        state = o.state != 0 ? o.state : state;
    }

    public String getId() {
        return id;
    }

    public String getCallerDisplayName() {
        return callerDisplayName;
    }

    public String getCalleeDisplayName() {
        return calleeDisplayName;
    }

    public int getDirection() {
        return direction;
    }

    public int getState() {
        return state;
    }

    public long getTimeLong() {
        return timeLong;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * CallHistoryMgr keeps the object itself, so changing the id of a stored entry changes which
     * later reports merge into it; addCallHistory rejects a null or empty id.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setCallerUri(String callerUri) {
        this.callerUri = callerUri;
    }

    public void setCallerJid(String callerJid) {
        this.callerJid = callerJid;
    }

    public void setCallerDisplayName(String callerDisplayName) {
        this.callerDisplayName = callerDisplayName;
    }

    public void setCalleeUri(String calleeUri) {
        this.calleeUri = calleeUri;
    }

    public void setCalleeJid(String calleeJid) {
        this.calleeJid = calleeJid;
    }

    public void setCalleeDisplayName(String calleeDisplayName) {
        this.calleeDisplayName = calleeDisplayName;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }

    /**
     * A plain store with no check on the value; on a stored entry it changes the history directly.
     */
    public void setState(int state) {
        this.state = state;
    }
}
