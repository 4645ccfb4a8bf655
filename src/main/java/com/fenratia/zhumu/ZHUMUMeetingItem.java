/*
 * Serializable record describing one scheduled meeting: topic, numbers and id, start time,
 * duration in minutes, time zone, recurrence, password, and join and video options. Each field has
 * a plain getter and setter with no checks, so values are stored exactly as given. A new item has
 * zeros, false flags and null strings.
 */
package com.fenratia.zhumu;

import java.io.Serializable;

public class ZHUMUMeetingItem implements Serializable {

    /**
     * Fixed so that Java serialization uses this value instead of one computed from the class
     * structure. Adding or removing fields then leaves the id unchanged, so items serialized
     * earlier still match it.
     */
    private static final long serialVersionUID = 1L;

    //会议主题
    private String mTopic;
    //会议号
    private long mMeetingNo;
    private long mOriginalMeetingNo;
    private String mMeetingId;
    //会议开始时间
    private long mStartTime;
    //会议时长，单位分钟
    private int mDuration;
    //会议时区ID
    private String mTimeZoneId;
    //是否是周期性会议
    private boolean mIsRecurring;

    private String mPassword;
    private boolean mCanJoinBeforeHost;
    private boolean mUsePmiAsMeetingID;
    private boolean mHostVideoOff;
    private boolean mAttendeeVideoOff;
    private boolean isPersonalMeeting;
    private boolean isWebinarMeeting;


    /**
     * The topic accessors are named MeetingTopic, while the field is mTopic, and toString prints
     * the field name.
     */
    public String getMeetingTopic() {
        return this.mTopic;
    }

    public void setMeetingTopic(String topic) {
        this.mTopic = topic;
    }

    public long getStartTime() {
        return this.mStartTime;
    }

    public void setStartTime(long start) {
        this.mStartTime = start;
    }

    public int getDurationInMinutes() {
        return this.mDuration;
    }

    public void setDurationInMinutes(int duration) {
        this.mDuration = duration;
    }

    public String getPassword() {
        return this.mPassword;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public boolean getCanJoinBeforeHost() {
        return this.mCanJoinBeforeHost;
    }

    public void setCanJoinBeforeHost(boolean canJoinBeforeHost) {
        this.mCanJoinBeforeHost = canJoinBeforeHost;
    }

    public boolean isUsePmiAsMeetingID() {
        return this.mUsePmiAsMeetingID;
    }

    public void setUsePmiAsMeetingID(boolean usePmiAsMeetingID) {
        this.mUsePmiAsMeetingID = usePmiAsMeetingID;
    }

    public String getTimeZoneId() {
        return this.mTimeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.mTimeZoneId = timeZoneId;
    }

    public boolean isHostVideoOff() {
        return this.mHostVideoOff;
    }

    public void setHostVideoOff(boolean hostVideoOff) {
        this.mHostVideoOff = hostVideoOff;
    }

    public boolean isAttendeeVideoOff() {
        return this.mAttendeeVideoOff;
    }

    public void setAttendeeVideoOff(boolean attendeeVideoOff) {
        this.mAttendeeVideoOff = attendeeVideoOff;
    }

    public long getMeetingNo() {
        return this.mMeetingNo;
    }

    public void setMeetingNo(long meetingNo) {
        this.mMeetingNo = meetingNo;
    }

    public long getOriginalMeetingNo() {
        return this.mOriginalMeetingNo;
    }

    public void setOriginalMeetingNo(long originalMeetingNo) {
        this.mOriginalMeetingNo = originalMeetingNo;
    }

    public boolean isRecurringMeeting() {
        return this.mIsRecurring;
    }

    /**
     * Returns the value it was given, not the previous one, so setAsRecurringMeeting(true) returns
     * true.
     */
    public boolean setAsRecurringMeeting(boolean isRecurring) {
        this.mIsRecurring = isRecurring;
        return isRecurring;
    }

    public String getMeetingId() {
        return this.mMeetingId;
    }

    public void setMeetingId(String meetingId) {
        this.mMeetingId = meetingId;
    }

    public boolean isPersonalMeeting() {
        return this.isPersonalMeeting;
    }

    public void setPersonalMeeting(boolean personalMeeting) {
        this.isPersonalMeeting = personalMeeting;
    }

    public boolean isWebinarMeeting() {
        return this.isWebinarMeeting;
    }

    public void setWebinarMeeting(boolean webinarMeeting) {
        this.isWebinarMeeting = webinarMeeting;
    }

    /**
     * Builds a single line of space-separated name:value pairs in field declaration order,
     * password included. Null strings print as "null".
     */
    public String toString() {
        return "mTopic:" + this.mTopic + " mMeetingNo:" + this.mMeetingNo + " mOriginalMeetingNo:" + this.mOriginalMeetingNo + " mMeetingId:" + this.mMeetingId + " mStartTime:" + this.mStartTime + " mDuration:" + this.mDuration + " mTimeZoneId:" + this.mTimeZoneId + " mIsRecurring:" + this.mIsRecurring + " mPassword:" + this.mPassword + " mCanJoinBeforeHost:" + this.mCanJoinBeforeHost + " mUsePmiAsMeetingID:" + this.mUsePmiAsMeetingID + " mHostVideoOff:" + this.mHostVideoOff + " mAttendeeVideoOff:" + this.mAttendeeVideoOff + " isPersonalMeeting:" + this.isPersonalMeeting + " isWebinarMeeting:" + this.isWebinarMeeting;
    }



}
