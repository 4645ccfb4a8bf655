/*
 * Posts one ongoing notification for the active SIP call, always under id 8, so each show replaces
 * the last and removeSipNotification cancels it. The text is the active call's display name,
 * falling back to its number, and tapping the notification opens SipInCallActivity with that text
 * as an extra.
 */
package com.belrozo.videobox.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.belrozo.videobox.sip.SipCallItem;
import com.belrozo.videobox.sip.server.SipCallManager;
import com.belrozo.videobox.view.sip.SipInCallActivity;

import us.zoom.videomeetings.R;

/**
 * The ongoing notification of a SIP call: it names the peer and opens the in-call screen.
 */
public class NotificationMgr {
    public static final int SIP_NOTIFICATION_ID = 8;
    private static final String SIP_CHANNEL_ID = "sip_call";

    public static void showSipNotification(Context context) {
        if (context == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; on older versions NotificationCompat ignores the
        // builder's channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = context.getString(R.string.zm_sip_notification_title);
            nm.createNotificationChannel(new NotificationChannel(SIP_CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH));
        }
        SipCallItem call = SipCallManager.getInstance().getActiveCallInfo();
        // Only a null name falls back to the number, and an empty name is used as it is. With
        // neither a name nor a number, peer is null in both the extra and the text.
        String peer = call.getPeerDisplayName() != null ? call.getPeerDisplayName() : call.getPeerNumber();
        Intent intent = new Intent(context, SipInCallActivity.class).putExtra(SipInCallActivity.EXTRA_PEER, peer);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and gives it the newest
        // peer extra each time; FLAG_IMMUTABLE stops the intent from being filled in by whoever
        // fires it.
        PendingIntent content = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The icon follows the call's direction, and setOngoing keeps the user from swiping it
        // away while the call lasts.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, SIP_CHANNEL_ID)
                .setSmallIcon(call.isIncomingCall() ? android.R.drawable.sym_call_incoming : android.R.drawable.sym_call_outgoing)
                .setContentTitle(context.getString(R.string.zm_sip_notification_title))
                .setContentText(peer)
                .setContentIntent(content)
                .setOngoing(true);
        nm.notify(SIP_NOTIFICATION_ID, builder.build());
    }

    /**
     * A null context does nothing; otherwise the notification under the shared id is cancelled,
     * even if none is showing.
     */
    public static void removeSipNotification(Context context) {
        if (context != null) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(SIP_NOTIFICATION_ID);
        }
    }
}
