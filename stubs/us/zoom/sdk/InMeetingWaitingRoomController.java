/*
 * Stand-in for the meeting SDK's in-meeting WaitingRoom controller (us.zoom.sdk): there while in a meeting; no operations.
 */
package us.zoom.sdk;

public interface InMeetingWaitingRoomController {
}
