package com.belrozo.videobox;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;

import com.belrozo.videobox.ptapp.PTApp;

import java.io.File;
import java.io.IOException;

import us.zoom.androidlib.util.HeadsetUtil;

/**
 * The meeting SDK's global context, set up when the SDK initialises. It loads the SIP assistant's
 * native library, runs the SIP service and hands out the conference side of SIP while a meeting
 * runs. The SIP service runs in this process (the manifest gives it no process of its own), so
 * the SIP process id is this process's id while the service is started.
 */
public class VideoBoxApplication {
    private static final String ASSISTANT_LIBRARY = "sipassistant";
    private static final String TAG = VideoBoxApplication.class.getSimpleName();

    private static VideoBoxApplication sInstance;

    private Context mContext;
    private final ConfService mConfService = new ConfService();
    private SIPService mSIPService;
    private boolean mSipServiceStarted;
    private boolean mBatteryOptimizationAsked;

    private VideoBoxApplication() {
    }

    /**
     * A second call keeps the instance and skips the library load, but takes the newer context and
     * initialises the headset helper again.
     */
    public static synchronized void initialize(Context context) {
        if (sInstance == null) {
            try {
                // A missing library is logged rather than thrown, so the SDK still initialises;
                // only SIP calls cannot start.
                System.loadLibrary(ASSISTANT_LIBRARY);
            } catch (UnsatisfiedLinkError e) {
                Log.e(TAG, "no SIP assistant library, SIP calls cannot start", e);
            }
            sInstance = new VideoBoxApplication();
        }
        // The application context, so holding it keeps no activity alive.
        sInstance.mContext = context.getApplicationContext();
        HeadsetUtil.getInstance().initialize(context);
    }

    public static VideoBoxApplication getInstance() {
        return sInstance;
    }

    public static Context getGlobalContext() {
        return sInstance == null ? null : sInstance.mContext;
    }

    public void startSIPService(String action) {
        // The flag follows the start request, not whether the service is already running.
        mSipServiceStarted = true;
        mContext.startService(new Intent(mContext, SIPService.class).setAction(action));
    }

    public void stopSIPService() {
        mSipServiceStarted = false;
        mContext.stopService(new Intent(mContext, SIPService.class));
    }

    /** The SIP service shares this process, so ending it is stopping the service, not the process. */
    public void killSipProcess() {
        stopSIPService();
    }

    /**
     * Returns 0 when the service was never started or was stopped. Otherwise it is this process's
     * id, because the service runs here.
     */
    public int getSipProcessId() {
        if (!mSipServiceStarted) {
            return 0;
        }
        int pid = Process.myPid();
        if (pid == 0) {
            // A host that reports no id of its own (a JVM test host): ask Linux.
            try {
                // /proc/self resolves to the directory named by the process id; for example,
                // /proc/1234 gives 1234.
                pid = Integer.parseInt(new File("/proc/self").getCanonicalFile().getName());
            } catch (IOException | NumberFormatException e) {
                // Without a Linux /proc the result is 0, the same as when no service runs.
                pid = 0;
            }
        }
        return pid;
    }

    public SIPService getSIPService() {
        return mSIPService;
    }

    void setSIPService(SIPService service) {
        mSIPService = service;
    }

    /** A meeting runs while the meeting call status is not 0. */
    public boolean isConfProcessRunning() {
        return PTApp.getInstance().getCallStatus() != PTApp.CALL_STATUS_IDLE;
    }

    /**
     * Null while no meeting runs, so callers must check for it.
     */
    public IConfService getConfService() {
        return isConfProcessRunning() ? mConfService : null;
    }

    /** Asks once per run to keep the SIP service out of battery optimisation. */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestIgnoreBatteryOptimization() {
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        String pkg = mContext.getPackageName();
        // Asked at most once per run, even when the user declines or the request fails to open.
        if (mBatteryOptimizationAsked || pm == null || pm.isIgnoringBatteryOptimizations(pkg)) {
            return;
        }
        mBatteryOptimizationAsked = true;
        // The settings screen takes the package as a "package:" URI.
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + pkg));
        // NEW_TASK is required because the application context is not an activity.
        mContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * The running meeting's side of SIP. The local meeting engine has no audio of its own to hand
     * over to a SIP call or take back, so it needs nothing from these events.
     */
    private static class ConfService implements IConfService {
        @Override
        public void onSipCallEvent(int event, String callID) {
        }

        @Override
        public void onSipStatusEvent(boolean isAvailable) {
        }
    }
}
