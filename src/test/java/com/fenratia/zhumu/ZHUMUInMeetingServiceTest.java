/*
 * Drives the ZHUMUInMeetingService wrapper through meetings set up with ZhumuTestBase. Listener
 * callbacks are recorded with rec and checked with expect once idle() has run the queued work. The
 * first test has the host start their personal meeting. It covers the user list, the host's own
 * info, locking, renaming, hands, the chime, the E2E key and the invite mail, and checks that the
 * audio controller is null before joining and after leaving. The second has a guest join, meet
 * host-only refusals, claim host with a host key and hand in E2E session keys. The third checks
 * index bounds on the user list.
 */
package com.fenratia.zhumu;

import com.belrozo.videobox.util.E2EMeetingExternalSessionKey;

import org.junit.Test;

import java.util.*;

import us.zoom.sdk.*;

import static java.util.Collections.singletonList;
import static org.junit.Assert.*;
import static us.zoom.sdk.MobileRTCSDKError.*;

public class ZHUMUInMeetingServiceTest extends ZhumuTestBase {

    @Test
    public void meetingUsersHostAndEventsThroughTheWrapper() {
        init();
        signIn(HOST, HOST_PW);
        ZHUMUInMeetingService service = sdk().getInMeetingService();
        service.addListener(rec(ZHUMUInMeetingServiceListener.class));
        // Outside a meeting both the audio controller and the own user info are null.
        assertNull(service.getInMeetingAudioController());
        assertNull(service.getMyUserInfo());
        meetings().startMeeting(ctx, HOST_PMI);
        idle();
        // The host is user 1 and is made host as they join.
        expect("onMeetingUserJoin [1]", "onMeetingHostChanged 1");
        assertTrue(service.isMeetingConnected());
        assertNotNull(service.getInMeetingAudioController());

        assertEquals(singletonList(1L), service.getInMeetingUserList());
        long me = service.getMyUserID();
        ZHUMUInMeetingUserInfo info = service.getMyUserInfo();
        assertEquals(me, info.getUserId());
        assertEquals("Meeting Host", info.getUserName());
        assertEquals(HOST, info.getEmail());
        assertEquals("/avatars/host.png", info.getAvatarPath());
        assertTrue(info.getVideoStatus().isSending());
        assertFalse(info.getAudioStatus().isMuted());
        assertEquals(ZHUMUInMeetingUserInfo.Audio_Type_VoIP, info.getAudioStatus().getAudioType());
        // For the host, the ID is both their own and the host's, and isMeetingHost holds.
        assertTrue(service.isMyself(me) && service.isHostUser(me) && service.isMeetingHost());

        assertEquals(SDKERR_SUCCESS, service.lockMeeting(true));
        assertTrue(service.isMeetingLocked());
        assertEquals(SDKERR_SUCCESS, service.changeName("Chair", me));
        assertEquals("Chair", service.getUserInfoById(me).getUserName());
        // An ID not in the meeting gives null, not an empty info.
        assertNull(service.getUserInfoById(99));
        assertEquals(SDKERR_SUCCESS, service.raiseMyHand());
        assertEquals(SDKERR_SUCCESS, service.lowerHand(me));
        assertEquals(SDKERR_SUCCESS, service.setPlayChimeOnOff(false));
        assertFalse(service.isPlayChimeOn());
        idle();
        // The rename is reported as a user update, then the hand is raised and lowered. These
        // callbacks fire only once idle() runs.
        expect("onMeetingUserUpdated 1", "onLowOrRaiseHandStatusChanged 1 true",
                "onLowOrRaiseHandStatusChanged 1 false");

        byte[] key = service.getE2EMeetingSecureKey();
        assertEquals(33, key.length);
        assertEquals(1, key[0]);
        assertEquals("Invitation: Meeting Host's personal meeting room", service.getCurrentMeetingInviteEmailSubject());
        // The invite mail carries the join link built from the meeting number.
        assertTrue(service.getCurrentMeetingInviteEmailContent().contains("https://meet.local/j/" + HOST_PMI));

        service.leaveCurrentMeeting(true);
        idle();
        expect("onMeetingUserLeave [1]", "onMeetingLeaveComplete 0");
        assertNull(service.getInMeetingAudioController());
    }

    @Test
    public void hostOnlyOperationsAndHostKeyRules() {
        init();
        signIn(GUEST, GUEST_PW);
        ZHUMUInMeetingService service = sdk().getInMeetingService();
        service.addListener(rec(ZHUMUInMeetingServiceListener.class));
        meetings().joinMeeting(ctx, HOST_PMI, "Gus", HOST_PMI_PW);
        idle();
        take();
        long me = service.getMyUserID();
        assertTrue(service.isExternalMeeting());
        // Locking and the chime need the host, so the guest gets SDKERR_NO_PERMISSION.
        assertEquals(SDKERR_NO_PERMISSION, service.lockMeeting(true));
        assertEquals(SDKERR_NO_PERMISSION, service.setPlayChimeOnOff(false));
        // Renaming an ID not in the meeting is an invalid parameter rather than a permission
        // error.
        assertEquals(SDKERR_INVALID_PARAMETER, service.changeName("X", 99));
        // A wrong host key is refused; the right one makes the guest host, and the callback names
        // the guest's own ID.
        assertFalse(service.claimHostWithHostKey("000000"));
        assertTrue(service.claimHostWithHostKey("135791"));
        idle();
        expect("onMeetingHostChanged " + me);
        assertTrue(service.isMeetingHost());
        // The guest is host now, so making themselves host again is an invalid parameter.
        assertEquals(SDKERR_INVALID_PARAMETER, service.makeHost(me));

        assertTrue(service.handleE2EMeetingExternalSessionKeyReady(
                Collections.singletonMap(EnumComponentType.AUDIO, new E2EMeetingExternalSessionKey(new byte[]{1})), true));
        // A key with null bytes is refused, and after the next idle the meeting status is back to
        // idle.
        assertFalse(service.handleE2EMeetingExternalSessionKeyReady(
                Collections.singletonMap(EnumComponentType.VIDEO, new E2EMeetingExternalSessionKey(null)), true));
        idle();
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, meetings().getMeetingStatus());
    }

    @Test
    public void userListIndexRules() {
        ZHUMUInMeetingUserInfo first = new ZHUMUInMeetingUserInfo();
        ZHUMUInMeetingUserInfo last = new ZHUMUInMeetingUserInfo();
        // The null in the middle still counts, so there are three users.
        ZHUMUInMeetingUserList list = new ZHUMUInMeetingUserListImpl(new ArrayList<>(Arrays.asList(first, null, last)));
        assertEquals(3, list.getUserCount());
        assertSame(first, list.getUserInfoByIndex(0));
        assertSame(last, list.getUserInfoByIndex(2));
        // An index of 3 or -1 is out of range and gives null rather than an exception.
        assertNull(list.getUserInfoByIndex(3));
        assertNull(list.getUserInfoByIndex(-1));
        // A null backing list behaves as an empty one.
        ZHUMUInMeetingUserList none = new ZHUMUInMeetingUserListImpl(null);
        assertEquals(0, none.getUserCount());
        assertNull(none.getUserInfoByIndex(0));
    }
}
