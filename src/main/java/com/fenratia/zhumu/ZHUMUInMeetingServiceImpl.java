package com.fenratia.zhumu;

import android.app.Activity;

import com.belrozo.videobox.util.E2EMeetingExternalSessionKey;

import java.util.List;
import java.util.Map;

import us.zoom.sdk.EnumComponentType;
import us.zoom.sdk.InMeetingAnnotationController;
import us.zoom.sdk.InMeetingAudioController;
import us.zoom.sdk.InMeetingChatController;
import us.zoom.sdk.InMeetingChatMessage;
import us.zoom.sdk.InMeetingCloudRecordController;
import us.zoom.sdk.InMeetingEventHandler;
import us.zoom.sdk.InMeetingLiveStreamController;
import us.zoom.sdk.InMeetingQAController;
import us.zoom.sdk.InMeetingRemoteController;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.InMeetingServiceListener;
import us.zoom.sdk.InMeetingShareController;
import us.zoom.sdk.InMeetingUserInfo;
import us.zoom.sdk.InMeetingVideoController;
import us.zoom.sdk.InMeetingWaitingRoomController;
import us.zoom.sdk.InMeetingWebinarController;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.ZoomSDK;

/**
 * Bridges the SDK in-meeting service to a single ZHUMUInMeetingServiceListener. Holds at most one
 * listener; a later addListener replaces the earlier one.
 */
public class ZHUMUInMeetingServiceImpl implements ZHUMUInMeetingService, InMeetingServiceListener {

    ZHUMUInMeetingServiceListener zmInMeetingServiceListener;

    @Override
    public void addListener(ZHUMUInMeetingServiceListener zmInMeetingServiceListener) {
        // Stored before registering with the SDK so callbacks arriving right after registration
        // find a listener.
        this.zmInMeetingServiceListener = zmInMeetingServiceListener;
        InMeetingService inMeetingService = getInMeetingService();
        // With no service the listener is stored but never registered, so no callbacks will arrive
        // until addListener is called again.
        if (inMeetingService != null) {
            inMeetingService.addListener(this);
        }
    }

