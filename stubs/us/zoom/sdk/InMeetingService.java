/*
 * Stand-in for the meeting SDK's in-meeting service (us.zoom.sdk): the users and state of the current meeting.
 */
package us.zoom.sdk;

import android.app.Activity;

import com.belrozo.videobox.util.E2EMeetingExternalSessionKey;

import java.util.List;
import java.util.Map;

public interface InMeetingService {
    void addListener(InMeetingServiceListener listener);

    void removeListener(InMeetingServiceListener listener);

    InMeetingAudioController getInMeetingAudioController();

    InMeetingVideoController getInMeetingVideoController();

    InMeetingShareController getInMeetingShareController();

    InMeetingChatController getInMeetingChatController();

    InMeetingAnnotationController getInMeetingAnnotationController();

    InMeetingCloudRecordController getInMeetingCloudRecordController();

    InMeetingQAController getInMeetingQAController();

    InMeetingWaitingRoomController getInMeetingWaitingRoomController();

    InMeetingRemoteController getInMeetingRemoteController();

    InMeetingLiveStreamController getInMeetingLiveStreamController();

    InMeetingWebinarController getInMeetingWebinarController();

    boolean isMeetingConnected();

    boolean isMeetingLocked();

    MobileRTCSDKError lockMeeting(boolean lock);

    int getInMeetingUserCount();

    MobileRTCSDKError changeName(String inputName, long userId);

    List<Long> getInMeetingUserList();

    long getMyUserID();

    InMeetingUserInfo getMyUserInfo();

    InMeetingUserInfo getUserInfoById(long userId);

    MobileRTCSDKError makeHost(long userId);

    MobileRTCSDKError assignCohost(long userId);

    boolean canbeCohost(long userId);

    MobileRTCSDKError revokeCohost(long userId);

    MobileRTCSDKError removeUser(long userId);

    MobileRTCSDKError setPlayChimeOnOff(boolean on);

    boolean isPlayChimeOn();

    long activeShareUserID();

    boolean isSameUser(long user1, long user2);

    boolean isHostUser(long userId);

    boolean isMyself(long userId);

    MobileRTCSDKError raiseMyHand();

    MobileRTCSDKError lowerHand(long userId);

    boolean isMeetingHost();

    void leaveCurrentMeeting(boolean end);

    String getCurrentMeetingID();

    long getCurrentMeetingNumber();

    String getCurrentMeetingTopic();

    String getCurrentMeetingUrl();

    String getCurrentMeetingInviteEmailSubject();

    String getCurrentMeetingInviteEmailContent();

    byte[] getE2EMeetingSecureKey();

    boolean handleE2EMeetingExternalSessionKeyReady(Map<EnumComponentType, E2EMeetingExternalSessionKey> keys,
                                                    boolean leaveMeetingIfFailed);

    boolean isExternalMeeting();

    boolean isInternalMeeting();

    boolean isFailoverMeeting();

    int querySessionNetworkStatus(EnumComponentType type, boolean isVideo);

    boolean claimHostWithHostKey(String hostKey);

    boolean isWebinarMeeting();

    void showZoomParticipantsUI(Activity activity, int requestCode);

    void showZoomQAUI(Activity activity, int requestCode);
}
