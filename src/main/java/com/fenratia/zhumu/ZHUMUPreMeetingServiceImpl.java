/*
 * Adapts the SDK's pre-meeting service, which schedules, edits, deletes and lists meetings, behind
 * the ZHUMUPreMeetingService interface, and relays the SDK's result callbacks to one stored
 * listener. Each request looks the SDK service up again. When none is available, the request
 * returns null, except listMeeting, which returns SDKERR_OTHER_ERROR. addListener stores the
 * caller's listener and registers this object with the SDK, and the four on* callbacks forward to
 * that field.
 */
package com.fenratia.zhumu;

import java.util.List;

import us.zoom.sdk.MeetingItem;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.PreMeetingService;
import us.zoom.sdk.PreMeetingServiceListener;
import us.zoom.sdk.ZoomSDK;

public class ZHUMUPreMeetingServiceImpl implements ZHUMUPreMeetingService,PreMeetingServiceListener{
    /**
     * Holds the single listener that receives the forwarded callbacks. Each addListener call
     * replaces it.
     */
    ZHUMUPreMeetingServiceListener zhumuPreMeetingServiceListener;
    @Override
    public MeetingItem createScheduleMeetingItem() {
        PreMeetingService meetingService = getPreMeetingService();
        return meetingService != null ? meetingService.createScheduleMeetingItem() : null;
    }

    @Override
    public PreMeetingService.ScheduleOrEditMeetingError scheduleMeeting(MeetingItem meetingItem) {
        PreMeetingService meetingService = getPreMeetingService();
        return meetingService != null ? meetingService.scheduleMeeting(meetingItem) : null;
    }

    @Override
    public PreMeetingService.ScheduleOrEditMeetingError editMeeting(MeetingItem meetingItem) {
        PreMeetingService meetingService = getPreMeetingService();
        return meetingService != null ? meetingService.editMeeting(meetingItem) : null;
    }

    @Override
    public MobileRTCSDKError deleteMeeting(long meetingUniqueId) {
        PreMeetingService meetingService = getPreMeetingService();
        return meetingService != null ? meetingService.deleteMeeting(meetingUniqueId) : null;
    }

    @Override
    public MobileRTCSDKError listMeeting() {
        PreMeetingService meetingService = getPreMeetingService();
        // Unlike the other requests, this one reports a concrete error instead of null, so callers
        // can always inspect the result.
        return meetingService != null ? meetingService.listMeeting() : MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public MeetingItem getMeetingItemByUniqueId(long meetingUniqueId) {
        PreMeetingService meetingService = getPreMeetingService();
        return meetingService != null ? meetingService.getMeetingItemByUniqueId(meetingUniqueId) : null;
    }

    @Override
    public void onListMeeting(int errorCode, List<Long> meetingList) {
        // Callbacks reach here only after addListener has registered this object, and that same
        // call sets the field being used.
        zhumuPreMeetingServiceListener.onListMeeting(errorCode,meetingList);
    }

    @Override
    public void onScheduleMeeting(int errorCode, long uniqueMeetingId) {
        zhumuPreMeetingServiceListener.onScheduleMeeting(errorCode,uniqueMeetingId);
    }

    @Override
    public void onUpdateMeeting(int errorCode, long uniqueMeetingId) {
        zhumuPreMeetingServiceListener.onUpdateMeeting(errorCode,uniqueMeetingId);
    }

    @Override
    public void onDeleteMeeting(int errorCode) {
        zhumuPreMeetingServiceListener.onDeleteMeeting(errorCode);
    }


    @Override
    public void addListener(ZHUMUPreMeetingServiceListener listener) {
        zhumuPreMeetingServiceListener = listener;
        // The object registers itself rather than the caller's listener, so the SDK's results pass
        // through the forwarding methods below.
        PreMeetingService meetingService = getPreMeetingService();
        if(meetingService!=null){
            meetingService.addListener(this);
        }
    }

    @Override
    public void removeListener(ZHUMUPreMeetingServiceListener listener) {
        zhumuPreMeetingServiceListener = listener;
        PreMeetingService meetingService = getPreMeetingService();
        if(meetingService!=null){
            meetingService.removeListener(this);
        }
    }
    /**
     * Unlike the settings helper, this lookup does not check isInitialized. ZHUMUSdk only creates
     * this object after initialization and sign-on.
     */
    private PreMeetingService getPreMeetingService() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.getPreMeetingService();
    }
}
