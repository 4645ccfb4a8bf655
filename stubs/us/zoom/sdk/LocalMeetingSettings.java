/*
 * Stand-in for the meeting SDK's meeting settings (us.zoom.sdk): stored values, with the defaults below until set. The local engine applies the mute and video settings when it joins a meeting.
 */
package us.zoom.sdk;

import java.util.HashMap;
import java.util.Map;

class LocalMeetingSettings implements MeetingSettingsHelper {
    private final Map<String, Object> values = new HashMap<>();

    LocalMeetingSettings() {
        for (String key : new String[]{"autoConnectVoIP", "muteMyMicrophone", "turnOffMyVideo", "kubiDevice", "hideNoVideoUsers",
                "switchVideoLayout", "galleryVideoViewDisabled", "alwaysShowMeetingToolbar", "noVideoTileOnShareScreen",
                "largeShareVideoScene", "noLeaveMeetingButtonForHost", "noUserJoinOrLeaveTip", "customizedMeetingUI",
                "closedCaptionHidden"}) {
            values.put(key, Boolean.FALSE);
        }
        values.put("antibanding", "auto");
        values.put("switchVideoLayoutThreshold", 2);
        values.put("galleryViewCapacity", 4);
    }

    @Override
    public void setAutoConnectVoIPWhenJoinMeeting(boolean value) {
        values.put("autoConnectVoIP", value);
    }

    @Override
    public boolean isAutoConnectVoIPWhenJoinMeetingEnabled() {
        return (Boolean) values.get("autoConnectVoIP");
    }

    @Override
    public void setMuteMyMicrophoneWhenJoinMeeting(boolean value) {
        values.put("muteMyMicrophone", value);
    }

    @Override
    public boolean isMuteMyMicrophoneWhenJoinMeetingEnabled() {
        return (Boolean) values.get("muteMyMicrophone");
    }

    @Override
    public void setTurnOffMyVideoWhenJoinMeeting(boolean value) {
        values.put("turnOffMyVideo", value);
    }

    @Override
    public boolean isTurnOffMyVideoWhenJoinMeetingEnabled() {
        return (Boolean) values.get("turnOffMyVideo");
    }

    @Override
    public void setKubiDeviceEnabled(boolean value) {
        values.put("kubiDevice", value);
    }

    @Override
    public boolean isKubiDeviceEnabled() {
        return (Boolean) values.get("kubiDevice");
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
        return (Boolean) values.get("hideNoVideoUsers");
    }

    @Override
    public void setHideNoVideoUsersEnabled(boolean value) {
        values.put("hideNoVideoUsers", value);
    }

    @Override
    public boolean isSwitchVideoLayoutAccordingToUserCountEnabled() {
        return (Boolean) values.get("switchVideoLayout");
    }

    @Override
    public void setSwitchVideoLayoutAccordingToUserCountEnabled(boolean value) {
        values.put("switchVideoLayout", value);
    }

    @Override
    public int getSwitchVideoLayoutUserCountThreshold() {
        return (Integer) values.get("switchVideoLayoutThreshold");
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
        return (Boolean) values.get("galleryVideoViewDisabled");
    }

    @Override
    public void setGalleryViewCapacity(int value) {
        values.put("galleryViewCapacity", value);
    }

    @Override
    public int getGalleryViewCapacity() {
        return (Integer) values.get("galleryViewCapacity");
    }

    @Override
    public boolean isAlwaysShowMeetingToolbarEnabled() {
        return (Boolean) values.get("alwaysShowMeetingToolbar");
    }

    @Override
    public void setAlwaysShowMeetingToolbarEnabled(boolean value) {
        values.put("alwaysShowMeetingToolbar", value);
    }

    @Override
    public boolean isNoVideoTileOnShareScreenEnabled() {
        return (Boolean) values.get("noVideoTileOnShareScreen");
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
        return (Boolean) values.get("largeShareVideoScene");
    }

    @Override
    public boolean isNoLeaveMeetingButtonForHostEnabled() {
        return (Boolean) values.get("noLeaveMeetingButtonForHost");
    }

    @Override
    public void setNoLeaveMeetingButtonForHostEnabled(boolean value) {
        values.put("noLeaveMeetingButtonForHost", value);
    }

    @Override
    public boolean isNoUserJoinOrLeaveTipEnabled() {
        return (Boolean) values.get("noUserJoinOrLeaveTip");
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
        return (Boolean) values.get("customizedMeetingUI");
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
        return (Boolean) values.get("closedCaptionHidden");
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
