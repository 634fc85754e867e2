/*
 * Plain stand-in for the video engine's native library (libZegoExpressEngine: renderer and media service), C over
 * JNI, for com.zego.zegoexpress.ZegoExpressEngineJni. Only the entry points the video call screen reaches: create /
 * destroy the engine, log in / out of a room, preview, publish, play, and the bridge's log lines. It draws, captures,
 * sends and receives nothing, and verifies no key: creating the engine checks only the form the bridge's error codes
 * name (app ID not 0, a sign of 64 hex digits). Every call then returns success (but for "engine not created" before
 * creation), and from its own thread the library calls back the bridge's static handlers with the state the call
 * implies: log in -> room connected, publish -> publishing, play -> playing, log out -> disconnected.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

/* the bridge's error codes (ZegoExpressEngineJni) */
#define ERR_ENGINE_NOT_CREATED 1000001
#define ERR_APPID_ZERO 1001000
#define ERR_APPSIGN_INVALID_LENGTH 1001001
#define ERR_APPSIGN_INVALID_CHARACTER 1001002
#define ERR_APPSIGN_NULL 1001003

/* ordinals of ZegoRoomState, ZegoPublisherState, ZegoPlayerState */
#define ROOM_DISCONNECTED 0
#define ROOM_CONNECTED 2
#define PUBLISHING 2
#define PLAYING 2

enum kind { ROOM, PUBLISHER, PLAYER };

struct event {
    enum kind kind;
    char *id; /* room or stream ID, modified UTF-8 */
    int state;
    struct event *next;
};

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t wake = PTHREAD_COND_INITIALIZER;
static struct event *head, *tail;
static int running, stopping;
static pthread_t worker;
static JavaVM *vm;
static jclass bridge;
static jmethodID handlers[3];

/* Delivers the queued events in order until the engine is destroyed and the queue is empty. */
static void *deliver(void *unused) {
    JNIEnv *env;
    (void) unused;
    if ((*vm)->AttachCurrentThreadAsDaemon(vm, (void **) &env, NULL) != JNI_OK) return NULL;
    pthread_mutex_lock(&lock);
    for (;;) {
        while (head == NULL && !stopping) pthread_cond_wait(&wake, &lock);
        if (head == NULL) break;
        struct event *e = head;
        head = e->next;
        if (head == NULL) tail = NULL;
        pthread_mutex_unlock(&lock);
        jstring id = (*env)->NewStringUTF(env, e->id);
        (*env)->CallStaticVoidMethod(env, bridge, handlers[e->kind], id, e->state, 0);
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionDescribe(env);
            (*env)->ExceptionClear(env);
        }
        (*env)->DeleteLocalRef(env, id);
        free(e->id);
        free(e);
        pthread_mutex_lock(&lock);
    }
    pthread_mutex_unlock(&lock);
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

