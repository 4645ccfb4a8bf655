/*
 * Shows a SIP call screen with the peer's name and one of two button pairs: accept and decline
 * while an incoming call rings, mute and hang-up otherwise. The activity registers with the
 * SipCallManager singleton in onCreate and unregisters in onDestroy. While registered, call events
 * swap the buttons or close the screen, and clicks go straight to the manager. When started with
 * the audio-permission flag, it asks for RECORD_AUDIO once. The permission result closes the
 * screen, and the peer is dialed only if the permission was granted.
 */
package com.belrozo.videobox.view.sip;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrozo.videobox.sip.SipCallItem;
import com.belrozo.videobox.sip.server.SipCallManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The in-call screen: the peer, accept and decline while an incoming call rings, mute and hang-up
 * otherwise. Shown for the microphone permission, it asks for it and places the call once it is
 * granted.
 */
public class SipInCallActivity extends ZMActivity implements SipCallManager.OnSipCallEventListener, View.OnClickListener {
    public static final String EXTRA_PEER = "peer";
    public static final String EXTRA_NEED_AUDIO_PERMISSION = "needAudioPermission";
    /**
     * Matched in onRequestPermissionsResult so that only the answer to this activity's microphone
     * request closes the screen and dials.
     */
    private static final int REQUEST_RECORD_AUDIO = 1001;

    private View mBtnAccept;
    private View mBtnDecline;
    private View mBtnMute;
    private View mBtnHangup;

    public static void show(Context context, String peer) {
        show(context, peer, false);
    }

    public static void show(Context context, String peer, boolean needAudioPermission) {
        if (context == null) {
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK is required because show may be given an Application or Service
        // context, and Android refuses to start an activity from a non-activity context without
        // it.
        Intent intent = new Intent(context, SipInCallActivity.class)
                .putExtra(EXTRA_PEER, peer)
                .putExtra(EXTRA_NEED_AUDIO_PERMISSION, needAudioPermission)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_sip_in_call);
        String peer = getIntent().getStringExtra(EXTRA_PEER);
        // The manager's display name wins; the peer extra is shown only when that name is null or
        // empty, e.g. name "" and peer "1001" shows "1001".
        String name = SipCallManager.getInstance().getActiveCallInfo().getPeerDisplayName();
        ((TextView) findViewById(R.id.txtPeer)).setText(TextUtils.isEmpty(name) ? peer : name);
        mBtnAccept = findViewById(R.id.btnAccept);
        mBtnDecline = findViewById(R.id.btnDecline);
        mBtnMute = findViewById(R.id.btnMute);
        mBtnHangup = findViewById(R.id.btnHangup);
        mBtnAccept.setOnClickListener(this);
        mBtnDecline.setOnClickListener(this);
        mBtnMute.setOnClickListener(this);
        mBtnHangup.setOnClickListener(this);
        // Paired with removeListener in onDestroy so the singleton stops calling back into a
        // destroyed screen.
        SipCallManager.getInstance().addListener(this);
        SipCallItem call = SipCallManager.getInstance().getActiveCallInfo();
        // Ringing means an incoming call whose connect time is still 0; an outgoing call, or an
        // incoming one already connected, gets mute and hang-up instead.
        showRinging(call.isIncomingCall() && call.getConnectTime() == 0);
        // A null savedInstanceState means a first launch, so a recreated screen (e.g. after
        // rotation) does not ask for the permission again.
        if (savedInstanceState == null && getIntent().getBooleanExtra(EXTRA_NEED_AUDIO_PERMISSION, false)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }
    }

    @Override
    protected void onDestroy() {
        SipCallManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * The accept/decline pair and the mute/hang-up pair always take opposite visibility, and GONE
     * removes the hidden pair from the layout.
     */
    private void showRinging(boolean ringingIn) {
        mBtnAccept.setVisibility(ringingIn ? View.VISIBLE : View.GONE);
        mBtnDecline.setVisibility(ringingIn ? View.VISIBLE : View.GONE);
        mBtnMute.setVisibility(ringingIn ? View.GONE : View.VISIBLE);
        mBtnHangup.setVisibility(ringingIn ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        SipCallManager mgr = SipCallManager.getInstance();
        if (v == mBtnAccept) {
            mgr.acceptCall();
        } else if (v == mBtnDecline) {
            mgr.declineCall();
        } else if (v == mBtnMute) {
            // The assistant's answer comes later, so the label follows the state just asked for.
            boolean mute = !mgr.isCallMuted();
            mgr.muteCall(null, mute);
            ((Button) mBtnMute).setText(mute ? R.string.zm_sip_btn_unmute : R.string.zm_sip_btn_mute);
        } else if (v == mBtnHangup) {
            mgr.hangupActiveCall();
        }
    }

    @Override
    public void onSipCallEvent(int type, String callID) {
        // Accepting or accepted events switch to the in-call buttons, the five ending events close
        // the screen, and all other events are ignored.
        switch (type) {
            case Noti_SIP_Call_In_Accepting:
            case Noti_SIP_Call_Out_Accepted:
                showRinging(false);
                break;
            case Noti_SIP_Call_UnRegistered:
            case Noti_SIP_Call_In_Declined:
            case Noti_SIP_Call_Out_Declined:
            case Noti_SIP_Call_Out_Busy:
            case Noti_SIP_Call_HangUp:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RECORD_AUDIO) {
            // The screen finishes on any answer to the request; an empty grantResults (a cancelled
            // request) counts as denied and places no call.
            finish();
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SipCallManager.getInstance().callPeer(getIntent().getStringExtra(EXTRA_PEER));
            }
        }
    }
}
