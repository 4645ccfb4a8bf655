/*
 * Stand-in for the meeting SDK's in-meeting LiveStream controller (us.zoom.sdk): a controller that is there while in a meeting; the local engine offers no operations on it.
 */
package us.zoom.sdk;

public interface InMeetingLiveStreamController {
}
