package com.fenratia.zhumu;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomError;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class ZHUMUMeetingServiceTest extends ZhumuTestBase {
    static final String CONNECTING = "onMeetingStatusChanged MEETING_STATUS_CONNECTING 0 0";
    static final String IN_MEETING = "onMeetingStatusChanged MEETING_STATUS_INMEETING 0 0";
    static final String IDLE = "onMeetingStatusChanged MEETING_STATUS_IDLE 0 0";

    private void leave() {
        meetings().leaveCurrentMeeting(false);
        idle();
        assertEquals(Arrays.asList("onMeetingStatusChanged MEETING_STATUS_DISCONNECTING 0 0", IDLE), take());
    }

    private static String failed(int error) {
        return "onMeetingStatusChanged MEETING_STATUS_FAILED " + error + " 0";
    }

    @Test
    public void startByNumberWithOptionsThenLeave() {
        init();
        signIn(HOST, HOST_PW);
        meetings().addListener(rec(ZHUMUMeetingServiceListener.class));
        ZHUMUStartMeetingOptions options = new ZHUMUStartMeetingOptions();
        options.no_video = true;
        options.custom_meeting_id = "Weekly";
        assertEquals(0, meetings().startMeeting(ctx, HOST_PMI, options));
        idle();
        assertEquals(Arrays.asList(CONNECTING, IN_MEETING), take());
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, meetings().getMeetingStatus());
        assertEquals("Weekly", meetings().getCurrentRtcMeetingID());
        assertEquals(Long.parseLong(HOST_PMI), meetings().getCurrentRtcMeetingNumber());
        assertEquals("https://meet.local/j/" + HOST_PMI, meetings().getCurrentMeetingUrl());
        assertTrue(meetings().isCurrentMeetingHost());
        assertFalse(sdk().getInMeetingService().getMyUserInfo().getVideoStatus().isSending());
        assertFalse(meetings().isCurrentMeetingLocked());
        sdk().getInMeetingService().lockMeeting(true);
        assertTrue(meetings().isCurrentMeetingLocked());
        leave();
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, meetings().getMeetingStatus());
        assertEquals(0, meetings().getCurrentRtcMeetingNumber());
    }

    @Test
    public void instantMeetingAndStartAsApiUser() {
        init();
        meetings().addListener(rec(ZHUMUMeetingServiceListener.class));
        assertEquals(ZoomError.NOT_LOGGED_IN, meetings().startInstantMeeting(ctx));
        assertEquals(0, meetings().startInstantMeeting(ctx, HOST, "host-api-token", 99, "Api Host"));
        idle();
        assertEquals(Arrays.asList(CONNECTING, IN_MEETING), take());
        assertNotEquals(0, meetings().getCurrentRtcMeetingNumber());
        assertEquals("Api Host", sdk().getInMeetingService().getMyUserInfo().getUserName());
        leave();

        assertEquals(0, meetings().startMeeting(ctx, HOST, "wrong-token", 99, HOST_PMI, "Api Host"));
        idle();
        assertEquals(Arrays.asList(CONNECTING, failed(ZoomError.INVALID_TOKEN), IDLE), take());
        meetings().startMeeting(ctx, HOST, "host-api-token", 99, HOST_PMI, "Api Host", new ZHUMUStartMeetingOptions());
        idle();
        assertEquals(Arrays.asList(CONNECTING, IN_MEETING), take());
        assertTrue(meetings().isCurrentMeetingHost());
        leave();

        signIn(HOST, HOST_PW);
        assertEquals(0, meetings().startInstantMeeting(ctx, new ZHUMUInstantMeetingOptions()));
        idle();
        assertEquals(Arrays.asList(CONNECTING, IN_MEETING), take());
        assertEquals("Meeting Host", sdk().getInMeetingService().getMyUserInfo().getUserName());
    }

    @Test
    public void joinRulesAndFailures() {
        init();
        meetings().addListener(rec(ZHUMUMeetingServiceListener.class));
        assertEquals(ZoomError.INVALID_ARGUMENTS, meetings().joinMeeting(ctx, "", "Ann"));
        assertEquals(ZoomError.INVALID_ARGUMENTS, meetings().joinMeeting(ctx, HOST_PMI, " "));
        meetings().joinMeeting(ctx, "1234", "Ann");
        idle();
        assertEquals(Arrays.asList(CONNECTING, failed(ZoomError.MEETING_NOT_EXIST), IDLE), take());
        meetings().joinMeeting(ctx, HOST_PMI, "Ann");
        idle();
        assertEquals(Arrays.asList(CONNECTING, failed(ZoomError.MEETING_PASSWORD_WRONG), IDLE), take());
        meetings().joinMeeting(ctx, HOST_PMI, "Ann", "000000");
        idle();
        assertEquals(Arrays.asList(CONNECTING, failed(ZoomError.MEETING_PASSWORD_WRONG), IDLE), take());

        meetings().joinMeeting(ctx, HOST_PMI, "Ann", HOST_PMI_PW);
        assertEquals(ZoomError.ALREADY_IN_MEETING, meetings().joinMeeting(ctx, GUEST_PMI, "Ann"));
        idle();
        assertEquals(Arrays.asList(CONNECTING, IN_MEETING), take());
        assertFalse(meetings().isCurrentMeetingHost());
        leave();

        ZHUMUJoinMeetingOptions options = new ZHUMUJoinMeetingOptions();
        options.no_audio = true;
        meetings().joinMeeting(ctx, GUEST_PMI, "Ann", options);
        idle();
        assertEquals(Arrays.asList(CONNECTING, IN_MEETING), take());
        assertEquals(ZHUMUInMeetingUserInfo.Audio_Type_None,
                sdk().getInMeetingService().getMyUserInfo().getAudioStatus().getAudioType());
        leave();

        JoinMeetingParams params = new JoinMeetingParams();
        params.meetingNo = HOST_PMI;
        params.displayName = "Ann";
        params.password = HOST_PMI_PW;
        meetings().joinMeetingWithParams(ctx, params);
        idle();
        assertEquals(Arrays.asList(CONNECTING, IN_MEETING), take());
        leave();

        signIn(GUEST, GUEST_PW);
        meetings().startMeeting(ctx, HOST_PMI);
        idle();
        assertEquals(Arrays.asList(CONNECTING, failed(ZoomError.NOT_HOST), IDLE), take());
    }

    @Test
    public void pauseResumeAndReturn() {
        hostInMeeting();
        ZHUMUInMeetingService inMeeting = sdk().getInMeetingService();
        long me = inMeeting.getMyUserID();
        assertTrue(inMeeting.getMyUserInfo().getVideoStatus().isSending());
        meetings().pauseCurrentMeeting();
        idle();
        assertEquals(Collections.singletonList("onUserVideoStatusChanged " + me), take());
        assertFalse(inMeeting.getMyUserInfo().getVideoStatus().isSending());
        meetings().resumeCurrentMeeting();
        assertTrue(inMeeting.getMyUserInfo().getVideoStatus().isSending());
        meetings().pauseCurrentMeeting();
        meetings().returnToMeeting(ctx);
        assertTrue(inMeeting.getMyUserInfo().getVideoStatus().isSending());
        assertTrue(meetings().tryRetrieveMicrophone());
    }

    @Test
    public void dialOutReportsItsProgressAndCanBeCancelled() {
        hostInMeeting();
        meetings().addDialOutListener(rec(ZHUMUDialOutStatusListener.class));
        assertFalse(meetings().dialOutUser("12ab", "Bob", false));
        assertFalse(meetings().dialOutUser("+8613800000000", "", false));
        assertTrue(meetings().dialOutUser("+8613800000000", "Bob", false));
        assertFalse(meetings().dialOutUser("+8613800000001", "Eve", false));
        idle();
        assertEquals(Arrays.asList("onDialOutStatusChanged 1", "onDialOutStatusChanged 2"), take());
        assertTrue(meetings().isDialOutInProgress());
        idleFor(2000);
        assertEquals(Arrays.asList("onDialOutStatusChanged 3", "onMeetingUserJoin [2]"), take());
        assertFalse(meetings().isDialOutInProgress());
        assertEquals(2, sdk().getInMeetingService().getInMeetingUserCount());
        assertEquals("Bob", sdk().getInMeetingService().getUserInfoById(2).getUserName());

        assertTrue(meetings().dialOutUser("5550100", null, true));
        assertFalse(meetings().cancelDialOut(false));
        assertTrue(meetings().cancelDialOut(true));
        idleFor(3000);
        assertEquals(Arrays.asList("onDialOutStatusChanged 1", "onDialOutStatusChanged 2", "onDialOutStatusChanged 4"),
                take());
        assertEquals(2, sdk().getInMeetingService().getInMeetingUserCount());
    }
}
