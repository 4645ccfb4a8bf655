package com.fenratia.zhumu;

/**
 * Meeting states mirrored by this wrapper; only IDLE means no meeting is active, and UNKNOWN
 * covers any state not listed.
 */
public enum ZHUMUMeetingStatus {
    /**
     idle meeting status, no meeting in progress
     */
    MEETING_STATUS_IDLE,
    /**
     during connect state after call startMeeting successful
     */
    MEETING_STATUS_CONNECTING,
    /**
     waiting for the host to join
     */
    MEETING_STATUS_WAITINGFORHOST,
    /**
     In meeting
     */
    MEETING_STATUS_INMEETING,
    /**
     disconnect state
     */
    MEETING_STATUS_DISCONNECTING,
    /**
     reconnect state
     */
    MEETING_STATUS_RECONNECTING,
    /**
     fail status
     */
    MEETING_STATUS_FAILED,
    /**
     in the meeting's waiting room, not yet admitted to the meeting
     */
    MEETING_STATUS_IN_WAITING_ROOM,
    /**
     unknown status
     */
    MEETING_STATUS_UNKNOWN;

}
