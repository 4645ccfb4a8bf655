package com.belrozo.videobox.sip.server;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

public class ZoomAssistantIPCMessageUI {
	/**
	 * event interface for message UI.
	 *
	 */
	public interface IZoomAssistantIPCMessageUIListener extends IListener {
		/**
		 * Callback contract for listeners; each method is called from the matching *Impl dispatch
		 * method below with the same arguments that method received.
		 */
		void HandleCECLoadResponseMessage(boolean success);
		void HandleCECUnloadResponseMessage(boolean success);
		void HandleCECPowerOnResponseMessage(boolean success);
		void HandleCECStandbyResponseMessage(boolean success);
		void HandleSIPRegistrarResponse(int result);
		void HandleSIPOnRegistrarNotification(int result, int respCode, String respDescription);
		void HandleSIPConfigureAudioResponse(int result);
		void HandleSIPResponseCallResponse(int result);
		void HandleSIPCallPeerResponse(int result);
		void HandleSIPMuteCallResponse(boolean muted);
		void HandleSIPDTMFResponse(int result);
		void HandleSIPOnCallStatusUpdateNotification(String callID, int status, String peerUri, String peerNumber, String peerDisplayName, boolean isIncomingCall);
		void HandleSIPOnCallTerminatedNotification(String callID, String peerUri, String peerNumber, String peerDisplayName, int reason, boolean isIncomingCall);
		void HandleSIPOnCallIncomingNotification(String callID, String peerUri, String peerNumber, String peerDisplayName, boolean needResponse);
		void HandleSIPOnSIPServiceStatusChangedNotification(int serviceStatus);
		void OnChannelError();
		void HandleAssistantProcessStart();
		void HandleAssistantProcessStop();
	};
	/**
	 * simple implementation of the IZoomAssistantIPCMessageUIListener interface.
	 *
	 */
	public static abstract class SimpleZoomAssistantIPCMessageUIListener implements IZoomAssistantIPCMessageUIListener {
		/**
		 * Every method is empty, so a subclass overrides only the events it cares about and
		 * ignores the rest.
		 */
		public void HandleCECLoadResponseMessage(boolean success) {
		}
		public void HandleCECUnloadResponseMessage(boolean success) {
		}
		public void HandleCECPowerOnResponseMessage(boolean success) {
		}
		public void HandleCECStandbyResponseMessage(boolean success) {
		}
		public void HandleSIPRegistrarResponse(int result) {
		}
		public void HandleSIPOnRegistrarNotification(int result, int respCode, String respDescription) {
		}
		public void HandleSIPConfigureAudioResponse(int result) {
		}
		public void HandleSIPResponseCallResponse(int result) {
		}
		public void HandleSIPCallPeerResponse(int result) {
		}
		public void HandleSIPMuteCallResponse(boolean muted) {
		}
		public void HandleSIPDTMFResponse(int result) {
		}
		public void HandleSIPOnCallStatusUpdateNotification(String callID, int status, String peerUri, String peerNumber, String peerDisplayName, boolean isIncomingCall) {
		}
		public void HandleSIPOnCallTerminatedNotification(String callID, String peerUri, String peerNumber, String peerDisplayName, int reason, boolean isIncomingCall) {
		}
		public void HandleSIPOnCallIncomingNotification(String callID, String peerUri, String peerNumber, String peerDisplayName, boolean needResponse) {
		}
		public void HandleSIPOnSIPServiceStatusChangedNotification(int serviceStatus) {
		}
		public void OnChannelError() {
		}
		public void HandleAssistantProcessStart() {
		}
		public void HandleAssistantProcessStop() {
		}
	};

	private static final String TAG = ZoomAssistantIPCMessageUI.class
			.getSimpleName();
	/**
	 * Lazily created singleton; getInstance is the only place that assigns it.
	 */
	private static ZoomAssistantIPCMessageUI instance = null;
	/**
	 * Listeners notified by every *Impl method; addListener keeps each listener in it at most
	 * once.
	 */
	private ListenerList mListenerList = new ListenerList();
	/**
	 * A value of 0 means nativeInit has not succeeded yet; initialized, getInstance and finalize
	 * all test for it.
	 */
	private long mNativeHandle = 0;	// save the native object pointer.

	private native long nativeInit();
	private native void nativeUninit(long handle);

	/**
	 * Private, so instances come only from getInstance; a failed init here leaves the handle at 0.
	 */
	private ZoomAssistantIPCMessageUI() {
		init();
	}

