/*
 * Stand-in for the meeting SDK's in-meeting listener (us.zoom.sdk): the events of the current meeting.
 */
package us.zoom.sdk;

import java.util.List;

public interface InMeetingServiceListener {
    void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler handler);

    void onWebinarNeedRegister();

    void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler);

    void onMeetingNeedColseOtherMeeting(InMeetingEventHandler handler);

    void onMeetingFail(int errorCode, int internalErrorCode);

    void onMeetingLeaveComplete(long ret);

    void onMeetingUserJoin(List<Long> userList);

    void onMeetingUserLeave(List<Long> userList);

    void onMeetingUserUpdated(long userId);

    void onMeetingHostChanged(long userId);

    void onMeetingCoHostChanged(long userId);

    void onSpotlightVideoChanged(boolean on);

    void onUserVideoStatusChanged(long userId);

    void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError error);

    void onUserAudioStatusChanged(long userId);

    void onUserAudioTypeChanged(long userId);

    void onMyAudioSourceTypeChanged(int type);

    void onLowOrRaiseHandStatusChanged(long userId, boolean isRaiseHand);

    void onMeetingSecureKeyNotification(byte[] key);

    void onChatMessageReceived(InMeetingChatMessage message);
}
