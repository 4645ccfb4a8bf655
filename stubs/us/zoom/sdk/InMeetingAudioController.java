/*
 * Stand-in for the meeting SDK's in-meeting audio controller (us.zoom.sdk): there while in a meeting.
 */
package us.zoom.sdk;

/**
 * Only the error enum in this stub, while the SDK's audio controller also mutes and connects
 * audio.
 */
public interface InMeetingAudioController {
    enum MobileRTCMicrophoneError {
        MICROPHONE_NOT_AVAILABLE,
        MICROPHONE_OCCUPIED
    }
}
