package com.belrozo.videobox;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belrozo.videobox.sip.server.SipCallManager;

/**
 * Keeps SIP calling alive while the user is signed in. Started with ACTION_DEAMON it tells
 * SipCallManager that the call service runs, which registers the phone; when it ends, SIP calling
 * stops.
 */
public class SIPService extends Service {
    public static final String ACTION_DEAMON = "com.belrozo.videobox.action.SIP_DEAMON";

    @Override
    public void onCreate() {
        super.onCreate();
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app != null) {
            app.setSIPService(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the daemon action registers the phone. A restart with a null intent or another
        // action does nothing.
        if (intent != null && ACTION_DEAMON.equals(intent.getAction())) {
            SipCallManager.getInstance().onSipCallServiceStarted();
        }
        // Not sticky: if the system kills the service, it is not restarted, so SIP calling stays
        // off until started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app != null) {
            app.setSIPService(null);
        }
        // getSIPService already returns null by the time SipCallManager learns that calling
        // stopped.
        SipCallManager.getInstance().onSipCallServiceStoped();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
