package com.belrozo.videobox.sip.server;

import android.content.Context;
import android.media.AudioManager;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.util.UIUtil;

/**
 * Routes a SIP call's audio: communication mode while a call is accepted or connected, the
 * earpiece with the proximity screen lock without a headset, and the normal mode again when the
 * call ends.
 */
public class SipAudioMgr implements SipCallManager.OnSipCallEventListener {
    private static SipAudioMgr sInstance;

    /**
     * Created lazily; synchronized so that concurrent first calls share one instance.
     */
    public static synchronized SipAudioMgr getInstance() {
        if (sInstance == null) {
            sInstance = new SipAudioMgr();
        }
        return sInstance;
    }

    /** Leaves whatever routing an earlier call left behind. */
    public void init() {
        resetAudioDevice();
    }

    private AudioManager audioManager() {
        Context ctx = VideoBoxApplication.getGlobalContext();
        // Null before the application is initialised; every caller checks for it.
        return ctx == null ? null : (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onSipCallEvent(int type, String callID) {
        switch (type) {
            // Communication mode starts once the call is accepted, before it connects. The speaker
            // and proximity settings wait for notifyHeadsetStatusChanged.
            case Noti_SIP_Call_In_Accepting:
            case Noti_SIP_Call_Out_Accepted:
                AudioManager am = audioManager();
                if (am != null) {
                    am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }
                break;
            // Declined, busy and hung-up calls all return the audio to normal and release the
            // proximity lock.
            case Noti_SIP_Call_Out_Declined:
            case Noti_SIP_Call_Out_Busy:
            case Noti_SIP_Call_HangUp:
                resetAudioDevice();
                break;
            // Other events leave the routing unchanged.
            default:
                break;
        }
    }

    /** The call is connected: a headset takes the audio, otherwise the earpiece does. */
    public void notifyHeadsetStatusChanged(boolean headsetOn) {
        AudioManager am = audioManager();
        if (am == null) {
            return;
        }
        // Sets the mode itself, so it does not depend on an earlier accept event.
        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        am.setSpeakerphoneOn(false);
        if (headsetOn) {
            // With a headset the screen stays on; without one, it turns off when the phone is held
            // to the ear.
            UIUtil.stopProximityScreenOffWakeLock();
        } else {
            UIUtil.startProximityScreenOffWakeLock(VideoBoxApplication.getGlobalContext());
        }
    }

    public void resetAudioDevice() {
        // The wake lock is released even when no audio manager is available.
        UIUtil.stopProximityScreenOffWakeLock();
        AudioManager am = audioManager();
        if (am != null) {
            am.setSpeakerphoneOn(false);
            am.setMode(AudioManager.MODE_NORMAL);
        }
    }
}
