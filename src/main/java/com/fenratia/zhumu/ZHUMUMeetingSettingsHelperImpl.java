/*
 * Exposes the SDK's in-meeting settings through the ZHUMUMeetingSettingsHelper interface by
 * passing every call straight to the SDK's MeetingSettingsHelper. The class keeps no state of its
 * own, so each call looks the helper up again through getMeetingSettingsHelper. Every method
 * requires ZoomSDK to be initialized first. Before that, the lookup returns null and the calls use
 * the result without a check. Values go in and come back unchanged, so the SDK alone decides what
 * each setting means and which values it accepts.
 */
package com.fenratia.zhumu;

import us.zoom.sdk.MeetingSettingsHelper;
import us.zoom.sdk.ZoomSDK;

public class ZHUMUMeetingSettingsHelperImpl implements ZHUMUMeetingSettingsHelper{
    /**
     * Looks the helper up on each call instead of caching it, so the result follows the SDK's
     * current initialization state. Before initialization it returns null.
     */
    private MeetingSettingsHelper getMeetingSettingsHelper() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.isInitialized() ? zoomSDK.getMeetingSettingsHelper() : null;
    }
    /**
     * The getter and setter pairs below each map one-to-one onto the same-named SDK methods.
     * Nothing is translated or validated in between.
     */
    @Override
    public void setAutoConnectVoIPWhenJoinMeeting(boolean enabled) {
        getMeetingSettingsHelper().setAutoConnectVoIPWhenJoinMeeting(enabled);
    }

    @Override
    public boolean isAutoConnectVoIPWhenJoinMeetingEnabled() {
        return getMeetingSettingsHelper().isAutoConnectVoIPWhenJoinMeetingEnabled();
    }

    @Override
    public void setMuteMyMicrophoneWhenJoinMeeting(boolean enabled) {
        getMeetingSettingsHelper().setMuteMyMicrophoneWhenJoinMeeting(enabled);
    }

    @Override
    public boolean isMuteMyMicrophoneWhenJoinMeetingEnabled() {
        return getMeetingSettingsHelper().isMuteMyMicrophoneWhenJoinMeetingEnabled();
    }

    @Override
    public void setTurnOffMyVideoWhenJoinMeeting(boolean enabled) {
        getMeetingSettingsHelper().setTurnOffMyVideoWhenJoinMeeting(enabled);
    }

    @Override
    public boolean isTurnOffMyVideoWhenJoinMeetingEnabled() {
        return getMeetingSettingsHelper().isTurnOffMyVideoWhenJoinMeetingEnabled();
    }

    @Override
    public void setKubiDeviceEnabled(boolean enabled) {
        getMeetingSettingsHelper().setKubiDeviceEnabled(enabled);
    }

    @Override
    public boolean isKubiDeviceEnabled() {
        return getMeetingSettingsHelper().isKubiDeviceEnabled();
    }

    /**
     * The antibanding string is forwarded exactly as given. This class applies no check to its
     * content.
     */
    @Override
    public void setPreferredCameraAntibanding(String antibanding) {
        getMeetingSettingsHelper().setPreferredCameraAntibanding(antibanding);
    }

    @Override
    public String getPreferredCameraAntibanding() {
        return getMeetingSettingsHelper().getPreferredCameraAntibanding();
    }

    @Override
    public boolean isHideNoVideoUsersEnabled() {
        return getMeetingSettingsHelper().isHideNoVideoUsersEnabled();
    }

    @Override
    public void setHideNoVideoUsersEnabled(boolean enabled) {
        getMeetingSettingsHelper().setHideNoVideoUsersEnabled(enabled);
    }

    @Override
    public boolean isSwitchVideoLayoutAccordingToUserCountEnabled() {
        return getMeetingSettingsHelper().isSwitchVideoLayoutAccordingToUserCountEnabled();
    }

    @Override
    public void setSwitchVideoLayoutAccordingToUserCountEnabled(boolean enabled) {
        getMeetingSettingsHelper().setSwitchVideoLayoutAccordingToUserCountEnabled(enabled);

    }

    /**
     * Pairs with the enable flag above. The stored int comes straight from the SDK.
     */
    @Override
    public int getSwitchVideoLayoutUserCountThreshold() {
        return getMeetingSettingsHelper().getSwitchVideoLayoutUserCountThreshold();
    }

    /**
     * The int is passed on unchecked, so zero or negative values reach the SDK as they are.
     */
    @Override
    public void setSwitchVideoLayoutUserCountThreshold(int value) {
        getMeetingSettingsHelper().setSwitchVideoLayoutUserCountThreshold(value);
    }

    /**
     * Both this parameter and isGalleryVideoViewDisabled use the "disabled" sense, so callers
     * pairing them must not invert the value.
     */
    @Override
    public void setGalleryVideoViewDisabled(boolean disabled) {
        getMeetingSettingsHelper().setGalleryVideoViewDisabled(disabled);
    }

    @Override
    public boolean isGalleryVideoViewDisabled() {
        return getMeetingSettingsHelper().isGalleryVideoViewDisabled();
    }

    /**
     * The capacity is passed on unchecked. Any limits are enforced only by the SDK, if at all.
     */
    @Override
    public void setGalleryViewCapacity(int cap) {
        getMeetingSettingsHelper().setGalleryViewCapacity(cap);
    }

    @Override
    public int getGalleryViewCapacity() {
        return getMeetingSettingsHelper().getGalleryViewCapacity();
    }

    @Override
    public boolean isAlwaysShowMeetingToolbarEnabled() {
        return getMeetingSettingsHelper().isAlwaysShowMeetingToolbarEnabled();
    }

    @Override
    public void setAlwaysShowMeetingToolbarEnabled(boolean enabled) {
        getMeetingSettingsHelper().setAlwaysShowMeetingToolbarEnabled(enabled);
    }

    @Override
    public boolean isNoVideoTileOnShareScreenEnabled() {
        return getMeetingSettingsHelper().isNoVideoTileOnShareScreenEnabled();
    }
    /**
     * setLargeShareVideoSceneEnabled and setNoVideoTileOnShareScreenEnabled are separate SDK
     * settings, and each is forwarded on its own.
     */
    @Override
    public void setLargeShareVideoSceneEnabled(boolean enabled) {
        getMeetingSettingsHelper().setLargeShareVideoSceneEnabled(enabled);
    }
    @Override
    public boolean isLargeShareVideoSceneEnabled() {
        return getMeetingSettingsHelper().isLargeShareVideoSceneEnabled();
    }
    @Override
    public void setNoVideoTileOnShareScreenEnabled(boolean enabled) {
        getMeetingSettingsHelper().setNoVideoTileOnShareScreenEnabled(enabled);
    }

    @Override
    public boolean isNoLeaveMeetingButtonForHostEnabled() {
        return getMeetingSettingsHelper().isNoLeaveMeetingButtonForHostEnabled();
    }

    @Override
    public void setNoLeaveMeetingButtonForHostEnabled(boolean enabled) {
        getMeetingSettingsHelper().setNoLeaveMeetingButtonForHostEnabled(enabled);
    }

    @Override
    public boolean isNoUserJoinOrLeaveTipEnabled() {
        return getMeetingSettingsHelper().isNoUserJoinOrLeaveTipEnabled();
    }

    @Override
    public void setNoUserJoinOrLeaveTipEnabled(boolean enabled) {
        getMeetingSettingsHelper().setNoUserJoinOrLeaveTipEnabled(enabled);
    }

    /**
     * This setting is write-only from this class, since no matching getter is offered here.
     */
    @Override
    public void setHideFullPhoneNumber4PureCallinUser(boolean bHide) {
        getMeetingSettingsHelper().setHideFullPhoneNumber4PureCallinUser(bHide);
    }

    @Override
    public boolean isCustomizedMeetingUIEnabled() {
        return getMeetingSettingsHelper().isCustomizedMeetingUIEnabled();
    }

    @Override
    public void setCustomizedMeetingUIEnabled(boolean enabled) {
        getMeetingSettingsHelper().setCustomizedMeetingUIEnabled(enabled);
    }

    /**
     * The channel id string is forwarded as given, with no check here.
     */
    @Override
    public void setConfNotificatonChannelId(String channelId) {
        getMeetingSettingsHelper().setConfNotificatonChannelId(channelId);
    }

    /**
     * This setting is write-only here, like the one below, since no getter is offered in this
     * class.
     */
    @Override
    public void setClaimHostWithHostKeyActionEnabled(boolean enabled) {
        getMeetingSettingsHelper().setClaimHostWithHostKeyActionEnabled(enabled);
    }

    @Override
    public void setNoInviteH323RoomCallOutEnabled(boolean enabled) {
        getMeetingSettingsHelper().setNoInviteH323RoomCallOutEnabled(enabled);
    }

    /**
     * Pairs with isHideClosedCaption, even though the names differ.
     */
    @Override
    public void setClosedCaptionHidden(boolean bHide) {
        getMeetingSettingsHelper().setClosedCaptionHidden(bHide);

    }

    @Override
    public boolean isHideClosedCaption() {
        return getMeetingSettingsHelper().isHideClosedCaption();

    }


    /**
     * The force-start switch and the force-stop switch below are forwarded independently. This
     * class does nothing to stop both from being enabled at once.
     */
    @Override
    public void enableForceAutoStartMyVideoWhenJoinMeeting(boolean bEnable) {
        getMeetingSettingsHelper().enableForceAutoStartMyVideoWhenJoinMeeting(bEnable);
    }

    @Override
    public void enableForceAutoStopMyVideoWhenJoinMeeting(boolean bEnable) {
        getMeetingSettingsHelper().enableForceAutoStopMyVideoWhenJoinMeeting(bEnable);

    }

    /**
     * Takes a "disable" flag rather than an "enable" flag. It is write-only here.
     */
    @Override
    public void disableAutoShowSelectJoinAudioDlgWhenJoinMeeting(boolean bDisable) {
        getMeetingSettingsHelper().disableAutoShowSelectJoinAudioDlgWhenJoinMeeting(bDisable);

    }
}
