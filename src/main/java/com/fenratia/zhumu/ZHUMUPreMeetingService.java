/*
 * Wraps the SDK's pre-meeting types for the signed-in account: schedule, edit, delete and list
 * meetings, and look one up by its unique ID.
 */
package com.fenratia.zhumu;

import us.zoom.sdk.MeetingItem;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.PreMeetingService;

/**
 * Scheduling of the signed-in account's meetings; results also reach the listener.
 */
public interface ZHUMUPreMeetingService {
    MeetingItem createScheduleMeetingItem();

    PreMeetingService.ScheduleOrEditMeetingError scheduleMeeting(MeetingItem meetingItem);

    PreMeetingService.ScheduleOrEditMeetingError editMeeting(MeetingItem meetingItem);

    MobileRTCSDKError deleteMeeting(long meetingUniqueId);

    /**
     * Only the request's error comes back here; the meeting IDs arrive through
     * ZHUMUPreMeetingServiceListener.onListMeeting.
     */
    MobileRTCSDKError listMeeting();

    MeetingItem getMeetingItemByUniqueId(long meetingUniqueId);

    void addListener(ZHUMUPreMeetingServiceListener listener);

    void removeListener(ZHUMUPreMeetingServiceListener listener);
}
