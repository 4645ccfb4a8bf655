package com.belrozo.videobox.ptapp;

import us.zoom.sdk.ZoomSDK;

/**
 * The meeting app's state: whether the user is signed on (through the meeting SDK's sign-in) and its helpers.
 */
public class PTApp {
    private static PTApp instance;

    private final MeetingHelper meetingHelper = new MeetingHelper();

    public static synchronized PTApp getInstance() {
        if (instance == null) {
            instance = new PTApp();
        }
        return instance;
    }

    public boolean isWebSignedOn() {
        return ZoomSDK.getInstance().getSignedInAccount() != null;
    }

    public MeetingHelper getMeetingHelper() {
        return meetingHelper;
    }
}
