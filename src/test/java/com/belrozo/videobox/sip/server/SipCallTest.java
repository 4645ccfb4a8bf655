/*
 * Drives a signed-in SipCallManager through outgoing, incoming, refused and meeting-interrupted
 * calls against the scripted RemotePeer. Each test signs in with PHONE, which registers at once,
 * then moves time with beats and idle and checks the events list, the notification count, the
 * audio mode, the call history and the in-call screen. History values are as the tests observe
 * them: outgoing calls record direction 2 and incoming calls 1; state 1 is an incoming call still
 * ringing, 2 a call that connected, and 3 a call that ended without connecting.
 */
package com.belrozo.videobox.sip.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sip.CallHistory;
import com.belrozo.videobox.view.sip.SipInCallActivity;
import com.fenratia.zhumu.ZHUMUSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sipassistant.RemotePeer;
import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class SipCallTest extends SipTestBase {

    @Test
    public void callingAPeerRingsConnectsAndHangsUp() {
        SipCallManager mgr = signIn(PHONE);
        // callPeer answers synchronously and starts the in-call screen and its notification before
        // any beat, so the name for 1002 is already known while the call time is still 0.
        assertTrue(mgr.callPeer("1002"));
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(SipInCallActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("Alice Chen", mgr.getActiveCallInfo().getPeerDisplayName());
        assertEquals(1, notifications());
        assertEquals(0, mgr.getActivityCallTimeLong());

        // By the second beat ringing has been reported and the audio mode is in communication;
        // after the third beat the call time is above zero.
        beats(2);
        assertTrue(events.contains(Noti_SIP_Call_Out_Ringing));
        assertTrue(mgr.isInCall());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        beats(1);
        assertTrue(mgr.getActivityCallTimeLong() > 0);

        // Hanging up takes one beat to free SIP, drop the notification and restore normal audio;
        // the history entry then keeps the call's time and the callee's name.
        assertTrue(mgr.hangupActiveCall());
        beats(1);
        assertTrue(mgr.isSipAvailable());
        assertFalse(mgr.isCallingOrInCall());
        assertEquals(0, notifications());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        CallHistory call = lastHistory();
        assertEquals(2, call.getDirection());
        assertEquals(2, call.getState());
        assertTrue(call.getTimeLong() > 0);
        assertEquals("Alice Chen", call.getCalleeDisplayName());
    }

    @Test
    public void withoutTheMicrophoneTheScreenAsksBeforeCalling() {
        SipCallManager mgr = signIn(PHONE);
        // Without RECORD_AUDIO, callPeer still accepts the call, but nothing rings; the in-call
        // screen asks for the permission first.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(mgr.callPeer("1003"));
        beats(1);
        assertFalse(events.contains(Noti_SIP_Call_Out_Ringing));

        Intent screen = shadowOf(app).getNextStartedActivity();
        // setup() takes the screen through create, start and resume, which is where it issues the
        // permission request whose code is read next.
        SipInCallActivity activity = Robolectric.buildActivity(SipInCallActivity.class, screen).setup().get();
        int request = shadowOf(activity).getLastRequestedPermission().requestCode;
        // The shadow grant keeps the app's permission state in line with the granted result that
        // is passed to the screen next.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(request, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant the call goes ahead: the screen finishes itself and 1003 connects as Bob
        // Li.
        beats(2);
        assertTrue(activity.isFinishing());
        assertTrue(events.contains(Noti_SIP_Call_Out_Accepted));
        assertEquals("Bob Li", mgr.getActiveCallInfo().getPeerDisplayName());
    }

    @Test
    public void declinedBusyAndFailedCallsEndWithoutConnecting() {
        SipCallManager mgr = signIn(PHONE);
        int[] replies = {RemotePeer.DECLINE, RemotePeer.BUSY, RemotePeer.FAIL};
        // outcomes pairs with replies by index; FAIL reports the same declined event as DECLINE,
        // not a separate one.
        int[] outcomes = {Noti_SIP_Call_Out_Declined, Noti_SIP_Call_Out_Busy, Noti_SIP_Call_Out_Declined};
        for (int i = 0; i < replies.length; i++) {
            // events is cleared each round so that every check sees only that call's events;
            // RemotePeer.setReply applies to the next call.
            events.clear();
            RemotePeer.setReply(replies[i]);
            assertTrue(mgr.callPeer("1003"));
            beats(2);
            assertTrue(events.contains(outcomes[i]));
            assertFalse(events.contains(Noti_SIP_Call_Out_Accepted));
            // Each refused call ends in history state 3, with no notification left and SIP
            // available for the next round.
            assertEquals(3, lastHistory().getState());
            assertEquals(0, notifications());
            assertTrue(mgr.isSipAvailable());
        }
        // This is checked once, after the loop, so it is the toast of the last round, the FAIL
        // reply.
        assertEquals(app.getString(R.string.zm_mm_msg_sip_call_failed_14480), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anIncomingCallRingsIsAcceptedAndEnds() {
        SipCallManager mgr = signIn(PHONE);
        // The remote side rings with a full SIP URI; one beat brings the invitation event, a
        // ringing history entry with the caller's name, and one notification.
        assertNotNull(RemotePeer.ring("sip:1003@sip.fenratia.test", "Bob Li"));
        beats(1);
        assertTrue(events.contains(Noti_SIP_Call_In_Invitation));
        CallHistory call = lastHistory();
        assertEquals(1, call.getDirection());
        assertEquals(1, call.getState());
        assertEquals("Bob Li", call.getCallerDisplayName());
        assertEquals(1, notifications());

        Intent screen = shadowOf(app).getNextStartedActivity();
        SipInCallActivity activity = Robolectric.buildActivity(SipInCallActivity.class, screen).setup().get();
        assertEquals("Bob Li", ((TextView) activity.findViewById(R.id.txtPeer)).getText().toString());
        // Accepting through the screen's button connects after one beat, shows the hang-up button
        // and moves the history entry to state 2.
        activity.findViewById(R.id.btnAccept).performClick();
        beats(1);
        assertTrue(mgr.isInCall());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnHangup).getVisibility());
        assertEquals(2, lastHistory().getState());
        TextView mute = (TextView) activity.findViewById(R.id.btnMute);
        // The mute label flips on click without waiting for a beat, and flips back on the second
        // click.
        mute.performClick();
        assertEquals(app.getString(R.string.zm_sip_btn_unmute), mute.getText().toString());
        beats(1);
        mute.performClick();
        assertEquals(app.getString(R.string.zm_sip_btn_mute), mute.getText().toString());

        // A hang-up from the remote side clears the active call ID and the notification and
        // finishes the screen within one beat.
        assertTrue(RemotePeer.hangUp());
        beats(1);
        assertTrue(mgr.isSipAvailable());
        assertFalse(mgr.isCallingOrInCall());
        assertNull(mgr.getActiveCallId());
        assertEquals(0, notifications());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declinedCallsAndCallsDuringAMeetingDoNotRing() {
        SipCallManager mgr = signIn(PHONE);
        // A plain number also works as the ringing address; declining takes one beat to clear the
        // active call.
        RemotePeer.ring("1003", "Bob Li");
        beats(1);
        assertTrue(mgr.declineCall());
        beats(1);
        assertNull(mgr.getActiveCallId());
        assertTrue(mgr.isSipAvailable());

        ZHUMUSdk.getInstance().getMeetingService().startInstantMeeting(app);
        idle(0);
        // While a meeting runs, PTApp reports a non-zero call status and callPeer refuses at once.
        assertNotEquals(0, PTApp.getInstance().getCallStatus());
        assertFalse(mgr.callPeer("1002"));
        // Clearing events and started activities makes the next checks see only the ring during
        // the meeting: the remote side places it, but it raises no invitation, screen or active
        // call.
        events.clear();
        shadowOf(app).clearNextStartedActivities();
        assertNotNull(RemotePeer.ring("1003", "Bob Li"));
        beats(2);
        assertFalse(events.contains(Noti_SIP_Call_In_Invitation));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(mgr.getActiveCallId());
    }

    @Test
    public void aMeetingStartingHangsUpTheSipCall() {
        SipCallManager mgr = signIn(PHONE);
        mgr.callPeer("1002");
        beats(2);
        assertTrue(mgr.isInSIPCall());

        ZHUMUSdk.getInstance().getMeetingService().startInstantMeeting(app);
        idle(0);
        // Starting a meeting reports the hang-up before any beat; the call has fully ended after
        // one more beat.
        assertTrue(events.contains(Noti_SIP_Call_HangUp));
        beats(1);
        assertFalse(mgr.isCallingOrInCall());
    }
}
