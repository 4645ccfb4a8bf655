/*
 * Stand-in for the native SIP assistant process that the app reaches over IPC, behind the native
 * methods of ZoomAssistantIPCServer and ZoomAssistantIPCMessageUI (built by the pom into
 * target/libsipassistant.so). It answers each request as the assistant would: the answers are
 * queued and handed to the message UI's Handle* methods on the following heartbeats (the app's
 * message loop), a peer's reply one heartbeat after its phone rang. No SIP network is used:
 * a user with a password registers (200), one without gets 401; a called peer answers unless
 * sipassistant.RemotePeer says otherwise, and RemotePeer can ring the app or hang up as the peer.
 * Service status: 0 none, 4 registering, 5 failed, 6 registered, 10 ringing, 50 in call.
 * Call status: 20 ringing, 21 declined, 22 busy, 24 failed, 26 accepted.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define LEN 128
#define QLEN 64

enum { EV_PROCESS_START, EV_PROCESS_STOP, EV_SERVICE_STATUS, EV_REGISTRAR_RESPONSE, EV_REGISTRAR_NOTIFY,
       EV_CALL_PEER_RESPONSE, EV_RESPONSE_CALL_RESPONSE, EV_MUTE_RESPONSE, EV_DTMF_RESPONSE, EV_CALL_STATUS,
       EV_CALL_TERMINATED, EV_CALL_INCOMING, EV_CEC_LOAD, EV_CEC_UNLOAD, EV_CEC_POWER_ON, EV_CEC_STANDBY,
       EV_PEER_REPLY };

enum { CALL_NONE, CALL_RINGING_OUT, CALL_RINGING_IN, CALL_CONNECTED };

typedef struct {
    char id[LEN], uri[LEN], number[LEN], name[LEN];
    int incoming, state;
} call_t;

typedef struct {
    int kind;
    long due;
    int a, b;
    char text[LEN];
    call_t call;
} event_t;

typedef struct {
    int pid;
    jobject handler;
    long tick;
    event_t q[QLEN];
    int qn;
    int registered, cec_loaded;
    char domain[LEN];
    call_t call;
} server_t;

static server_t *g_server;
static int g_peer_reply = 26;
static int g_calls;

static void copy(char *dst, const char *src) {
    snprintf(dst, LEN, "%s", src ? src : "");
}

static void jcopy(JNIEnv *env, char *dst, jstring s) {
    const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
    copy(dst, c);
    if (c) {
        (*env)->ReleaseStringUTFChars(env, s, c);
    }
}

static server_t *srv(jlong ptr) {
    server_t *s = (server_t *) (intptr_t) ptr;
    return s != NULL && s == g_server ? s : NULL;
}

/* Queues an answer for the heartbeat `delay` beats from now; it carries the call as it is now. */
static event_t *push(server_t *s, int kind, int delay, int a, int b, const char *text) {
    if (s->qn == QLEN) {
        return NULL;
    }
    event_t *e = &s->q[s->qn++];
    memset(e, 0, sizeof(*e));
    e->kind = kind;
    e->due = s->tick + delay;
    e->a = a;
    e->b = b;
    copy(e->text, text);
    e->call = s->call;
    return e;
}

static void status(server_t *s, int delay, int st) {
    push(s, EV_SERVICE_STATUS, delay, st, 0, NULL);
}

/* The call ends: the app hears it terminated and the service is back to registered. */
static void terminate(server_t *s, int delay, int reason) {
    push(s, EV_CALL_TERMINATED, delay, 0, reason, NULL);
    status(s, delay, s->registered ? 6 : 0);
    memset(&s->call, 0, sizeof(s->call));
}

/* Fills the call with a peer given as a number or a SIP URI. */
static void new_call(server_t *s, JNIEnv *env, jstring peer, int incoming) {
    char p[LEN];
    jcopy(env, p, peer);
    memset(&s->call, 0, sizeof(s->call));
    snprintf(s->call.id, LEN, "%d-%d", s->pid, ++g_calls);
    const char *user = strncmp(p, "sip:", 4) == 0 ? p + 4 : p;
    copy(s->call.number, user);
    char *at = strchr(s->call.number, '@');
    if (at) {
        *at = 0;
        copy(s->call.uri, p);
    } else {
        snprintf(s->call.uri, LEN, "sip:%.60s@%.60s", s->call.number, s->domain);
    }
    s->call.incoming = incoming;
    s->call.state = incoming ? CALL_RINGING_IN : CALL_RINGING_OUT;
}

static int same_call(server_t *s, JNIEnv *env, jstring id) {
    char c[LEN];
    jcopy(env, c, id);
    return s->call.state != CALL_NONE && strcmp(c, s->call.id) == 0;
}

