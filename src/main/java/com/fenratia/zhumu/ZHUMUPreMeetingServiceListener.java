/*
 * Receives the results of ZHUMUPreMeetingService requests, each with an int error code;
 * onListMeeting also carries the listed meetings' long IDs.
 */
package com.fenratia.zhumu;

import java.util.List;

public interface ZHUMUPreMeetingServiceListener {
    void onListMeeting(int errorCode, List<Long> meetingList);

    void onScheduleMeeting(int errorCode, long uniqueMeetingId);

    void onUpdateMeeting(int errorCode, long uniqueMeetingId);

    void onDeleteMeeting(int errorCode);
}
