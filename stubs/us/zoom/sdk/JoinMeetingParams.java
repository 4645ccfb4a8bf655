/*
 * Stand-in for the meeting SDK's JoinMeetingParams (us.zoom.sdk): what joinMeetingWithParams joins.
 */
package us.zoom.sdk;

public class JoinMeetingParams {
    public String meetingNo;
    public String displayName;
    public String password;
}