static void call_ui(JNIEnv *env, jobject ui, const char *name, const char *sig, ...) {
    jclass c = (*env)->GetObjectClass(env, ui);
    jmethodID m = (*env)->GetMethodID(env, c, name, sig);
    (*env)->DeleteLocalRef(env, c);
    if (m == NULL) {
        return;
    }
    va_list ap;
    va_start(ap, sig);
    (*env)->CallVoidMethodV(env, ui, m, ap);
    va_end(ap);
}

/* The called peer picks up, declines, is busy or fails, as RemotePeer set it (0: keeps ringing). */
static void peer_reply(server_t *s, event_t *e) {
    if (s->call.state != CALL_RINGING_OUT || strcmp(s->call.id, e->call.id) != 0 || g_peer_reply == 0) {
        return;
    }
    int reply = g_peer_reply;
    g_peer_reply = 26;
    if (reply == 26) {
        s->call.state = CALL_CONNECTED;
        push(s, EV_CALL_STATUS, 0, 26, 0, NULL);
        status(s, 0, 50);
    } else {
        push(s, EV_CALL_STATUS, 0, reply, 0, NULL);
        status(s, 0, 6);
        memset(&s->call, 0, sizeof(s->call));
    }
}

static void deliver(JNIEnv *env, server_t *s, event_t *e) {
    if (e->kind == EV_PEER_REPLY) {
        peer_reply(s, e);
        return;
    }
    if (s->handler == NULL) {
        return;
    }
    jobject ui = s->handler;
    jstring id = (*env)->NewStringUTF(env, e->call.id);
    jstring uri = (*env)->NewStringUTF(env, e->call.uri);
    jstring num = (*env)->NewStringUTF(env, e->call.number);
    jstring name = (*env)->NewStringUTF(env, e->call.name);
    jstring text = (*env)->NewStringUTF(env, e->text);
    jboolean in = e->call.incoming ? JNI_TRUE : JNI_FALSE;
    switch (e->kind) {
        case EV_PROCESS_START: call_ui(env, ui, "HandleAssistantProcessStart", "()V"); break;
        case EV_PROCESS_STOP: call_ui(env, ui, "HandleAssistantProcessStop", "()V"); break;
        case EV_SERVICE_STATUS: call_ui(env, ui, "HandleSIPOnSIPServiceStatusChangedNotification", "(I)V", e->a); break;
        case EV_REGISTRAR_RESPONSE: call_ui(env, ui, "HandleSIPRegistrarResponse", "(I)V", e->a); break;
        case EV_REGISTRAR_NOTIFY:
            call_ui(env, ui, "HandleSIPOnRegistrarNotification", "(IILjava/lang/String;)V", e->a, e->b, text);
            break;
        case EV_CALL_PEER_RESPONSE: call_ui(env, ui, "HandleSIPCallPeerResponse", "(I)V", e->a); break;
        case EV_RESPONSE_CALL_RESPONSE: call_ui(env, ui, "HandleSIPResponseCallResponse", "(I)V", e->a); break;
        case EV_MUTE_RESPONSE: call_ui(env, ui, "HandleSIPMuteCallResponse", "(Z)V", (jboolean) e->a); break;
        case EV_DTMF_RESPONSE: call_ui(env, ui, "HandleSIPDTMFResponse", "(I)V", e->a); break;
        case EV_CALL_STATUS:
            call_ui(env, ui, "HandleSIPOnCallStatusUpdateNotification",
                    "(Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)V",
                    id, e->a, uri, num, name, in);
            break;
        case EV_CALL_TERMINATED:
            call_ui(env, ui, "HandleSIPOnCallTerminatedNotification",
                    "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IZ)V",
                    id, uri, num, name, e->b, in);
            break;
        case EV_CALL_INCOMING:
            call_ui(env, ui, "HandleSIPOnCallIncomingNotification",
                    "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)V",
                    id, uri, num, name, JNI_TRUE);
            break;
        case EV_CEC_LOAD: call_ui(env, ui, "HandleCECLoadResponseMessage", "(Z)V", (jboolean) e->a); break;
        case EV_CEC_UNLOAD: call_ui(env, ui, "HandleCECUnloadResponseMessage", "(Z)V", (jboolean) e->a); break;
        case EV_CEC_POWER_ON: call_ui(env, ui, "HandleCECPowerOnResponseMessage", "(Z)V", (jboolean) e->a); break;
        case EV_CEC_STANDBY: call_ui(env, ui, "HandleCECStandbyResponseMessage", "(Z)V", (jboolean) e->a); break;
    }
    (*env)->DeleteLocalRef(env, id);
    (*env)->DeleteLocalRef(env, uri);
    (*env)->DeleteLocalRef(env, num);
    (*env)->DeleteLocalRef(env, name);
    (*env)->DeleteLocalRef(env, text);
}