/* Queues a state for the worker; ENGINE_NOT_CREATED when no engine runs. */
static jint post(JNIEnv *env, enum kind kind, jstring id, int state) {
    const char *chars = id == NULL ? "" : (*env)->GetStringUTFChars(env, id, NULL);
    struct event *e = malloc(sizeof *e);
    e->kind = kind;
    e->id = strdup(chars);
    e->state = state;
    e->next = NULL;
    if (id != NULL) (*env)->ReleaseStringUTFChars(env, id, chars);
    pthread_mutex_lock(&lock);
    if (!running) {
        pthread_mutex_unlock(&lock);
        free(e->id);
        free(e);
        return ERR_ENGINE_NOT_CREATED;
    }
    if (tail == NULL) head = e;
    else tail->next = e;
    tail = e;
    pthread_cond_signal(&wake);
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zego_zegoexpress_ZegoExpressEngineJni_engineInitJni(JNIEnv *env, jclass cls,
        jlong appID, jstring appSign, jboolean isTestEnv, jint scenario, jobject context, jobject config) {
    (void) isTestEnv; (void) scenario; (void) context; (void) config;
    if (appID == 0) return ERR_APPID_ZERO;
    if (appSign == NULL || (*env)->GetStringUTFLength(env, appSign) == 0) return ERR_APPSIGN_NULL;
    if ((*env)->GetStringUTFLength(env, appSign) != 64) return ERR_APPSIGN_INVALID_LENGTH;
    const char *sign = (*env)->GetStringUTFChars(env, appSign, NULL);
    size_t hex = strspn(sign, "0123456789abcdefABCDEF");
    (*env)->ReleaseStringUTFChars(env, appSign, sign);
    if (hex != 64) return ERR_APPSIGN_INVALID_CHARACTER;

    pthread_mutex_lock(&lock);
    if (!running) {
        (*env)->GetJavaVM(env, &vm);
        bridge = (*env)->NewGlobalRef(env, cls);
        handlers[ROOM] = (*env)->GetStaticMethodID(env, cls, "onRoomStateUpdate", "(Ljava/lang/String;II)V");
        handlers[PUBLISHER] = (*env)->GetStaticMethodID(env, cls, "onPublisherStateUpdate", "(Ljava/lang/String;II)V");
        handlers[PLAYER] = (*env)->GetStaticMethodID(env, cls, "onPlayerStateUpdate", "(Ljava/lang/String;II)V");
        stopping = 0;
        running = pthread_create(&worker, NULL, deliver, NULL) == 0;
    }
    pthread_mutex_unlock(&lock);
    return 0;
}

/* Delivers what is queued, then stops the worker. */
JNIEXPORT jint JNICALL Java_com_zego_zegoexpress_ZegoExpressEngineJni_engineUninitJni(JNIEnv *env, jclass cls) {
    (void) cls;
    pthread_mutex_lock(&lock);
    int was = running;
    running = 0;
    stopping = 1;
    pthread_cond_signal(&wake);
    pthread_mutex_unlock(&lock);
    if (was) {
        pthread_join(worker, NULL);
        (*env)->DeleteGlobalRef(env, bridge);
        bridge = NULL;
    }
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_zego_zegoexpress_ZegoExpressEngineJni_loginRoomJni__Lcom_zego_zegoexpress_entity_ZegoUser_2Ljava_lang_String_2Lcom_zego_zegoexpress_entity_ZegoRoomConfig_2(
        JNIEnv *env, jclass cls, jobject user, jstring roomID, jobject config) {
    (void) cls; (void) user; (void) config;
    return post(env, ROOM, roomID, ROOM_CONNECTED);
}

JNIEXPORT jint JNICALL Java_com_zego_zegoexpress_ZegoExpressEngineJni_logoutRoomJni(JNIEnv *env, jclass cls,
        jstring roomID) {
    (void) cls;
    return post(env, ROOM, roomID, ROOM_DISCONNECTED);
}

JNIEXPORT jint JNICALL Java_com_zego_zegoexpress_ZegoExpressEngineJni_startPreviewJni(JNIEnv *env, jclass cls,
        jobject view, jint viewMode) {
    (void) env; (void) cls; (void) view; (void) viewMode;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zego_zegoexpress_ZegoExpressEngineJni_startPublishingJni(JNIEnv *env, jclass cls,
        jstring streamID) {
    (void) cls;
    return post(env, PUBLISHER, streamID, PUBLISHING);
}

JNIEXPORT jint JNICALL Java_com_zego_zegoexpress_ZegoExpressEngineJni_startPlayingStreamJni(JNIEnv *env, jclass cls,
        jstring streamID, jobject view, jint viewMode) {
    (void) cls; (void) view; (void) viewMode;
    return post(env, PLAYER, streamID, PLAYING);
}

/* The bridge's prompts and log lines for codes it does not word itself: this stand-in keeps no log. */
JNIEXPORT void JNICALL Java_com_zego_zegoexpress_ZegoExpressEngineJni_printDebugInfoJni(JNIEnv *env, jclass cls,
        jint level, jint module, jstring methodName, jint errorCode, jobjectArray args) {
    (void) env; (void) cls; (void) level; (void) module; (void) methodName; (void) errorCode; (void) args;
}

JNIEXPORT void JNICALL Java_com_zego_zegoexpress_ZegoExpressEngineJni_logInfoJni(JNIEnv *env, jclass cls,
        jstring fileName, jstring methodName, jint lineNumber, jint level, jint layer, jint module, jstring formatStr,
        jobjectArray args) {
    (void) env; (void) cls; (void) fileName; (void) methodName; (void) lineNumber; (void) level; (void) layer;
    (void) module; (void) formatStr; (void) args;
}