	/**
	 * Synchronized so that two threads calling at once cannot create two instances or run
	 * nativeInit twice on the same object.
	 */
	public synchronized static ZoomAssistantIPCMessageUI getInstance() {
		if (instance == null) {
			instance = new ZoomAssistantIPCMessageUI();

		}
		// Runs nativeInit again whenever the handle is still 0, for example when the first attempt
		// threw and init swallowed it, so each call can recover a failed initialization.
		if (!instance.initialized()) {
			instance.init();
		}

		return instance;
	}

	private boolean initialized() {
		return mNativeHandle != 0;
	}

	/**
	 * Any Throwable from nativeInit is swallowed, including UnsatisfiedLinkError when the native
	 * method cannot be bound; mNativeHandle then keeps its old value, which stays 0 on a first
	 * attempt.
	 */
	private void init() {
		try {
			mNativeHandle = nativeInit();
		} catch (Throwable e) {
		}
	}

	/**
	 * ZoomAssistantIPCServer reads this value when it registers or unregisters this object as a
	 * message handler, and it skips the native call when the value is 0.
	 */
	public long getNativeHandle() {
		return mNativeHandle;
	}

	/**
	 * Frees the native object only if nativeInit produced one, so an object whose initialization
	 * never succeeded makes no native call here.
	 */
	@Override
	protected void finalize() throws Throwable {
		if (mNativeHandle != 0) {
			nativeUninit(mNativeHandle);
		}

		super.finalize();
	}

	/**
	 * A null listener is ignored. An identical instance already in the list is removed and then
	 * added again, so repeating the call never creates duplicates. The loop iterates over the
	 * array returned by getAll, so removing during the loop does not disturb it.
	 */
	public void addListener(IZoomAssistantIPCMessageUIListener l) {
		if (l != null) {
			for (IListener lTmp: mListenerList.getAll()) {
				//avoid to be added again.
				if (lTmp == l) {
					removeListener((IZoomAssistantIPCMessageUIListener)lTmp);
				}
			}
			mListenerList.add(l);
		}
	}

	/**
	 * Passes the argument straight to ListenerList.remove.
	 */
	public void removeListener(IZoomAssistantIPCMessageUIListener l) {
		mListenerList.remove(l);
	}