#define SERVER(ret, name) JNIEXPORT ret JNICALL Java_com_belrozo_videobox_sip_server_ZoomAssistantIPCServer_##name
#define UI(ret, name) JNIEXPORT ret JNICALL Java_com_belrozo_videobox_sip_server_ZoomAssistantIPCMessageUI_##name
#define PEER(ret, name) JNIEXPORT ret JNICALL Java_sipassistant_RemotePeer_##name

UI(jlong, nativeInit)(JNIEnv *env, jobject thiz) {
    return (jlong) (intptr_t) (*env)->NewGlobalRef(env, thiz);
}

UI(void, nativeUninit)(JNIEnv *env, jobject thiz, jlong handle) {
    jobject ui = (jobject) (intptr_t) handle;
    if (g_server && g_server->handler == ui) {
        g_server->handler = NULL;
    }
    (*env)->DeleteGlobalRef(env, ui);
}

SERVER(jlong, nativeInit)(JNIEnv *env, jclass cls, jint pid) {
    if (pid <= 0) {
        return 0;
    }
    free(g_server);
    g_server = calloc(1, sizeof(server_t));
    g_server->pid = pid;
    return (jlong) (intptr_t) g_server;
}

SERVER(void, nativeUninit)(JNIEnv *env, jclass cls) {
    free(g_server);
    g_server = NULL;
}

SERVER(void, addMessageHandlerImpl)(JNIEnv *env, jobject thiz, jlong ptr, jlong ui) {
    server_t *s = srv(ptr);
    if (s) {
        s->handler = (jobject) (intptr_t) ui;
        push(s, EV_PROCESS_START, 1, 0, 0, NULL);
    }
}

SERVER(void, removeMessageHandlerImpl)(JNIEnv *env, jobject thiz, jlong ptr, jlong ui) {
    server_t *s = srv(ptr);
    if (s && s->handler == (jobject) (intptr_t) ui) {
        s->handler = NULL;
    }
}

/* Hands every answer that is due to the message UI, in the order they were queued. */
SERVER(void, heartBeatImpl)(JNIEnv *env, jobject thiz, jlong ptr) {
    server_t *s = srv(ptr);
    if (!s) {
        return;
    }
    s->tick++;
    for (;;) {
        int i = 0;
        while (i < s->qn && s->q[i].due > s->tick) {
            i++;
        }
        if (i == s->qn) {
            return;
        }
        event_t e = s->q[i];
        memmove(&s->q[i], &s->q[i + 1], (s->qn - i - 1) * sizeof(event_t));
        s->qn--;
        deliver(env, s, &e);
        if ((*env)->ExceptionCheck(env) || g_server != s) {
            return;
        }
    }
}

SERVER(void, sendAppStopMessageImpl)(JNIEnv *env, jobject thiz, jlong ptr) {
    server_t *s = srv(ptr);
    if (s) {
        s->registered = 0;
        memset(&s->call, 0, sizeof(s->call));
        push(s, EV_PROCESS_STOP, 1, 0, 0, NULL);
    }
}

SERVER(jboolean, sendSIPRegistrarRequestMessageImpl)(JNIEnv *env, jobject thiz, jlong ptr, jstring localIP,
        jstring serverIP, jint transType, jstring userName, jstring password, jstring authorizeName,
        jstring displayName, jstring domain, jstring proxyURL, jint timeOut) {
    server_t *s = srv(ptr);
    if (!s) {
        return JNI_FALSE;
    }
    char pw[LEN];
    jcopy(env, pw, password);
    jcopy(env, s->domain, domain);
    s->registered = pw[0] != 0;
    push(s, EV_REGISTRAR_RESPONSE, 1, 0, 0, NULL);
    status(s, 1, 4);
    if (s->registered) {
        status(s, 2, 6);
        push(s, EV_REGISTRAR_NOTIFY, 2, 0, 200, "OK");
    } else {
        status(s, 2, 5);
        push(s, EV_REGISTRAR_NOTIFY, 2, 1, 401, "Unauthorized");
    }
    return JNI_TRUE;
}

SERVER(jboolean, sendSIPUnRegistrarRequestMessageImpl)(JNIEnv *env, jobject thiz, jlong ptr) {
    server_t *s = srv(ptr);
    if (!s) {
        return JNI_FALSE;
    }
    if (s->registered) {
        s->registered = 0;
        status(s, 1, 0);
    }
    return JNI_TRUE;
}

