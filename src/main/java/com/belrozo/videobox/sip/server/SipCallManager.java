/*
 * Coordinates SIP calling for the app through one shared instance that holds the registration
 * settings, the current call and an integer service status. Registration, call, mute and DTMF
 * requests go out through ZoomAssistantIPCServer, and its replies come back through the on...
 * callbacks here. Those callbacks update the status and the current call, then pass events to
 * onSipCallStatusChange. That method informs the local listeners, the conference service and the
 * call history. Network changes, login and logout, and profile updates decide when registration is
 * dropped and repeated. A nested dialog asks again for the password when a registration is refused
 * with certain response codes.
 */
package com.belrozo.videobox.sip.server;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.IConfService;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.CallHistory;
import com.belrozo.videobox.sip.CallHistoryMgr;
import com.belrozo.videobox.sip.SIPConfiguration;
import com.belrozo.videobox.sip.SipCallItem;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.view.sip.SipInCallActivity;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;
import us.zoom.androidlib.util.NetworkStatusReceiver;
import us.zoom.androidlib.util.NetworkUtil;
import us.zoom.androidlib.util.StringUtil;
import us.zoom.androidlib.util.UIUtil;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Registered as a PTUI listener so that a change in the app's own call status can end a SIP call.
 * Also registered as a global activity listener, though those handlers are empty.
 */
public class SipCallManager implements PTUI.IPTUIListener, ZMActivity.GlobalActivityListener {
    
    private static final String TAG = SipCallManager.class.getSimpleName();
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static SipCallManager mInstance;
    
    /**
     * Bound to the looper of whichever thread first calls getInstance. It is used only for the
     * delayed initSIPCall after login.
     */
    private Handler mHandler = new Handler();
    
    /**
     * Receivers of onSipCallStatusChange events; addListener keeps each instance in the list only
     * once.
     */
    private ListenerList mListenerList = new ListenerList();

    /**
     * Integer status set by OnSIPServiceStatusChanged, onRegistrar, onCallTerminated and
     * onSipCallServiceStoped. The isSip... and isCalling... checks compare it against fixed
     * values; it is 0 until first set and again after the service stops.
     */
    private int mServiceStatus;
    
    /**
     * The single call being tracked. It is created in the constructor, filled in by callPeer and
     * the incoming/status callbacks, and reset when a call ends.
     */
    private SipCallItem mActiveCallItem;
    
    /**
     * Updated only by the onMuteCall callback, not by muteCall, so it reflects the state the
     * remote side confirmed.
     */
    private boolean mIsMuted ;
    
    private SIPConfiguration mSIPConfiguration;
    
    /**
     * Stays null when no context or WifiManager was available at construction; every use checks
     * for null first.
     */
    private WifiManager.WifiLock mWifiLock;
    
    //network
    private NetworkStatusReceiver mNetworkRecevier;

    /**
     * Network type and IP captured by registrar. onNetworkState compares the current network
     * against them to decide whether to register again.
     */
    private int mRegisteredType;
    private String mRegisteredIP;
    
    /**
     * Set true once onSipCallServiceStarted has sent a registration and false when the service
     * stops. reinitSIPCall uses it to choose a light or a full restart.
     */
    private boolean mIsCallServiceReady;
    
    /**
     * Forwards every connectivity change reported by the receiver to onNetworkState.
     */
    private NetworkStatusReceiver.SimpleNetworkStatusListener mNetworkListener = new NetworkStatusReceiver.SimpleNetworkStatusListener() {
        @Override
        public void networkStatusChanged(boolean curConnection, boolean lastConnection, int lastType, String lastIp) {
            onNetworkState(curConnection, lastConnection, lastType, lastIp);
        }
    };
    
    /**
     * Runs once, from getInstance, and has side effects beyond this object. It clears the
     * configuration, initialises SipAudioMgr and subscribes it as the first event listener, starts
     * the network receiver, and registers with PTUI and ZMActivity.
     */
    private SipCallManager() {
        mActiveCallItem = new SipCallItem();
        mSIPConfiguration = new SIPConfiguration();
        mSIPConfiguration.resetAll();
        
        SipAudioMgr audioMgr = SipAudioMgr.getInstance();
        audioMgr.init();
        addListener(audioMgr);
        
        startToListenNetworkStatus();
        
        // The empty registration markers make the first onNetworkState after a registrar call
        // compare against real values only once registrar has filled them in.
        mRegisteredType = NetworkUtil.TYPE_NONE;
        mRegisteredIP = "0.0.0.0";
        
        Context ctx = VideoBoxApplication.getGlobalContext();
        if (ctx != null) {
            WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                mWifiLock = wifi.createWifiLock("zoom-sip");
            }
        }
        
        PTUI.getInstance().addPTUIListener(this);
        
