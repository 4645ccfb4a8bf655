/*
 * Stand-in for the far end of a SIP call: the peer phone that the SIP assistant stand-in
 * (native/sipassistant.c, same library) talks to instead of a SIP network.
 */
package sipassistant;

public final class RemotePeer {
    public static final int ANSWER = 26;
    public static final int DECLINE = 21;
    public static final int BUSY = 22;
    public static final int FAIL = 24;
    public static final int NO_ANSWER = 0;

    private RemotePeer() {
    }

    /** Rings the app's SIP phone from the peer; the call id, or null if it is not registered or busy. */
    public static native String ring(String peerUri, String displayName);

    /** How the next peer the app calls replies once its phone rang (ANSWER unless set). */
    public static native void setReply(int reply);

    /** The peer ends the current call; false without one. */
    public static native boolean hangUp();
}
