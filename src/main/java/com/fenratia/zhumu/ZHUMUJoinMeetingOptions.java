package com.fenratia.zhumu;

import us.zoom.sdk.JoinMeetingOptions;

/**
 * Join options with extra phone and driving-mode switches; they are final and always false as
 * constructed here.
 */
public class ZHUMUJoinMeetingOptions extends JoinMeetingOptions {
    //zhumu多出属性
    /**
     * Disable the user's dial-in for this meeting.
     */
    public final boolean no_dial_in_via_phone;

    /**
     * Disable the user's dial-out for this meeting.
     */
    public final boolean no_dial_out_to_phone;

    /**
     * Disable driving mode for this meeting.
     */
    public final boolean no_driving_mode;
    public ZHUMUJoinMeetingOptions(){
        this.no_dial_in_via_phone = false;

        this.no_dial_out_to_phone = false;

        this.no_driving_mode = false;
    }
}
