/*
 * Covers SIP registration as driven by sign-in, password entry, registrar notices, changed
 * options, network changes and sign-out. PHONE signs in to a line that registers, while DESK has
 * no SIP password and is left with a 401. Web SIP status values are as observed here: 6 once
 * registered and 5 after the failure.
 */
package com.belrozo.videobox.sip.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.EditText;

import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.fenratia.zhumu.ZHUMUSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Properties;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.sdk.MeetingAccount;
import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class SipRegistrationTest extends SipTestBase {

    @Test
    public void signingInRegistersThePhone() {
        // Signing in with PHONE starts the IPC server and registers before signIn returns, with
        // 1001 as the user's own number.
        SipCallManager mgr = signIn(PHONE);

        assertTrue(ZoomAssistantIPCServer.isInit());
        assertTrue(mgr.isSipAvailable());
        assertTrue(events.contains(Noti_SIP_Call_Registered));
        assertEquals(6, ZoomMessengerUI.getInstance().getWebSipStatus());
        assertEquals("1001", mgr.getMyselfSipNo());
    }

    @Test
    public void aMissingPasswordGives401AndThePasswordDialogRegistersAgain() {
        // A 401 leaves SIP unavailable, sets the generic unavailable text and makes callPeer
        // refuse.
        SipCallManager mgr = signIn(DESK);
        assertFalse(mgr.isSipAvailable());
        assertEquals(401, mgr.getSipConfiguration().respCode);
        assertEquals(5, ZoomMessengerUI.getInstance().getWebSipStatus());
        assertEquals(app.getString(R.string.zm_mm_msg_sip_unavailable_14480), mgr.getRegisterErrorString());
        assertFalse(mgr.callPeer("1002"));

        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        SipCallManager.PasswordInputDialog dialog = SipCallManager.PasswordInputDialog.show(activity);
        // The dialog is a fragment, so pending transactions are run before its AlertDialog and
        // buttons can be read.
        activity.getSupportFragmentManager().executePendingTransactions();
        idle(0);
        AlertDialog shown = (AlertDialog) dialog.getDialog();
        Button ok = shown.getButton(DialogInterface.BUTTON_POSITIVE);
        // OK stays disabled until the password field has text.
        assertFalse(ok.isEnabled());
        ((EditText) shown.findViewById(R.id.edtPassword)).setText("typed-secret");
        assertTrue(ok.isEnabled());
        // Two beats after OK, the line registers, the error text clears and the dialog is gone;
        // once registered, show returns null instead of a dialog.
        ok.performClick();
        beats(2);

        assertTrue(mgr.isSipAvailable());
        assertNull(mgr.getRegisterErrorString());
        assertFalse(dialog.isAdded());
        assertNull(SipCallManager.PasswordInputDialog.show(activity));
    }

    @Test
    public void anAcceptedRegistrationAfterAFailureMakesSipAvailable() {
        SipCallManager mgr = signIn(DESK);
        assertEquals(5, ZoomMessengerUI.getInstance().getWebSipStatus());
        // The assistant accepts a later registration and sends no status of its own.
        ZoomAssistantIPCMessageUI.getInstance().HandleSIPOnRegistrarNotification(0, 200, "OK");
        assertTrue(mgr.isSipAvailable());
        assertEquals(6, ZoomMessengerUI.getInstance().getWebSipStatus());
    }

    @Test
    public void registerErrorTextsFollowTheResponseCode() {
        SipCallManager mgr = signIn(DESK);
        // Writing respCode directly is enough to change the error text: 403 gives its own text and
        // asks for a password, and 404 gives another text and does not.
        mgr.getSipConfiguration().respCode = 403;
        assertEquals(app.getString(R.string.zm_mm_msg_sip_unavailable_403_14480), mgr.getRegisterErrorString());
        assertTrue(mgr.needIputPassword());
        mgr.getSipConfiguration().respCode = 404;
        assertEquals(app.getString(R.string.zm_mm_msg_sip_unavailable_404_14480), mgr.getRegisterErrorString());
        assertFalse(mgr.needIputPassword());
    }

    @Test
    public void changedOptionsReinitialiseAndANewAddressRegistersAgain() {
        SipCallManager mgr = signIn(DESK);
        // The web changes the account's SIP password.
        Properties accounts = ReflectionHelpers.getStaticField(MeetingAccount.class, "settings");
        accounts.setProperty("account.desk.sip.password", "desk-phone");
        try {
            // onUserOptionUpdated picks up the new password, and the line registers within two
            // beats.
            mgr.onUserOptionUpdated();
            beats(2);
        } finally {
            accounts.setProperty("account.desk.sip.password", "");
        }
        assertTrue(mgr.isSipAvailable());
        int registered = count(Noti_SIP_Call_Registered);

        // A connectivity broadcast with the address unchanged registers nothing new; after
        // setAddress gives a new address, the same broadcast registers exactly once more.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
        beats(2);
        assertEquals(registered, count(Noti_SIP_Call_Registered));

        setAddress("10.0.0.6");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
        beats(2);
        assertEquals(registered + 1, count(Noti_SIP_Call_Registered));
        assertTrue(mgr.isSipAvailable());
    }

    @Test
    public void signingOutHangsUpUnregistersAndStopsTheService() {
        SipCallManager mgr = signIn(PHONE);
        mgr.callPeer("1002");
        beats(2);
        assertTrue(mgr.isInCall());

        // Signing out during a call completes all of this within idle(0): the hang-up, the loss of
        // SIP, the IPC server shutdown, the cleared user name and the stopped service.
        ZHUMUSdk.getInstance().zmlogout();
        idle(0);

        assertTrue(events.contains(Noti_SIP_Call_HangUp));
        assertFalse(mgr.isSipAvailable());
        assertFalse(ZoomAssistantIPCServer.isInit());
        assertNull(mgr.getSipConfiguration().userName);
        assertNotNull(shadowOf(app).getNextStoppedService());
    }
}
