/*
 * Callbacks the app implements to receive in-meeting events. ZHUMUInMeetingServiceImpl relays the
 * SDK's events to the single registered listener with unchanged arguments. The password, webinar,
 * close-other-meeting, failure and leave-complete relays do not check for null, so register a
 * listener before a meeting starts. The other relays are skipped when no listener is set.
 */
package com.fenratia.zhumu;

import java.util.List;

import us.zoom.sdk.InMeetingAudioController;
import us.zoom.sdk.InMeetingChatMessage;
import us.zoom.sdk.InMeetingEventHandler;

public interface ZHUMUInMeetingServiceListener {
    /***********************************************************************
     * 	以下回调对应InMeetingServiceListener的实现
     ***********************************************************************/
    public void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName,
                                                 InMeetingEventHandler handler);

    /**
     * Relayed without a listener null check, like the two callbacks below.
     */
    public  void onWebinarNeedRegister();
    public  void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler);

    public  void onMeetingNeedColseOtherMeeting(InMeetingEventHandler inMeetingEventHandler);
    public void onMeetingReady();
    public void onMeetingFail(int errorCode , int internalErrorCode);
    public void onMeetingLeaveComplete(long ret);
    /**
     * Receives the SDK's list of user IDs unchanged; look details up through getUserInfoById.
     */
    public void onMeetingUserJoin(List<Long> userList);
    public void onMeetingUserLeave(List<Long> userList);
    public void onMeetingUserUpdated(long userId);
    public void onMeetingHostChanged(long userId);
    public void onMeetingCoHostChanged(long userId);
    public void onMeetingReadyToJoin();/**< 会议等待连接,等待企业主持者允许加入,适用于B2B */
    public void onMeetingNeedWaitHost();/**< 等待房间主机开启,适用于公开房间 */
    public void onSpotlightVideoChanged(boolean on);
    public void onUserVideoStatusChanged(long userId);//有人开启/关闭视频
    public void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError error);
    public void onUserAudioStatusChanged(long userId);
    public void onUserAudioTypeChanged(long userId);
    public void onMyAudioSourceTypeChanged(int type);
    public void onLowOrRaiseHandStatusChanged(long userId, boolean isRaiseHand);
    /**
     * Receives the SDK's key bytes as they arrive; compare with getE2EMeetingSecureKey when
     * checking the current key.
     */
    public void onMeetingSecureKeyNotification(byte[] key);

    public void onChatMessageReceived(InMeetingChatMessage message);
}
