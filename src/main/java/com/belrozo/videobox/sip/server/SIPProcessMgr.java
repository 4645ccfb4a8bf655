/*
 * Tracks the SIP process id and answers process queries through the application singleton.
 */
package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.VideoBoxApplication;

public class SIPProcessMgr {
	private final static String TAG = SIPProcessMgr.class.getSimpleName();
	private static SIPProcessMgr instance = null;
	
	private int mCurrentSipProcessId = 0;
	
	private SIPProcessMgr() {
		
	}
	
	synchronized public static SIPProcessMgr getInstance() {
		if (instance == null) {
			instance = new SIPProcessMgr();
		}
		return instance;
	}

	/**
	 * Caches the pid at call time; getCurrentSipProcessId returns 0 until this runs.
	 */
	public void onSipCallServiceStarted() {
		mCurrentSipProcessId = VideoBoxApplication.getInstance().getSipProcessId();
	}
	
	
	public boolean isConfProcessRunning() {
		// A live service object counts as running; otherwise the application's own check decides.
		return VideoBoxApplication.getInstance().getSIPService() != null ? true : VideoBoxApplication.getInstance().isConfProcessRunning();
	}
	
	public boolean terminateSipProcess(int pid) {
		// Kills only when the pid matches the current SIP process, yet returns true either way.
		if (pid == VideoBoxApplication.getInstance().getSipProcessId()) {
			VideoBoxApplication.getInstance().killSipProcess();
		}
		return true;
	}
	
	synchronized public int getCurrentSipProcessId() {
		return mCurrentSipProcessId;
	}
	
}
