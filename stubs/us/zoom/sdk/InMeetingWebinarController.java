/*
 * Stand-in for the meeting SDK's in-meeting Webinar controller (us.zoom.sdk): there while in a meeting; no operations.
 */
package us.zoom.sdk;

public interface InMeetingWebinarController {
}
