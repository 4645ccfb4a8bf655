/*
 * Stand-in for the meeting SDK's in-meeting event handler (us.zoom.sdk): the answer to a meeting's question (the local engine asks none).
 */
package us.zoom.sdk;

public interface InMeetingEventHandler {
}
