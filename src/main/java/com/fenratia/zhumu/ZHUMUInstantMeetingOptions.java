package com.fenratia.zhumu;

import us.zoom.sdk.InstantMeetingOptions;

/**
 * Instant meeting options with the same three fixed flags as ZHUMUStartMeetingOptions.
 */
public class ZHUMUInstantMeetingOptions extends InstantMeetingOptions {
    public final boolean no_dial_in_via_phone = false;
    public final boolean no_dial_out_to_phone = false;
    public final boolean no_driving_mode = false;
}