        ZMActivity.addGlobalActivityListener(this);
    }
    
    /**
     * Returns null whenever SIP is available or there is no application context. Otherwise it
     * picks a message for the last registration response code, for example 404 gives the
     * 404-specific text and 401 falls to the generic text.
     */
    public String getRegisterErrorString() {
        String message = null;
        Context ctx = VideoBoxApplication.getGlobalContext();
        if(!isSipAvailable() && ctx != null) {
            switch(mSIPConfiguration.respCode) {
                case 403:
                    message = ctx.getString(R.string.zm_mm_msg_sip_unavailable_403_14480);
                    break;
                case 404:
                    message = ctx.getString(R.string.zm_mm_msg_sip_unavailable_404_14480);
                    break;
                case 408:
                    message = ctx.getString(R.string.zm_mm_msg_sip_unavailable_408_14480);
                    break;
                case 437:
                    message = ctx.getString(R.string.zm_mm_msg_sip_unavailable_437_14480);
                    break;
                case 480:
                    message = ctx.getString(R.string.zm_mm_msg_sip_unavailable_480_14480);
                    break;
                case 486:
                    message = ctx.getString(R.string.zm_mm_msg_sip_unavailable_486_14480);
                    break;
                case 488:
                    message = ctx.getString(R.string.zm_mm_msg_sip_unavailable_488_14480);
                    break;
                default:
                    message = ctx.getString(R.string.zm_mm_msg_sip_unavailable_14480);
                    break;
            }
        }
        return message;
    }
    
    /**
     * Lazily creates the shared instance, so the first caller pays for the constructor's receiver
     * and listener registrations.
     */
    public static SipCallManager getInstance() {
        if (mInstance == null) {
            mInstance = new SipCallManager();
        }
        return mInstance;
    }


    /**
     * Listener for call and registration events. The int constants are the event types passed as
     * the first argument of onSipCallEvent.
     */
    public interface OnSipCallEventListener extends IListener {
        static final public int Noti_SIP_Call_Registered = 1;
        static final public int Noti_SIP_Call_UnRegistered = 2;
        static final public int Noti_SIP_Call_In_Invitation = 3;
        static final public int Noti_SIP_Call_In_Accepting = 4;
        static final public int Noti_SIP_Call_In_Declining = 5;
        static final public int Noti_SIP_Call_In_Accepted = 6;
        static final public int Noti_SIP_Call_In_Declined = 7;
        static final public int Noti_SIP_Call_Out_Accepted = 8;
        static final public int Noti_SIP_Call_Out_Declined = 9;
        static final public int Noti_SIP_Call_Out_Busy = 10;
        static final public int Noti_SIP_Call_HangUp = 11;
        static final public int Noti_SIP_Call_Out_Ringing = 12;

        /**
         * callID is null for the Registered and UnRegistered events sent by onRegistrar and
         * onSipCallServiceStoped.
         */
        public void onSipCallEvent(int type, String callID);
    }

    /**
     * Removes any entry that is the same instance before adding it again. A repeat call therefore
     * moves the listener to the end of the list instead of notifying it twice; a null listener is
     * ignored.
     */
    public void addListener(OnSipCallEventListener listener) {
        if (listener != null) {
            IListener[] ls = mListenerList.getAll();
            for (int i = 0; i < ls.length; i++) {
                if (ls[i] == listener) {
                    removeListener((OnSipCallEventListener)ls[i]);
                }
            }
            mListenerList.add(listener);
        }
    }

    public void removeListener(OnSipCallEventListener listener) {
        mListenerList.remove(listener);
    }
    
    /**
     * Drops registration and the assistant module but keeps the configuration, unlike
     * onZoomLogoutFinished.
     */
    public void cleanup() {
        uninitSIPCall();        
    }
    
    public boolean isCallMuted() {
        return mIsMuted;
    } 
    
    //network
    private void startToListenNetworkStatus() {
        // Guarded so that the receiver is created and registered only once, however often this is
        // called.
        if (mNetworkRecevier == null) {
            Context ctx = VideoBoxApplication.getGlobalContext();
            mNetworkRecevier = new NetworkStatusReceiver(ctx);
            mNetworkRecevier.registerReceiver(ctx);          

            mNetworkRecevier.addListener(mNetworkListener);
        }
    }
    
    /**
     * Acts only while SIP calling is enabled. If the network's type or IP differs from the one
     * captured at the last registrar, the registration is torn down and, when connected, sent
     * again. For example, registered on Wi-Fi with IP A and now connected with IP B, it calls
     * unRegistrar and then registrar. With the same type and IP but no connection, it only
     * unregisters.
     */
    public void onNetworkState(boolean isConnected, boolean lastConnection, int lastType, String lastIp) {
        if(isSipCallEnabled()) {
            Context ctx = VideoBoxApplication.getGlobalContext();
            int netType = NetworkUtil.getDataNetworkType(ctx);
            String netIP = NetworkUtil.getNetworkIP(ctx);
            
            boolean isNetInfoChanged = true;
            // Both the type and the IP must match for the network to count as unchanged; after
            // unRegistrar reset them, any real network counts as changed.
            if(netType == mRegisteredType && StringUtil.isSameString(netIP, mRegisteredIP)) {
                isNetInfoChanged = false;
            }
            
            if(isSipAvailable()) {
                if(!isConnected || isNetInfoChanged) {
                    unRegistrar();
                }
                if(isConnected && isNetInfoChanged) {
                    registrar();
                }
            } else if(isSipRegistering()) {
                if(!isConnected || isNetInfoChanged) {
                    unRegistrar();
                }
                if(isConnected && isNetInfoChanged) {
                    registrar();
                }
            } else {
                // Neither available nor registering, so there is no registration to tear down; it
                // simply tries again when connected.
                if(isConnected) {
                    registrar();
                }
            }
        }
    }
    
    /**
     * Informs the local listeners first, then the conference service over IPC, then writes call
     * history. Callers rely on this to record the current mActiveCallItem before they reset it.
     */
    public void onSipCallStatusChange(int sipCallEvent, String callID) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener lTmp : listeners) {
                OnSipCallEventListener l = (OnSipCallEventListener) lTmp;
                l.onSipCallEvent(sipCallEvent, callID);
            }
        }
        
        // A RemoteException from the conference process is swallowed so that history is still
        // updated.
        IConfService confSrv = VideoBoxApplication.getInstance().getConfService();
        if(confSrv != null) {
            try{
                confSrv.onSipCallEvent(sipCallEvent, callID);
            } catch (RemoteException e) {
                
            }
        }
        
        //update call history
        updateCallHistory(sipCallEvent, callID);
    }
    
    /**
     * Builds a type-3 history record from the current call. Direction is 1 for incoming and 2 for
     * outgoing, and the call's ID goes into the caller or callee Jid field. The event decides the
     * state and times; events with no branch are stored without a state or time.
     */
    private void updateCallHistory(int event, String callID) {
        CallHistory ch = new CallHistory();
        ch.setType(3);
        if(mActiveCallItem != null) {
            ch.setNumber(mActiveCallItem.getPeerNumber());
            ch.setId(callID);
            if(mActiveCallItem.isIncomingCall()) {
                ch.setDirection(1);
                ch.setCallerDisplayName(mActiveCallItem.getPeerDisplayName());
                ch.setCallerJid(mActiveCallItem.getCallID());
                ch.setCallerUri(mActiveCallItem.getPeerURI());
            } else {
                ch.setDirection(2);
                ch.setCalleeDisplayName(mActiveCallItem.getPeerDisplayName());
                ch.setCalleeJid(mActiveCallItem.getCallID());
                ch.setCalleeUri(mActiveCallItem.getPeerURI());
            }
        }
        
        // Accepting or accepted stamps the connect time now, so a later HangUp can compute the
        // duration from it.
        if(SipCallManager.OnSipCallEventListener.Noti_SIP_Call_In_Accepting == event
                || SipCallManager.OnSipCallEventListener.Noti_SIP_Call_Out_Accepted == event) {
            ch.setState(2);
            mActiveCallItem.setConnectTime(CmmTime.getMMNow());
            ch.setTime(mActiveCallItem.getConnectTime());
        } else if(SipCallManager.OnSipCallEventListener.Noti_SIP_Call_In_Declined == event
                || SipCallManager.OnSipCallEventListener.Noti_SIP_Call_Out_Declined == event) {
            mActiveCallItem.setConnectTime(CmmTime.getMMNow());
            ch.setTime(mActiveCallItem.getConnectTime());
            ch.setState(3);
        } else if(SipCallManager.OnSipCallEventListener.Noti_SIP_Call_HangUp == event) {
            if(mActiveCallItem != null && (!mActiveCallItem.isIncomingCall())) {
                if(mActiveCallItem.getConnectTime() == 0) {
                    ch.setState(3);
                    ch.setTime(CmmTime.getMMNow());
                } else {
                    ch.setState(2);
                    ch.setTimeLong(CmmTime.getMMNow() - mActiveCallItem.getConnectTime());
                    ch.setTime(mActiveCallItem.getConnectTime());
                }
            } else {
                // Incoming hang-ups leave history untouched; their record comes from
                // onCallIncoming and the accept or decline events.
                return;
            }
        } else if(SipCallManager.OnSipCallEventListener.Noti_SIP_Call_Out_Busy == event) {
            ch.setTime(CmmTime.getMMNow());
            ch.setState(3);
        } else if(SipCallManager.OnSipCallEventListener.Noti_SIP_Call_In_Invitation == event) {
            ch.setTime(CmmTime.getMMNow());
            ch.setState(1);
        } else if(SipCallManager.OnSipCallEventListener.Noti_SIP_Call_Out_Ringing == event) {
            ch.setTime(CmmTime.getMMNow());
            ch.setState(3);
        }

        // Each event either inserts or updates the record matched by the history manager.
        CallHistoryMgr callHistoryMrg = PTApp.getInstance().getCallHistoryMgr();
        if(callHistoryMrg != null) {
            callHistoryMrg.addOrUpdateCallHistory(ch);
        }
    }
    
    /**
     * Tells the conference process whether a SIP call is active; a RemoteException is ignored.
     */
    private void sendSipCallStatusToConf(boolean isAvailable) {
        IConfService confSrv = VideoBoxApplication.getInstance().getConfService();
        if(confSrv != null) {
            try{
                confSrv.onSipStatusEvent(isAvailable);
            } catch (RemoteException e) {
                
            }
        }
    }
    
    //for zoom login callback
    public void onZoomLoginFinished() {
        updateWebSIPConfiguration();
        
        // Configuration is refreshed right away, but initialisation runs 500 later on mHandler's
        // thread instead of inside the login callback.
        mHandler.postDelayed(new Runnable() {
            
            @Override
            public void run() {
                initSIPCall();
                
            }
        },500);
       
    }
    
    /**
     * Ends any call before dropping registration, so the hang-up request goes out while the IPC
     * link is still set up. The configuration is then wiped and the SIP service stopped.
     */
    public void onZoomLogoutFinished() {
        hangupActiveCall();
        uninitSIPCall();
        
        if(mSIPConfiguration != null) {
            mSIPConfiguration.resetAll();
        }
        
        VideoBoxApplication.getInstance().stopSIPService();
    }
    
    public void onUserOptionUpdated() {
        boolean isChanged = updateWebSIPConfiguration();
        onSipConfigurationUpdated(isChanged);
    }
    
    /**
     * Restarts when the settings changed. It also restarts with unchanged settings when SIP is
     * enabled and the status is 5, the value onRegistrar sets on a failed registration, so a
     * failed registration gets retried.
     */
    public void onSipConfigurationUpdated(boolean isSIPConfigurationChanged) {
        if (isSIPConfigurationChanged) {
            reinitSIPCall();
        } else if (isSipCallEnabled()
                && 5 == mServiceStatus) {
            reinitSIPCall();
        }
    }

    /**
     * Registers as soon as the service is up, then marks it ready so that later reinitSIPCall
     * calls only re-register.
     */
    public void onSipCallServiceStarted() {
        SIPProcessMgr.getInstance().onSipCallServiceStarted();
        
        registrar();
        
        mIsCallServiceReady = true;
    }
    
    /**
     * Clears readiness first, so any reinitSIPCall during teardown takes the full uninit/init
     * path.
     */
    public void onSipCallServiceStoped() {
        mIsCallServiceReady = false;
        // An ongoing call is reported as a HangUp, which also tells the conference service through
        // onSipCallStatusChange. With no call, the conference service is told directly that SIP is
        // unavailable.
        if(isCallingOrInCall()) {
            String strCallID = mActiveCallItem.getCallID();
            onSipCallStatusChange(SipCallManager.OnSipCallEventListener.Noti_SIP_Call_HangUp, strCallID);
        } else {
            sendSipCallStatusToConf(false);
        }
        
        rejoinConfAudioWhenSipCallEnded();
        resetAudioDevice();
        
        mIsMuted = false;
        
        mServiceStatus = 0;
        if(null != mWifiLock && mWifiLock.isHeld()) {
            mWifiLock.release();
        }
        notifyWebSipStatus();
        notifySIPServiceStatus();
        
        // Reset only after the HangUp event above, so the history record still sees the peer
        // details.
        if(mActiveCallItem != null) {
            mActiveCallItem.reset();
        }
        
        onSipCallStatusChange(OnSipCallEventListener.Noti_SIP_Call_UnRegistered, null);
        
        NotificationMgr.removeSipNotification(VideoBoxApplication.getGlobalContext());
    }
    
    /**
     * Does nothing when SIP calling is disabled. On Android M and later it first asks to be
     * excluded from battery optimisation.
     */
    public void initSIPCall() {
        if(isSipCallEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                VideoBoxApplication.getInstance().requestIgnoreBatteryOptimization();
            }
            
            initModule();
        }
    }
    
    /**
     * Also called by reinitSIPCall and cleanup, so the unregister and hang-up request in
     * unRegistrar go out before the module is torn down.
     */
    public void uninitSIPCall() {
        unRegistrar();
        AssistantAppMgr.getInstance().uninitModule();
    }
    
    /**
     * Always tears down before initialising, so calling it twice does not leave two modules set
     * up.
     */
    public void initModule() {
        uninitModule();
        
        initSIPCallApi();
    }
    
    public void uninitModule() {
        uninitSIPCallApi();
    }
    
    public boolean initSIPCallApi() {
        return AssistantAppMgr.getInstance().initAssistantApp();
    }
    
    public boolean uninitSIPCallApi() {
        AssistantAppMgr.getInstance().uninitModule();
        return true;
    }
    
    /**
     * With a running service, a new registration is enough to apply the changes. Otherwise the
     * whole module is restarted, and onSipCallServiceStarted registers later.
     */
    public void reinitSIPCall(){
        if(mIsCallServiceReady) {
            unRegistrar();
            registrar();
        } else {
            uninitSIPCall();
            initSIPCall();
        }
    }
    
    /**
     * Sends a registration only when SIP is enabled, the device has an IP and a user name is
     * configured; otherwise it returns without changing the stored network markers.
     */
    public void registrar() {
        if (isSipCallEnabled()) {
            String strIPAddress = NetworkUtil.getNetworkIP(VideoBoxApplication.getGlobalContext());
            if(StringUtil.isEmptyOrNull(strIPAddress)) {
                return;
            }
            
            if(StringUtil.isEmptyOrNull(mSIPConfiguration.userName)) {
                return;
            }
            
            String strServerAddress = mSIPConfiguration.regServerAddress;
            String strUserName = mSIPConfiguration.userName;
            String strUserPassword = mSIPConfiguration.userPassword;
            String strDisplayName = mSIPConfiguration.userDisplayName;
            String strDomain = mSIPConfiguration.domain;
            String strProxyServer = mSIPConfiguration.proxy;
            String strAuthName = mSIPConfiguration.authName;
            int expiry = mSIPConfiguration.registrationExpiry;
            
          //register type and IP
            mRegisteredType = NetworkUtil.getDataNetworkType(VideoBoxApplication.getGlobalContext());
            // Recorded before sending, so onNetworkState compares against the network this request
            // was made on, whether or not it later succeeds.
            mRegisteredIP = strIPAddress;
            
            ZoomAssistantIPCServer sipApi = ZoomAssistantIPCServer.getInstance();
            if(sipApi != null) {
                sipApi.sendSIPRegistrarRequestMessage(strIPAddress, 
                        strServerAddress, 
                        mSIPConfiguration.protocol,
                        strUserName, 
                        strUserPassword, 
                        strAuthName, 
                        strDisplayName, 
                        strDomain, 
                        strProxyServer, 
                        expiry);
            }
        }
    }
    
    /**
     * Ends any ongoing call with action 52 sent straight to the IPC server. No HangUp event fires
     * here, unlike hangupActiveCall. Then it unregisters and clears the network markers, but only
     * if the IPC server exists.
     */
    public void unRegistrar() {
        ZoomAssistantIPCServer sipApi = ZoomAssistantIPCServer.getInstance();
        if(sipApi != null) {
            if(isCallingOrInCall()) {
                sipApi.sendSIPResposeCallRequestMessage(mActiveCallItem.getCallID(), 
                        52, 
                        1);
            }
            sipApi.sendSIPUnRegistrarRequestMessage();
            //reset register type and IP
            mRegisteredType = NetworkUtil.TYPE_NONE;
            mRegisteredIP = "0.0.0.0";
        }
    }
    
    /**
     * Returns false when there is no outgoing or ongoing call or no call ID; otherwise it sends
     * action 52 through responseCall, which also fires a HangUp event.
     */
    public boolean hangupActiveCall() {
        if(isCallingOrInCall()) {
            if(mActiveCallItem != null
                    && !StringUtil.isEmptyOrNull(mActiveCallItem.getCallID())) {
                return responseCall(mActiveCallItem.getCallID(), 52);           
            }
        }
        return false;
    }
    
    public boolean responseCall(String strCallID, int nAction) {
        // Actions outside 1..52 are rejected; for example 0 or 53 returns false without sending
        // anything.
        if(nAction > 52 || nAction <= 0) {
            return false;
        }
        return responseCallWithReason(strCallID, nAction, 0);
    }
    
    public boolean responseCallWithReason(String strCallID, int nAction, int nRejectReason) {
        // An empty ID falls back to the current call's ID.
        if(StringUtil.isEmptyOrNull(strCallID) && mActiveCallItem != null) {
            strCallID = mActiveCallItem.getCallID();
        }
        
        ZoomAssistantIPCServer sipApi = ZoomAssistantIPCServer.getInstance();
        if(sipApi == null) {
            return false;
        }
        
        // The event fires before the request is sent, so listeners and history update even if the
        // send returns false. Actions 1..49 send with no event.
        if(50 == nAction) {
            onSipCallStatusChange(OnSipCallEventListener.Noti_SIP_Call_In_Accepting, strCallID);
        } else if(51 == nAction) {
            onSipCallStatusChange(OnSipCallEventListener.Noti_SIP_Call_In_Declining, strCallID);
        } else if(52 == nAction) {
            onSipCallStatusChange(OnSipCallEventListener.Noti_SIP_Call_HangUp, strCallID);
        }

        return sipApi.sendSIPResposeCallRequestMessage(strCallID, nAction, nRejectReason);
    }
    
    /**
     * Places an outgoing call only when SIP is available and the app itself is idle in calls. It
     * returns the send result, except for the permission path below.
     */
    public boolean callPeer(String peerUri) {
        if (isSipAvailable() && (PTApp.getInstance().getCallStatus() == PTApp.CALL_STATUS_IDLE)) {
            ZoomAssistantIPCServer sipApi = ZoomAssistantIPCServer.getInstance();
            if(sipApi != null) {
                if (!StringUtil.isEmptyOrNull(peerUri)) {
                    // update current active sip call info
                    mActiveCallItem.setIsIncomingCall(false);
                    mActiveCallItem.setPeerDisplayName(getDisplayNameBySipPhone(peerUri));
                    mActiveCallItem.setConnectTime(0L);
                    mActiveCallItem.setPeerNumber(peerUri);

                    Context ctx = VideoBoxApplication.getGlobalContext();
                    // Without the audio permission, no request is sent. The in-call screen opens
                    // in its permission mode and true is returned.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && ctx != null
                            && (ctx.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)) {
                        // when we don't have audio permission, we jump to in SIP call
                        // activity to tip the user grant audio permission to make the call
                        SipInCallActivity.show(ctx, peerUri, true);
                        return true;
                    }
                    boolean ret = sipApi.sendSIPCallPeerRequestMessage(peerUri);
                    if (ret) {
                        SipInCallActivity.show(ctx, peerUri);
                        NotificationMgr.showSipNotification(VideoBoxApplication
                                .getGlobalContext());
                    }
                    return ret;
                }
            }
        }
        return false;
    }
    
    /**
     * Uses a messenger contact's screen name when one matches the SIP number; otherwise the number
     * itself, or null for an empty one.
     */
    public String getDisplayNameBySipPhone(String phone) {
        if (StringUtil.isEmptyOrNull(phone)) {
            return null;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            ZoomBuddy buddy = zoomMessenger.getBuddyWithSipPhone(phone);
            if (buddy != null) {
                return buddy.getScreenName();
            }
        }

        return phone;
    }
    
    /**
     * Any non-zero result from the outgoing-call request is treated as a hang-up of the current
     * call.
     */
    public void onCallPeer(int result) {
        if(result != 0) {
            onSipCallStatusChange(OnSipCallEventListener.Noti_SIP_Call_HangUp, mActiveCallItem.getCallID());
        }
    }
    
    public boolean acceptCall() {
        return acceptCall(null);
    }
    
    public boolean acceptCall(String strCallID) {
        return responseCall(strCallID, 50);
    }
    
    public boolean declineCall() {
        return declineCall(null);
    }
    
    public boolean autoDeclineCall() {
      return declineCall(null, true);
    }
    
    public boolean declineCall(String strCallID) {
        return declineCall(strCallID, false);
    }
    
    /**
     * The autoDecline flag does not change the request. Action 51 is sent straight to the IPC
     * server, so no In_Declining event fires, unlike responseCallWithReason.
     */
    private boolean declineCall(String strCallID, boolean autoDecline) {
        if(StringUtil.isEmptyOrNull(strCallID)) {
            strCallID = mActiveCallItem.getCallID();
        }
        boolean ret = false;
        ZoomAssistantIPCServer sipApi = ZoomAssistantIPCServer.getInstance();
        if(sipApi != null && !StringUtil.isEmptyOrNull(strCallID)) {
            int nRejectReason = 0;
            ret = sipApi.sendSIPResposeCallRequestMessage(strCallID, 51, nRejectReason);
        }
        return ret;
    }
    
    /**
     * Returns 0 until a connect time is set, otherwise the elapsed time in CmmTime.getMMNow units.
     */
    public long getActivityCallTimeLong() {
        if(mActiveCallItem != null && mActiveCallItem.getConnectTime() != 0) {
            return CmmTime.getMMNow() - mActiveCallItem.getConnectTime();
        }
        return 0;
    }
    
    public String getActiveCallId(){
      return mActiveCallItem != null ? mActiveCallItem.getCallID() : null;
    }
    
    /**
     * An empty ID falls back to the current call; mIsMuted only changes when onMuteCall reports
     * back.
     */
    public boolean muteCall(String strCallID, boolean isMute) {
        if(StringUtil.isEmptyOrNull(strCallID)) {
            strCallID = mActiveCallItem.getCallID();
        }
        
        if(StringUtil.isEmptyOrNull(strCallID)) {
            return false;
        }
        
        boolean ret = false;
        ZoomAssistantIPCServer sipApi = ZoomAssistantIPCServer.getInstance();
        if(sipApi != null ) {
            ret = sipApi.sendSIPMuteCallRequestMessage(strCallID, isMute);
        }
        
        return ret;
    }
    
    public void onMuteCall(boolean isMute) {
        mIsMuted = isMute;
    }
    
    /**
     * Unlike muteCall, there is no fallback to the current call here: an empty call ID or digit
     * returns false.
     */
    public boolean sendDTMF(String strCallID, String strDigit) {
        if(StringUtil.isEmptyOrNull(strDigit)) {
            return false;
        }
        
        if(StringUtil.isEmptyOrNull(strCallID)) {
            return false;
        }
        
        boolean ret = false;
        ZoomAssistantIPCServer sipApi = ZoomAssistantIPCServer.getInstance();
        if(sipApi != null ) {
            ret = sipApi.sendSIPDTMFRequestMessage(strCallID, strDigit);
        }
        
        return ret;
    }
    
    public void onRegistrar(int result, int respCode, String strRespDescription) {
        // Ignores a failed result whose code and non-empty description both match the failure
        // already stored while the status is still 5. Repeated identical failures therefore cause
        // no further events or restarts.
        if(0 != result
                && 5 == mSIPConfiguration.status
                && respCode == mSIPConfiguration.respCode
                && !StringUtil.isEmptyOrNull(strRespDescription)
                && StringUtil.isSameString(mSIPConfiguration.respDescription, strRespDescription)) {
            //protect event flood
            return;
        }
        
        boolean isSuccess = (0 == result);
        // The code and description are stored before the event fires, so listeners calling
        // getRegisterErrorString or needIputPassword see the new values.
        mSIPConfiguration.respCode = respCode;
        mSIPConfiguration.respDescription = strRespDescription;
        onSipCallStatusChange(isSuccess ? OnSipCallEventListener.Noti_SIP_Call_Registered : OnSipCallEventListener.Noti_SIP_Call_UnRegistered, null);
        
        // On success a status below 6 (none, registering, failed) becomes 6 while a call's status
        // stays; the notify calls copy it into the configuration.
        if (0 == result) {
            if (mServiceStatus < 6) {
                mServiceStatus = 6;
            }
            notifyWebSipStatus();
            notifySIPServiceStatus();
        } else {
            // A failure forces status 5 and clears the network markers, so the next connected
            // onNetworkState calls registrar again.
            mServiceStatus = 5;
            notifyWebSipStatus();
            notifySIPServiceStatus();
            
            mRegisteredType = NetworkUtil.TYPE_NONE;
            mRegisteredIP = "0.0.0.0";
        }
    }
    
    /**
     * Copies the service status into the configuration before passing it to the messenger UI, so
     * the UI always receives the current value.
     */
    public void notifyWebSipStatus() {
        if (mSIPConfiguration != null) {
            mSIPConfiguration.status = mServiceStatus;
            ZoomMessengerUI zmMessengerUI = ZoomMessengerUI.getInstance();
            zmMessengerUI.notifyWebSipStatus(mSIPConfiguration);
        }
    }
    
    /**
     * Only mirrors the status into the configuration; nothing else is notified.
     */
    public void notifySIPServiceStatus() {
        if (mSIPConfiguration != null) {
            mSIPConfiguration.status = mServiceStatus;
        }
    }
    
    /**
     * Judged by the call item's own status, not by mServiceStatus. Values 15, 20, 26 and 28 are
     * the ones onCallIncoming and OnCallStatusUpdate set for ringing and accepted calls.
     */
    public boolean isInSIPCall() {
        if (mActiveCallItem == null
                || !isSipCallEnabled()) {
            return false;
        } else {
            int callStatus = mActiveCallItem.getCallStatus();
            return callStatus == 15
                    || callStatus == 20
                    || callStatus == 26
                    || callStatus == 28;
        }
    }
    
    /**
     * Uses mServiceStatus: 10, 20 or 50 count here, while isInCall accepts only 20 or 50.
     */
    public boolean isCallingOrInCall() {
        return 50 == mServiceStatus
                 || 20 == mServiceStatus
                 || 10 == mServiceStatus;
    }
    
    public boolean isInCall() {
        return 50 == mServiceStatus
                 || 20 == mServiceStatus;
    }
    
    /**
     * The call item is refreshed with status 29 and the final peer details before the HangUp
     * event, so history records this call. It is reset only after the audio cleanup.
     */
    public void onCallTerminated(String strCallID, String peerURI, String peerNumber, String peerDisplayName, int reasonCode, boolean isIncomingCall) {
        mActiveCallItem.updateCallWithParas(29, strCallID, peerURI, peerNumber, peerDisplayName, isIncomingCall);
        
        onSipCallStatusChange(OnSipCallEventListener.Noti_SIP_Call_HangUp, strCallID);
        
        // Status 50 drops back to 6 so that isSipAvailable stays true after the call; other values
        // are left as they are.
        if(50 == mServiceStatus) {
            mServiceStatus = 6;
        }
        
        rejoinConfAudioWhenSipCallEnded();
        
        resetAudioDevice();
        UIUtil.stopProximityScreenOffWakeLock();
        
        mActiveCallItem.reset();
        
        NotificationMgr.removeSipNotification(VideoBoxApplication.getGlobalContext());
        
        mIsMuted = false;
    }
    
    /**
     * Every incoming call gets an incoming history record right away, even one that does not ring.
     */
    public void onCallIncoming(String strCallID, String peerURI, String peerNumber, String peerDisplayName, boolean needRing) {
        
        //add call history
        CallHistoryMgr mgr = PTApp.getInstance().getCallHistoryMgr();
        if(mgr != null) {
            CallHistory ch = new CallHistory(3, 
                    strCallID, 
                    peerNumber, 
                    peerURI, 
                    strCallID, 
                    peerDisplayName, 
                    null, 
                    null, 
                    null, 
                    CmmTime.getMMNow(), 
                    1, 
                    0L, 
                    1);
            mgr.addCallHistory(ch);
        }
        
        // Only a ringing call becomes the current call. It is declined automatically when the app
        // is already busy with a call; otherwise the notification, the In_Invitation event and the
        // in-call screen follow.
        if(needRing) {
            mActiveCallItem.updateCallWithParas(15, strCallID, peerURI, peerNumber, peerDisplayName, true);
            mActiveCallItem.setConnectTime(0L);
            int status = PTApp.getInstance().getCallStatus();
            if(status != PTApp.CALL_STATUS_IDLE) {
              autoDeclineCall();
            } else {
                //show sip call notification
                NotificationMgr.showSipNotification(VideoBoxApplication.getGlobalContext());
                
                //show sip business layer UI
                onSipCallStatusChange(OnSipCallEventListener.Noti_SIP_Call_In_Invitation, strCallID);
                
                SipInCallActivity.show(VideoBoxApplication.getGlobalContext(), peerNumber);
            }
        }
    }

    private void showCallFailed() {
        Context ctx = VideoBoxApplication.getGlobalContext();
        if(ctx != null) {
            Toast.makeText(ctx, ctx.getString(R.string.zm_mm_msg_sip_call_failed_14480), Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * The call item always takes the new status first. Only the listed codes produce events: 24
     * also shows a failure toast and then falls through to the declined handling.
     */
    public void OnCallStatusUpdate(String strCallID, int statusCode, String peerURI, String peerNumber, String peerDisplayName, boolean isIncomingCall) {
        mActiveCallItem.updateCallWithParas(statusCode, strCallID, peerURI, peerNumber, peerDisplayName, isIncomingCall);
        
        switch(statusCode) {
            case 24:
                showCallFailed();
                // fall through
            case 5:
            case 21:
            case 23:
            case 25:
                onSipCallStatusChange(OnSipCallEventListener.Noti_SIP_Call_Out_Declined, strCallID);
                NotificationMgr.removeSipNotification(VideoBoxApplication.getGlobalContext());
                break;
            case 22:
                onSipCallStatusChange(OnSipCallEventListener.Noti_SIP_Call_Out_Busy, strCallID);
                NotificationMgr.removeSipNotification(VideoBoxApplication.getGlobalContext());
                break;
            case 20:
              onSipCallStatusChange(OnSipCallEventListener.Noti_SIP_Call_Out_Ringing, strCallID);
              break;
            case 26:
            case 28:
                onSipCallStatusChange(OnSipCallEventListener.Noti_SIP_Call_Out_Accepted, strCallID);
                break;
        }
    }
    
    /**
     * Holds the Wi-Fi lock only while the status is 50 on a Wi-Fi network and releases it for
     * every other status.
     */
    public void OnSIPServiceStatusChanged(int nStatus) {
        mServiceStatus = nStatus;
        if(null != mWifiLock) {
            if(mServiceStatus == 50) {
                int networkType = NetworkUtil.getDataNetworkType(VideoBoxApplication.getGlobalContext());
                if(networkType == NetworkUtil.TYPE_WIFI && !mWifiLock.isHeld()) {
                    mWifiLock.acquire();
                }
            } else {
                if(mWifiLock.isHeld()) {
                    mWifiLock.release();
                }
            }
        }
        // Status 5 is left out of the configuration here because onRegistrar sets it together with
        // the response code. Reaching 50 also runs onCallEstablished.
        if (5 != mServiceStatus) {
            mSIPConfiguration.status = mServiceStatus;
            if(50 == mServiceStatus) {
                onCallEstablished();
                
            }
            notifySIPServiceStatus();
        }
    }
    
    /**
     * Tells the conference service that SIP is active and passes SipAudioMgr whether a Bluetooth
     * or wired headset is connected.
     */
    public void onCallEstablished() {
        // notify conf
        sendSipCallStatusToConf(true);

        leaveConfAudioWhenSipCallReady();
        SipAudioMgr.getInstance().notifyHeadsetStatusChanged(
                HeadsetUtil.getInstance().isBluetoothHeadsetOn()
                        || HeadsetUtil.getInstance().isWiredHeadsetOn());
    }
    
    public void leaveConfAudioWhenSipCallReady() {
        notifyConfToTurnOnOffAudioSession(false);
    }
    
    public void rejoinConfAudioWhenSipCallEnded() {
        notifyConfToTurnOnOffAudioSession(false);
    }
    
    private void notifyConfToTurnOnOffAudioSession(boolean isResumeConf) {
        // intentionally does nothing
    }
    
    /**
     * Passes straight to SipAudioMgr, which the constructor also subscribed to call events.
     */
    public void resetAudioDevice() 
    {
        SipAudioMgr.getInstance().resetAudioDevice();
    }
        
    public String getIPAddress() {
        return PTApp.getInstance().getMyLocalAddress();
    }
    
    public SipCallItem getActiveCallInfo() {
        return mActiveCallItem;
    }
    
    public SIPConfiguration getSipConfiguration() {
        return mSIPConfiguration;
    }
    
    /**
     * Copies the profile's SIP settings into the configuration. It returns true only when a
     * credential, server, proxy or protocol value differed. The display name and the expiry of 60
     * are overwritten without counting as a change, and a missing profile or SIP info returns
     * false.
     */
    public boolean updateWebSIPConfiguration() {
        boolean ret = false;
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile != null) {
            PTAppProtos.SipPhoneIntegration info = userProfile.getSipPhoneIntegration();
            if (info != null) {
                if (mSIPConfiguration == null) {
                    mSIPConfiguration = new SIPConfiguration();
                }
                
                mSIPConfiguration.userDisplayName = userProfile.getUserName();
                
                if(!StringUtil.isSameString(mSIPConfiguration.userName,  info.getUserName())
                    || !StringUtil.isSameString(mSIPConfiguration.domain, info.getDomain())
                    || !StringUtil.isSameString(mSIPConfiguration.userPassword, info.getPassword())
                    || !StringUtil.isSameString(mSIPConfiguration.authName, info.getAuthoriztionName())
                    || !StringUtil.isSameString(mSIPConfiguration.regServerAddress, info.getRegisterServer())
                    || !StringUtil.isSameString(mSIPConfiguration.proxy, info.getProxyServer())
                    || mSIPConfiguration.protocol != info.getProtocol()) {
                    ret = true;
                }
                
                mSIPConfiguration.userName = info.getUserName();
                mSIPConfiguration.domain = info.getDomain();
                mSIPConfiguration.userPassword = info.getPassword();
                mSIPConfiguration.authName = info.getAuthoriztionName();
                mSIPConfiguration.regServerAddress = info.getRegisterServer();
                mSIPConfiguration.proxy = info.getProxyServer();
                mSIPConfiguration.registrationExpiry = 60;
                mSIPConfiguration.protocol = info.getProtocol();
            }
        }
        return ret;
    }
    
    public boolean isSipCallEnabled() {
        return PTApp.getInstance().isSipPhoneEnabled();
    }
    
    public String getMyselfSipNo() {
        if(!isSipCallEnabled()) {
            return null;
        }

        return mSIPConfiguration.userName;
    }
    
    /**
     * True for any status of 6 or more, so calls in progress (10, 20, 50) also count as available,
     * provided the assistant service is up.
     */
    public boolean isSipAvailable() {
        return (AssistantAppMgr.getInstance().isAssistantServiceAvailable() && mServiceStatus >= 6) ;
    }
    
    /**
     * Only status 4 with the assistant service up counts as registering; onNetworkState treats it
     * like an available registration.
     */
    public boolean isSipRegistering() {
        return (AssistantAppMgr.getInstance().isAssistantServiceAvailable() && mServiceStatus == 4);
    }
    
    /**
     * A success here is ignored and only onSIPOnRegistrarNotification reports it. A failure uses
     * the result as the response code, so needIputPassword sees that number.
     */
    public void onSIPRegistrarResponse(int result) {
        if(0 != result){
            onRegistrar(result, result, "Register failed");
        }
    }
    
    //Back Call Callback
    public void onSIPOnRegistrarNotification(int result, int respCode, String strRespDesc) {
        onRegistrar(result, respCode, strRespDesc);
    }
    
    //for PTUI Event
    @Override
    public void onPTAppEvent(int eventId, long status) {
        // When the app's own call status leaves idle during a SIP call, the SIP call is hung up.
        switch (eventId) {
        case PTUI.PT_EVENT_CALL_STATUS_CHANGED:
            //when receive zoom call, we hangup sip call
            int callStatus = PTApp.getInstance().getCallStatus();
            if (callStatus != PTApp.CALL_STATUS_IDLE && isInSIPCall()) {
                hangupActiveCall();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onDataNetworkStatusChanged(boolean connected) {
        
    }

    /**
     * Dialog that asks for a new SIP password and registers again with it. It closes itself when a
     * later registrar notification finds SIP available.
     */
    public static class PasswordInputDialog extends ZMDialogFragment {
        private EditText mEdtPassword;

        private Button mPositiveButton;

        private OnCancelClickListener mOnCancelClickListener;

        /**
         * Subscribes to IPC registrar notifications as soon as it is created; onDestroy removes
         * the subscription.
         */
        public PasswordInputDialog() {
            ZoomAssistantIPCMessageUI.getInstance().addListener(mListener);
            setCancelable(false);
        }

        public static PasswordInputDialog getPasswordInputDialog(FragmentActivity activity) {
            if (activity == null) {
                return null;
            }

            return (PasswordInputDialog) activity.getSupportFragmentManager()
                    .findFragmentByTag(PasswordInputDialog.class.getName());
        }

        /**
         * Returns null and shows nothing unless the last response code calls for a password. The
         * class name is used as the fragment tag so that getPasswordInputDialog can find it again.
         */
        public static PasswordInputDialog show(ZMActivity parentActivity) {
            if (parentActivity == null) {
                return null;
            }

            if (!SipCallManager.getInstance().needIputPassword()) {
                return null;
            }

            PasswordInputDialog dialog = new PasswordInputDialog();
            Bundle args = new Bundle();
            dialog.setArguments(args);
            dialog.show(parentActivity.getSupportFragmentManager(),
                    PasswordInputDialog.class.getName());
            return dialog;
        }

        public void setOnCancelClick(OnCancelClickListener onCancelClickListener) {
            mOnCancelClickListener = onCancelClickListener;
        }

        /**
         * The positive button exists only once the dialog is shown, so its enabled state is
         * synchronised here with the text typed so far.
         */
        @Override
        public void onStart() {
            super.onStart();
            Dialog dlg = getDialog();
            if (dlg != null) {
                mPositiveButton = ((ZMAlertDialog) dlg).getButton(DialogInterface.BUTTON_POSITIVE);
                if (mPositiveButton != null) {
                    mPositiveButton.setEnabled(mEdtPassword.length() > 0);
                }
            }
        }

        @Override
        public void onDestroy() {
            ZoomAssistantIPCMessageUI.getInstance().removeListener(mListener);
            super.onDestroy();
        }

        /**
         * The text watcher keeps OK disabled while the field is empty; before onStart the button
         * is still null and the watcher does nothing.
         */
        @Override
        public Dialog onCreateDialog(final Bundle savedInstanceState) {
            View v = View.inflate(getContext(), R.layout.zm_sip_input_passwd, null);
            mEdtPassword = (EditText) v.findViewById(R.id.edtPassword);
            mEdtPassword.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                        int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                        int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mPositiveButton != null) {
                        mPositiveButton.setEnabled(s.length() > 0);
                    }

                }
            });
            return new ZMAlertDialog.Builder(getActivity())
                    .setTitle(R.string.zm_lbl_sip_wrong_passwd_title_25326)
                    .setView(v)
                    .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mOnCancelClickListener != null) {
                                mOnCancelClickListener.OnCancelClick();
                            }
                            UIUtil.closeSoftKeyboard(getActivity(), mEdtPassword);
                        }
                    })
                    .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {

                        // An empty password neither registers nor closes the keyboard; the dialog
                        // stays open because the OK button does not dismiss it here.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mEdtPassword != null) {
                                String strPassword = mEdtPassword.getText().toString();
                                if (!TextUtils.isEmpty(strPassword)) {
                                    doSipRegister(strPassword);
                                    UIUtil.closeSoftKeyboard(getActivity(), mEdtPassword);
                                }
                            }
                        }
                    })
                    .create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
        }

        /**
         * Writes the password into the shared configuration before registering, so registrar sends
         * it and later re-registrations keep it.
         */
        private void doSipRegister(String strPassword) {
            SipCallManager mgr = SipCallManager.getInstance();
            SIPConfiguration config = mgr.getSipConfiguration();
            config.userPassword = strPassword;
            mgr.registrar();
        }

        /**
         * Any registrar notification that leaves SIP available closes the dialog, whatever its own
         * result code.
         */
        private ZoomAssistantIPCMessageUI.IZoomAssistantIPCMessageUIListener mListener = new ZoomAssistantIPCMessageUI.SimpleZoomAssistantIPCMessageUIListener() {
            @Override
            public void HandleSIPOnRegistrarNotification(int result, int respCode,
                    String strRespDesc) {
                if (SipCallManager.getInstance().isSipAvailable()) {
                    dismiss();
                }
            }
        };

        public interface OnCancelClickListener {
            public void OnCancelClick();
        }
    }

    /**
     * True only for response codes 403, 401 or 407; PasswordInputDialog.show uses this to decide
     * whether to appear.
     */
    public boolean needIputPassword() {
        return mSIPConfiguration != null
                && (mSIPConfiguration.respCode == 403
                        || mSIPConfiguration.respCode == 401
                        || mSIPConfiguration.respCode == 407);
    }

    @Override
    public void onActivityMoveToFront(ZMActivity activity) {
    }
    
    @Override
    public void onUIMoveToBackground() {
    }
    
    @Override
    public void onUserActivityOnUI() {
        
    }
}