/* 50 accepts a ringing incoming call, 51 declines it, 52 hangs up any call. */
SERVER(jboolean, sendSIPResposeCallRequestMessageImpl)(JNIEnv *env, jobject thiz, jlong ptr, jstring callID,
        jint action, jint statusCode) {
    server_t *s = srv(ptr);
    if (!s || !same_call(s, env, callID)) {
        return JNI_FALSE;
    }
    int ringing_in = s->call.state == CALL_RINGING_IN;
    if (action == 50 && ringing_in) {
        s->call.state = CALL_CONNECTED;
        push(s, EV_RESPONSE_CALL_RESPONSE, 1, 0, 0, NULL);
        status(s, 1, 50);
    } else if ((action == 51 && ringing_in) || action == 52) {
        push(s, EV_RESPONSE_CALL_RESPONSE, 1, 0, 0, NULL);
        terminate(s, 1, action);
    } else {
        push(s, EV_RESPONSE_CALL_RESPONSE, 1, 1, 0, NULL);
    }
    return JNI_TRUE;
}

SERVER(jboolean, sendSIPCallPeerRequestMessageImpl)(JNIEnv *env, jobject thiz, jlong ptr, jstring peerURI) {
    server_t *s = srv(ptr);
    if (!s || !s->registered || s->call.state != CALL_NONE) {
        return JNI_FALSE;
    }
    new_call(s, env, peerURI, 0);
    push(s, EV_CALL_PEER_RESPONSE, 1, 0, 0, NULL);
    status(s, 1, 10);
    push(s, EV_CALL_STATUS, 1, 20, 0, NULL);
    push(s, EV_PEER_REPLY, 2, 0, 0, NULL);
    return JNI_TRUE;
}

SERVER(jboolean, sendSIPMuteCallRequestMessageImpl)(JNIEnv *env, jobject thiz, jlong ptr, jstring callID, jboolean mute) {
    server_t *s = srv(ptr);
    if (!s || !same_call(s, env, callID) || s->call.state != CALL_CONNECTED) {
        return JNI_FALSE;
    }
    push(s, EV_MUTE_RESPONSE, 1, mute, 0, NULL);
    return JNI_TRUE;
}

SERVER(jboolean, sendSIPDTMFRequestMessageImpl)(JNIEnv *env, jobject thiz, jlong ptr, jstring callID, jstring dtmf) {
    server_t *s = srv(ptr);
    if (!s || !same_call(s, env, callID) || s->call.state != CALL_CONNECTED) {
        return JNI_FALSE;
    }
    char d[LEN];
    jcopy(env, d, dtmf);
    int ok = d[0] != 0 && strspn(d, "0123456789*#ABCD") == strlen(d);
    push(s, EV_DTMF_RESPONSE, 1, ok ? 0 : 1, 0, NULL);
    return JNI_TRUE;
}

static jboolean cec(jlong ptr, int kind, int load) {
    server_t *s = srv(ptr);
    if (!s) {
        return JNI_FALSE;
    }
    if (load >= 0) {
        push(s, kind, 1, load || s->cec_loaded, 0, NULL);
        s->cec_loaded = load;
    } else {
        push(s, kind, 1, s->cec_loaded, 0, NULL);
    }
    return JNI_TRUE;
}

SERVER(jboolean, sendCECLoadRequestMessageImpl)(JNIEnv *env, jobject thiz, jlong ptr) {
    return cec(ptr, EV_CEC_LOAD, 1);
}

SERVER(jboolean, sendCECUnloadRequestMessageImpl)(JNIEnv *env, jobject thiz, jlong ptr) {
    return cec(ptr, EV_CEC_UNLOAD, 0);
}

SERVER(jboolean, sendCECPowerOnRequestMessageImpl)(JNIEnv *env, jobject thiz, jlong ptr) {
    return cec(ptr, EV_CEC_POWER_ON, -1);
}

SERVER(jboolean, sendCECStandByRequestMessageImpl)(JNIEnv *env, jobject thiz, jlong ptr) {
    return cec(ptr, EV_CEC_STANDBY, -1);
}

/* The peer calls the app's SIP phone; returns the call id, or null when the phone is not
 * registered or already in a call. */
PEER(jstring, ring)(JNIEnv *env, jclass cls, jstring peerUri, jstring displayName) {
    server_t *s = g_server;
    if (!s || !s->registered || s->call.state != CALL_NONE) {
        return NULL;
    }
    new_call(s, env, peerUri, 1);
    jcopy(env, s->call.name, displayName);
    status(s, 1, 10);
    push(s, EV_CALL_INCOMING, 1, 0, 0, NULL);
    return (*env)->NewStringUTF(env, s->call.id);
}

PEER(void, setReply)(JNIEnv *env, jclass cls, jint reply) {
    g_peer_reply = reply;
}

PEER(jboolean, hangUp)(JNIEnv *env, jclass cls) {
    server_t *s = g_server;
    if (!s || s->call.state == CALL_NONE) {
        return JNI_FALSE;
    }
    terminate(s, 1, 0);
    return JNI_TRUE;
}
