/*
 * Registered through ZHUMUMeetingService.addListener; gets each status change with an error code
 * and an internal error code.
 */
package com.fenratia.zhumu;

import us.zoom.sdk.MeetingStatus;

public interface ZHUMUMeetingServiceListener {
    void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode);
}
