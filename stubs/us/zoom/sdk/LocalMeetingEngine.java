/*
 * Stand-in for the meeting SDK's meeting engine (MeetingService, InMeetingService and InviteRoomSystemHelper, with
 * the in-meeting controllers): one local meeting at a time, on this device. Start and join move the status through
 * connecting to in-meeting (an unknown number, a wrong password, a start by someone other than the host or a bad
 * API token fail); the meeting lists the local user under the given name, and phones dialled out or room devices
 * called out join it as further users when they answer. There is no meeting UI, no media and no network.
 */
package us.zoom.sdk;

import android.app.Activity;
import android.content.Context;

import com.belrozo.videobox.util.E2EMeetingExternalSessionKey;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

class LocalMeetingEngine implements MeetingService, InMeetingService, InviteRoomSystemHelper, InMeetingAudioController,
        InMeetingVideoController, InMeetingShareController, InMeetingChatController, InMeetingAnnotationController,
        InMeetingCloudRecordController, InMeetingQAController, InMeetingWaitingRoomController,
        InMeetingRemoteController, InMeetingLiveStreamController, InMeetingWebinarController {
    /** How long a phone or a room device takes to answer. */
    static final long ANSWER_DELAY_MS = 2000;

    private static class User {
        final long id;
        String name;
        String email = "";
        String avatar;
        boolean host;
        boolean cohost;
        boolean video;
        boolean muted;
        int audioType = InMeetingUserInfo.AUDIO_TYPE_VOIP;

        User(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private final ZoomSDK sdk;
    private final List<MeetingServiceListener> listeners = new ArrayList<>();
    private final List<DialOutStatusListener> dialOutListeners = new ArrayList<>();
    private final List<InMeetingServiceListener> inListeners = new ArrayList<>();
    private final List<InviteRoomSystemListener> roomListeners = new ArrayList<>();
    private final Map<Long, User> users = new LinkedHashMap<>();

    private MeetingStatus status = MeetingStatus.MEETING_STATUS_IDLE;
    private MeetingItem meeting;
    private String meetingId;
    private User me;
    private long lastUserId;
    private boolean locked;
    private boolean chime = true;
    private boolean paused;
    private String dialOutNumber;
    private boolean dialOutCallMe;
    private int dialOutRun;
    private String roomCallAddress;
    private int roomCallRun;

    LocalMeetingEngine(ZoomSDK sdk) {
        this.sdk = sdk;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    private boolean inMeeting() {
        return status == MeetingStatus.MEETING_STATUS_INMEETING;
    }

    private void changeStatus(MeetingStatus newStatus, int error) {
        status = newStatus;
        for (MeetingServiceListener l : new ArrayList<>(listeners)) {
            l.onMeetingStatusChanged(newStatus, error, 0);
        }
        sdk.onMeetingStatusChanged();
    }

    /** Tells each in-meeting listener now. */
    private void tellNow(Consumer<InMeetingServiceListener> event) {
        for (InMeetingServiceListener l : new ArrayList<>(inListeners)) {
            event.accept(l);
        }
    }

    /** Tells each in-meeting listener on the main looper. */
    private void tell(final Consumer<InMeetingServiceListener> event) {
        ZoomSDK.post(() -> tellNow(event));
    }

    // ---- start and join ----

    private MeetingItem find(String meetingNo) {
        try {
            return sdk.scheduler().findByNumber(Long.parseLong(meetingNo.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private MeetingItem instantMeeting(MeetingAccount host) {
        MeetingItem item = new MeetingItem();
        item.setMeetingTopic(host.getDisplayName() + "'s instant meeting");
        item.meetingNumber = 9300000000L + (System.nanoTime() & 0xFFFFFFL);
        item.hostEmail = host.getEmail();
        return item;
    }

    /** A start by the signed-in account; an empty number starts an instant meeting. */
    private int startAsSignedIn(String meetingNo, MeetingOptions options) {
        MeetingAccount account = sdk.getSignedInAccount();
        if (account == null) {
            return MeetingError.NOT_LOGGED_IN;
        }
        return start(account, MeetingError.SUCCESS, meetingNo, account.getDisplayName(), options);
    }

    /** A start by an API user: the user id is the account's e-mail and the token its token. */
    private int startAsApiUser(String userId, String token, String meetingNo, String displayName, MeetingOptions options) {
        if (isEmpty(userId) || isEmpty(token)) {
            return MeetingError.INVALID_ARGUMENTS;
        }
        MeetingAccount account = MeetingAccount.find(userId);
        boolean valid = account != null && token.equals(account.get("token"));
        String name = !isEmpty(displayName) ? displayName : valid ? account.getDisplayName() : userId;
        if (!valid) {
            return connect(null, MeetingError.INVALID_TOKEN, name, null, options, false);
        }
        return start(account, MeetingError.SUCCESS, meetingNo, name, options);
    }

    private int start(MeetingAccount host, int error, String meetingNo, String name, MeetingOptions options) {
        if (isEmpty(meetingNo)) {
            return connect(instantMeeting(host), error, name, null, options, true);
        }
        MeetingItem item = find(meetingNo);
        if (item != null && !item.hostEmail.equalsIgnoreCase(host.getEmail())) {
            error = MeetingError.NOT_HOST;
        }
        return connect(item, error, name, null, options, true);
    }

    private int join(String meetingNo, String name, String password, MeetingOptions options) {
        if (isEmpty(meetingNo)) {
            return MeetingError.INVALID_ARGUMENTS;
        }
        MeetingItem item = find(meetingNo);
        MeetingAccount account = sdk.getSignedInAccount();
        boolean host = item != null && account != null && item.hostEmail.equalsIgnoreCase(account.getEmail());
        return connect(item, MeetingError.SUCCESS, name, password, options, host);
    }

    /**
     * Checks what needs no server at once (returned); the rest is decided on the main looper, where the status
     * moves to connecting and then to in-meeting, or to failed and back to idle.
     */
    private int connect(final MeetingItem item, final int error, final String name, final String password,
                        final MeetingOptions options, final boolean asHost) {
        if (status != MeetingStatus.MEETING_STATUS_IDLE) {
            return MeetingError.ALREADY_IN_MEETING;
        }
        if (isEmpty(name)) {
            return MeetingError.INVALID_ARGUMENTS;
        }
        status = MeetingStatus.MEETING_STATUS_CONNECTING;
        ZoomSDK.post(() -> {
            changeStatus(MeetingStatus.MEETING_STATUS_CONNECTING, MeetingError.SUCCESS);
            final int result = error != MeetingError.SUCCESS ? error
                    : item == null ? MeetingError.MEETING_NOT_EXIST
                    : !asHost && !isEmpty(item.getPassword()) && !item.getPassword().equals(password)
                    ? MeetingError.MEETING_PASSWORD_WRONG : MeetingError.SUCCESS;
            if (result != MeetingError.SUCCESS) {
                changeStatus(MeetingStatus.MEETING_STATUS_FAILED, result);
                tellNow(l -> l.onMeetingFail(result, 0));
                changeStatus(MeetingStatus.MEETING_STATUS_IDLE, MeetingError.SUCCESS);
            } else {
                enter(item, name.trim(), options, asHost);
            }
        });
        return MeetingError.SUCCESS;
    }

    private void enter(MeetingItem item, String name, MeetingOptions options, boolean asHost) {
        meeting = item;
        meetingId = options != null && !isEmpty(options.custom_meeting_id) ? options.custom_meeting_id
                : UUID.randomUUID().toString();
        users.clear();
        locked = false;
        paused = false;
        me = new User(++lastUserId, name);
        MeetingAccount account = sdk.getSignedInAccount();
        if (account != null) {
            me.email = account.getEmail();
            me.avatar = account.getAvatarPath();
        }
        me.host = asHost;
        me.video = !(options != null && options.no_video) && !sdk.settings().isTurnOffMyVideoWhenJoinMeetingEnabled();
        me.muted = sdk.settings().isMuteMyMicrophoneWhenJoinMeetingEnabled();
        if (options != null && options.no_audio) {
            me.audioType = InMeetingUserInfo.AUDIO_TYPE_NONE;
        }
        users.put(me.id, me);
        changeStatus(MeetingStatus.MEETING_STATUS_INMEETING, MeetingError.SUCCESS);
        final long id = me.id;
        tellNow(l -> {
            l.onMeetingUserJoin(Collections.singletonList(id));
            if (asHost) {
                l.onMeetingHostChanged(id);
            }
        });
    }

    @Override
    public int startMeeting(Context context, String meetingNo) {
        return isEmpty(meetingNo) ? MeetingError.INVALID_ARGUMENTS : startAsSignedIn(meetingNo, null);
    }

    @Override
    public int startMeeting(Context context, String meetingNo, MeetingOptions options) {
        return startAsSignedIn(meetingNo, options);
    }

    @Override
    public int startMeeting(Context context, String userId, String token, int userType, String meetingNo,
                            String displayName) {
        return startMeeting(context, userId, token, userType, meetingNo, displayName, null);
    }

    @Override
    public int startMeeting(Context context, String userId, String token, int userType, String meetingNo,
                            String displayName, StartMeetingOptions options) {
        return isEmpty(meetingNo) ? MeetingError.INVALID_ARGUMENTS
                : startAsApiUser(userId, token, meetingNo, displayName, options);
    }

    @Override
    public int startInstantMeeting(Context context) {
        return startAsSignedIn(null, null);
    }

    @Override
    public int startInstantMeeting(Context context, InstantMeetingOptions options) {
        return startAsSignedIn(null, options);
    }

    @Override
    public int startInstantMeeting(Context context, String userId, String zoomToken, int userType, String displayName) {
        return startAsApiUser(userId, zoomToken, null, displayName, null);
    }

    @Override
    public int startInstantMeeting(Context context, String userId, String zoomToken, int userType, String displayName,
                                   InstantMeetingOptions options) {
        return startAsApiUser(userId, zoomToken, null, displayName, options);
    }

    @Override
    public int joinMeeting(Context context, String meetingNo, String displayName) {
        return join(meetingNo, displayName, null, null);
    }

    @Override
    public int joinMeeting(Context context, String meetingNo, String displayName, String password) {
        return join(meetingNo, displayName, password, null);
    }

    @Override
    public int joinMeeting(Context context, String meetingNo, String displayName, JoinMeetingOptions options) {
        return join(meetingNo, displayName, null, options);
    }

    @Override
    public int joinMeeting(Context context, String meetingNo, String displayName, String password,
                           JoinMeetingOptions options) {
        return join(meetingNo, displayName, password, options);
    }

    @Override
    public int joinMeetingWithParams(Context context, JoinMeetingParams params) {
        return joinMeetingWithParams(context, params, null);
    }

    @Override
    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        return params == null ? MeetingError.INVALID_ARGUMENTS
                : join(params.meetingNo, params.displayName, params.password, options);
    }

    // ---- the current meeting ----

    @Override
    public MeetingStatus getMeetingStatus() {
        return status;
    }

    @Override
    public void leaveCurrentMeeting(boolean end) {
        // The local meeting has no one left once its local user goes, so leaving and ending are the same here.
        if (!inMeeting()) {
            return;
        }
        status = MeetingStatus.MEETING_STATUS_DISCONNECTING;
        dialOutNumber = null;
        roomCallAddress = null;
        dialOutRun++;
        roomCallRun++;
        ZoomSDK.post(() -> {
            changeStatus(MeetingStatus.MEETING_STATUS_DISCONNECTING, MeetingError.SUCCESS);
            List<Long> left = Collections.singletonList(me.id);
            users.clear();
            meeting = null;
            me = null;
            tellNow(l -> {
                l.onMeetingUserLeave(left);
                l.onMeetingLeaveComplete(0);
            });
            changeStatus(MeetingStatus.MEETING_STATUS_IDLE, MeetingError.SUCCESS);
        });
    }

    /** A paused meeting sends no video of mine until it is resumed or returned to. */
    private void setPaused(final boolean pause) {
        if (!inMeeting() || paused == pause) {
            return;
        }
        paused = pause;
        final long id = me.id;
        tell(l -> l.onUserVideoStatusChanged(id));
    }

    @Override
    public void pauseCurrentMeeting() {
        setPaused(true);
    }

    @Override
    public void resumeCurrentMeeting() {
        setPaused(false);
    }

    @Override
    public void returnToMeeting(Context context) {
        setPaused(false);
    }

    @Override
    public String getCurrentRtcMeetingID() {
        return inMeeting() ? meetingId : null;
    }

    @Override
    public long getCurrentRtcMeetingNumber() {
        return inMeeting() ? meeting.meetingNumber : 0;
    }

    @Override
    public String getCurrentMeetingUrl() {
        return inMeeting() ? "https://" + sdk.getDomain() + "/j/" + meeting.meetingNumber : null;
    }

    @Override
    public boolean isCurrentMeetingLocked() {
        return inMeeting() && locked;
    }

    @Override
    public boolean isCurrentMeetingHost() {
        return inMeeting() && me.host;
    }

    // ---- dial-out ----

    @Override
    public void addListener(MeetingServiceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(MeetingServiceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addDialOutListener(DialOutStatusListener listener) {
        if (!dialOutListeners.contains(listener)) {
            dialOutListeners.add(listener);
        }
    }

    @Override
    public void removeDialOutListener(DialOutStatusListener listener) {
        dialOutListeners.remove(listener);
    }

    private void dialOutStatus(int dialStatus) {
        for (DialOutStatusListener l : new ArrayList<>(dialOutListeners)) {
            l.onDialOutStatusChanged(dialStatus);
        }
    }

    /**
     * Calls a phone (digits, optionally after a "+"): the call rings and is answered after ANSWER_DELAY_MS. A called
     * user joins the meeting under userName; "call me" moves my own audio to the phone.
     */
    @Override
    public boolean dialOutUser(String number, final String userName, final boolean isCallMe) {
        if (!inMeeting() || dialOutNumber != null || number == null || !number.matches("\\+?[0-9]{3,15}")
                || (!isCallMe && isEmpty(userName))) {
            return false;
        }
        dialOutNumber = number;
        dialOutCallMe = isCallMe;
        final int run = ++dialOutRun;
        ZoomSDK.post(() -> {
            dialOutStatus(DialOutStatusListener.DIALOUT_STATUS_CALLING);
            dialOutStatus(DialOutStatusListener.DIALOUT_STATUS_RINGING);
        });
        ZoomSDK.postDelayed(() -> {
            if (run != dialOutRun) {
                return;
            }
            dialOutNumber = null;
            dialOutStatus(DialOutStatusListener.DIALOUT_STATUS_ACCEPTED);
            if (isCallMe) {
                me.audioType = InMeetingUserInfo.AUDIO_TYPE_TELEPHONY;
                tellNow(l -> l.onUserAudioTypeChanged(me.id));
            } else {
                User phone = addUser(userName);
                phone.audioType = InMeetingUserInfo.AUDIO_TYPE_TELEPHONY;
            }
        }, ANSWER_DELAY_MS);
        return true;
    }

    private User addUser(String name) {
        User user = new User(++lastUserId, name);
        users.put(user.id, user);
        tellNow(l -> l.onMeetingUserJoin(Collections.singletonList(user.id)));
        return user;
    }

    @Override
    public boolean cancelDialOut(boolean isCallMe) {
        if (dialOutNumber == null || dialOutCallMe != isCallMe) {
            return false;
        }
        dialOutNumber = null;
        dialOutRun++;
        ZoomSDK.post(() -> {
            dialOutStatus(DialOutStatusListener.DIALOUT_STATUS_CANCELED);
        });
        return true;
    }

    @Override
    public boolean isDialOutInProgress() {
        return dialOutNumber != null;
    }

    @Override
    public boolean tryRetrieveMicrophone() {
        return inMeeting() && me.audioType == InMeetingUserInfo.AUDIO_TYPE_VOIP;
    }

    // ---- room systems ----

    @Override
    public InviteRoomSystemHelper getInviteRoomSystemHelper() {
        return this;
    }

    @Override
    public void addEventListener(InviteRoomSystemListener listener) {
        if (!roomListeners.contains(listener)) {
            roomListeners.add(listener);
        }
    }

    @Override
    public void removeEventListener(InviteRoomSystemListener listener) {
        roomListeners.remove(listener);
    }

    private void roomStatus(final CallOutRoomSystemStatus callStatus) {
        for (InviteRoomSystemListener l : new ArrayList<>(roomListeners)) {
            l.onCallOutRoomSystemStatusChanged(callStatus);
        }
    }

    @Override
    public String[] getH323Address() {
        return inMeeting() ? new String[]{sdk.getDomain()} : null;
    }

    @Override
    public String getH323Password() {
        return inMeeting() ? meeting.getPassword() : null;
    }

    /**
     * Checks the meeting number against the current meeting and the pairing code (4 to 8 digits), and reports the
     * result to the room-system listeners; no device joins. False when not in a meeting.
     */
    @Override
    public boolean sendMeetingPairingCode(final long meetingNumber, String pairingCode) {
        if (!inMeeting()) {
            return false;
        }
        final PairingRoomSystemResult result = meetingNumber != meeting.meetingNumber
                ? PairingRoomSystemResult.MEETING_NOT_EXIST
                : pairingCode != null && pairingCode.matches("[0-9]{4,8}") ? PairingRoomSystemResult.SUCCESS
                : PairingRoomSystemResult.WRONG_CODE;
        ZoomSDK.post(() -> {
            for (InviteRoomSystemListener l : new ArrayList<>(roomListeners)) {
                l.onParingRoomSystemResult(result, meetingNumber);
            }
        });
        return true;
    }

    /**
     * Calls a room device of the signed-in account by its IP or E.164 number: it answers after ANSWER_DELAY_MS and
     * joins under its name; an address that is no such device, or a locked meeting, fails.
     */
    @Override
    public boolean callOutRoomSystem(String address, int deviceType, int encrypt) {
        if (!inMeeting() || roomCallAddress != null || isEmpty(address)) {
            return false;
        }
        RoomSystemDevice found = null;
        MeetingAccount account = sdk.getSignedInAccount();
        for (RoomSystemDevice device : account == null ? new ArrayList<RoomSystemDevice>() : account.getRoomDevices()) {
            if (device.getDeviceType() == deviceType
                    && (address.equals(device.getIp()) || address.equals(device.getE164num()))) {
                found = device;
            }
        }
        final RoomSystemDevice device = found;
        roomCallAddress = address;
        final int run = ++roomCallRun;
        ZoomSDK.post(() -> {
            roomStatus(CallOutRoomSystemStatus.CALLING);
        });
        ZoomSDK.postDelayed(() -> {
            if (run != roomCallRun) {
                return;
            }
            roomCallAddress = null;
            if (device == null || locked) {
                roomStatus(CallOutRoomSystemStatus.FAILED);
            } else {
                roomStatus(CallOutRoomSystemStatus.ACCEPTED);
                addUser(device.getName()).video = true;
            }
        }, ANSWER_DELAY_MS);
        return true;
    }

    @Override
    public boolean cancelCallOutRoomSystem() {
        if (roomCallAddress == null) {
            return false;
        }
        roomCallAddress = null;
        roomCallRun++;
        ZoomSDK.post(() -> {
            roomStatus(CallOutRoomSystemStatus.CANCELED);
        });
        return true;
    }

    // ---- in-meeting service ----

    @Override
    public void addListener(InMeetingServiceListener listener) {
        if (!inListeners.contains(listener)) {
            inListeners.add(listener);
        }
    }

    @Override
    public void removeListener(InMeetingServiceListener listener) {
        inListeners.remove(listener);
    }

    @Override
    public InMeetingAudioController getInMeetingAudioController() {
        return inMeeting() ? this : null;
    }

    @Override
    public InMeetingVideoController getInMeetingVideoController() {
        return inMeeting() ? this : null;
    }

    @Override
    public InMeetingShareController getInMeetingShareController() {
        return inMeeting() ? this : null;
    }

    @Override
    public InMeetingChatController getInMeetingChatController() {
        return inMeeting() ? this : null;
    }

    @Override
    public InMeetingAnnotationController getInMeetingAnnotationController() {
        return inMeeting() ? this : null;
    }

    @Override
    public InMeetingCloudRecordController getInMeetingCloudRecordController() {
        return inMeeting() ? this : null;
    }

    @Override
    public InMeetingQAController getInMeetingQAController() {
        return inMeeting() ? this : null;
    }

    @Override
    public InMeetingWaitingRoomController getInMeetingWaitingRoomController() {
        return inMeeting() ? this : null;
    }

    @Override
    public InMeetingRemoteController getInMeetingRemoteController() {
        return inMeeting() ? this : null;
    }

    @Override
    public InMeetingLiveStreamController getInMeetingLiveStreamController() {
        return inMeeting() ? this : null;
    }

    @Override
    public InMeetingWebinarController getInMeetingWebinarController() {
        return inMeeting() ? this : null;
    }

    @Override
    public boolean isMeetingConnected() {
        return inMeeting();
    }

    @Override
    public boolean isMeetingLocked() {
        return isCurrentMeetingLocked();
    }

    /** The check of the host-only operations: not in a meeting, or not the host. */
    private MobileRTCSDKError hostCheck() {
        return !inMeeting() ? MobileRTCSDKError.SDKERR_WRONG_USAGE
                : me.host ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_NO_PERMISSION;
    }

    /** The host-only operation on another user: hostCheck, then the user must be there and not me. */
    private MobileRTCSDKError otherUserCheck(long userId) {
        MobileRTCSDKError error = hostCheck();
        return error != MobileRTCSDKError.SDKERR_SUCCESS ? error
                : users.containsKey(userId) && userId != me.id ? error : MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
    }

    @Override
    public MobileRTCSDKError lockMeeting(boolean lock) {
        MobileRTCSDKError error = hostCheck();
        if (error == MobileRTCSDKError.SDKERR_SUCCESS) {
            locked = lock;
        }
        return error;
    }

    @Override
    public int getInMeetingUserCount() {
        return users.size();
    }

    /** I may rename myself; the host may rename anyone. */
    @Override
    public MobileRTCSDKError changeName(String inputName, final long userId) {
        if (!inMeeting() || !users.containsKey(userId) || isEmpty(inputName)) {
            return inMeeting() ? MobileRTCSDKError.SDKERR_INVALID_PARAMETER : MobileRTCSDKError.SDKERR_WRONG_USAGE;
        }
        if (userId != me.id && !me.host) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        users.get(userId).name = inputName.trim();
        tell(l -> l.onMeetingUserUpdated(userId));
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public List<Long> getInMeetingUserList() {
        return inMeeting() ? new ArrayList<>(users.keySet()) : null;
    }

    @Override
    public long getMyUserID() {
        return inMeeting() ? me.id : 0;
    }

    @Override
    public InMeetingUserInfo getMyUserInfo() {
        return inMeeting() ? getUserInfoById(me.id) : null;
    }

    @Override
    public InMeetingUserInfo getUserInfoById(long userId) {
        User user = inMeeting() ? users.get(userId) : null;
        if (user == null) {
            return null;
        }
        boolean sending = user.video && !(user == me && paused);
        boolean receiving = false;
        for (User other : users.values()) {
            receiving |= other != user && other.video;
        }
        // The talking flag is always false here, since this stub carries no audio; the real SDK
        // reports whether the user is speaking.
        return new InMeetingUserInfo(user.id, user.name, user.email, user.avatar,
                new InMeetingUserInfo.VideoStatus(sending, receiving, user.video),
                new InMeetingUserInfo.AudioStatus(user.muted, false, user.audioType));
    }

    private void hostChanged(final long userId, final boolean cohost) {
        tell(l -> {
            if (cohost) {
                l.onMeetingCoHostChanged(userId);
            } else {
                l.onMeetingHostChanged(userId);
            }
        });
    }

    @Override
    public MobileRTCSDKError makeHost(long userId) {
        MobileRTCSDKError error = otherUserCheck(userId);
        if (error == MobileRTCSDKError.SDKERR_SUCCESS) {
            me.host = false;
            users.get(userId).host = true;
            users.get(userId).cohost = false;
            hostChanged(userId, false);
        }
        return error;
    }

    @Override
    public MobileRTCSDKError assignCohost(long userId) {
        MobileRTCSDKError error = otherUserCheck(userId);
        if (error == MobileRTCSDKError.SDKERR_SUCCESS && !canbeCohost(userId)) {
            error = MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }
        if (error == MobileRTCSDKError.SDKERR_SUCCESS) {
            users.get(userId).cohost = true;
            hostChanged(userId, true);
        }
        return error;
    }

    @Override
    public boolean canbeCohost(long userId) {
        User user = inMeeting() ? users.get(userId) : null;
        return user != null && !user.host && !user.cohost;
    }

    @Override
    public MobileRTCSDKError revokeCohost(long userId) {
        MobileRTCSDKError error = otherUserCheck(userId);
        if (error == MobileRTCSDKError.SDKERR_SUCCESS && !users.get(userId).cohost) {
            error = MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }
        if (error == MobileRTCSDKError.SDKERR_SUCCESS) {
            users.get(userId).cohost = false;
            hostChanged(userId, true);
        }
        return error;
    }

    @Override
    public MobileRTCSDKError removeUser(final long userId) {
        MobileRTCSDKError error = otherUserCheck(userId);
        if (error == MobileRTCSDKError.SDKERR_SUCCESS) {
            users.remove(userId);
            tell(l -> l.onMeetingUserLeave(Collections.singletonList(userId)));
        }
        return error;
    }

    @Override
    public MobileRTCSDKError setPlayChimeOnOff(boolean on) {
        MobileRTCSDKError error = hostCheck();
        if (error == MobileRTCSDKError.SDKERR_SUCCESS) {
            chime = on;
        }
        return error;
    }

    @Override
    public boolean isPlayChimeOn() {
        return chime;
    }

    /** No one shares a screen in the local engine. */
    @Override
    public long activeShareUserID() {
        return 0;
    }

    @Override
    public boolean isSameUser(long user1, long user2) {
        return user1 == user2 && inMeeting() && users.containsKey(user1);
    }

    @Override
    public boolean isHostUser(long userId) {
        User user = inMeeting() ? users.get(userId) : null;
        return user != null && user.host;
    }

    @Override
    public boolean isMyself(long userId) {
        return inMeeting() && userId == me.id;
    }

    private void handStatus(final long userId, final boolean raised) {
        tell(l -> l.onLowOrRaiseHandStatusChanged(userId, raised));
    }

    @Override
    public MobileRTCSDKError raiseMyHand() {
        if (!inMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USAGE;
        }
        handStatus(me.id, true);
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    /** I may lower my own hand; the host may lower anyone's. */
    @Override
    public MobileRTCSDKError lowerHand(long userId) {
        if (!inMeeting() || !users.containsKey(userId)) {
            return inMeeting() ? MobileRTCSDKError.SDKERR_INVALID_PARAMETER : MobileRTCSDKError.SDKERR_WRONG_USAGE;
        }
        if (userId != me.id && !me.host) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        handStatus(userId, false);
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public boolean isMeetingHost() {
        return isCurrentMeetingHost();
    }

    @Override
    public String getCurrentMeetingID() {
        return getCurrentRtcMeetingID();
    }

    @Override
    public long getCurrentMeetingNumber() {
        return getCurrentRtcMeetingNumber();
    }

    @Override
    public String getCurrentMeetingTopic() {
        return inMeeting() ? meeting.getMeetingTopic() : null;
    }

    @Override
    public String getCurrentMeetingInviteEmailSubject() {
        return inMeeting() ? "Invitation: " + meeting.getMeetingTopic() : null;
    }

    @Override
    public String getCurrentMeetingInviteEmailContent() {
        if (!inMeeting()) {
            return null;
        }
        return me.name + " invites you to the meeting \"" + meeting.getMeetingTopic() + "\".\n"
                + "Join: " + getCurrentMeetingUrl() + "\nMeeting number: " + meeting.meetingNumber
                + (isEmpty(meeting.getPassword()) ? "" : "\nPassword: " + meeting.getPassword()) + "\n";
    }

    /** 33 bytes for a meeting that is not E2E: the mode byte 1, then the meeting ID's SHA-256 digest; null outside a meeting. */
    @Override
    public byte[] getE2EMeetingSecureKey() {
        if (!inMeeting()) {
            return null;
        }
        try {
            byte[] key = new byte[33];
            key[0] = 1;
            System.arraycopy(MessageDigest.getInstance("SHA-256").digest(meetingId.getBytes()), 0, key, 1, 32);
            return key;
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** Accepts a key for each component given; a missing key fails, and then leaves the meeting if asked to. */
    @Override
    public boolean handleE2EMeetingExternalSessionKeyReady(Map<EnumComponentType, E2EMeetingExternalSessionKey> keys,
                                                           boolean leaveMeetingIfFailed) {
        boolean ok = inMeeting() && keys != null && !keys.isEmpty();
        for (E2EMeetingExternalSessionKey key : ok ? keys.values() : new ArrayList<E2EMeetingExternalSessionKey>()) {
            ok &= key != null && key.getSessionKey() != null && key.getSessionKey().length > 0;
        }
        if (!ok && leaveMeetingIfFailed) {
            leaveCurrentMeeting(false);
        }
        return ok;
    }

    /** A meeting is internal when its host's e-mail domain is that of the signed-in account. */
    @Override
    public boolean isInternalMeeting() {
        MeetingAccount account = sdk.getSignedInAccount();
        return inMeeting() && account != null && domainOf(meeting.hostEmail).equals(domainOf(account.getEmail()));
    }

    private static String domainOf(String email) {
        return email.substring(email.indexOf('@') + 1).toLowerCase();
    }

    @Override
    public boolean isExternalMeeting() {
        return inMeeting() && !isInternalMeeting();
    }

    @Override
    public boolean isFailoverMeeting() {
        return false;
    }

    /** 0 (good) for each component in a meeting, -1 outside one. */
    @Override
    public int querySessionNetworkStatus(EnumComponentType type, boolean isVideo) {
        return inMeeting() ? 0 : -1;
    }

    /** The host key of the meeting's host account makes me host. */
    @Override
    public boolean claimHostWithHostKey(String hostKey) {
        if (!inMeeting() || me.host || isEmpty(hostKey)) {
            return false;
        }
        MeetingAccount host = MeetingAccount.find(meeting.hostEmail);
        if (host == null || !hostKey.equals(host.get("hostkey"))) {
            return false;
        }
        for (User user : users.values()) {
            user.host = false;
        }
        me.host = true;
        hostChanged(me.id, false);
        return true;
    }

    /**
     * This is always false in this stub, so no meeting here is a webinar; the real SDK reports
     * whether the current meeting is one.
     */
    @Override
    public boolean isWebinarMeeting() {
        return false;
    }

    /** The local engine has no meeting UI to show. */
    @Override
    public void showZoomParticipantsUI(Activity activity, int requestCode) {
    }

    /**
     * This does nothing in this stub, like showZoomParticipantsUI; the real SDK opens its own Q&A
     * screen.
     */
    @Override
    public void showZoomQAUI(Activity activity, int requestCode) {
    }
}
