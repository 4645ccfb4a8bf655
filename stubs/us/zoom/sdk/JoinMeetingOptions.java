/*
 * Stand-in for the meeting SDK's JoinMeetingOptions (us.zoom.sdk): options of a joined meeting.
 */
package us.zoom.sdk;

public class JoinMeetingOptions extends MeetingOptions {
    public String webinar_token;
}