    /**
     * Looked up on every call rather than cached, so each method sees the service as it is now; it
     * can be null.
     */
    private InMeetingService getInMeetingService() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.getInMeetingService();
    }

    @Override
    public void removeListener(ZHUMUInMeetingServiceListener zmInMeetingServiceListener) {
        // The passed listener is stored, not cleared, so calling this with null is what stops
        // forwarding in the null-checked callbacks.
        this.zmInMeetingServiceListener = zmInMeetingServiceListener;
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null) {
            inMeetingService.removeListener(this);
        }
    }

    /**
     * Gets the controller of audio control.
     */
    @Override
    public InMeetingAudioController getInMeetingAudioController() {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.getInMeetingAudioController() : null;
    }

    /**
     * Gets the controller of video control.
     */
    @Override
    public InMeetingVideoController getInMeetingVideoController() {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.getInMeetingVideoController() : null;
    }

    /**
     * Gets the controller of Screen share control.
     */
    @Override
    public InMeetingShareController getInMeetingShareController() {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.getInMeetingShareController() : null;
    }

    /**
     * Gets the controller of chat control.
     */
    @Override
    public InMeetingChatController getInMeetingChatController() {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.getInMeetingChatController() : null;
    }

    /**
     * Gets the controller of annotation control.
     */
    @Override
    public InMeetingAnnotationController getInMeetingAnnotationController() {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.getInMeetingAnnotationController() : null;
    }

    /**
     * Gets the controller of cloud recording control.
     */
    @Override
    public InMeetingCloudRecordController getInMeetingCloudRecordController() {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.getInMeetingCloudRecordController() : null;
    }

    /**
     * Gets the controller of Q&A control.
     */
    @Override
    public InMeetingQAController getInMeetingQAController() {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.getInMeetingQAController() : null;
    }

    /**
     * Gets the controller of waiting room control.
     */
    @Override
    public InMeetingWaitingRoomController getInMeetingWaitingRoomController() {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.getInMeetingWaitingRoomController() : null;
    }

    /**
     * Gets the controller of meeting remote control.
     */
    @Override
    public InMeetingRemoteController getInMeetingRemoteController() {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.getInMeetingRemoteController() : null;
    }

    /**
     * Gets the controller of live stream.
     */
    @Override
    public InMeetingLiveStreamController getInMeetingLiveStreamController() {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.getInMeetingLiveStreamController() : null;
    }

    /**
     * Gets the controller of Webinar.
     */
    @Override
    public InMeetingWebinarController getInMeetingWebinarController() {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.getInMeetingWebinarController() : null;
    }

    /**
     * Return whether the Meeting is connected.
     */
    @Override
    public boolean isMeetingConnected() {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.isMeetingConnected() : false;
    }

    /**
     * Return whether the current meeting is locked.
     * <p>
     * return true if the current meeting is locked, false otherwise.
     */
    @Override
    public boolean isMeetingLocked() {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.isMeetingLocked() : false;
    }

    /**
     * Lock or unlock meeting. Only meeting host has the right to do this operation.
     *
     * @param isLock
     * @return if the function succeeds, return SDKError.SDKERR_SUCCESS.
     * Return error code, otherwise. See {@link MobileRTCSDKError} for more details.
     */
    @Override
    public MobileRTCSDKError lockMeeting(boolean isLock) {
        InMeetingService inMeetingService = getInMeetingService();
        // Returns null, not an error code, when no service exists; callers comparing the result
        // must handle null.
        return inMeetingService != null ? inMeetingService.lockMeeting(isLock) : null;
    }

    /**
     * Get the total number of users in the in meeting room.
     */
    @Override
    public int getInMeetingUserCount() {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.getInMeetingUserCount() : 0;
    }

    /**
     * Changes the username for a participant. The user may be able to modify his own name,
     * but only the host can modify a participant's username. Only use for non logged in users.
     *
     * @param inputName
     * @param userId
     * @return if the function succeeds, return SDKError.SDKERR_SUCCESS. Return error code, otherwise.
     * See {@link MobileRTCSDKError} for more details.
     */
    @Override
    public MobileRTCSDKError changeName(String inputName, long userId) {
        InMeetingService inMeetingService = getInMeetingService();
        // Returns null when no service exists.
        return inMeetingService != null ? inMeetingService.changeName(inputName, userId) : null;
    }

    /**
     * Gets the list of users in meeting.
     */
    @Override
    public List<Long> getInMeetingUserList() {
        InMeetingService inMeetingService = getInMeetingService();
        // Returns null, not an empty list, when no service exists.
        return inMeetingService != null ? inMeetingService.getInMeetingUserList() : null;
    }

    /**
     * Gets the user id of current user.
     */
    @Override
    public long getMyUserID() {
        InMeetingService inMeetingService = getInMeetingService();
        // 0 is returned when no service exists, so 0 cannot be read as a valid user ID here.
        return inMeetingService != null ? inMeetingService.getMyUserID() : 0;
    }

    /**
     * Gets the user for current user.
     */
    @Override
    public ZHUMUInMeetingUserInfo getMyUserInfo() {
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null) {
            // The SDK may return null for an unknown user; the conversion then returns null.
            InMeetingUserInfo userInfo = inMeetingService.getMyUserInfo();
            return toZHUMUUserInfo(userInfo);
        }
        return null;
    }

    /**
     * Gets the user information according to userId.
     *
     * @param userId
     */
    @Override
    public ZHUMUInMeetingUserInfo getUserInfoById(long userId) {
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null) {
            // An unknown userId can yield null here; the conversion then returns null.
            InMeetingUserInfo userInfo = inMeetingService.getUserInfoById(userId);
            return toZHUMUUserInfo(userInfo);
        }
        return null;
    }

    /**
     * Only host has the right to do this operation. Gives host rights to another user.
     *
     * @param userId
     * @return if the function succeeds, return SDKError.SDKERR_SUCCESS.
     * Return error code, otherwise. See {@link MobileRTCSDKError} for more details.
     */
    @Override
    public MobileRTCSDKError makeHost(long userId) {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.makeHost(userId) : null;
    }

    /**
     * Only host has the right to do this operation. Assign cohost permission to someone
     *
     * @param userId
     * @return if the function succeeds, return SDKError.SDKERR_SUCCESS.
     * Return error code, otherwise. See {@link MobileRTCSDKError} for more details
     */
    @Override
    public MobileRTCSDKError assignCohost(long userId) {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.assignCohost(userId) : null;
    }

    /**
     * @param userId
     * @return true indicate the user can be assigned a cohost role as long as he is not a cohost/host/panelist in a webinar.
     * But the api cannot indicate if the user allows himself to be a cohost.
     * In such case, cohost role assignment for that user may fail.
     */
    @Override
    public boolean canbeCohost(long userId) {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.canbeCohost(userId) : false;
    }

    /**
     * Only host has the right to do this operation. Revoke cohost permission from cohost
     *
     * @param userId
     * @return if the function succeeds, return SDKError.SDKERR_SUCCESS.
     * Return error code, otherwise. See {@link MobileRTCSDKError} for more detail
     */
    @Override
    public MobileRTCSDKError revokeCohost(long userId) {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.revokeCohost(userId) : null;
    }

    /**
     * Only host has the right to do this operation. Remove an unarrived participant from a meeting or remove an arrived participant from meeting
     *
     * @param userId
     * @return if the function succeeds, return SDKError.SDKERR_SUCCESS.
     * Return error code, otherwise. See {@link MobileRTCSDKError} for more details
     */
    @Override
    public MobileRTCSDKError removeUser(long userId) {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.removeUser(userId) : null;
    }

    /**
     * Turn on or turn off the function "Play sound when people join/leave the meeting".
     *
     * @param turnOn
     * @return If the function succeeds, the return value is SDKERR_SUCCESS.
     * Returns otherwise when an error occurred. See {@link MobileRTCSDKError}.
     */
    @Override
    public MobileRTCSDKError setPlayChimeOnOff(boolean turnOn) {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.setPlayChimeOnOff(turnOn) : null;
    }

    /**
     * Is the function turned on "Play sound when people join/leave the meeting".
     */
    @Override
    public boolean isPlayChimeOn() {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.isPlayChimeOn() : false;
    }

    /**
     * Gets the user ID of the user who is sharing his screen.
     */
    @Override
    public long activeShareUserID() {
        InMeetingService inMeetingService = getInMeetingService();
        // 0 when no service exists, the same value as no sharer.
        return inMeetingService != null ? inMeetingService.activeShareUserID() : 0;
    }

    /**
     * Checks the two user IDs which one is equal.
     */
    @Override
    public boolean isSameUser(long user1, long user2) {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.isSameUser(user1, user2) : false;
    }

    /**
     * Check whether the user identified by the user ID is host
     */
    @Override
    public boolean isHostUser(long userId) {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.isHostUser(userId) : false;
    }

    /**
     * Checks whether the specified id is current user id
     */
    @Override
    public boolean isMyself(long userId) {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.isMyself(userId) : false;
    }

    /**
     * Raise self hand in meeting
     */
    @Override
    public MobileRTCSDKError raiseMyHand() {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.raiseMyHand() : null;
    }

    /**
     * Lower participant's hand in meeting
     */
    @Override
    public MobileRTCSDKError lowerHand(long userId) {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.lowerHand(userId) : null;
    }

    /**
     * Return whether the current user is meeting host.
     */
    @Override
    public boolean isMeetingHost() {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.isMeetingHost() : false;
    }

    /**
     * Leave the current meeting
     *
     * @param end : if current user is the host, true will make end the meeting. otherwise,
     *            if current user is the host, false just leave this meeting without end the meeting.
     *            if current user is not host, both parameters are the same effect.
     */
    @Override
    public void leaveCurrentMeeting(boolean end) {
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null) {
            inMeetingService.leaveCurrentMeeting(end);
        }
    }

    /**
     * get current meet id
     *
     * @return meet id
     */
    @Override
    public String getCurrentMeetingID() {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.getCurrentMeetingID() : null;
    }

    /**
     * Gets the current meeting number
     */
    @Override
    public long getCurrentMeetingNumber() {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.getCurrentMeetingNumber() : 0;
    }

    /**
     * Gets the current meeting topic
     */
    @Override
    public String getCurrentMeetingTopic() {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.getCurrentMeetingTopic() : null;
    }

    /**
     * Gets the current meeting URL
     */
    @Override
    public String getCurrentMeetingUrl() {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.getCurrentMeetingUrl() : null;
    }

    /**
     * Gets email subject used in invitation to join meeting.
     *
     * @return The email subject.
     */
    @Override
    public String getCurrentMeetingInviteEmailSubject() {
        InMeetingService inMeetingService = getInMeetingService();
        // Unlike topic and URL, the fallback here is an empty string.
        return inMeetingService != null ? inMeetingService.getCurrentMeetingInviteEmailSubject() : "";
    }

    /**
     * Gets email content used in invitation to join meeting.
     *
     * @return The email content.
     */
    @Override
    public String getCurrentMeetingInviteEmailContent() {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.getCurrentMeetingInviteEmailContent() : "";
    }

    /**
     * Get the secure key of the current meeting
     *
     * @return 33 bytes array. null if SDK internal error or the user is not in a meeting,
     * or the communication mode of the meet is passwd or to passwd.
     * If the security option of the meeting is not E2E, the first byte of the return array should be the mode.
     * mode 1 means the Zoom mode and the rest 32 bytes on the array are the secure key, which is identical with GCM key.
     * If it's E2E mode, the first 32 bytes is secure key and the last 1 byte is the security option
     * code(it should be 2 for E2E option).
     */
    @Override
    public byte[] getE2EMeetingSecureKey() {
        InMeetingService inMeetingService = getInMeetingService();
        // Empty array, not null, when no service exists, so callers should check length before
        // reading a key.
        return inMeetingService != null ? inMeetingService.getE2EMeetingSecureKey() : new byte[0];
    }

    /**
     * Called when the latest session key is ready for the external meeting.
     * If the E2E key is changed, a notification event will happen
     * later.
     *
     * @param externalSessionKeyMap
     * @param leaveMeetingIfFailed
     */
    @Override
    public boolean handleE2EMeetingExternalSessionKeyReady(Map<EnumComponentType, E2EMeetingExternalSessionKey> externalSessionKeyMap, boolean leaveMeetingIfFailed) {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.handleE2EMeetingExternalSessionKeyReady(externalSessionKeyMap, leaveMeetingIfFailed) : false;
    }

    /**
     * check current meeting is external meeting or not
     *
     * @return true or false
     */
    @Override
    public boolean isExternalMeeting() {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.isExternalMeeting() : false;
    }

    /**
     * check current meeting is Internal meeting or not
     *
     * @return true or false
     */
    @Override
    public boolean isInternalMeeting() {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.isInternalMeeting() : false;
    }

    @Override
    public boolean isFailoverMeeting() {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.isFailoverMeeting() : false;
    }

    @Override
    public int querySessionNetworkStatus(EnumComponentType type, boolean isVide) {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.querySessionNetworkStatus(type, isVide) : 0;
    }

    @Override
    public boolean claimHostWithHostKey(String pHostKey) {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.claimHostWithHostKey(pHostKey) : false;
    }

    @Override
    public boolean isWebinarMeeting() {
        InMeetingService inMeetingService = getInMeetingService();
        return inMeetingService != null ? inMeetingService.isWebinarMeeting() : false;
    }

    @Override
    public void showZhuMuParticipantsUI(Activity activity, int requestCode) {
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null) {
            // Forwards to the SDK participants screen; nothing happens without a service.
            inMeetingService.showZoomParticipantsUI(activity, requestCode);
        }
    }

    @Override
    public void showZhuMuQAUI(Activity activity, int requestCode) {
        InMeetingService inMeetingService = getInMeetingService();
        if (inMeetingService != null) {
            // Forwards to the SDK Q&A screen; nothing happens without a service.
            inMeetingService.showZoomQAUI(activity, requestCode);
        }
    }

    /***********************************************************************
     * InMeetingServiceListener Impl Methods
     ***********************************************************************/

    @Override
    public void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler inMeetingEventHandler) {
        // No null check here, unlike the user and status callbacks below, so this throws if no
        // listener is set.
        zmInMeetingServiceListener.onMeetingNeedPasswordOrDisplayName(needPassword, needDisplayName, inMeetingEventHandler);
    }

    @Override
    public void onWebinarNeedRegister() {
        // Unchecked like the callback above; needs a listener to be set.
        zmInMeetingServiceListener.onWebinarNeedRegister();
    }

    @Override
    public void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler inMeetingEventHandler) {
        // Unchecked; needs a listener to be set.
        zmInMeetingServiceListener.onJoinWebinarNeedUserNameAndEmail(inMeetingEventHandler);
    }

    @Override
    public void onMeetingNeedColseOtherMeeting(InMeetingEventHandler inMeetingEventHandler) {
        // Unchecked; needs a listener to be set.
        zmInMeetingServiceListener.onMeetingNeedColseOtherMeeting(inMeetingEventHandler);
    }

    @Override
    public void onMeetingFail(int errorCode, int internalErrorCode) {
        // Unchecked; a failure arriving with no listener throws here.
        zmInMeetingServiceListener.onMeetingFail(errorCode, internalErrorCode);
    }

    @Override
    public void onMeetingLeaveComplete(long ret) {
        // Unchecked; a leave completion arriving with no listener throws here.
        zmInMeetingServiceListener.onMeetingLeaveComplete(ret);
    }

    @Override
    public void onMeetingUserJoin(List<Long> list) {
        // Events from here on are dropped silently when no listener is set.
        if (zmInMeetingServiceListener != null) {
            zmInMeetingServiceListener.onMeetingUserJoin(list);
        }
    }

    @Override
    public void onMeetingUserLeave(List<Long> list) {
        if (zmInMeetingServiceListener != null) {
            zmInMeetingServiceListener.onMeetingUserLeave(list);
        }
    }

    @Override
    public void onMeetingUserUpdated(long userId) {
        if (zmInMeetingServiceListener != null) {
            zmInMeetingServiceListener.onMeetingUserUpdated(userId);
        }
    }

    @Override
    public void onMeetingHostChanged(long userId) {
        if (zmInMeetingServiceListener != null) {
            zmInMeetingServiceListener.onMeetingHostChanged(userId);
        }
    }

    @Override
    public void onMeetingCoHostChanged(long userId) {
        if (zmInMeetingServiceListener != null) {
            zmInMeetingServiceListener.onMeetingCoHostChanged(userId);
        }
    }

    @Override
    public void onSpotlightVideoChanged(boolean spotlight) {
        if (zmInMeetingServiceListener != null) {
            zmInMeetingServiceListener.onSpotlightVideoChanged(spotlight);
        }
    }

    @Override
    public void onUserVideoStatusChanged(long userId) {
        if (zmInMeetingServiceListener != null) {
            zmInMeetingServiceListener.onUserVideoStatusChanged(userId);
        }
    }

    @Override
    public void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError mobileRTCMicrophoneError) {
        if (zmInMeetingServiceListener != null) {
            zmInMeetingServiceListener.onMicrophoneStatusError(mobileRTCMicrophoneError);
        }
    }

    @Override
    public void onUserAudioStatusChanged(long userId) {
        if (zmInMeetingServiceListener != null) {
            zmInMeetingServiceListener.onUserAudioStatusChanged(userId);
        }
    }

    @Override
    public void onUserAudioTypeChanged(long userId) {
        if (zmInMeetingServiceListener != null) {
            zmInMeetingServiceListener.onUserAudioTypeChanged(userId);
        }
    }

    @Override
    public void onMyAudioSourceTypeChanged(int type) {
        if (zmInMeetingServiceListener != null) {
            zmInMeetingServiceListener.onMyAudioSourceTypeChanged(type);
        }
    }

    @Override
    public void onLowOrRaiseHandStatusChanged(long userId, boolean isRaiseHand) {
        if (zmInMeetingServiceListener != null) {
            zmInMeetingServiceListener.onLowOrRaiseHandStatusChanged(userId, isRaiseHand);
        }
    }

    @Override
    public void onMeetingSecureKeyNotification(byte[] bytes) {
        if (zmInMeetingServiceListener != null) {
            // The key bytes are passed to the listener as received.
            zmInMeetingServiceListener.onMeetingSecureKeyNotification(bytes);
        }
    }

    @Override
    public void onChatMessageReceived(InMeetingChatMessage inMeetingChatMessage) {
        if (zmInMeetingServiceListener != null) {
            zmInMeetingServiceListener.onChatMessageReceived(inMeetingChatMessage);
        }
    }

    /***********************************************************************
     *
     * Inner methods.
     *
     ***********************************************************************/
    private ZHUMUInMeetingUserInfo toZHUMUUserInfo(InMeetingUserInfo user) {
        // Copies the fields into a fresh wrapper object; no user gives null.
        if (user == null) {
            return null;
        }
        ZHUMUInMeetingUserInfo userInfo = new ZHUMUInMeetingUserInfo();
        userInfo.setUserId(user.getUserId());
        userInfo.setUserName(user.getUserName());
        userInfo.setEmail(user.getEmail());
        userInfo.setAvatarPath(user.getAvatarPath());

        InMeetingUserInfo.VideoStatus videoStatus = user.getVideoStatus();
        // Status objects may be null; the wrapper's own status is then left at its defaults.
        if (videoStatus != null) {
            // Writes through the status object the wrapper already holds, so
            // ZHUMUInMeetingUserInfo must create it.
            userInfo.getVideoStatus().setSending(videoStatus.isSending());
            userInfo.getVideoStatus().setReceiving(videoStatus.isReceiving());
            userInfo.getVideoStatus().setSource(videoStatus.isSource());
        }
        InMeetingUserInfo.AudioStatus audioStatus = user.getAudioStatus();
        if (audioStatus != null) {
            userInfo.getAudioStatus().setMuted(audioStatus.isMuted());
            userInfo.getAudioStatus().setTalking(audioStatus.isTalking());
            userInfo.getAudioStatus().setAudioType(audioStatus.getAudioType());
        }
        return userInfo;
    }

}
