/*
 * Stand-in for the meeting SDK's Android library (us.zoom.androidlib): hides the soft keyboard,
 * and holds the proximity wake lock that turns the screen off at the ear during a call.
 */
package us.zoom.androidlib.util;

import android.content.Context;
import android.os.PowerManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class UIUtil {
    private static PowerManager.WakeLock sProximityLock;

    public static void closeSoftKeyboard(Context ctx, View view) {
        if (ctx == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static synchronized void startProximityScreenOffWakeLock(Context ctx) {
        if (sProximityLock == null) {
            PowerManager pm = (PowerManager) ctx.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            sProximityLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "zm:proximity");
        }
        if (!sProximityLock.isHeld()) {
            sProximityLock.acquire();
        }
    }

    public static synchronized void stopProximityScreenOffWakeLock() {
        if (sProximityLock != null && sProximityLock.isHeld()) {
            sProximityLock.release();
        }
    }
}
