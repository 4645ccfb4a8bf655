/*
 * Stand-in for the meeting SDK's meeting settings (us.zoom.sdk): stored values, or false, 0 and null until set. The local engine applies the mute and video settings when it joins a meeting.
 */
package us.zoom.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Each setter and its getter share one key in a single HashMap, as setClosedCaptionHidden and
 * isHideClosedCaption both use "closedCaptionHidden", and the numeric keys hold only values put by
 * the int setters, so the Integer cast in number() holds.
 */
class LocalMeetingSettings implements MeetingSettingsHelper {
    private final Map<String, Object> values = new HashMap<>();

    private boolean flag(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    private int number(String key) {
        Object value = values.get(key);
        return value == null ? 0 : (Integer) value;
    }

    @Override
    public void setAutoConnectVoIPWhenJoinMeeting(boolean value) {
        values.put("autoConnectVoIP", value);
    }

    @Override
    public boolean isAutoConnectVoIPWhenJoinMeetingEnabled() {
        return flag("autoConnectVoIP");
    }

    @Override
    public void setMuteMyMicrophoneWhenJoinMeeting(boolean value) {
        values.put("muteMyMicrophone", value);
    }

    @Override
    public boolean isMuteMyMicrophoneWhenJoinMeetingEnabled() {
        return flag("muteMyMicrophone");
    }

    @Override
    public void setTurnOffMyVideoWhenJoinMeeting(boolean value) {
        values.put("turnOffMyVideo", value);
    }

    @Override
    public boolean isTurnOffMyVideoWhenJoinMeetingEnabled() {
        return flag("turnOffMyVideo");
    }

    @Override
    public void setKubiDeviceEnabled(boolean value) {
        values.put("kubiDevice", value);
    }

    @Override
    public boolean isKubiDeviceEnabled() {
        return flag("kubiDevice");
    }

    @Override
    public void setPreferredCameraAntibanding(String value) {
        values.put("antibanding", value);
    }

    @Override
    public String getPreferredCameraAntibanding() {
        return (String) values.get("antibanding");
    }

    @Override
    public boolean isHideNoVideoUsersEnabled() {
        return flag("hideNoVideoUsers");
    }

    @Override
    public void setHideNoVideoUsersEnabled(boolean value) {
        values.put("hideNoVideoUsers", value);
    }

    @Override
    public boolean isSwitchVideoLayoutAccordingToUserCountEnabled() {
        return flag("switchVideoLayout");
    }

    @Override
    public void setSwitchVideoLayoutAccordingToUserCountEnabled(boolean value) {
        values.put("switchVideoLayout", value);
    }

    @Override
    public int getSwitchVideoLayoutUserCountThreshold() {
        return number("switchVideoLayoutThreshold");
    }

    @Override
    public void setSwitchVideoLayoutUserCountThreshold(int value) {
        values.put("switchVideoLayoutThreshold", value);
    }

    @Override
    public void setGalleryVideoViewDisabled(boolean value) {
        values.put("galleryVideoViewDisabled", value);
    }

    @Override
    public boolean isGalleryVideoViewDisabled() {
        return flag("galleryVideoViewDisabled");
    }

    @Override
    public void setGalleryViewCapacity(int value) {
        values.put("galleryViewCapacity", value);
    }

    @Override
    public int getGalleryViewCapacity() {
        return number("galleryViewCapacity");
    }

    @Override
    public boolean isAlwaysShowMeetingToolbarEnabled() {
        return flag("alwaysShowMeetingToolbar");
    }

    @Override
    public void setAlwaysShowMeetingToolbarEnabled(boolean value) {
        values.put("alwaysShowMeetingToolbar", value);
    }

    @Override
    public boolean isNoVideoTileOnShareScreenEnabled() {
        return flag("noVideoTileOnShareScreen");
    }

    @Override
    public void setNoVideoTileOnShareScreenEnabled(boolean value) {
        values.put("noVideoTileOnShareScreen", value);
    }

    @Override
    public void setLargeShareVideoSceneEnabled(boolean value) {
        values.put("largeShareVideoScene", value);
    }

    @Override
    public boolean isLargeShareVideoSceneEnabled() {
        return flag("largeShareVideoScene");
    }

    @Override
    public boolean isNoLeaveMeetingButtonForHostEnabled() {
        return flag("noLeaveMeetingButtonForHost");
    }

    @Override
    public void setNoLeaveMeetingButtonForHostEnabled(boolean value) {
        values.put("noLeaveMeetingButtonForHost", value);
    }

    @Override
    public boolean isNoUserJoinOrLeaveTipEnabled() {
        return flag("noUserJoinOrLeaveTip");
    }

    @Override
    public void setNoUserJoinOrLeaveTipEnabled(boolean value) {
        values.put("noUserJoinOrLeaveTip", value);
    }

    @Override
    public void setHideFullPhoneNumber4PureCallinUser(boolean value) {
        values.put("hideFullPhoneNumber4PureCallinUser", value);
    }

    @Override
    public boolean isCustomizedMeetingUIEnabled() {
        return flag("customizedMeetingUI");
    }

    @Override
    public void setCustomizedMeetingUIEnabled(boolean value) {
        values.put("customizedMeetingUI", value);
    }

    @Override
    public void setConfNotificatonChannelId(String value) {
        values.put("confNotificationChannelId", value);
    }

    @Override
    public void setClaimHostWithHostKeyActionEnabled(boolean value) {
        values.put("claimHostWithHostKeyAction", value);
    }

    @Override
    public void setNoInviteH323RoomCallOutEnabled(boolean value) {
        values.put("noInviteH323RoomCallOut", value);
    }

    @Override
    public void setClosedCaptionHidden(boolean value) {
        values.put("closedCaptionHidden", value);
    }

    @Override
    public boolean isHideClosedCaption() {
        return flag("closedCaptionHidden");
    }

    @Override
    public void enableForceAutoStartMyVideoWhenJoinMeeting(boolean value) {
        values.put("forceAutoStartMyVideo", value);
    }

    @Override
    public void enableForceAutoStopMyVideoWhenJoinMeeting(boolean value) {
        values.put("forceAutoStopMyVideo", value);
    }

    @Override
    public void disableAutoShowSelectJoinAudioDlgWhenJoinMeeting(boolean value) {
        values.put("noAutoShowSelectJoinAudioDlg", value);
    }
}
