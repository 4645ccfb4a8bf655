package com.fenratia.zhumu;

import us.zoom.sdk.InstantMeetingOptions;

/**
 * The wrapper's instant meeting options: the SDK's options, copied field by field when a meeting
 * starts.
 */
public class ZHUMUInstantMeetingOptions extends InstantMeetingOptions {
}
