/*
 * Adapts the ZHUMU meeting-service interface onto the Zoom SDK's MeetingService. Most public
 * methods look up the SDK service afresh through getMeetingService. When the SDK is not
 * initialized, they return a fixed fallback instead of calling through: -1, false, 0, an empty
 * string, null or MEETING_STATUS_UNKNOWN, depending on the return type. Before each start or join
 * call, the private converters copy the ZHUMU option objects field by field into new SDK option
 * objects. The class also registers itself as the SDK's meeting and dial-out listener and forwards
 * those callbacks to the one ZHUMU listener stored for each kind, so a listener must be stored
 * before the SDK reports events.
 */
package com.fenratia.zhumu;

import android.content.Context;

import us.zoom.sdk.DialOutStatusListener;
import us.zoom.sdk.InstantMeetingOptions;
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.StartMeetingOptions;
import us.zoom.sdk.ZoomSDK;

public class ZHUMUMeetingServiceImpl  implements ZHUMUMeetingService,
		MeetingServiceListener, DialOutStatusListener {
	private static final String TAG = ZHUMUMeetingServiceImpl.class.getName();
	ZHUMUSdk mSdk = null;
	/**
	 * Holds the single downstream meeting-status listener; each addListener or removeListener call
	 * overwrites it, so only the most recently passed listener receives forwarded status changes.
	 */
	ZHUMUMeetingServiceListener zhumuMeetingServiceListener;

	/**
	 * Holds the single downstream dial-out listener, overwritten by every addDialOutListener or
	 * removeDialOutListener call in the same way as the meeting listener.
	 */
	ZHUMUDialOutStatusListener zmDialOutStatusListener;

	/**
	 * Created on first use by getInviteRoomSystemHelper and reused afterwards, so repeated calls
	 * return the same instance.
	 */
	ZHUMUInviteRoomSystemHelper zmInviteRoomSystemHelper = null;

	public ZHUMUMeetingServiceImpl(ZHUMUSdk sdk) {
		mSdk = sdk;
	}

	/**
	 * Returns null instead of throwing when the SDK is not initialized, and every caller checks
	 * for that null. The lookup runs on each call, so an SDK initialized after this object was
	 * built is picked up without recreating it.
	 */
	private MeetingService getMeetingService() {
		ZoomSDK zoomSDK = ZoomSDK.getInstance();
		MeetingService meetingService = null;
		if (zoomSDK.isInitialized()) {
			meetingService = zoomSDK.getMeetingService();
		}
		return meetingService;
	}

	/**
	 * A null zhumuOptions yields default StartMeetingOptions rather than null, so the SDK always receives
	 * an options object.
	 */
	private StartMeetingOptions getStartMeetingOpts(ZHUMUStartMeetingOptions zhumuOptions) {
		StartMeetingOptions opts = new StartMeetingOptions();
		if (null != zhumuOptions) {
			opts.no_driving_mode = zhumuOptions.no_driving_mode;
			opts.no_invite = zhumuOptions.no_invite;
			opts.no_meeting_end_message = zhumuOptions.no_meeting_end_message;
			opts.no_meeting_error_message = zhumuOptions.no_meeting_error_message;
			opts.no_titlebar = zhumuOptions.no_titlebar;
			opts.no_bottom_toolbar = zhumuOptions.no_bottom_toolbar;
			opts.no_dial_in_via_phone = zhumuOptions.no_dial_in_via_phone;
			opts.no_dial_out_to_phone = zhumuOptions.no_dial_out_to_phone;
			opts.no_disconnect_audio = zhumuOptions.no_disconnect_audio;
			opts.no_share = zhumuOptions.no_share;
			opts.no_video = zhumuOptions.no_video;
			opts.invite_options = zhumuOptions.invite_options;
			opts.meeting_views_options = zhumuOptions.meeting_views_options;
			opts.participant_id = zhumuOptions.participant_id;
			opts.custom_meeting_id = zhumuOptions.custom_meeting_id;
			opts.no_audio = zhumuOptions.no_audio;
		}
		return opts;
	}

	/**
	 * Copies the same display and invite fields as getStartMeetingOpts, plus webinar_token for
	 * joining webinars. A null argument gives a default JoinMeetingOptions, so the SDK join call
	 * always receives an options object.
	 */
	private JoinMeetingOptions getJoinMeetingOptions(ZHUMUJoinMeetingOptions zhumuOptions) {
		JoinMeetingOptions opts = new JoinMeetingOptions();
		if (null != zhumuOptions) {
			opts.no_driving_mode = zhumuOptions.no_driving_mode;
			opts.no_invite = zhumuOptions.no_invite;
			opts.no_meeting_end_message = zhumuOptions.no_meeting_end_message;
			opts.no_meeting_error_message = zhumuOptions.no_meeting_error_message;
			opts.no_titlebar = zhumuOptions.no_titlebar;
			opts.no_bottom_toolbar = zhumuOptions.no_bottom_toolbar;
			opts.no_dial_in_via_phone = zhumuOptions.no_dial_in_via_phone;
			opts.no_dial_out_to_phone = zhumuOptions.no_dial_out_to_phone;
			opts.no_disconnect_audio = zhumuOptions.no_disconnect_audio;
			opts.no_share = zhumuOptions.no_share;
			opts.no_video = zhumuOptions.no_video;
			opts.invite_options = zhumuOptions.invite_options;
			opts.meeting_views_options = zhumuOptions.meeting_views_options;
			opts.participant_id = zhumuOptions.participant_id;
			opts.custom_meeting_id = zhumuOptions.custom_meeting_id;
			opts.no_audio = zhumuOptions.no_audio;
			opts.webinar_token = zhumuOptions.webinar_token;
		}
		return opts;
	}

	/**
	 * Copies the display flags and the invite, view, participant and custom-id fields into a new
	 * InstantMeetingOptions. A null argument yields default options rather than null.
	 */
	private InstantMeetingOptions getInstantMeetingOpts(
			ZHUMUInstantMeetingOptions zhumuOptions) {
		InstantMeetingOptions opts = new InstantMeetingOptions();
		if (null != zhumuOptions) {
			opts.no_driving_mode = zhumuOptions.no_driving_mode;
			opts.no_invite = zhumuOptions.no_invite;
			opts.no_meeting_end_message = zhumuOptions.no_meeting_end_message;
			opts.no_meeting_error_message = zhumuOptions.no_meeting_error_message;
			opts.no_titlebar = zhumuOptions.no_titlebar;
			opts.no_bottom_toolbar = zhumuOptions.no_bottom_toolbar;
			opts.no_dial_in_via_phone = zhumuOptions.no_dial_in_via_phone;
			opts.no_dial_out_to_phone = zhumuOptions.no_dial_out_to_phone;
			opts.no_disconnect_audio = zhumuOptions.no_disconnect_audio;
			opts.no_share = zhumuOptions.no_share;
			opts.no_video = zhumuOptions.no_video;
			opts.invite_options = zhumuOptions.invite_options;
			opts.meeting_views_options = zhumuOptions.meeting_views_options;
			opts.participant_id = zhumuOptions.participant_id;
			opts.custom_meeting_id = zhumuOptions.custom_meeting_id;

		}
		return opts;
	}

	/**
	 * Used only by startMeeting when no meeting number is given. It reads a start-options object
	 * but builds instant options, so the fields copied here decide what reaches the SDK on that
	 * path.
	 */
	private InstantMeetingOptions getInstantMeetingOptsFromStartOptions(
			ZHUMUStartMeetingOptions zhumuOptions) {
		InstantMeetingOptions opts = new InstantMeetingOptions();
		if (null != zhumuOptions) {
			opts.no_driving_mode = zhumuOptions.no_driving_mode;
			opts.no_invite = zhumuOptions.no_invite;
			opts.no_meeting_end_message = zhumuOptions.no_meeting_end_message;
			opts.no_meeting_error_message = zhumuOptions.no_meeting_error_message;
			opts.no_titlebar = zhumuOptions.no_titlebar;
			opts.no_bottom_toolbar = zhumuOptions.no_bottom_toolbar;
			opts.no_dial_in_via_phone = zhumuOptions.no_dial_in_via_phone;
			opts.no_dial_out_to_phone = zhumuOptions.no_dial_out_to_phone;
			opts.no_disconnect_audio = zhumuOptions.no_disconnect_audio;
			opts.no_share = zhumuOptions.no_share;
			opts.no_video = zhumuOptions.no_video;
			opts.invite_options = zhumuOptions.invite_options;
			opts.meeting_views_options = zhumuOptions.meeting_views_options;
			opts.participant_id = zhumuOptions.participant_id;
			opts.custom_meeting_id = zhumuOptions.custom_meeting_id;
		}
		return opts;
	}

	/**
	 * The listener is stored before this adapter registers with the SDK, because SDK callbacks
	 * arrive in onMeetingStatusChanged, which reads the stored field. If the SDK is not
	 * initialized, the listener is still stored but nothing is registered, so no status events
	 * arrive until this is called again after initialization.
	 */
	@Override
	public void addListener(ZHUMUMeetingServiceListener listener) {
		this.zhumuMeetingServiceListener = listener;
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			meetingService.addListener(this);
		}
	}

	/**
	 * Detaches this adapter from SDK meeting events. After that, onMeetingStatusChanged is no
	 * longer called by the SDK, whichever ZHUMU listener is stored.
	 */
	@Override
	public void removeListener(ZHUMUMeetingServiceListener listener) {
		this.zhumuMeetingServiceListener = listener;
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			meetingService.removeListener(this);
		}
	}

	/**
	 * As with addListener, the listener is stored first, since onDialOutStatusChanged forwards to
	 * this field as soon as the SDK starts reporting.
	 */
	@Override
	public void addDialOutListener(ZHUMUDialOutStatusListener listener) {
		this.zmDialOutStatusListener = listener;
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			meetingService.addDialOutListener(this);
		}
	}

	/**
	 * Unregisters this adapter from SDK dial-out events; nothing is done when the SDK is not
	 * initialized.
	 */
	@Override
	public void removeDialOutListener(ZHUMUDialOutStatusListener listener) {
		this.zmDialOutStatusListener = listener;
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			meetingService.removeDialOutListener(this);
		}
	}

	@Override
	public int startMeeting(Context context, String meetingNo) {
		MeetingService meetingService = getMeetingService();
		// -1 is returned only when the SDK is not initialized; otherwise the SDK's own result code
		// is passed through unchanged.
		int ret = -1;
		if (meetingService != null) {
			ret = meetingService.startMeeting(context, meetingNo);
		}
		return ret;
	}

	@Override
	public int startMeeting(Context context, String meetingNo,
			ZHUMUStartMeetingOptions opts) {
		MeetingService meetingService = getMeetingService();
		int ret = -1;
		if (meetingService != null) {
			// Without a meeting number the options are passed as instant meeting options
			if (meetingNo == null || meetingNo.length() <= 0) {
				// Example: meetingNo "" has length 0 and takes this branch, while "123" takes the
				// else branch with StartMeetingOptions. The empty or null number is still handed
				// to the SDK, and a null opts becomes default options.
				InstantMeetingOptions options = getInstantMeetingOptsFromStartOptions(opts);
				ret = meetingService.startMeeting(context, meetingNo, options);
			} else {
				StartMeetingOptions options = getStartMeetingOpts(opts);
				ret = meetingService.startMeeting(context, meetingNo, options);
			}
		}
		return ret;
	}

	@Override
	public int startMeeting(Context context, String userId, String token,
			int userType, String meetingNo, String displayName) {
		int ret = -1;
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			ret = meetingService.startMeeting(context, userId, token,
					userType, meetingNo, displayName);
		}
		return ret;
	}

	@Override
	public int startMeeting(Context context, String userId, String token,
			int userType, String meetingNo, String displayName,
			ZHUMUStartMeetingOptions opts) {
		int ret = -1;
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			// A null opts still reaches the SDK as default StartMeetingOptions through
			// getStartMeetingOpts.
			StartMeetingOptions options = getStartMeetingOpts(opts);
			ret = meetingService.startMeeting(context, userId, token,
					userType, meetingNo, displayName, options);
		}
		return ret;
	}

	@Override
	public int startInstantMeeting(Context context) {
		int ret = -1;
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			ret = meetingService.startInstantMeeting(context);
		}
		return ret;
	}

	@Override
	public int startInstantMeeting(Context context,
			ZHUMUInstantMeetingOptions opts) {
		int ret = -1;
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			// Conversion happens only after the SDK is known to be available, so nothing is built
			// when -1 is returned.
			InstantMeetingOptions instantMeetingOptions = getInstantMeetingOpts(opts);
			ret = meetingService.startInstantMeeting(context,
					instantMeetingOptions);
		}
		return ret;
	}

	@Override
	public int startInstantMeeting(Context context, String userId,
			String zoomToken, int userType, String displayName) {
		int ret = -1;
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			ret = meetingService.startInstantMeeting(context, userId, zoomToken,
					userType, displayName);
		}
		return ret;
	}

	@Override
	public int startInstantMeeting(Context context, String userId,
			String zoomToken, int userType, String displayName,
			ZHUMUInstantMeetingOptions opts) {
		int ret = -1;
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			ret = meetingService.startInstantMeeting(context, userId, zoomToken,
					userType, displayName, opts);
		}
		return ret;
	}

	@Override
	public int startMeetingWithParams(Context context,
			ZHUMUStartMeetingParams param) {
		return 0;
	}

	@Override
	public int startMeetingWithParams(Context context,
			ZHUMUStartMeetingParams param, ZHUMUStartMeetingOptions opts) {
		return 0;
	}

	@Override
	public int joinMeeting(Context context, String meetingNo, String displayName) {
		// Same pattern as the start calls: -1 without an initialized SDK, otherwise the SDK's
		// result code.
		int ret = -1;
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			ret = meetingService.joinMeeting(context, meetingNo, displayName);
		}
		return ret;

	}

	@Override
	public int joinMeeting(Context context, String meetingNo, String displayName,
			String password) {
		int ret = -1;
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {

			ret = meetingService.joinMeeting(context, meetingNo, displayName,
					password);
		}
		return ret;

	}

	@Override
	public int joinMeeting(Context context, String meetingNo, String displayName,
			ZHUMUJoinMeetingOptions opts) {
		int ret = -1;
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			// A null opts becomes default JoinMeetingOptions, so this overload and the one without
			// options differ only in which SDK method is called.
			JoinMeetingOptions options = getJoinMeetingOptions(opts);
			ret = meetingService.joinMeeting(context, meetingNo, displayName,
					options);
		}
		return ret;
	}

	@Override
	public int joinMeeting(Context context, String meetingNo, String displayName,
			String password, ZHUMUJoinMeetingOptions opts) {
		int ret = -1;
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			JoinMeetingOptions options = getJoinMeetingOptions(opts);
			ret = meetingService.joinMeeting(context, meetingNo, displayName,
					password, options);
		}
		return ret;
	}

	@Override
	public int joinMeetingWithParams(Context context,
			JoinMeetingParams param) {
		// The parameters are already SDK types, so they are passed through without any conversion.
		int ret = -1;
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			ret = meetingService.joinMeetingWithParams(context, param);
		}
		return ret;
	}

	@Override
	public int joinMeetingWithParams(Context context,
			JoinMeetingParams param, JoinMeetingOptions opts) {
		int ret = -1;
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			// Unlike the other join overloads, opts goes to the SDK as given, with no default
			// substituted for null.
			ret = meetingService.joinMeetingWithParams(context, param, opts);
		}
		return ret;
	}

	@Override
	public MeetingStatus getMeetingStatus() {
		MeetingService meetingService = getMeetingService();
		// When the SDK is not initialized, callers get MEETING_STATUS_UNKNOWN and cannot tell that
		// case apart from an unknown status reported by the SDK itself.
		MeetingStatus meetingStatus = MeetingStatus.MEETING_STATUS_UNKNOWN;
		if (meetingService != null) {
			meetingStatus = meetingService.getMeetingStatus();
		}
		return meetingStatus;
	}

	@Override
	public void leaveCurrentMeeting(boolean end) {
		// Without an initialized SDK this does nothing; otherwise end is forwarded as given.
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			meetingService.leaveCurrentMeeting(end);
		}
	}

	@Override
	public void pauseCurrentMeeting() {
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			meetingService.pauseCurrentMeeting();
		}
	}

	@Override
	public void resumeCurrentMeeting() {
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			meetingService.resumeCurrentMeeting();
		}
	}

	@Override
	public void returnToMeeting(Context context) {
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			meetingService.returnToMeeting(context);
		}
	}

	@Override
	public String getCurrentRtcMeetingID() {
		// Empty string when the SDK is not initialized, so callers cannot distinguish that case
		// from an empty ID reported by the SDK.
		String rtcMeetingID = "";
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			rtcMeetingID = meetingService.getCurrentRtcMeetingID();
		}
		return rtcMeetingID;
	}

	@Override
	public long getCurrentRtcMeetingNumber() {
		// 0 is the result when the SDK is not initialized.
		long rtcMeetingNumber = 0;
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			rtcMeetingNumber = meetingService.getCurrentRtcMeetingNumber();
		}
		return rtcMeetingNumber;
	}

	@Override
	public String getCurrentMeetingUrl() {
		// Unlike the ID getter, the fallback here is null rather than an empty string, so callers
		// must check for null.
		String meetingUrl = null;
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			meetingUrl = meetingService.getCurrentMeetingUrl();
		}
		return meetingUrl;
	}

	@Override
	public boolean isCurrentMeetingLocked() {
		// false covers both an unlocked meeting and an uninitialized SDK.
		boolean meetingLock = false;
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			meetingLock = meetingService.isCurrentMeetingLocked();
		}
		return meetingLock;
	}

	@Override
	public boolean isCurrentMeetingHost() {
		// false covers both "not host" and an uninitialized SDK.
		boolean meetingHost = false;
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			meetingHost = meetingService.isCurrentMeetingHost();
		}
		return meetingHost;
	}

	@Override
	public boolean dialOutUser(String number, String userName, boolean isCallMe) {
		// false is returned both when the SDK is not initialized and when the SDK itself reports
		// failure; isCallMe is forwarded unchanged.
		boolean dialout = false;
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			dialout = meetingService.dialOutUser(number, userName, isCallMe);
		}
		return dialout;

	}

	@Override
	public boolean cancelDialOut(boolean isCallMe) {
		// false can mean either an uninitialized SDK or a cancel the SDK refused.
		boolean canceldialout = false;
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			canceldialout = meetingService.cancelDialOut(isCallMe);
		}
		return canceldialout;
	}

	@Override
	public boolean isDialOutInProgress() {
		// false also when the SDK is not initialized, so it cannot tell "no dial-out running"
		// apart from "SDK unavailable".
		boolean isdialout = false;
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			isdialout = meetingService.isDialOutInProgress();
		}
		return isdialout;
	}

	@Override
	public boolean isDialoutSupported() {
		return false;
	}

	/**
	 * Called by the SDK after addDialOutListener registered this adapter. It forwards the raw
	 * status code to the stored ZHUMU listener, which therefore has to be set before registration.
	 */
	@Override
	public void onDialOutStatusChanged(int status) {
		this.zmDialOutStatusListener.onDialOutStatusChanged(status);
	}

	@Override
	public boolean isInviteRoomSystemSupported() {
		return false;
	}

	@Override
	public ZHUMUInviteRoomSystemHelper getInviteRoomSystemHelper() {

		// The helper is built once here and cached in the field; this does not depend on the SDK
		// being initialized.
		if (zmInviteRoomSystemHelper == null) {
			zmInviteRoomSystemHelper = new ZHUMUInviteRoomSystemHelperImpl();
		}
		return zmInviteRoomSystemHelper;
	}

	@Override
	public boolean tryRetrieveMicrophone() {
		// false when the SDK is not initialized; otherwise the SDK's answer is returned.
		boolean tryMicrophone = false;
		MeetingService meetingService = getMeetingService();
		if (meetingService != null) {
			tryMicrophone = meetingService.tryRetrieveMicrophone();
		}
		return tryMicrophone;
	}

	/**
	 * Receives SDK status changes after addListener registered this adapter and forwards status,
	 * iResult and internal untouched to the stored ZHUMU listener, which addListener must have set
	 * first.
	 */
	@Override
	public void onMeetingStatusChanged(MeetingStatus meetingStatus,
			int iResult, int internal) {
		this.zhumuMeetingServiceListener.onMeetingStatusChanged(meetingStatus, iResult, internal);
	}

	@Override
	public void configDSCP(int audio, int video, boolean reset) {
	}
}
