/*
 * Stand-in for the meeting SDK's InstantMeetingOptions (us.zoom.sdk): options of a started meeting.
 */
package us.zoom.sdk;

public class InstantMeetingOptions extends MeetingOptions {
}
