/*
 * A singleton entry point over ZoomSDK. It starts SDK initialization on a delayed Handler, relays
 * initialization and login/logout results to one stored listener each, and hands out service
 * wrappers that it creates lazily. The public initSDK posts the real work to the Handler. The
 * private overload counts runs in initCount, then either initializes the SDK or reports success at
 * once if it is already initialized. Most other methods forward to ZoomSDK.getInstance(), and many
 * return null or false while the SDK is not initialized. getMeetingService and
 * getPreMeetingService return null until initialization, and getPreMeetingService also waits until
 * PTApp reports a web sign-on.
 */
package com.fenratia.zhumu;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.belrozo.videobox.ptapp.PTApp;

import java.util.Locale;

import us.zoom.sdk.MeetingError;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKAuthenticationListener;
import us.zoom.sdk.ZoomSDKInitializeListener;

public class ZHUMUSdk implements ZHUMUSdkInitializeListener,ZoomSDKAuthenticationListener {
    private static final String VERSION = "4.0.29718.0414";
    /**
     * The instance is created on the first getInstance call. The synchronized static accessor
     * guards that creation.
     */
    static ZHUMUSdk mInstance;
    ZHUMUSdkInitializeListener mSDKInitializeListener;

    @Override
    public void onZHUMUSdkInitializeResult(int errorCode, int internalErrorCode) {
        Log.i(TAG, "SDKInitializeResult, errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);
        // Forwards to the listener stored by the most recent run of the private initSDK. Results
        // from earlier overlapping runs also go to that newest listener.
        mSDKInitializeListener.onZHUMUSdkInitializeResult(errorCode, internalErrorCode);
    }

    @Override
    public void onZoomSDKLoginResult(long result) {
        // Requires addZhuMuAuthenticationListener to have run, because that call both sets the
        // field and registers this object.
        mSDKAuthenticationListener.onZhuMuSDKLoginResult(result);
    }

    @Override
    public void onZoomSDKLogoutResult(long result) {
        mSDKAuthenticationListener.onZhuMuSDKLogoutResult(result);

    }

    /**
     * Identity expiry is received but not passed on to any listener.
     */
    @Override
    public void onZoomIdentityExpired() {

    }

    private static final String TAG = ZHUMUSdk.class.getName();

    /**
     * Counts runs of the private initSDK, not calls to the public one. It is never reset here, so
     * it governs the delay and the 1000-run cap for the singleton's whole lifetime.
     */
    int initCount = 0;
    //会议，安排会议等接口初始化
    ZHUMUMeetingService mMeetingService = null;

    ZHUMUPreMeetingService mPreMeetingService = null;
    ZHUMUInMeetingService mInMeetingService = null;
    ZHUMUMeetingSettingsHelper mMeetingSettingsHelper = null;

    private Context mContext;
    /**
     * Created on the first initSDK call. All later delayed runs are posted to the thread that made
     * that first call.
     */
    Handler mHandler;
    ZHUMUSdkAuthenticationListener mSDKAuthenticationListener;

    public static synchronized ZHUMUSdk getInstance() {
        if (null == mInstance) {
            mInstance = new ZHUMUSdk();
        }
        return mInstance;
    }

    /**
     * Keeps only one listener, replacing any earlier one, and registers this singleton so that SDK
     * login and logout results arrive through the overrides above.
     */
    public void addZhuMuAuthenticationListener(ZHUMUSdkAuthenticationListener listener){
        mSDKAuthenticationListener = listener;
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if(zoomSDK!=null){
            zoomSDK.addAuthenticationListener(this);
        }
    }

    public void removeZhuMuAuthenticationListener(ZHUMUSdkAuthenticationListener listener){
        mSDKAuthenticationListener = listener;
        ZoomSDK zmSDK = ZoomSDK.getInstance();
        if(zmSDK!=null){
            zmSDK.removeAuthenticationListener(this);
        }
    }

    public void initSDK(Context context, String appKey, String appSecret, String domain,ZHUMUSdkInitializeListener listener) {
        mContext = context;
        // Past 1000 counted runs, a call only logs and returns, so its listener never receives a
        // result.
        if (initCount > 1000) {
            Log.w(TAG, "SDK is initialized " + initCount + " times !!!");
            return;
        }


        if (mHandler == null) {
            // The no-argument Handler binds to the current thread's Looper, so the first initSDK
            // call must come from a thread that has one, such as the main thread.
            mHandler = new Handler();
        }

        // after several attempts the initialization is retried with a longer delay
        if (initCount >= 5) {
            // Because initCount grows only when a posted run actually executes, calls made back to
            // back see the same count. For example, counts 0 to 4 wait 200 ms, while the sixth run
            // onward (count 5 or more) waits 1000 ms.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    initSDK(mContext, appKey, appSecret,domain, true,listener);
                }
            };
            mHandler.postDelayed(runnable, 1000);
        } else if (initCount < 5) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    initSDK(mContext, appKey, appSecret,domain, true,listener);
                }
            };
            mHandler.postDelayed(runnable, 200);
        }
    }

    /**
     * Always reached with autoRetryVerifyApp set to true from the public initSDK.
     */
    private void initSDK(Context context, String appKey, String appSecret, String domain, boolean autoRetryVerifyApp,ZHUMUSdkInitializeListener listener) {
        initCount++;
        // Replaces the stored listener before initializing, so the initialization callback reaches
        // the caller of this run.
        mSDKInitializeListener = listener;
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if (!zoomSDK.isInitialized()) {
            zoomSDK.initialize(context, appKey, appSecret, domain, autoRetryVerifyApp, new ZoomSDKInitializeListener() {
                @Override
                public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
                    onZHUMUSdkInitializeResult(errorCode,internalErrorCode);
                }
            });
        } else {
            Log.w(TAG, "SDK is already initialized :!!!");
            // Reports SUCCESS with an internal code of 0, so callers get the same callback whether
            // or not the SDK was already initialized.
            mSDKInitializeListener.onZHUMUSdkInitializeResult(MeetingError.SUCCESS, 0);
        }
    }


    public String getVersion(Context context) {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.isInitialized() ? zoomSDK.getVersion(context) : null;
    }
    public boolean isDeviceSupported(Context context) {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.isInitialized() ? zoomSDK.isDeviceSupported(context) : false;

    }

    public void verifyApp(String appKey, String appSecret, boolean retry) {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if(zoomSDK.isInitialized()){
            zoomSDK.verifyApp(appKey,appSecret,retry);
        }

    }


    public boolean isInitialized() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.isInitialized();
    }


    /**
     * need to wait for onZoomSDKLoginResult
     *
     * @param username login e-mail
     * @param password login password
     * @return result code of the login call
     */
    public int zmlogin(String username,String password) {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.loginWithZoom(username,password);
    }

    public boolean zmlogout() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.logoutZoom();
    }

    public boolean isLoggedIn() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.isLoggedIn();
    }

    public int tryAutoLogin() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.tryAutoLoginZoom();
    }
    public void setDomain(String domain) {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if(zoomSDK.isInitialized()){
            zoomSDK.setDomain(domain);
        }
    }

    public String getDomain(){
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.isInitialized() ? zoomSDK.getDomain() : null;
    }
    /**
     * The locale and cloud-storage key setters forward without an initialization check, unlike
     * setOneDriveClientId below.
     */
    public void setSdkLocale(Context context, Locale locale){
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        zoomSDK.setSdkLocale(context,locale);
    }
    public Locale getSdkLocale(Context context){
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.getSdkLocale(context);
    }
    public boolean setDropBoxAppKeyPair(Context appContext, String appKey, String appSecret){
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.setDropBoxAppKeyPair(appContext,appKey,appSecret);
    }
    public boolean setOneDriveClientId(Context context, String clientId) {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.isInitialized() ? zoomSDK.setOneDriveClientId(context,clientId) : false;
    }
    public boolean setBoxAppKeyPair(Context context, String appKey, String appSecret){
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.setBoxAppKeyPair(context,appKey,appSecret);
    }


    public ZHUMUMeetingService getMeetingService() {
        // Returns null until the SDK is initialized. After that it creates the wrapper once,
        // passing this singleton to it, and returns the cached wrapper.
        if (!isInitialized()) {
            return null;
        }

        if (mMeetingService == null) {
            mMeetingService = new ZHUMUMeetingServiceImpl(this);
        }
        return mMeetingService;
    }

    public ZHUMUPreMeetingService getPreMeetingService() {
        // Also requires a web sign-on reported by PTApp. Without one, it logs an error and returns
        // null instead of a wrapper.
        if (!isInitialized()||!PTApp.getInstance().isWebSignedOn()) {
            Log.e(TAG, "ZoomSdk not initialized or User not login!");
            return null;
        }

        if (mPreMeetingService == null) {
            mPreMeetingService = new ZHUMUPreMeetingServiceImpl();
        }
        return  mPreMeetingService;
    }

    public ZHUMUInMeetingService getInMeetingService() {
        // Created regardless of initialization state, unlike the two getters above.
        if (mInMeetingService == null) {
            mInMeetingService = new ZHUMUInMeetingServiceImpl();
        }
        return mInMeetingService;
    }

    public ZHUMUMeetingSettingsHelper getMeetingSettingsHelper() {
        if (mMeetingSettingsHelper == null) {
            mMeetingSettingsHelper = new ZHUMUMeetingSettingsHelperImpl();
        }
        return  mMeetingSettingsHelper;
     }

    /**
     * These preference-key getters return null until the SDK is initialized.
     */
    public String getPreferenceKeyLastVerifiedAppSecret() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.isInitialized() ? zoomSDK.getPreferenceKeyLastVerifiedAppSecret() : null;
    }

    public String getPreferenceKeyLastVerifiedAppKey(){
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.isInitialized() ? zoomSDK.getPreferenceKeyLastVerifiedAppKey() : null;
    }
    public String getPreferenceKeyIsAppVerified() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.isInitialized() ? zoomSDK.getPreferenceKeyIsAppVerified() : null;
    }


     private ZHUMUSdk setImListener() {
        return ZHUMUSdk.getInstance();
    }
}
