/*
 * Checks SDK start-up. A successful initSDK reports through its listener after a fixed delay and
 * then unlocks the version, domain, locale, cloud-storage keys and stored preferences. Repeated
 * calls follow a fixed timing. A failed start leaves every getter and service on its fallback
 * value. Time is advanced on the main looper with idleFor, so each callback is pinned to an exact
 * millisecond.
 */
package com.fenratia.zhumu;

import android.content.SharedPreferences;

import org.junit.Test;

import java.util.*;

import us.zoom.sdk.*;

import static org.junit.Assert.*;

public class ZHUMUSdkTest extends ZhumuTestBase {

    @Test
    public void initSdkMakesTheSdkReady() {
        ZHUMUSdkInitializeListener listener = rec(ZHUMUSdkInitializeListener.class);
        sdk().initSDK(ctx, "app-key", "app-secret", "meet.local", listener);
        idleFor(200);
        // The result arrives within 200 ms; both recorded codes are 0 on success.
        expect("onZHUMUSdkInitializeResult 0 0");
        assertTrue(sdk().isInitialized());
        assertNotNull(sdk().getVersion(ctx));
        assertTrue(sdk().isDeviceSupported(ctx));
        assertEquals("meet.local", sdk().getDomain());
        sdk().setSdkLocale(ctx, Locale.CHINA);
        assertEquals(Locale.CHINA, sdk().getSdkLocale(ctx));
        assertTrue(sdk().setDropBoxAppKeyPair(ctx, "dk", "ds"));
        assertTrue(sdk().setOneDriveClientId(ctx, "od"));
        assertTrue(sdk().setBoxAppKeyPair(ctx, "bk", "bs"));
        // The verified app key and a verified flag are kept in this preferences file, under key
        // names that the SDK itself supplies.
        SharedPreferences prefs = ctx.getSharedPreferences("us.zoom.sdk.standin", 0);
        assertEquals("app-key", prefs.getString(sdk().getPreferenceKeyLastVerifiedAppKey(), null));
        assertTrue(prefs.getBoolean(sdk().getPreferenceKeyIsAppVerified(), false));
    }

    @Test
    public void initSdkRetryTiming() {
        ZHUMUSdkInitializeListener listener = rec(ZHUMUSdkInitializeListener.class);
        for (int attempt = 0; attempt < 5; attempt++) {
            sdk().initSDK(ctx, "app-key", "app-secret", "", listener);
            // Each of the first five calls answers at exactly 200 ms: nothing at 199 ms, the
            // result at 200 ms.
            idleFor(199);
            expect();
            idleFor(1);
            // the first attempt initialises; the later ones find the SDK initialised and answer (0, 0)
            expect("onZHUMUSdkInitializeResult 0 0");
        }
        // The sixth call answers only at 1000 ms, so the delay grows once five calls have been
        // made.
        sdk().initSDK(ctx, "app-key", "app-secret", "", listener);
        idleFor(999);
        expect();
        idleFor(1);
        expect("onZHUMUSdkInitializeResult 0 0");

        // With initCount at 1000, one call still answers within 1000 ms; take().size() counts that
        // callback without fixing its arguments. The call after it gets no answer within 5000 ms.
        sdk().initCount = 1000;
        sdk().initSDK(ctx, "app-key", "app-secret", "", listener);
        idleFor(1000);
        assertEquals(1, take().size());
        sdk().initSDK(ctx, "app-key", "app-secret", "", listener);
        idleFor(5000);
        expect();
    }

    @Test
    public void emptyKeyFailsAndEverythingFallsBackWhileNotInitialised() {
        sdk().initSDK(ctx, "", "app-secret", "meet.local", rec(ZHUMUSdkInitializeListener.class));
        idleFor(200);
        // An empty app key fails with INVALID_ARGUMENTS as the first code, and the SDK stays
        // uninitialised.
        expect("onZHUMUSdkInitializeResult " + MeetingError.INVALID_ARGUMENTS + " 0");
        assertFalse(sdk().isInitialized());

        assertNull(sdk().getVersion(ctx));
        assertFalse(sdk().isDeviceSupported(ctx));
        assertNull(sdk().getDomain());
        assertFalse(sdk().setOneDriveClientId(ctx, "od"));
        assertNull(sdk().getPreferenceKeyLastVerifiedAppKey());
        assertNull(sdk().getMeetingService());
        assertNull(sdk().getPreMeetingService());
        // Uninitialised, zmlogin fails at once with a non-zero code, unlike the signed-in tests,
        // where 0 only means the request was taken and the outcome comes later.
        assertNotEquals(0, sdk().zmlogin(HOST, HOST_PW));
        assertFalse(sdk().zmlogout());

        // The in-meeting service is still handed out while uninitialised; its getters give 0, null
        // or an empty key array instead of throwing.
        ZHUMUInMeetingService inMeeting = sdk().getInMeetingService();
        assertEquals(0, inMeeting.getMyUserID());
        assertNull(inMeeting.getInMeetingUserList());
        assertNull(inMeeting.lockMeeting(true));
        assertNull(inMeeting.getCurrentMeetingTopic());
        assertEquals(0, inMeeting.getE2EMeetingSecureKey().length);

        // The meeting service is built directly because getMeetingService gives null here;
        // startMeeting then returns -1 and every query gives its empty default.
        ZHUMUMeetingService service = new ZHUMUMeetingServiceImpl(sdk());
        assertEquals(-1, service.startMeeting(ctx, HOST_PMI));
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
