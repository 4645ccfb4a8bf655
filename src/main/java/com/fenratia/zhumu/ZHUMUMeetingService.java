/*
 * Declares the wrapper's meeting calls: overloads for starting and joining, queries on the current
 * meeting, and dial-out and room-system invitation. Start and join calls return an int, and
 * progress reaches the registered ZHUMUMeetingServiceListener instances. In the SIP tests,
 * startInstantMeeting with only a context makes the SIP side hang up an active call and refuse new
 * calls while the meeting runs.
 */
package com.fenratia.zhumu;

import android.content.Context;

import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingStatus;

/**
 * Starting, joining and leaving meetings; status changes reach the listener.
 */
public interface ZHUMUMeetingService {
    void addListener(ZHUMUMeetingServiceListener listener);

    void removeListener(ZHUMUMeetingServiceListener listener);

    /**
     * Dial-out status changes, for calls placed with dialOutUser, go to these listeners and not to
     * the meeting listeners.
     */
    void addDialOutListener(ZHUMUDialOutStatusListener listener);

    void removeDialOutListener(ZHUMUDialOutStatusListener listener);

    int startMeeting(Context context, String meetingNo);

    int startMeeting(Context context, String meetingNo, ZHUMUStartMeetingOptions opts);

    int startMeeting(Context context, String userId, String token, int userType, String meetingNo, String displayName);

    int startMeeting(Context context, String userId, String token, int userType, String meetingNo, String displayName,
                     ZHUMUStartMeetingOptions opts);

    int startInstantMeeting(Context context);

    /**
     * ZHUMUInstantMeetingOptions extends the SDK's InstantMeetingOptions, so the SDK's option
     * fields can be set on it directly.
     */
    int startInstantMeeting(Context context, ZHUMUInstantMeetingOptions opts);

    int startInstantMeeting(Context context, String userId, String zoomToken, int userType, String displayName);

    int startInstantMeeting(Context context, String userId, String zoomToken, int userType, String displayName,
                            ZHUMUInstantMeetingOptions opts);

    int startMeetingWithParams(Context context, ZHUMUStartMeetingParams param);

    int startMeetingWithParams(Context context, ZHUMUStartMeetingParams param, ZHUMUStartMeetingOptions opts);

    int joinMeeting(Context context, String meetingNo, String displayName);

    int joinMeeting(Context context, String meetingNo, String displayName, String password);

    int joinMeeting(Context context, String meetingNo, String displayName, ZHUMUJoinMeetingOptions opts);

    int joinMeeting(Context context, String meetingNo, String displayName, String password, ZHUMUJoinMeetingOptions opts);

    /**
     * Unlike the other join calls, these two take the SDK's JoinMeetingParams and
     * JoinMeetingOptions directly rather than wrapper types.
     */
    int joinMeetingWithParams(Context context, JoinMeetingParams param);

    int joinMeetingWithParams(Context context, JoinMeetingParams param, JoinMeetingOptions opts);

    MeetingStatus getMeetingStatus();

    void leaveCurrentMeeting(boolean end);

    void pauseCurrentMeeting();

    void resumeCurrentMeeting();

    void returnToMeeting(Context context);

    String getCurrentRtcMeetingID();

    long getCurrentRtcMeetingNumber();

    String getCurrentMeetingUrl();

    boolean isCurrentMeetingLocked();

    boolean isCurrentMeetingHost();

    boolean dialOutUser(String number, String userName, boolean isCallMe);

    boolean cancelDialOut(boolean isCallMe);

    boolean isDialOutInProgress();

    boolean isDialoutSupported();

    boolean isInviteRoomSystemSupported();

    /**
     * The helper keeps its own ZHUMUInviteRoomSystemListener list, separate from the listeners of
     * this service.
     */
    ZHUMUInviteRoomSystemHelper getInviteRoomSystemHelper();

    boolean tryRetrieveMicrophone();

    void configDSCP(int audio, int video, boolean reset);
}
