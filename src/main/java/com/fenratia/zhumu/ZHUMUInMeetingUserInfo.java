/*
 * Holds a snapshot of one meeting participant: identity fields, raised-hand and waiting-room
 * flags, a role, and three nested status objects for video, audio and webinar talk permission.
 * Every value has a public getter. The top-level fields have public setters, but the nested status
 * objects have package-private setters, so only code in this package can change their flags. The
 * nested classes are inner (non-static) classes, so each status object belongs to an instance of
 * this class. A new instance has all three status objects filled, an id of 0, null strings and the
 * role USERROLE_NONE.
 */
package com.fenratia.zhumu;

public class ZHUMUInMeetingUserInfo {

    /**
     * AudioStatus stores its type as a long, so these int codes widen when they are compared with
     * getAudioType().
     */
    public static final int Audio_Type_VoIP = 0;        //Indicates that audio type is VoIP
    public static final int Audio_Type_Telephony = 1;    //Indicates that audio type is Telephony
    public static final int Audio_Type_None = 2;        //Indicates that use does not connect audio.

    // 用户ID
    private long userId;
    // 用户名称
    private String userName;
    // 用户邮件
    private String email;
    // 用户头像
    private String avatarPath;
    // 是否举手
    private boolean isRaisedHand;
    // 是否在等候厅
    private boolean isInWaitingRoom;
    // 用户会议中的角色
    private InMeetingUserRole inMeetingUserRole = InMeetingUserRole.USERROLE_NONE;
    // 视频状态
    private VideoStatus videoStatus = new VideoStatus();
    // 语音状态
    private AudioStatus audioStatus = new AudioStatus();
    // 研讨会成员状态
    private WebinarAttendeeStatus webinarAttendeeStatus;

    /**
     * The role is never null on a new instance because the field starts at USERROLE_NONE, but
     * setInMeetingUserRole stores any value, null included.
     */
    public enum InMeetingUserRole {
        USERROLE_NONE,
        USERROLE_HOST,
        USERROLE_COHOST,
        USERROLE_PANELIST,
        USERROLE_BREAKOUTROOM_MODERATOR,
        USERROLE_ATTENDEE
    }

    /**
     * All flags start false. As an inner class, it can only be created through an enclosing
     * instance, for example info.new VideoStatus().
     */
    public class VideoStatus {
        private boolean isSending;
        private boolean isReceiving;
        private boolean isSource;

        public boolean isSending() {
            return this.isSending;
        }

        void setSending(boolean sending) {
            this.isSending = sending;
        }

        public boolean isReceiving() {
            return this.isReceiving;
        }

        void setReceiving(boolean receiving) {
            this.isReceiving = receiving;
        }

        public boolean isSource() {
            return this.isSource;
        }

        void setSource(boolean source) {
            this.isSource = source;
        }
    }

    public class AudioStatus {
        private boolean isMuted;
        private boolean isTalking;
        /**
         * Starts at 0, which equals Audio_Type_VoIP, so a fresh status reads as VoIP until package
         * code calls setAudioType.
         */
        private long audioType;

        public boolean isMuted() {
            return this.isMuted;
        }

        void setMuted(boolean muted) {
            this.isMuted = muted;
        }

        public boolean isTalking() {
            return this.isTalking;
        }

        void setTalking(boolean talking) {
            this.isTalking = talking;
        }

        public long getAudioType() {
            return this.audioType;
        }

        void setAudioType(long audioType) {
            this.audioType = audioType;
        }
    }

    public class WebinarAttendeeStatus {
        /**
         * Starts false, so a new participant counts as not allowed to talk until package code
         * calls setAllowTalk(true).
         */
        private boolean isAllowTalk = false;

        public boolean isAllowTalk() {
            return this.isAllowTalk;
        }

        void setAllowTalk(boolean allow) {
            this.isAllowTalk = allow;
        }
    }

    /**
     * Replaces the video and audio objects made by the field initializers with fresh ones, and
     * creates the webinar status, which has no initializer. All three getters therefore return
     * non-null right after construction.
     */
    public ZHUMUInMeetingUserInfo() {
        videoStatus = new VideoStatus();
        audioStatus = new AudioStatus();
        webinarAttendeeStatus = new WebinarAttendeeStatus();
    }

    public static int getAudio_Type_VoIP() {
        return Audio_Type_VoIP;
    }

    public static int getAudio_Type_Telephony() {
        return Audio_Type_Telephony;
    }

    public static int getAudio_Type_None() {
        return Audio_Type_None;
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

    public boolean isRaisedHand() {
        return isRaisedHand;
    }

    public boolean isInWaitingRoom() {
        return isInWaitingRoom;
    }

    public InMeetingUserRole getInMeetingUserRole() {
        return inMeetingUserRole;
    }

    public VideoStatus getVideoStatus() {
        return videoStatus;
    }

    public AudioStatus getAudioStatus() {
        return audioStatus;
    }

    public WebinarAttendeeStatus getWebinarAttendeeStatus() {
        return webinarAttendeeStatus;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public void setRaisedHand(boolean raisedHand) {
        isRaisedHand = raisedHand;
    }

    public void setInWaitingRoom(boolean inWaitingRoom) {
        isInWaitingRoom = inWaitingRoom;
    }

    public void setInMeetingUserRole(InMeetingUserRole inMeetingUserRole) {
        this.inMeetingUserRole = inMeetingUserRole;
    }

    /**
     * These setters replace the whole status object and accept any instance, null included, so the
     * matching getter can return null afterwards.
     */
    public void setVideoStatus(VideoStatus videoStatus) {
        this.videoStatus = videoStatus;
    }

    public void setAudioStatus(AudioStatus audioStatus) {
        this.audioStatus = audioStatus;
    }

    public void setWebinarAttendeeStatus(WebinarAttendeeStatus webinarAttendeeStatus) {
        this.webinarAttendeeStatus = webinarAttendeeStatus;
    }
}
