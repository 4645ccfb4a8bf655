/*
 * Base for the SDK tests under Robolectric. Before each test it clears both SDK singletons by
 * reflection, so every test starts uninitialised. Listeners built by rec append one line per call
 * to the shared events list; take drains that list and expect compares the drained lines with the
 * wanted ones, so each check sees only calls since the last drain. The init, signIn and
 * hostInMeeting helpers idle the looper and then discard what was recorded, leaving an empty list
 * for the test.
 */
package com.fenratia.zhumu;

import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;

import us.zoom.sdk.ZoomSDK;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up: a fresh meeting SDK per test (as after a process start) and listeners that record their calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class ZhumuTestBase {
    static final String HOST = "host@fenratia.test";
    static final String HOST_PW = "host-secret";
    static final String HOST_PMI = "8812345678";
    static final String HOST_PMI_PW = "246810";
    static final String GUEST = "guest@partner.test";
    static final String GUEST_PW = "guest-secret";
    static final String GUEST_PMI = "8899990000";

    final Context ctx = RuntimeEnvironment.getApplication();
    final List<String> events = new ArrayList<>();

    @Before
    public void freshSdk() throws Exception {
        // Reflection sets ZoomSDK's private static instance field to null, and mInstance is
        // cleared too so that getInstance builds a new SDK; tests also call this mid-test to mimic
        // a restart.
        Field instance = ZoomSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ZHUMUSdk.mInstance = null;
    }

    /** A listener that records each call as "method arg1 arg2 ...". */
    <T> T rec(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            // Object methods such as toString, equals and hashCode are forwarded to the events
            // list rather than recorded.
            if (m.getDeclaringClass() == Object.class) {
                return m.invoke(events, args);
            }
            StringBuilder call = new StringBuilder(m.getName());
            // A call with no arguments has null args and is recorded as the bare method name; each
            // argument is appended through its string form, so enums print by name and null prints
            // as null.
            for (Object arg : args == null ? new Object[0] : args) {
                call.append(' ').append(arg);
            }
            events.add(call.toString());
            // Returning null suits void listener methods; a method returning a primitive would
            // throw here.
            return null;
        }));
    }

    void expect(String... calls) {
        org.junit.Assert.assertEquals(Arrays.asList(calls), take());
    }

    List<String> take() {
        // Copying before clearing lets the caller keep the returned list while new events collect.
        List<String> taken = new ArrayList<>(events);
        events.clear();
        return taken;
    }

    static void idle() {
        // idle runs only the tasks already due; delayed callbacks need idleFor.
        shadowOf(getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    ZHUMUSdk sdk() {
        return ZHUMUSdk.getInstance();
    }

    ZHUMUMeetingService meetings() {
        return sdk().getMeetingService();
    }

    void init() {
        sdk().initSDK(ctx, "app-key", "app-secret", "meet.local", rec(ZHUMUSdkInitializeListener.class));
        // 200 ms is when the first initialisation reports, as ZHUMUSdkTest checks.
        idleFor(200);
        take();
    }

    void signIn(String email, String password) {
        sdk().addZhuMuAuthenticationListener(rec(ZHUMUSdkAuthenticationListener.class));
        // The login outcome is not checked here; callers check isLoggedIn or later behaviour
        // themselves.
        sdk().zmlogin(email, password);
        idle();
        take();
    }

    /** Signed in as the host, in the host's personal meeting. */
    void hostInMeeting() {
        init();
        signIn(HOST, HOST_PW);
        meetings().addListener(rec(ZHUMUMeetingServiceListener.class));
        // Both listeners are attached before startMeeting so the start's callbacks are recorded
        // and then dropped by take.
        sdk().getInMeetingService().addListener(rec(ZHUMUInMeetingServiceListener.class));
        meetings().startMeeting(ctx, HOST_PMI);
        idle();
        take();
    }
}
