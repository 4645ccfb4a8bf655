/*
 * Tests the meeting service: starting, instant and API-user meetings, joining, pausing and
 * dial-out. Calls return a code at once, and any later outcome arrives as status callbacks when
 * idle() runs. Each test begins with init(), or with hostInMeeting() from ZhumuTestBase. The
 * helpers pin the status sequences: entering is CONNECTING then INMEETING; failing is CONNECTING,
 * FAILED with the error code, then IDLE; leaving is DISCONNECTING then IDLE.
 */
package com.fenratia.zhumu;

import org.junit.Test;

import us.zoom.sdk.*;

import static org.junit.Assert.*;

public class ZHUMUMeetingServiceTest extends ZhumuTestBase {
    /**
     * Each event string is the status name and two numbers; in a failure the first number is the
     * error, as assertFailed builds it.
     */
    static final String CONNECTING = "onMeetingStatusChanged MEETING_STATUS_CONNECTING 0 0";
    static final String IDLE = "onMeetingStatusChanged MEETING_STATUS_IDLE 0 0";

    private void leave() {
        meetings().leaveCurrentMeeting(false);
        idle();
        expect("onMeetingStatusChanged MEETING_STATUS_DISCONNECTING 0 0", IDLE);
    }

    private void assertEntered() {
        expect(CONNECTING, "onMeetingStatusChanged MEETING_STATUS_INMEETING 0 0");
    }

    private void assertFailed(int error) {
        expect(CONNECTING, "onMeetingStatusChanged MEETING_STATUS_FAILED " + error + " 0", IDLE);
    }

