/*
 * Base for SIP tests under Robolectric. Before each test it clears the static singletons that
 * Robolectric would otherwise carry over from the last test, closes the IPC server if it is open,
 * grants audio recording and gives the active network an address. signIn then initialises the SDK,
 * registers this class for SIP call events, logs in, starts the service the app asked to start and
 * waits for two heartbeats. Every event reaches events through onSipCallEvent, and count tallies
 * them. Time moves only through idle, which advances the paused main looper, and beats, which also
 * sleeps real time.
 */
package com.belrozo.videobox.sip.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.os.Looper;

import com.belrozo.videobox.SIPService;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sip.CallHistory;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.fenratia.zhumu.ZHUMUSdk;
import com.fenratia.zhumu.ZHUMUSdkAuthenticationListener;
import com.fenratia.zhumu.ZHUMUSdkInitializeListener;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import us.zoom.sdk.ZoomSDK;

/** Signs in through ZHUMUSdk and plays the host's part: the network, starting the SIP service, time. */
@Config(application = Application.class)
abstract class SipTestBase implements SipCallManager.OnSipCallEventListener {
    /**
     * Two account addresses for tests. signIn builds the password from the part before '@', so
     * PHONE logs in with phone-secret.
     */
    static final String PHONE = "phone@fenratia.test";
    static final String DESK = "desk@fenratia.test";

    Application app;
    ServiceController<SIPService> service;
    /**
     * Holds event types in the order they arrive, one entry per onSipCallEvent call. It is never
     * cleared here, so each test starts with an empty list only because JUnit makes a new instance
     * for every test.
     */
    final List<Integer> events = new ArrayList<>();

    @Before
    public void freshProcess() {
        // Robolectric keeps static singletons from test to test; each test starts as a new process would.
        ReflectionHelpers.setStaticField(ZoomSDK.class, "instance", null);
        ReflectionHelpers.setStaticField(ZHUMUSdk.class, "mInstance", null);
        ReflectionHelpers.setStaticField(SipCallManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(AssistantAppMgr.class, "mInstance", null);
        ReflectionHelpers.setStaticField(ZoomMessengerUI.class, "sInstance", null);
        // unInit is called only when the IPC server reports that it is initialised, so a test that
        // never opened it does not fail here.
        if (ZoomAssistantIPCServer.isInit()) {
            ZoomAssistantIPCServer.unInit();
        }
        app = RuntimeEnvironment.getApplication();
        // The permission is granted for the whole test, before any sign-in runs.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        setAddress("10.0.0.5");
    }

    /**
     * Replaces the active network's link properties with a single address under a /24 prefix. The
     * string must parse as an IP literal, or LinkAddress throws.
     */
    void setAddress(String ip) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        LinkProperties lp = new LinkProperties();
        lp.addLinkAddress(new LinkAddress(ip + "/24"));
        shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), lp);
    }

    /** Initialises the SDK and signs in; SIP then registers once the host started the SIP service. */
    SipCallManager signIn(String email) {
        ZHUMUSdk sdk = ZHUMUSdk.getInstance();
        sdk.initSDK(app, "app-key", "app-secret", "zhumu.local", new ZHUMUSdkInitializeListener() {
            @Override
            public void onZHUMUSdkInitializeResult(int errorCode, int internalErrorCode) {
            }
        });
        // Runs 300 ms of looper time so that work posted during init completes before the manager
        // is fetched. The init listener ignores its result, so a failed init shows up only in
        // later assertions.
        idle(300);
        SipCallManager mgr = SipCallManager.getInstance();
        // The listener is added before login so that events raised while SIP registers are
        // recorded.
        mgr.addListener(this);
        sdk.addZhuMuAuthenticationListener(new ZHUMUSdkAuthenticationListener() {
            @Override
            public void onZhuMuSDKLoginResult(long result) {
            }

            @Override
            public void onZhuMuSDKLogoutResult(long result) {
            }
        });
        // The password is the local part plus -secret. For DESK the call sends desk-secret.
        sdk.zmlogin(email, email.substring(0, email.indexOf('@')) + "-secret");
        idle(600);
        // By this point login must have queued a service start. The next queued intent is the one
        // the service is built with.
        startRequestedService();
        beats(2);
        return mgr;
    }

    /** Robolectric starts no service by itself: start the one the app asked for. */
    void startRequestedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        // create and then startCommand(flags 0, startId 1) run onCreate and onStartCommand, as for
        // a first start.
        service = Robolectric.buildService(SIPService.class, intent).create().startCommand(0, 1);
    }

    CallHistory lastHistory() {
        List<CallHistory> all = PTApp.getInstance().getCallHistoryMgr().getAllCallHistory();
        // Takes the last entry as the newest. An empty history makes get throw
        // IndexOutOfBoundsException.
        return all.get(all.size() - 1);
    }

    int notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    int count(int event) {
        int n = 0;
        for (int e : events) {
            n += e == event ? 1 : 0;
        }
        return n;
    }

    void idle(long millis) {
        // Runs the tasks that fall due within the span on the paused main looper and moves its
        // clock forward. Background threads are not waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the app's message loop send n heartbeats to the assistant (it beats at most every 300 ms of wall time). */
    void beats(int n) {
        for (int i = 0; i < n; i++) {
            try {
                // The heartbeat limit is measured in wall time, which the looper clock cannot
                // fake, so each round sleeps for real. For n = 2 this takes about 600 ms plus two
                // 50 ms idles.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                // An interruption fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
            idle(50);
        }
    }

    @Override
    public void onSipCallEvent(int type, String callID) {
        events.add(type);
    }
}
