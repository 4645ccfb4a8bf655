/*
 * Stand-in for the meeting SDK's Android library (us.zoom.androidlib): whether a Bluetooth or a
 * wired headset carries the audio, asked of AudioManager.
 */
package us.zoom.androidlib.util;

import android.content.Context;
import android.media.AudioManager;

public class HeadsetUtil {
    private static final HeadsetUtil sInstance = new HeadsetUtil();

    private AudioManager mAudioManager;

    public static HeadsetUtil getInstance() {
        return sInstance;
    }

    public void initialize(Context ctx) {
        mAudioManager = (AudioManager) ctx.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean isBluetoothHeadsetOn() {
        return mAudioManager != null && (mAudioManager.isBluetoothScoOn() || mAudioManager.isBluetoothA2dpOn());
    }

    public boolean isWiredHeadsetOn() {
        return mAudioManager != null && mAudioManager.isWiredHeadsetOn();
    }
}