    @Test
    public void startByNumberWithOptionsThenLeave() {
        init();
        signIn(HOST, HOST_PW);
        meetings().addListener(rec(ZHUMUMeetingServiceListener.class));
        ZHUMUStartMeetingOptions options = new ZHUMUStartMeetingOptions();
        options.no_video = true;
        options.custom_meeting_id = "Weekly";
        // The 0 only means the start was accepted; entering the meeting shows up in the callbacks
        // after idle().
        assertEquals(0, meetings().startMeeting(ctx, HOST_PMI, options));
        idle();
        assertEntered();
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, meetings().getMeetingStatus());
        // custom_meeting_id becomes the current RTC meeting ID, while the number stays the PMI
        // parsed as a long.
        assertEquals("Weekly", meetings().getCurrentRtcMeetingID());
        assertEquals(Long.parseLong(HOST_PMI), meetings().getCurrentRtcMeetingNumber());
        assertEquals("https://meet.local/j/" + HOST_PMI, meetings().getCurrentMeetingUrl());
        assertTrue(meetings().isCurrentMeetingHost());
        // no_video keeps the host's video from sending.
        assertFalse(sdk().getInMeetingService().getMyUserInfo().getVideoStatus().isSending());
        // The lock set through the in-meeting service shows in the meeting service's own check.
        sdk().getInMeetingService().lockMeeting(true);
        assertTrue(meetings().isCurrentMeetingLocked());
        leave();
        // Leaving resets the current meeting number to 0.
        assertEquals(0, meetings().getCurrentRtcMeetingNumber());
    }

    @Test
    public void instantMeetingAndStartAsApiUser() {
        init();
        meetings().addListener(rec(ZHUMUMeetingServiceListener.class));
        // Without a sign-in, the instant start is refused synchronously with NOT_LOGGED_IN.
        assertEquals(MeetingError.NOT_LOGGED_IN, meetings().startInstantMeeting(ctx));
        // The start with an API token works without a sign-in and uses the display name it is
        // given.
        assertEquals(0, meetings().startInstantMeeting(ctx, HOST, "host-api-token", 99, "Api Host"));
        idle();
        assertEntered();
        assertNotEquals(0, meetings().getCurrentRtcMeetingNumber());
        assertEquals("Api Host", sdk().getInMeetingService().getMyUserInfo().getUserName());
        leave();

        // A bad token is not detected at the call, which returns 0; it fails later with
        // INVALID_TOKEN.
        assertEquals(0, meetings().startMeeting(ctx, HOST, "wrong-token", 99, HOST_PMI, "Api Host"));
        idle();
        assertFailed(MeetingError.INVALID_TOKEN);

        signIn(HOST, HOST_PW);
        assertEquals(0, meetings().startInstantMeeting(ctx, new ZHUMUInstantMeetingOptions()));
        idle();
        assertEntered();
        // When signed in, the account's own name is used.
        assertEquals("Meeting Host", sdk().getInMeetingService().getMyUserInfo().getUserName());
    }

    @Test
    public void joinRulesAndFailures() {
        init();
        meetings().addListener(rec(ZHUMUMeetingServiceListener.class));
        // An empty number or a blank name is refused at once with INVALID_ARGUMENTS.
        assertEquals(MeetingError.INVALID_ARGUMENTS, meetings().joinMeeting(ctx, "", "Ann"));
        assertEquals(MeetingError.INVALID_ARGUMENTS, meetings().joinMeeting(ctx, HOST_PMI, " "));
        // Number 1234 fails with MEETING_NOT_EXIST; the host's PMI without a password fails with
        // MEETING_PASSWORD_WRONG.
        meetings().joinMeeting(ctx, "1234", "Ann");
        idle();
        assertFailed(MeetingError.MEETING_NOT_EXIST);
        meetings().joinMeeting(ctx, HOST_PMI, "Ann");
        idle();
        assertFailed(MeetingError.MEETING_PASSWORD_WRONG);

        JoinMeetingParams params = new JoinMeetingParams();
        params.meetingNo = HOST_PMI;
        params.displayName = "Ann";
        params.password = HOST_PMI_PW;
        meetings().joinMeetingWithParams(ctx, params);
        // The join is pending but idle() has not run, and a second join is already refused with
        // ALREADY_IN_MEETING.
        assertEquals(MeetingError.ALREADY_IN_MEETING, meetings().joinMeeting(ctx, GUEST_PMI, "Ann"));
        idle();
        assertEntered();
        assertFalse(meetings().isCurrentMeetingHost());
        leave();

        ZHUMUJoinMeetingOptions options = new ZHUMUJoinMeetingOptions();
        // no_audio joins with audio type none.
        options.no_audio = true;
        meetings().joinMeeting(ctx, GUEST_PMI, "Ann", options);
        idle();
        assertEntered();
        assertEquals(ZHUMUInMeetingUserInfo.Audio_Type_None,
                sdk().getInMeetingService().getMyUserInfo().getAudioStatus().getAudioType());
        leave();

        signIn(GUEST, GUEST_PW);
        meetings().startMeeting(ctx, HOST_PMI);
        idle();
        // A guest cannot start the host's PMI and fails with NOT_HOST.
        assertFailed(MeetingError.NOT_HOST);
    }

    @Test
    public void pauseResumeAndReturn() {
        hostInMeeting();
        ZHUMUInMeetingService inMeeting = sdk().getInMeetingService();
        // Pausing stops the host's video and reports it for user 1; resume restores sending at
        // once, with no idle in between.
        meetings().pauseCurrentMeeting();
        idle();
        expect("onUserVideoStatusChanged 1");
        assertFalse(inMeeting.getMyUserInfo().getVideoStatus().isSending());
        meetings().resumeCurrentMeeting();
        assertTrue(inMeeting.getMyUserInfo().getVideoStatus().isSending());
        meetings().pauseCurrentMeeting();
        // Returning to a paused meeting also restores video.
        meetings().returnToMeeting(ctx);
        assertTrue(inMeeting.getMyUserInfo().getVideoStatus().isSending());
        assertTrue(meetings().tryRetrieveMicrophone());
    }

    @Test
    public void dialOutReportsItsProgressAndCanBeCancelled() {
        hostInMeeting();
        meetings().addDialOutListener(rec(ZHUMUDialOutStatusListener.class));
        // A number with letters is refused, and so is an empty name when the third argument is
        // false.
        assertFalse(meetings().dialOutUser("12ab", "Bob", false));
        assertFalse(meetings().dialOutUser("+8613800000000", "", false));
        assertTrue(meetings().dialOutUser("+8613800000000", "Bob", false));
        // A second dial-out while one runs is refused.
        assertFalse(meetings().dialOutUser("+8613800000001", "Eve", false));
        idle();
        expect("onDialOutStatusChanged 1", "onDialOutStatusChanged 2");
        assertTrue(meetings().isDialOutInProgress());
        // After 2000 ms more of idling the call reaches status 3 and the dialled user joins as
        // user 2, named Bob.
        idleFor(2000);
        expect("onDialOutStatusChanged 3", "onMeetingUserJoin [2]");
        assertFalse(meetings().isDialOutInProgress());
        assertEquals(2, sdk().getInMeetingService().getInMeetingUserCount());
        assertEquals("Bob", sdk().getInMeetingService().getUserInfoById(2).getUserName());

        // With the third argument true, a null name is accepted.
        assertTrue(meetings().dialOutUser("5550100", null, true));
        assertFalse(meetings().cancelDialOut(false));
        // Cancel with false is refused for this dial-out, while cancel with true ends it with
        // status 4. No user joins, so the count stays 2.
        assertTrue(meetings().cancelDialOut(true));
        idleFor(3000);
        expect("onDialOutStatusChanged 1", "onDialOutStatusChanged 2", "onDialOutStatusChanged 4");
        assertEquals(2, sdk().getInMeetingService().getInMeetingUserCount());
    }
}
