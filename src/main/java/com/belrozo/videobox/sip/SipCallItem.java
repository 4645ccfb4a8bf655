package com.belrozo.videobox.sip;

/**
 * The one active SIP call: its id, peer, direction, call status and connect time (0 until it
 * connects).
 */
public class SipCallItem {
    private String mCallID;
    private int mCallStatus;
    private String mPeerURI;
    private String mPeerNumber;
    private String mPeerDisplayName;
    private boolean mIsIncomingCall;
    private long mConnectTime;

    /**
     * An empty peer value keeps the one already known: the assistant does not know the contact
     * name that the app gave an outgoing call.
     */
    public void updateCallWithParas(int status, String callID, String peerURI, String peerNumber, String peerDisplayName, boolean isIncoming) {
        // Status and id are always overwritten, even with null.
        mCallStatus = status;
        mCallID = callID;
        mPeerURI = keep(mPeerURI, peerURI);
        mPeerNumber = keep(mPeerNumber, peerNumber);
        mPeerDisplayName = keep(mPeerDisplayName, peerDisplayName);
        // Direction is overwritten too; only the peer values keep their old value when the new one
        // is empty.
        mIsIncomingCall = isIncoming;
    }

    private static String keep(String old, String value) {
        // Null and empty both keep the old value, so this path cannot clear a peer value. reset or
        // the setters can.
        return value == null || value.length() == 0 ? old : value;
    }

    /**
     * Call this between calls. Otherwise keep() carries the last call's peer values into the next
     * one whenever the assistant sends them empty.
     */
    public void reset() {
        mCallID = null;
        mCallStatus = 0;
        mPeerURI = null;
        mPeerNumber = null;
        mPeerDisplayName = null;
        mIsIncomingCall = false;
        mConnectTime = 0;
    }

    public String getCallID() {
        return mCallID;
    }

    public int getCallStatus() {
        return mCallStatus;
    }

    public String getPeerURI() {
        return mPeerURI;
    }

    public String getPeerNumber() {
        return mPeerNumber;
    }

    public void setPeerNumber(String peerNumber) {
        mPeerNumber = peerNumber;
    }

    public String getPeerDisplayName() {
        return mPeerDisplayName;
    }

    public void setPeerDisplayName(String peerDisplayName) {
        mPeerDisplayName = peerDisplayName;
    }

    public boolean isIncomingCall() {
        return mIsIncomingCall;
    }

    public void setIsIncomingCall(boolean isIncomingCall) {
        mIsIncomingCall = isIncomingCall;
    }

    public long getConnectTime() {
        return mConnectTime;
    }

    /**
     * 0 means the call has not connected.
     */
    public void setConnectTime(long connectTime) {
        mConnectTime = connectTime;
    }
}
