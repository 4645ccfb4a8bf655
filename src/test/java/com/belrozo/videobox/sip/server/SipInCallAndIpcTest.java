/*
 * Checks mute and DTMF on the active call, whose replies come back through
 * ZoomAssistantIPCMessageUI listener callbacks, and checks that the SIP process and service stop
 * when asked and return after signing in again. counter is registered on the process-wide
 * ZoomAssistantIPCMessageUI singleton only while replies are being counted.
 */
package com.belrozo.videobox.sip.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belrozo.videobox.VideoBoxApplication;
import com.fenratia.zhumu.ZHUMUSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SipInCallAndIpcTest extends SipTestBase {
    /**
     * answers[0] counts mute replies; answers[1] counts DTMF replies with result 0, and any other
     * result sets it to -1, so a later success brings it to 0, never to the expected 1.
     */
    private final int[] answers = new int[2];

    private final ZoomAssistantIPCMessageUI.IZoomAssistantIPCMessageUIListener counter =
            new ZoomAssistantIPCMessageUI.SimpleZoomAssistantIPCMessageUIListener() {
                @Override
                public void HandleSIPMuteCallResponse(boolean muted) {
                    answers[0]++;
                }

                @Override
                public void HandleSIPDTMFResponse(int result) {
                    answers[1] = result == 0 ? answers[1] + 1 : -1;
                }
            };

    @Test
    public void muteAndDtmfWorkOnTheActiveCall() {
        SipCallManager mgr = signIn(PHONE);
        // With no call yet, muting the active call (null call ID) is refused.
        assertFalse(mgr.muteCall(null, true));
        mgr.callPeer("1002");
        beats(2);
        String callId = mgr.getActiveCallId();

        ZoomAssistantIPCMessageUI ui = ZoomAssistantIPCMessageUI.getInstance();
        // Added twice on purpose: the counts of exactly 1 below hold only if the duplicate
        // registration does not double delivery.
        ui.addListener(counter);
        ui.addListener(counter);
        try {
            assertTrue(mgr.muteCall(null, true));
            // Two digits in one sendDTMF give a single reply, as answers[1] == 1 shows.
            assertTrue(mgr.sendDTMF(callId, "5#"));
            beats(1);
            assertTrue(mgr.isCallMuted());
            assertEquals(1, answers[0]);
            assertEquals(1, answers[1]);
        } finally {
            // Removed in finally so that the shared singleton does not keep this listener after a
            // failure; after removal the unmute reply is not counted, which leaves answers[0] at
            // 1.
            ui.removeListener(counter);
        }
        assertTrue(mgr.muteCall(callId, false));
        beats(1);
        assertFalse(mgr.isCallMuted());
        assertEquals(1, answers[0]);
        // Empty digits or a null call ID are refused before any reply.
        assertFalse(mgr.sendDTMF(callId, ""));
        assertFalse(mgr.sendDTMF(null, "5"));
    }

    @Test
    public void theSipProcessAndTheAssistantStopping() {
        SipCallManager mgr = signIn(PHONE);
        SIPProcessMgr processes = SIPProcessMgr.getInstance();
        int pid = VideoBoxApplication.getInstance().getSipProcessId();
        // The app's SIP process ID must be known and match the manager's; ending a different ID
        // (pid + 1) stops no service.
        assertTrue(pid != 0);
        assertEquals(pid, processes.getCurrentSipProcessId());
        assertTrue(processes.isConfProcessRunning());
        processes.terminateSipProcess(pid + 1);
        assertNull(shadowOf(app).getNextStoppedService());

        ZoomAssistantIPCServer.getInstance().sendAppStopMessage();
        beats(1);
        assertFalse(mgr.isSipAvailable());
        // Robolectric records the stop but does not destroy the service, so the test calls destroy
        // itself before checking for the unregistered event.
        assertNotNull(shadowOf(app).getNextStoppedService());
        service.destroy();
        assertTrue(events.contains(Noti_SIP_Call_UnRegistered));

        // Signing in again brings SIP back.
        ZHUMUSdk.getInstance().zmlogout();
        idle(0);
        // The login gets idle(600), and the service the app asked to start is started by hand,
        // since Robolectric only records such requests.
        ZHUMUSdk.getInstance().zmlogin(PHONE, "phone-secret");
        idle(600);
        startRequestedService();
        beats(2);
        assertTrue(mgr.isSipAvailable());
        // The process ID is read again after the restart rather than reusing pid; ending that ID
        // stops the service.
        processes.terminateSipProcess(VideoBoxApplication.getInstance().getSipProcessId());
        assertNotNull(shadowOf(app).getNextStoppedService());
    }
}
