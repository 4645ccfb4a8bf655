/*
 * Covers two helpers. For the meeting settings helper, each setter is read back at once, and the
 * join defaults take effect when the host starts a meeting. For the room-system helper, the device
 * list, H.323 details, call-outs, cancels and pairing codes are checked from inside the host's
 * personal meeting. Call-out progress is timed on the main looper, so the idleFor amounts fix when
 * each status change must arrive.
 */
package com.fenratia.zhumu;

import org.junit.Test;

import java.util.*;

import us.zoom.sdk.RoomSystemDevice;

import static org.junit.Assert.*;

public class ZHUMUSettingsAndRoomSystemTest extends ZhumuTestBase {

    @Test
    public void aSettingSetIsTheSettingRead() {
        init();
        ZHUMUMeetingSettingsHelper settings = sdk().getMeetingSettingsHelper();
        assertFalse(settings.isNoLeaveMeetingButtonForHostEnabled());
        settings.setNoLeaveMeetingButtonForHostEnabled(true);
        assertTrue(settings.isNoLeaveMeetingButtonForHostEnabled());
        settings.setPreferredCameraAntibanding(ZHUMUMeetingSettingsHelper.ANTIBANDING_50HZ);
        assertEquals("50hz", settings.getPreferredCameraAntibanding());
        settings.setGalleryViewCapacity(9);
        assertEquals(9, settings.getGalleryViewCapacity());
        // These two take effect only when a meeting starts, so they are checked after startMeeting
        // below.
        settings.setMuteMyMicrophoneWhenJoinMeeting(true);
        settings.setTurnOffMyVideoWhenJoinMeeting(true);

        signIn(HOST, HOST_PW);
        meetings().startMeeting(ctx, HOST_PMI);
        idle();
        ZHUMUInMeetingUserInfo me = sdk().getInMeetingService().getMyUserInfo();
        assertTrue(me.getAudioStatus().isMuted());
        assertFalse(me.getVideoStatus().isSending());
    }

    @Test
    public void roomSystemsAreListedCalledOutAndCancelled() {
        init();
        ZHUMUInviteRoomSystemHelper helper = sdk().getMeetingService().getInviteRoomSystemHelper();
        // Outside a meeting the helper lists no devices, so the list is fetched again after
        // hostInMeeting.
        assertNull(helper.getRoomDevices());
        hostInMeeting();
        helper.addEventListener(rec(ZHUMUInviteRoomSystemListener.class));
        List<RoomSystemDevice> devices = helper.getRoomDevices();
        assertEquals(2, devices.size());
        assertEquals("Board room", devices.get(0).getName());
        assertEquals("+861012345678", devices.get(1).getAddress());
        // The H.323 address is the domain that init() passes to initSDK, and the password is the
        // host meeting's password.
        assertArrayEquals(new String[]{"meet.local"}, helper.getH323Address());
        assertEquals(HOST_PMI_PW, helper.getH323Password());

        assertTrue(helper.callOutRoomSystem(devices.get(0)));
        // Only one call-out runs at a time: the second call is refused while the first is still
        // pending.
        assertFalse(helper.callOutRoomSystem(devices.get(1)));
        idle();
        expect("onCallOutRoomSystemStatusChanged CALLING");
        idleFor(2000);
        // About 2000 ms after calling, the device accepts and joins as user 2 under the device's
        // name; once accepted, the call-out can no longer be cancelled.
        expect("onCallOutRoomSystemStatusChanged ACCEPTED", "onMeetingUserJoin [2]");
        assertEquals("Board room", sdk().getInMeetingService().getUserInfoById(2).getUserName());
        assertFalse(helper.cancelCallOutRoomSystem());

        assertTrue(helper.callOutRoomSystem(devices.get(1)));
        // A pending call-out can be cancelled, and the CANCELED status follows CALLING within the
        // 3000 ms.
        assertTrue(helper.cancelCallOutRoomSystem());
        idleFor(3000);
        expect("onCallOutRoomSystemStatusChanged CALLING",
                "onCallOutRoomSystemStatusChanged CANCELED");

        // A locked meeting makes the next call-out end in FAILED instead of ACCEPTED.
        sdk().getInMeetingService().lockMeeting(true);
        helper.callOutRoomSystem(devices.get(1));
        idleFor(2000);
        expect("onCallOutRoomSystemStatusChanged CALLING",
                "onCallOutRoomSystemStatusChanged FAILED");

        // Each pairing code gets one callback, in order. The matching code succeeds; a wrong code
        // and an unknown meeting number each give their own result, together with the number that
        // was sent.
        assertTrue(helper.sendMeetingPairingCode(Long.parseLong(HOST_PMI), "4321"));
        helper.sendMeetingPairingCode(Long.parseLong(HOST_PMI), "12");
        helper.sendMeetingPairingCode(1L, "4321");
        idle();
        expect("onParingRoomSystemResult SUCCESS " + HOST_PMI,
                "onParingRoomSystemResult WRONG_CODE " + HOST_PMI, "onParingRoomSystemResult MEETING_NOT_EXIST 1");
    }
}
