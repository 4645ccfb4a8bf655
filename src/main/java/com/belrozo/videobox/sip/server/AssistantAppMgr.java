/*
 * Starts the SIP service process, records its pid and binds the IPC server to that pid so that
 * server messages reach the UI handler, then keeps a repeating heartbeat loop running. A start
 * goes from startAssistantService to onAssistantServiceStartSuccess, which re-initialises the IPC
 * server and starts the loop. mAssistantPid and mbMessageLoopStopped are the shared state: a
 * nonzero pid means the service is available, and the flag ends the loop at its next run.
 */
package com.belrozo.videobox.sip.server;

import android.os.Handler;

import com.belrozo.videobox.SIPService;
import com.belrozo.videobox.VideoBoxApplication;

public class AssistantAppMgr {

	private final static String TAG = AssistantAppMgr.class.getSimpleName();
	
	private static AssistantAppMgr mInstance;
	private int mAssistantPid;
	/**
	 * The no-argument Handler binds to the looper of the thread that first calls getInstance, so
	 * the loop and its heartbeats run on that thread.
	 */
	private Handler mHandler = new Handler();
	private boolean mbMessageLoopStopped = false;  
	
	// Polls every 50 ms, sending a heartbeat at most once every 300 ms
	private Runnable mSipMessageLoopRunnable = new Runnable() {  
		long lastDispatchIdleMessageTime = 0;
		public void run() {  
			if (!mbMessageLoopStopped) {
				long timeStart = System.currentTimeMillis();
				// The second test resets the timer if the clock moved backwards; for example, with
				// the last heartbeat at 1000, a run at 1290 skips and one at 1300 sends.
				if (timeStart - lastDispatchIdleMessageTime >= 300 
					|| timeStart < lastDispatchIdleMessageTime) {
					lastDispatchIdleMessageTime = timeStart;
					dispatchIdleMessage();
				}	
				// Reposts itself each time; the loop ends once mbMessageLoopStopped is set, until
				// onAssistantServiceStartSuccess clears that flag again.
				startSipMessageLoop(50);
			}	
		}  
	};  
	
	private AssistantAppMgr()
	{
		
	}
	
	private void startSipMessageLoop(long delayed) {
		mHandler.postDelayed(mSipMessageLoopRunnable, delayed);
	}

	private void stopMessageLoop() {
		mbMessageLoopStopped = true;
	}
	
	public static synchronized AssistantAppMgr getInstance() {
		if (mInstance == null) {
			mInstance = new AssistantAppMgr();
		}
		
		return mInstance;
	}
	
	public void dispatchIdleMessage() {
		ZoomAssistantIPCServer ipcServer = ZoomAssistantIPCServer.getInstance();
		if (ipcServer != null) {
			ipcServer.heartBeat();
		}
	}

	/**
	 * The pid is cleared first so that a start where getSipProcessId yields 0 returns 0 and leaves
	 * the service unavailable.
	 */
	public int startAssistantService() {
		mAssistantPid = 0;
		VideoBoxApplication.getInstance().startSIPService(SIPService.ACTION_DEAMON);
		mAssistantPid = VideoBoxApplication.getInstance().getSipProcessId();
		
		if (mAssistantPid != 0) {
			onAssistantServiceStartSuccess(mAssistantPid);
		}
		
		return mAssistantPid;
	}

	public void stopAssistantService() {
		// Acts only while a pid is recorded; a second call does nothing because the pid was
		// cleared.
		if (mAssistantPid != 0) {
			stopMessageLoop();
			VideoBoxApplication.getInstance().killSipProcess();	
			mAssistantPid = 0;
		}
	}
	
	public void uninitModule() {
		if (ZoomAssistantIPCServer.isInit()) {
			ZoomAssistantIPCServer.getInstance().removeMessageHandler(ZoomAssistantIPCMessageUI.getInstance());
			ZoomAssistantIPCServer.unInit();			
		}
		// This is called whether or not the IPC server was initialised.
		SipCallManager.getInstance().onSIPRegistrarResponse(1);
	}
	
	public boolean isAssistantServiceAvailable() {
		return mAssistantPid != 0;
	}
	
	public int getAssistantServicePid(){
		return mAssistantPid;
	}
	
	/**
	 * Any existing server is detached from the UI handler and shut down before init with the new
	 * pid; the pid is stored even if init fails, but the loop restarts only on success.
	 */
	public void onAssistantServiceStartSuccess(int pid) {
		if (pid != 0) {
			mAssistantPid = pid;			
			
			if (ZoomAssistantIPCServer.isInit()) {
				ZoomAssistantIPCServer server = ZoomAssistantIPCServer.getInstance();
				if (server != null) {
					server.removeMessageHandler(ZoomAssistantIPCMessageUI.getInstance());					
				}
				ZoomAssistantIPCServer.unInit();				
			}				
			if (ZoomAssistantIPCServer.init(pid)) {
				ZoomAssistantIPCServer.getInstance().addMessageHandler(ZoomAssistantIPCMessageUI.getInstance());
				mbMessageLoopStopped = false;
				startSipMessageLoop(50);
			}
		}		
	}
	
	public boolean initAssistantApp() {						
		// An already initialised server is left alone, and true is returned either way.
		if (!ZoomAssistantIPCServer.isInit()) {
			uninitAssistantApp();
			
			startAssistantService();
		}
		
		return true;
	}
	
	public boolean uninitAssistantApp() {
		ZoomAssistantIPCServer.unInit();		
		return true;
	}
}
