/*
 * Stand-in for the meeting SDK's chat message (us.zoom.sdk): a chat message of a meeting (the local engine sends none).
 */
package us.zoom.sdk;

/**
 * No accessors in this stub, while the SDK's message gives its content and sender.
 */
public interface InMeetingChatMessage {
}