	/**
	 * Every entry point has this same shape: call the *Impl method and route any Throwable it
	 * raises to the default uncaught-exception handler, so the caller never sees an exception.
	 */
	protected void HandleCECLoadResponseMessage(boolean success) {
		try {
			HandleCECLoadResponseMessageImpl(success);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
	private void HandleCECLoadResponseMessageImpl(boolean success) {
		// Dispatch iterates over the array returned by getAll rather than over the list itself.
		IListener lTmp[] = mListenerList.getAll();
		// getAll may return null, and the dispatch treats that case as having no listeners.
		if (lTmp == null) {
			return;
		}

		for (IListener l : lTmp) {
			((IZoomAssistantIPCMessageUIListener)l).HandleCECLoadResponseMessage(success);
		}
	}

	protected void HandleCECUnloadResponseMessage(boolean success) {
		try {
			HandleCECUnloadResponseMessageImpl(success);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
	private void HandleCECUnloadResponseMessageImpl(boolean success) {
		IListener lTmp[] = mListenerList.getAll();
		if (lTmp == null) {
			return;
		}

		for (IListener l : lTmp) {
			((IZoomAssistantIPCMessageUIListener)l).HandleCECUnloadResponseMessage(success);
		}
	}

	protected void HandleCECPowerOnResponseMessage(boolean success) {
		try {
			HandleCECPowerOnResponseMessageImpl(success);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
	private void HandleCECPowerOnResponseMessageImpl(boolean success) {
		IListener lTmp[] = mListenerList.getAll();
		if (lTmp == null) {
			return;
		}

		for (IListener l : lTmp) {
			((IZoomAssistantIPCMessageUIListener)l).HandleCECPowerOnResponseMessage(success);
		}
	}
	protected void HandleCECStandbyResponseMessage(boolean success) {
		try {
			HandleCECStandbyResponseMessageImpl(success);
		}catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
	private void HandleCECStandbyResponseMessageImpl(boolean success) {
		IListener lTmp[] = mListenerList.getAll();
		if (lTmp == null) {
			return;
		}

		for (IListener l : lTmp) {
			((IZoomAssistantIPCMessageUIListener)l).HandleCECStandbyResponseMessage(success);
		}
	}

	/**
	 * Registrar response: SipCallManager receives the result before the listeners do.
	 */
	protected void HandleSIPRegistrarResponse(int result) {
		try {
			HandleSIPRegistrarResponseImpl(result);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
	private void HandleSIPRegistrarResponseImpl(int result) {
		// If this call throws, no listener receives the event, because the exception leaves the
		// *Impl method before the loop.
		SipCallManager.getInstance().onSIPRegistrarResponse(result);
		IListener lTmp[] = mListenerList.getAll();
		if (lTmp == null) {
			return;
		}

		for (IListener l : lTmp) {
			((IZoomAssistantIPCMessageUIListener)l).HandleSIPRegistrarResponse(result);
		}
	}

	protected void HandleSIPOnRegistrarNotification(int result, int respCode, String respDescription) {
		try {
			HandleSIPOnRegistrarNotificationImpl(result, respCode, respDescription);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
	/**
	 * Receives the entry point's result, respCode and respDescription under the names state, code
	 * and description, and forwards them unchanged to SipCallManager and to the listeners.
	 */
	private void HandleSIPOnRegistrarNotificationImpl(int state, int code, String description) {
		SipCallManager.getInstance().onSIPOnRegistrarNotification(state, code, description);
		IListener lTmp[] = mListenerList.getAll();
		if (lTmp == null) {
			return;
		}

		for (IListener l : lTmp) {
			((IZoomAssistantIPCMessageUIListener)l).HandleSIPOnRegistrarNotification(state, code, description);
		}
	}

	/**
	 * Configure-audio responses go to the listeners only; SipCallManager is not told.
	 */
	protected void HandleSIPConfigureAudioResponse(int result) {
		try {
			HandleSIPConfigureAudioResponseImpl(result);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
	private void HandleSIPConfigureAudioResponseImpl(int result) {
		IListener lTmp[] = mListenerList.getAll();
		if (lTmp == null) {
			return;
		}

		for (IListener l : lTmp) {
			((IZoomAssistantIPCMessageUIListener)l).HandleSIPConfigureAudioResponse(result);
		}
	}

	/**
	 * Responses to an answer or reject request reach the listeners only, with no SipCallManager
	 * step.
	 */
	protected void HandleSIPResponseCallResponse(int result) {
		try {
			HandleSIPResponseCallResponseImpl(result);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
	private void HandleSIPResponseCallResponseImpl(int result) {
		IListener lTmp[] = mListenerList.getAll();
		if (lTmp == null) {
			return;
		}

		for (IListener l : lTmp) {
			((IZoomAssistantIPCMessageUIListener)l).HandleSIPResponseCallResponse(result);
		}
	}
	protected void HandleSIPCallPeerResponse(int result) {
		try {
			HandleSIPCallPeerResponseImpl(result);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
	private void HandleSIPCallPeerResponseImpl(int result) {
		// SipCallManager sees the call-peer result before the listeners do.
		SipCallManager.getInstance().onCallPeer(result);
		IListener lTmp[] = mListenerList.getAll();
		if (lTmp == null) {
			return;
		}

		for (IListener l : lTmp) {
			((IZoomAssistantIPCMessageUIListener)l).HandleSIPCallPeerResponse(result);
		}
	}

	protected void HandleSIPMuteCallResponse(boolean muted) {
		try {
			HandleSIPMuteCallResponseImpl(muted);
		} catch(Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
	private void HandleSIPMuteCallResponseImpl(boolean muted) {
		// The mute state goes to SipCallManager first, then to every listener.
		SipCallManager.getInstance().onMuteCall(muted);
		IListener lTmp[] = mListenerList.getAll();
		if (lTmp == null) {
			return;
		}

		for (IListener l : lTmp) {
			((IZoomAssistantIPCMessageUIListener)l).HandleSIPMuteCallResponse(muted);
		}
	}

	/**
	 * DTMF results reach the listeners only.
	 */
	protected void HandleSIPDTMFResponse(int result) {
		try {
			HandleSIPDTMFResponseImpl(result);
		} catch(Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
	private void HandleSIPDTMFResponseImpl(int result) {
		IListener lTmp[] = mListenerList.getAll();
		if (lTmp == null) {
			return;
		}

		for (IListener l : lTmp) {
			((IZoomAssistantIPCMessageUIListener)l).HandleSIPDTMFResponse(result);
		}
	}

	protected void HandleSIPOnCallStatusUpdateNotification(String callID, int status, String peerUri, String peerNumber, String peerDisplayName, boolean isIncomingCall) {
		try {
			HandleSIPOnCallStatusUpdateNotificationImpl(callID, status, peerUri, peerNumber, peerDisplayName, isIncomingCall);
		} catch(Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
	private void HandleSIPOnCallStatusUpdateNotificationImpl(String callID, int status, String peerUri, String peerNumber, String peerDisplayName, boolean isIncomingCall) {
		// SipCallManager receives each call-status update before the listeners, with all six
		// arguments unchanged.
		SipCallManager.getInstance().OnCallStatusUpdate(callID, status, peerUri, peerNumber, peerDisplayName, isIncomingCall);
		IListener lTmp[] = mListenerList.getAll();
		if (lTmp == null) {
			return;
		}

		for (IListener l : lTmp) {
			((IZoomAssistantIPCMessageUIListener)l).HandleSIPOnCallStatusUpdateNotification(callID, status, peerUri, peerNumber, peerDisplayName, isIncomingCall);
		}
	}

	protected void HandleSIPOnCallTerminatedNotification(String callID, String peerUri, String peerNumber, String peerDisplayName, int reason, boolean isIncomingCall) {
		try {
			HandleSIPOnCallTerminatedNotificationImpl(callID, peerUri,  peerNumber,  peerDisplayName,  reason, isIncomingCall);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}

	private void HandleSIPOnCallTerminatedNotificationImpl(String callID, String peerUri, String peerNumber, String peerDisplayName, int reason, boolean isIncomingCall) {
		// Termination data reaches SipCallManager before the listeners, in the same argument
		// order.
		SipCallManager.getInstance().onCallTerminated(callID, peerUri,  peerNumber,  peerDisplayName,  reason, isIncomingCall);
		IListener lTmp[] = mListenerList.getAll();
		if (lTmp == null) {
			return;
		}

		for (IListener l : lTmp) {
			((IZoomAssistantIPCMessageUIListener)l).HandleSIPOnCallTerminatedNotification(callID, peerUri, peerNumber, peerDisplayName, reason, isIncomingCall);
		}
	}

	protected void HandleSIPOnCallIncomingNotification(String callID, String peerUri, String peerNumber, String peerDisplayName, boolean needResponse) {
		try {
			HandleSIPOnCallIncomingNotificationImpl(callID, peerUri,  peerNumber, peerDisplayName, needResponse);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}

	private void HandleSIPOnCallIncomingNotificationImpl(String callID, String peerUri, String peerNumber, String peerDisplayName, boolean needResponse) {
		// SipCallManager receives an incoming call, including needResponse, before any listener.
		SipCallManager.getInstance().onCallIncoming(callID, peerUri,  peerNumber, peerDisplayName, needResponse);
		IListener lTmp[] = mListenerList.getAll();
		if (lTmp == null) {
			return;
		}

		for (IListener l : lTmp) {
			((IZoomAssistantIPCMessageUIListener)l).HandleSIPOnCallIncomingNotification(callID, peerUri, peerNumber, peerDisplayName, needResponse);
		}
	}

	protected void HandleSIPOnSIPServiceStatusChangedNotification(int serviceStatus) {
		try {
			HandleSIPOnSIPServiceStatusChangedNotificationImpl(serviceStatus);
		} catch(Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
	private void HandleSIPOnSIPServiceStatusChangedNotificationImpl(int serviceStatus) {
		// SipCallManager records the service status before the listeners are notified.
		SipCallManager.getInstance().OnSIPServiceStatusChanged(serviceStatus);
		IListener lTmp[] = mListenerList.getAll();
		if (lTmp == null) {
			return;
		}

		for (IListener l : lTmp) {
			((IZoomAssistantIPCMessageUIListener)l).HandleSIPOnSIPServiceStatusChangedNotification(serviceStatus);
		}
	}

	/**
	 * Channel errors reach the listeners only.
	 */
	protected void OnChannelError() {
		try {
			OnChannelErrorImpl();
		} catch(Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
	private void OnChannelErrorImpl() {
		IListener lTmp[] = mListenerList.getAll();
		if (lTmp == null) {
			return;
		}

		for (IListener l : lTmp) {
			((IZoomAssistantIPCMessageUIListener)l).OnChannelError();
		}
	}

	/**
	 * Assistant start events reach the listeners only, with no manager step.
	 */
	protected void HandleAssistantProcessStart() {
		try {
			HandleAssistantProcessStartImpl();
		} catch(Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}

	private void HandleAssistantProcessStartImpl() {
		IListener lTmp[] = mListenerList.getAll();
		if (lTmp == null) {
			return;
		}

		for (IListener l : lTmp) {
			((IZoomAssistantIPCMessageUIListener)l).HandleAssistantProcessStart();
		}
	}

	protected void HandleAssistantProcessStop() {
		try {
			HandleAssistantProcessStopImpl();
		} catch(Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}

	private void HandleAssistantProcessStopImpl() {
		// The assistant service is stopped before the listeners are told. If stopAssistantService
		// throws, no listener hears about the stop, and the error goes to the default handler.
		AssistantAppMgr.getInstance().stopAssistantService();
		IListener lTmp[] = mListenerList.getAll();
		if (lTmp == null) {
			return;
		}

		for (IListener l : lTmp) {
			((IZoomAssistantIPCMessageUIListener)l).HandleAssistantProcessStop();
		}
	}
}
