/*
 * Stand-in for the meeting SDK's in-meeting QA controller (us.zoom.sdk): there while in a meeting; no operations.
 */
package us.zoom.sdk;

public interface InMeetingQAController {
}
