/*
 * Declares the in-meeting operations the app calls: controller lookups, participant and host
 * management, meeting facts, E2E key handling and two SDK screens. ZHUMUInMeetingServiceImpl
 * forwards each call to the SDK's InMeetingService, which it fetches from ZoomSDK on every call,
 * so nothing is cached between calls. When that service is absent, it returns null, false, 0, an
 * empty string or an empty byte array instead of throwing. SDK events reach a
 * ZHUMUInMeetingServiceListener through the same object once addListener has run.
 */
package com.fenratia.zhumu;

import android.app.Activity;

import com.belrozo.videobox.util.E2EMeetingExternalSessionKey;

import java.util.List;
import java.util.Map;

import us.zoom.sdk.EnumComponentType;
import us.zoom.sdk.InMeetingAnnotationController;
import us.zoom.sdk.InMeetingAudioController;
import us.zoom.sdk.InMeetingChatController;
import us.zoom.sdk.InMeetingCloudRecordController;
import us.zoom.sdk.InMeetingLiveStreamController;
import us.zoom.sdk.InMeetingQAController;
import us.zoom.sdk.InMeetingRemoteController;
import us.zoom.sdk.InMeetingShareController;
import us.zoom.sdk.InMeetingVideoController;
import us.zoom.sdk.InMeetingWaitingRoomController;
import us.zoom.sdk.InMeetingWebinarController;
import us.zoom.sdk.MobileRTCSDKError;

public interface ZHUMUInMeetingService {
    /**
     * ZHUMUInMeetingServiceImpl keeps a single listener field, so a second call replaces the first
     * listener, and it registers with the SDK only if the SDK service exists at that moment.
     */
    public void addListener(ZHUMUInMeetingServiceListener zmInMeetingServiceListener);

    public void removeListener(ZHUMUInMeetingServiceListener zmInMeetingServiceListener);

    public InMeetingAudioController getInMeetingAudioController();

    public InMeetingVideoController getInMeetingVideoController();

    public InMeetingShareController getInMeetingShareController();

    public InMeetingChatController getInMeetingChatController();

    public InMeetingAnnotationController getInMeetingAnnotationController();

    public InMeetingCloudRecordController getInMeetingCloudRecordController();

    public InMeetingQAController getInMeetingQAController();

    public InMeetingWaitingRoomController getInMeetingWaitingRoomController();

    public InMeetingRemoteController getInMeetingRemoteController();

    public InMeetingLiveStreamController getInMeetingLiveStreamController();

    public InMeetingWebinarController getInMeetingWebinarController();

    public boolean isMeetingConnected();

    public boolean isMeetingLocked();

    /**
     * In ZHUMUInMeetingServiceImpl this and every other MobileRTCSDKError method return null when
     * the SDK service is unavailable, so check for null before testing for success.
     */
    public MobileRTCSDKError lockMeeting(boolean locked);

    public int getInMeetingUserCount();

    public MobileRTCSDKError changeName(String inputName, long userId);

    public List<Long> getInMeetingUserList();

    /**
     * Gives 0 when the SDK service is unavailable.
     */
    public long getMyUserID();

    /**
     * Returns a new ZHUMUInMeetingUserInfo copied from the SDK's user info; video and audio status
     * are copied only when the SDK supplies them, and null comes back if there is no user or no
     * service.
     */
    public ZHUMUInMeetingUserInfo getMyUserInfo();

    public ZHUMUInMeetingUserInfo getUserInfoById(long userId);

    public MobileRTCSDKError makeHost(long userId);

    public MobileRTCSDKError assignCohost(long userId);

    public boolean canbeCohost(long userId);

    public MobileRTCSDKError revokeCohost(long userId);

    public MobileRTCSDKError removeUser(long userId);

    public MobileRTCSDKError setPlayChimeOnOff(boolean turnOn);

    public boolean isPlayChimeOn();

    public long activeShareUserID();

    public boolean isSameUser(long user1, long user2);

    public boolean isHostUser(long userId);

    public boolean isMyself(long userId);

    public MobileRTCSDKError raiseMyHand();

    public MobileRTCSDKError lowerHand(long userId);

    public boolean isMeetingHost();

    public void leaveCurrentMeeting(boolean end);

    public String getCurrentMeetingID();

    public long getCurrentMeetingNumber();

    public String getCurrentMeetingTopic();

    public String getCurrentMeetingUrl();

    /**
     * Falls back to an empty string, unlike topic, URL and ID, which fall back to null.
     */
    public String getCurrentMeetingInviteEmailSubject();

    public String getCurrentMeetingInviteEmailContent();

    /**
     * Gives an empty array rather than null when the SDK service is unavailable, so test the
     * length as well as null.
     */
    byte[] getE2EMeetingSecureKey();

    boolean handleE2EMeetingExternalSessionKeyReady(Map<EnumComponentType, E2EMeetingExternalSessionKey> externalSessionKeyMap,
                                                    boolean leaveMeetingIfFailed);

    boolean isExternalMeeting();

    boolean isInternalMeeting();

    boolean isFailoverMeeting();

    int querySessionNetworkStatus(EnumComponentType type, boolean isVide);

    boolean claimHostWithHostKey(String pHostKey);

    boolean isWebinarMeeting();

    /**
     * Opens the SDK's participant screen and does nothing when the SDK service is unavailable.
     */
    void showZhuMuParticipantsUI(Activity activity, int requestCode);

    void showZhuMuQAUI(Activity activity, int requestCode);

}
