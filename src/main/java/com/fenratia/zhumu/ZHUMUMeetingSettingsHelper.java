package com.fenratia.zhumu;

/**
 * Meeting settings contract; each isXxx getter reports the flag set by its paired setter, and the
 * antibanding constants are the only values documented for the camera antibanding setting.
 */
public interface ZHUMUMeetingSettingsHelper {

    /**
     * value of "AUTO" for preferred camera antibanding
     */
    public static final String ANTIBANDING_AUTO = "auto";
    /**
     * value of "50HZ" for preferred camera antibanding
     */
    public static final String ANTIBANDING_50HZ = "50hz";
    /**
     * value of "60HZ" for preferred camera antibanding
     */
    public static final String ANTIBANDING_60HZ = "60hz";
    /**
     * value of "OFF" for preferred camera antibanding
     */
    public static final String ANTIBANDING_OFF = "off";

    /**
     * whether the leave meeting button is hidden for the host.
     */
    public boolean isNoLeaveMeetingButtonForHostEnabled();

    /**
     * hides the leave meeting button for the host.
     */
    public void setNoLeaveMeetingButtonForHostEnabled(boolean noLeaveMeetingButtonForHost);

    /**
     * disables the automatic select join audio dialog when joining a meeting.
     */
    public void disableAutoShowSelectJoinAudioDlgWhenJoinMeeting(boolean disable);

    /**
     * whether the tip about users joining or leaving the meeting is hidden.
     */
    public boolean isNoUserJoinOrLeaveTipEnabled();

    /**
     * hides or shows the tip about users joining or leaving the meeting.
     */
    public void setNoUserJoinOrLeaveTipEnabled(boolean noUserJoinOrLeaveTip);

    /**
     * hides or shows the H323 room call out item in the invite dialog.
     */
    public void setNoInviteH323RoomCallOutEnabled(boolean noInviteH323);

    /**
     * setting the preferred camera anti-banding
     *
     * @param preferredAntibanding value, see {@link #ANTIBANDING_AUTO} etc.
     */
    public void setPreferredCameraAntibanding(String preferredAntibanding);

    /**
     * getting the preferred camera anti-banding
     *
     * @return the preferred anti-banding, see {@link #ANTIBANDING_AUTO} etc.
     */
    public String getPreferredCameraAntibanding();

    /**
     * setting the conference notification channel ID for showing the conference running in background.
     *
     * @param notificationChannelId the notification channel ID.
     */
    public void setConfNotificatonChannelId(String notificationChannelId);


    /**
     * whether the customized meeting UI is enabled.
     */
    boolean isCustomizedMeetingUIEnabled();

    /**
     * enables or disables the customized meeting UI.
     *
     * @param customizedUI
     */
    void setCustomizedMeetingUIEnabled(boolean customizedUI);

    /**
     * whether video tiles are hidden on the share screen.
     */
    public boolean isNoVideoTileOnShareScreenEnabled();

    /**
     * @param noVideoTileOnShareScreen - hides video tiles on the share screen.
     */
    public void setNoVideoTileOnShareScreenEnabled(boolean noVideoTileOnShareScreen);

    /**
     * whether VoIP is connected automatically when joining a meeting.
     */
    public boolean isAutoConnectVoIPWhenJoinMeetingEnabled();

    /**
     * enables or disables connecting VoIP automatically when joining a meeting.
     *
     * @param autoConnectVoip
     */
    public void setAutoConnectVoIPWhenJoinMeeting(boolean autoConnectVoip);

    /**
     * whether my video is turned off when joining a meeting.
     */
    boolean isTurnOffMyVideoWhenJoinMeetingEnabled();

    /**
     * turns my video off when joining a meeting
     *
     * @param bTurnOFF
     */
    public void setTurnOffMyVideoWhenJoinMeeting(boolean bTurnOFF);

    /**
     * whether my microphone is muted when joining a meeting.
     */
    public boolean isMuteMyMicrophoneWhenJoinMeetingEnabled();

    /**
     * mutes my microphone when joining a meeting
     *
     * @param bMuteMic
     */
    public void setMuteMyMicrophoneWhenJoinMeeting(boolean bMuteMic);

    /**
     * setup if switch video layout(gallery or speaker) according to the user count.
     *
     * @param enabled
     */
    public void setSwitchVideoLayoutAccordingToUserCountEnabled(boolean enabled);

    /**
     * whether the video layout is switched according to the user count.
     */
    public boolean isSwitchVideoLayoutAccordingToUserCountEnabled();

    /**
     * setup if hide the tiles of users without video.
     *
     * @param enabled
     */
    void setHideNoVideoUsersEnabled(boolean enabled);

    /**
     * whether the large share video scene is enabled.
     */
    boolean isLargeShareVideoSceneEnabled();

    /**
     * setup if show the large video scene when share screen.
     *
     * @param enabled
     */
    void setLargeShareVideoSceneEnabled(boolean enabled);

    /**
     * whether the tiles of users without video are hidden.
     */
    public boolean isHideNoVideoUsersEnabled();

    /**
     * setup if hide the full phone number of pure call-in users.
     *
     * @param hide
     */
    void setHideFullPhoneNumber4PureCallinUser(boolean hide);

    /**
     * setup the capacity of Gallery view
     *
     * @param count
     */
    void setGalleryViewCapacity(int count);

    /**
     * get the capacity of Gallery view
     *
     * @return capacity count of Gallery view
     */
    int getGalleryViewCapacity();

    /**
     * setup threshold value of the number of participants decide to switch the video layout or not;
     *
     * @param threadHoldCount int over this threadHoldCount will switch the video layout
     */
    void setSwitchVideoLayoutUserCountThreshold(int threadHoldCount);

    /**
     * get threshold value of the number of participants decide to switch the video layout or not;
     *
     * @return threshold value of the numbers of participants
     */
    int getSwitchVideoLayoutUserCountThreshold();

    /**
     * whether the gallery video view is disabled.
     */
    boolean isGalleryVideoViewDisabled();

    /**
     * setup if disable the gallery video view.
     *
     * @param dissabled
     */
    void setGalleryVideoViewDisabled(boolean dissabled);

    /**
     * whether the kubi video device is used.
     */
    boolean isKubiDeviceEnabled();

    /**
     * setup if use kubi video device.
     *
     * @param enable
     */
    void setKubiDeviceEnabled(boolean enable);

    /**
     * disable or enable the forcing auto start my video behavior when join meeting.
     */
    public void enableForceAutoStartMyVideoWhenJoinMeeting(boolean enable);

    /**
     * disable or enable the forcing auto stop my video behavior when join meeting.
     */
    public void enableForceAutoStopMyVideoWhenJoinMeeting(boolean enable);

    /**
     * hides or shows the closed caption in meeting.
     */
    void setClosedCaptionHidden(boolean enable);

    /**
     * whether the closed caption is hidden in meeting.
     */
    boolean isHideClosedCaption();

    /**
     * setup if always show the meeting toolbar.
     */
    void setAlwaysShowMeetingToolbarEnabled(boolean enable);

    /**
     * whether the meeting toolbar is always shown.
     */
    boolean isAlwaysShowMeetingToolbarEnabled();

    /**
     * enables or disables the claim host action with host key.
     */
    void setClaimHostWithHostKeyActionEnabled(boolean enable);
}
