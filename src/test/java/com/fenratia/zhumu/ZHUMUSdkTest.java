package com.fenratia.zhumu;

import org.junit.Test;

import java.util.Collections;
import java.util.Locale;

import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomError;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ZHUMUSdkTest extends ZhumuTestBase {

    @Test
    public void initSdkMakesTheSdkReady() {
        ZHUMUSdkInitializeListener listener = rec(ZHUMUSdkInitializeListener.class);
        sdk().initSDK(ctx, "app-key", "app-secret", "meet.local", listener);
        idleFor(200);
        assertEquals(singletonList("onZHUMUSdkInitializeResult 0 0"), take());
        assertTrue(sdk().isInitialized());
        assertNotNull(sdk().getVersion(ctx));
        assertTrue(sdk().isDeviceSupported(ctx));
        assertEquals("meet.local", sdk().getDomain());
        sdk().setDomain("other.local");
        assertEquals("other.local", sdk().getDomain());
        sdk().setSdkLocale(ctx, Locale.CHINA);
        assertEquals(Locale.CHINA, sdk().getSdkLocale(ctx));
        assertTrue(sdk().setDropBoxAppKeyPair(ctx, "dk", "ds"));
        assertTrue(sdk().setOneDriveClientId(ctx, "od"));
        assertTrue(sdk().setBoxAppKeyPair(ctx, "bk", "bs"));
        assertFalse(sdk().setBoxAppKeyPair(ctx, "bk", ""));
        String appKey = ctx.getSharedPreferences("us.zoom.sdk.standin", 0)
                .getString(sdk().getPreferenceKeyLastVerifiedAppKey(), null);
        assertEquals("app-key", appKey);
        assertNotNull(sdk().getPreferenceKeyLastVerifiedAppSecret());
        assertNotNull(sdk().getPreferenceKeyIsAppVerified());
    }

    @Test
    public void initSdkRetryTiming() {
        ZHUMUSdkInitializeListener listener = rec(ZHUMUSdkInitializeListener.class);
        for (int attempt = 0; attempt < 5; attempt++) {
            sdk().initSDK(ctx, "app-key", "app-secret", "", listener);
            idleFor(199);
            assertEquals(Collections.emptyList(), take());
            idleFor(1);
            // the first attempt initialises; the later ones find the SDK initialised and answer (0, 0)
            assertEquals(singletonList("onZHUMUSdkInitializeResult 0 0"), take());
        }
        sdk().initSDK(ctx, "app-key", "app-secret", "", listener);
        idleFor(999);
        assertEquals(Collections.emptyList(), take());
        idleFor(1);
        assertEquals(singletonList("onZHUMUSdkInitializeResult 0 0"), take());

        sdk().initCount = 1000;
        sdk().initSDK(ctx, "app-key", "app-secret", "", listener);
        idleFor(1000);
        assertEquals(1, take().size());
        sdk().initSDK(ctx, "app-key", "app-secret", "", listener);
        idleFor(5000);
        assertEquals(Collections.emptyList(), take());
    }

    @Test
    public void emptyKeyFailsAndEverythingFallsBackWhileNotInitialised() {
        sdk().initSDK(ctx, "", "app-secret", "meet.local", rec(ZHUMUSdkInitializeListener.class));
        idleFor(200);
        assertEquals(singletonList("onZHUMUSdkInitializeResult " + ZoomError.INVALID_ARGUMENTS + " 0"), take());
        assertFalse(sdk().isInitialized());

        assertNull(sdk().getVersion(ctx));
        assertFalse(sdk().isDeviceSupported(ctx));
        assertNull(sdk().getDomain());
        assertFalse(sdk().setOneDriveClientId(ctx, "od"));
        assertFalse(sdk().setDropBoxAppKeyPair(ctx, "dk", "ds"));
        assertNull(sdk().getPreferenceKeyLastVerifiedAppKey());
        assertNull(sdk().getMeetingService());
        assertNull(sdk().getPreMeetingService());
        assertNotEquals(0, sdk().zmlogin(HOST, HOST_PW));
        assertFalse(sdk().zmlogout());

        ZHUMUInMeetingService inMeeting = sdk().getInMeetingService();
        assertEquals(0, inMeeting.getMyUserID());
        assertNull(inMeeting.getInMeetingUserList());
        assertNull(inMeeting.lockMeeting(true));
        assertEquals("null", inMeeting.getCurrentMeetingTopic());
        assertEquals("", inMeeting.getCurrentMeetingInviteEmailSubject());
        assertEquals(0, inMeeting.getE2EMeetingSecureKey().length);

        ZHUMUMeetingService service = new ZHUMUMeetingServiceImpl(sdk());
        assertEquals(-1, service.startMeeting(ctx, HOST_PMI));
        assertEquals(-1, service.startInstantMeeting(ctx));
        assertEquals(-1, service.joinMeeting(ctx, HOST_PMI, "Ann", HOST_PMI_PW));
        assertEquals(MeetingStatus.MEETING_STATUS_UNKNOWN, service.getMeetingStatus());
        assertEquals("", service.getCurrentRtcMeetingID());
        assertEquals(0, service.getCurrentRtcMeetingNumber());
        assertNull(service.getCurrentMeetingUrl());
        assertFalse(service.isCurrentMeetingHost());
        assertFalse(service.dialOutUser("12345", "Bob", false));
        assertNull(service.getInviteRoomSystemHelper().getH323Address());
        assertFalse(service.getInviteRoomSystemHelper().cancelCallOutRoomSystem());
    }
}
