package com.fenratia.zhumu;

/**
 * Parameters of ZHUMUMeetingService.startMeetingWithParams, which does not use them yet.
 */
public class ZHUMUStartMeetingParams {
}
