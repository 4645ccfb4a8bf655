/*
 * Stand-in for the meeting SDK's in-meeting user (us.zoom.sdk): a snapshot of one user of the current meeting.
 */
package us.zoom.sdk;

public class InMeetingUserInfo {
    public static final int AUDIO_TYPE_VOIP = 0;
    public static final int AUDIO_TYPE_TELEPHONY = 1;
    public static final int AUDIO_TYPE_NONE = 2;

    public static class VideoStatus {
        final boolean sending;
        final boolean receiving;
        final boolean source;

        VideoStatus(boolean sending, boolean receiving, boolean source) {
            this.sending = sending;
            this.receiving = receiving;
            this.source = source;
        }

        public boolean isSending() {
            return sending;
        }

        public boolean isReceiving() {
            return receiving;
        }

        public boolean isSource() {
            return source;
        }
    }

    public static class AudioStatus {
        final boolean muted;
        final boolean talking;
        final long audioType;

        AudioStatus(boolean muted, boolean talking, long audioType) {
            this.muted = muted;
            this.talking = talking;
            this.audioType = audioType;
        }

        public boolean isMuted() {
            return muted;
        }

        public boolean isTalking() {
            return talking;
        }

        public long getAudioType() {
            return audioType;
        }
    }

    private final long userId;
    private final String userName;
    private final String email;
    private final String avatarPath;
    private final VideoStatus videoStatus;
    private final AudioStatus audioStatus;

    InMeetingUserInfo(long userId, String userName, String email, String avatarPath, VideoStatus video, AudioStatus audio) {
        this.userId = userId;
        this.userName = userName;
        this.email = email;
        this.avatarPath = avatarPath;
        this.videoStatus = video;
        this.audioStatus = audio;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public VideoStatus getVideoStatus() {
        return videoStatus;
    }

    public AudioStatus getAudioStatus() {
        return audioStatus;
    }
}
