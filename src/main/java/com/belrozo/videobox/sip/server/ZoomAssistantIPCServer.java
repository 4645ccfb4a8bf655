/*
 * Wraps a single native IPC server that is addressed through a static handle and exposes a Java
 * instance only while that handle is nonzero. init creates the native server for a pid, and unInit
 * tears it down and clears both static fields. Every instance method checks the handle before it
 * calls native code: request senders return false and void methods do nothing when the handle is
 * 0. ZoomAssistantIPCMessageUI objects are attached and detached by passing their own native
 * handles to the server.
 */
package com.belrozo.videobox.sip.server;

public class ZoomAssistantIPCServer {
	/**
	 * Static handle shared by every method; all the guards in this class test this field rather
	 * than mInstance.
	 */
	private static long mPNativeServerHandle = 0;
	private static ZoomAssistantIPCServer mInstance = null;
	private native static long nativeInit(int pid);
	private native static void nativeUninit();
	private native void addMessageHandlerImpl(long ptrServer, long ptrHandle);
	private native void removeMessageHandlerImpl(long ptrServer, long ptrHandle);
	private native void heartBeatImpl(long ptrServer);
	private native void sendAppStopMessageImpl(long ptrServer);
	private native boolean sendSIPRegistrarRequestMessageImpl(long ptrServer, String localIP, String serverIP, int transType, String userName,
															  String password, String authorizeName, String displayName, String domain, String proxyURL, int timeOut);
	private native boolean sendSIPUnRegistrarRequestMessageImpl(long ptrServer);
	private native boolean sendSIPResposeCallRequestMessageImpl(long ptrServer, String callID,  int callAction, int statusCode);
	private native boolean sendSIPCallPeerRequestMessageImpl(long ptrServer, String peerURI);
	private native boolean sendSIPMuteCallRequestMessageImpl(long ptrServer, String callID,  boolean mute);
	private native boolean sendSIPDTMFRequestMessageImpl(long ptrServer, String callID,  String dtmf);
	private native boolean sendCECLoadRequestMessageImpl(long ptrServer);
	private native boolean sendCECUnloadRequestMessageImpl(long ptrServer);
	private native boolean sendCECPowerOnRequestMessageImpl(long ptrServer);
	private native boolean sendCECStandByRequestMessageImpl(long ptrServer);
	/**
	 * Returns true only when this call created the server. A second call while mInstance is set
	 * returns false without calling nativeInit, and so does a call in which nativeInit returns 0,
	 * which leaves mInstance null.
	 */
	public static boolean init(int pid) {
		boolean bRet = false;
		if (mInstance == null) {
			mPNativeServerHandle = nativeInit(pid);
			if (mPNativeServerHandle!= 0) {
				mInstance = new ZoomAssistantIPCServer();
				bRet = true;
			}

		}
		return bRet;
	}

	/**
	 * Calls nativeUninit without checking whether init succeeded, then resets both fields so that
	 * a later init can run again.
	 */
	public static void unInit() {
		nativeUninit();
		mPNativeServerHandle = 0;
		mInstance = null;
	}
	public static boolean isInit(){
		return mPNativeServerHandle != 0;
	}

	/**
	 * Both handles must be nonzero; when either is 0 the call does nothing.
	 */
	public void addMessageHandler(ZoomAssistantIPCMessageUI ui) {
		if (mPNativeServerHandle != 0 && ui!=null) {
			long uiHandle = ui.getNativeHandle();
			if(uiHandle != 0)
				addMessageHandlerImpl(mPNativeServerHandle, uiHandle);
		}
	}
	/**
	 * Same guards as addMessageHandler: nothing happens unless both handles are nonzero.
	 */
	public void removeMessageHandler(ZoomAssistantIPCMessageUI ui) {
		if (mPNativeServerHandle != 0&& ui!=null) {
			long uiHandle = ui.getNativeHandle();
			if(uiHandle != 0)
				removeMessageHandlerImpl(mPNativeServerHandle, uiHandle);
		}
	}

	/**
	 * Returns null whenever the handle is 0, even if mInstance were still set.
	 */
	public static ZoomAssistantIPCServer getInstance() {
		return(mPNativeServerHandle == 0) ? null: mInstance;
	}

	/**
	 * Does nothing when the server is not initialized.
	 */
	public void heartBeat() {
		if (mPNativeServerHandle != 0) {
			heartBeatImpl(mPNativeServerHandle);
		}
	}
	public void sendAppStopMessage() {
		if (mPNativeServerHandle != 0) {
			sendAppStopMessageImpl(mPNativeServerHandle);
		}
	}
	/**
	 * Passes every argument unchanged to native code, together with the server handle. It returns
	 * false without calling native code when the handle is 0; otherwise it returns the native
	 * result.
	 */
	public boolean sendSIPRegistrarRequestMessage(String localIP, String serverIP,int transType, String userName,
												  String password, String authorizeName, String displayName, String domain, String proxyURL, int timeOut) {
		return (mPNativeServerHandle == 0) ? false : sendSIPRegistrarRequestMessageImpl(mPNativeServerHandle,localIP,  serverIP, transType, userName, password,authorizeName, displayName,domain,proxyURL,timeOut);
	}

	public boolean sendSIPUnRegistrarRequestMessage(){
		return (mPNativeServerHandle == 0) ? false : sendSIPUnRegistrarRequestMessageImpl(mPNativeServerHandle);
	}

	/**
	 * The callID and the callAction/statusCode values are passed through without any check here.
	 */
	public boolean sendSIPResposeCallRequestMessage(String callID,  int callAction, int statusCode) {
		return (mPNativeServerHandle == 0) ? false : sendSIPResposeCallRequestMessageImpl(mPNativeServerHandle, callID,  callAction,statusCode);
	}

	public boolean sendSIPCallPeerRequestMessage(String peerURI) {
		return (mPNativeServerHandle == 0) ? false : sendSIPCallPeerRequestMessageImpl(mPNativeServerHandle, peerURI);
	}

	public boolean sendSIPMuteCallRequestMessage(String callID,  boolean mute) {
		return (mPNativeServerHandle == 0) ? false : sendSIPMuteCallRequestMessageImpl(mPNativeServerHandle, callID, mute);
	}

	/**
	 * The dtmf string is forwarded as given; no validation happens on the Java side.
	 */
	public boolean sendSIPDTMFRequestMessage(String callID,  String dtmf) {
		return (mPNativeServerHandle == 0) ? false : sendSIPDTMFRequestMessageImpl(mPNativeServerHandle, callID, dtmf);
	}

	public boolean sendCECLoadRequestMessage() {
		return (mPNativeServerHandle == 0) ? false : sendCECLoadRequestMessageImpl(mPNativeServerHandle);
	}
	public boolean sendCECUnloadRequestMessage() {
		return (mPNativeServerHandle == 0) ? false : sendCECUnloadRequestMessageImpl(mPNativeServerHandle);
	}
	public boolean sendCECPowerOnRequestMessage() {
		return (mPNativeServerHandle == 0) ? false : sendCECPowerOnRequestMessageImpl(mPNativeServerHandle);
	}
	public boolean sendCECStandByRequestMessage() {
		return (mPNativeServerHandle == 0) ? false : sendCECStandByRequestMessageImpl(mPNativeServerHandle);
	}
}
