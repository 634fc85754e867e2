/*
 * Bridges a Java API to a native engine library through static methods. Each call method fills in
 * defaults for null arguments, calls a native method, and passes the returned code to
 * printDebugInfo. printDebugInfo shows a few known setup codes in Java and sends the rest to
 * native code. Native code calls the static on* methods back. Each one checks that createEngine
 * has set up a main-thread Handler, then posts a Runnable that walks the listener list under the
 * class monitor. Asynchronous requests get a seq number back; the seq keys a callback map until
 * its result callback consumes the entry. destroyEngine clears the Handler and listeners, so later
 * events are dropped.
 */
package com.zego.zegoexpress;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zego.zegoexpress.callback.IZegoEventHandler;
import com.zego.zegoexpress.callback.IZegoIMSendBroadcastMessageCallback;
import com.zego.zegoexpress.callback.IZegoIMSendCustomCommandCallback;
import com.zego.zegoexpress.callback.IZegoMixerStartCallback;
import com.zego.zegoexpress.callback.IZegoMixerStopCallback;
import com.zego.zegoexpress.callback.IZegoPublisherUpdateCDNURLCallback;
import com.zego.zegoexpress.callback.ZegoMixerStartResult;
import com.zego.zegoexpress.constants.ZegoAECMode;
import com.zego.zegoexpress.constants.ZegoAudioChannelType;
import com.zego.zegoexpress.constants.ZegoDebugLayer;
import com.zego.zegoexpress.constants.ZegoDebugLevel;
import com.zego.zegoexpress.constants.ZegoLanguage;
import com.zego.zegoexpress.constants.ZegoLatencyMode;
import com.zego.zegoexpress.constants.ZegoOrientation;
import com.zego.zegoexpress.constants.ZegoPlayerFirstFrameEvent;
import com.zego.zegoexpress.constants.ZegoPlayerMediaEvent;
import com.zego.zegoexpress.constants.ZegoPlayerState;
import com.zego.zegoexpress.constants.ZegoPublisherFirstFrameEvent;
import com.zego.zegoexpress.constants.ZegoPublisherState;
import com.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import com.zego.zegoexpress.constants.ZegoRoomState;
import com.zego.zegoexpress.constants.ZegoScenario;
import com.zego.zegoexpress.constants.ZegoUpdateType;
import com.zego.zegoexpress.constants.ZegoVideoMirrorMode;
import com.zego.zegoexpress.constants.ZegoViewMode;
import com.zego.zegoexpress.entity.ZegoBeautifyOption;
import com.zego.zegoexpress.entity.ZegoCanvas;
import com.zego.zegoexpress.entity.ZegoInitConfig;
import com.zego.zegoexpress.entity.ZegoMessageInfo;
import com.zego.zegoexpress.entity.ZegoMixerAudioConfig;
import com.zego.zegoexpress.entity.ZegoMixerInput;
import com.zego.zegoexpress.entity.ZegoMixerOutput;
import com.zego.zegoexpress.entity.ZegoMixerTask;
import com.zego.zegoexpress.entity.ZegoMixerVideoConfig;
import com.zego.zegoexpress.entity.ZegoPlayStreamQuality;
import com.zego.zegoexpress.entity.ZegoPublishStreamQuality;
import com.zego.zegoexpress.entity.ZegoReverbParam;
import com.zego.zegoexpress.entity.ZegoRoomConfig;
import com.zego.zegoexpress.entity.ZegoSoundLevelInfo;
import com.zego.zegoexpress.entity.ZegoStream;
import com.zego.zegoexpress.entity.ZegoStreamRelayCDNInfo;
import com.zego.zegoexpress.entity.ZegoUser;
import com.zego.zegoexpress.entity.ZegoVideoConfig;
import com.zego.zegoexpress.entity.ZegoWatermark;
import com.zego.zegoexpress.utils.ZegoLibraryLoadUtil;
import com.zego.zegoexpress.utils.ZegoLogUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Has no instance state; every member is static. The engine handle, listener list, seq-keyed
 * callback maps, language and toast settings are therefore shared by the whole process until
 * destroyEngine resets them.
 */
final class ZegoExpressEngineJni {

    // 库保留段码
    private static final int RESERVE_SEGMENT = 1000000;
    // 各个子模块错误码的偏移量
    private static final int ERRCODE_OFFSET = 1000;

    /** Error code, operation successful */
    private static final int ZEGO_ERRCODE_SUCCESS = 0;
    /** Error code, appsign null */
    private static final int ZEGO_ERRCODE_ENGINE_APPSIGN_NULL =
            RESERVE_SEGMENT + ERRCODE_OFFSET + 3;
    /** Error code, non-static function called before engine entity creation */
    private static final int ZEGO_ERRCODE_COMMON_ENGINE_NOT_CREATED =
            RESERVE_SEGMENT + 1;
    /** Error code, appid cannot be 0 */
    private static final int ZEGO_ERRCODE_ENGINE_APPID_ZERO =
            RESERVE_SEGMENT + ERRCODE_OFFSET + 0;
    /** Error code, invalid appsign length */
    private static final int ZEGO_ERRCODE_ENGINE_APPSIGN_INVALID_LENGTH =
            RESERVE_SEGMENT + ERRCODE_OFFSET + 1;
    /** Error code, input appsign contains invalid characters */
    private static final int ZEGO_ERRCODE_ENGINE_APPSIGN_INVALID_CHARACTER =
            RESERVE_SEGMENT + ERRCODE_OFFSET + 2;
    /** Error code, The current number of event listeners  has exceeded the limit */
    private static final int ZEGO_ERRCODE_ENGINE_EVENT_HANDLER_COUNT_EXCEED =
            RESERVE_SEGMENT + ERRCODE_OFFSET + 28;
    /** Error code, added listeners null */
    private static final int ZEGO_ERRCODE_ENGINE_EVENT_HANDLER_NULL =
            RESERVE_SEGMENT + ERRCODE_OFFSET + 27;

    // 内部模块
    public static final class ZegoInnerModule {
        /**
         * Module ids passed as the int module argument of printDebugInfo and logInfo. Some calls
         * below pass bare literals instead: 1 equals MODULE_ENGINE and 2 equals MODULE_ROOM.
         */
        public static final int MODULE_COMMON = 0;
        public static final int MODULE_ENGINE = 1;
        public static final int MODULE_ROOM = 2;
        public static final int MODULE_PUBLISHER = 3;
        public static final int MODULE_PLAYER = 4;
        public static final int MODULE_MIXER = 5;
        public static final int MODULE_DEVICE = 6;
        public static final int MODULE_PREPROCESS = 7;
        public static final int MODULE_MEDIAPLAYER = 8;
        public static final int MODULE_IM = 9;
        public static final int MODULE_RECODER = 10;
        public static final int MODULE_EXTERNAL_IO = 11;
    }

    // jni模块类型
    private static final int ZEGO_EXPRESS_MODULE_JNI = 12;

    // so库是否已加载
    private static volatile boolean hasSoLoaded = false;

    static {
        // Runs once, when the class is first initialized, so every static method below can rely on
        // the default library load having been tried already. A failed load does not fail class
        // initialization; it only leaves the flag false for ensureSoLoaded to retry.
        try {
            // System.loadLibrary takes the short name and maps it to the platform's shared-object
            // file name, searching the app's native library directories.
            System.loadLibrary("ZegoExpressEngine");
            hasSoLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            // Only UnsatisfiedLinkError is caught, which keeps the class usable. Any native method
            // called before a successful load throws UnsatisfiedLinkError at that call instead.
            hasSoLoaded = false;
        }
    }

    /** 确保so库已加载，未加载时尝试从指定路径或默认so文件加载 */
    static boolean ensureSoLoaded(Context context, String sdkLibPath) {
        // First fallback. It runs only when the static load failed and the caller gave a path;
        // TextUtils.isEmpty treats null and "" alike. Example: with hasSoLoaded false and
        // sdkLibPath "", this block is skipped and the default file below is tried.
        if (!hasSoLoaded && !TextUtils.isEmpty(sdkLibPath)) {
            try {
                // The helper's boolean is stored as it comes back. If it returns false without
                // throwing, control falls through to the default-file attempt.
                hasSoLoaded = ZegoLibraryLoadUtil.loadSpecialLibrary(sdkLibPath, context);
            } catch (UnsatisfiedLinkError e) {
                // A link error from the explicit path is logged with its stack trace and ends the
                // method with false. In that case the default-file attempt below is not reached.
                Log.e("ZEGO", String.format("Load library %s failed", sdkLibPath), e);
                return false;
            } catch (Exception e) {
                // Other exceptions from the explicit-path helper are handled the same way. A bad
                // path therefore yields false here instead of an unchecked exception for the
                // caller.
                Log.e("ZEGO", String.format("Load library %s failed", sdkLibPath), e);
                return false;
            }
        }

        // Second fallback. It is reached when the class-load attempt failed and the explicit path
        // was empty or returned false.
        if (!hasSoLoaded) {
            try {
                hasSoLoaded = ZegoLibraryLoadUtil.loadSoFile("libZegoExpressSDK.so", context);
                // The helper's result is returned directly. Only UnsatisfiedLinkError is caught
                // around this call, so any other exception from loadSoFile reaches the caller.
                return hasSoLoaded;
            } catch (UnsatisfiedLinkError e) {
                Log.e("ZEGO", "Load library libZegoExpressSDK.so failed", e);
                return false;
            }
        }
        // Reached only when the library was already loaded before this call or the explicit path
        // loaded it.
        return true;
    }

    // 初始化参数
    private static boolean mIsTestEnv = true;
    /**
     * Singleton handle. It is non-null only between a successful createEngine and destroyEngine.
     * addEventHandler checks it to refuse registration before creation.
     */
    private static ZegoExpressEngine engine = null; // engine
    /**
     * Kept only so showToastMsg has a Context. It is null before createEngine and after
     * destroyEngine, which turns toasts off in both states.
     */
    private static Application context = null; // context
    // 回调函数异步显示到主线程
    private static Handler mUIHandler = null;
    // language
    private static ZegoLanguage language = ZegoLanguage.LANGUAGE_ENGLISH; // 提示语言
    /**
     * Listeners get events in registration order, at most 16 of them. The list is read and changed
     * only while holding the class monitor, and the dispatch loops walk it by index rather than
     * with an iterator.
     */
    private static ArrayList<IZegoEventHandler> sEventHandlerList = new ArrayList<IZegoEventHandler>();
    // 异步调用需要使用seq进行映射
    private static HashMap<Integer, IZegoPublisherUpdateCDNURLCallback> sPublisherUpdateCDNURLHandler = new HashMap<Integer, IZegoPublisherUpdateCDNURLCallback>();
    // 异步调用需要使用seq进行映射
    private static HashMap<Integer, IZegoMixerStartCallback> sMixerStartResultHandler = new HashMap<Integer, IZegoMixerStartCallback>();
    // 异步调用需要使用seq进行映射
    private static HashMap<Integer, IZegoMixerStopCallback> sMixerStopResultHandler = new HashMap<Integer, IZegoMixerStopCallback>();
    // 异步调用需要使用seq进行映射
    private static HashMap<Integer, IZegoIMSendBroadcastMessageCallback> sIMSendBoradcastMssageHandler = new HashMap<Integer, IZegoIMSendBroadcastMessageCallback>();
    // 异步调用需要使用seq进行映射
    private static HashMap<Integer, IZegoIMSendCustomCommandCallback> sIMSendCustomCommandHandler = new HashMap<Integer, IZegoIMSendCustomCommandCallback>();

    // 最大的监听者数量
    private static final int MAX_EVENT_HANDLE_COUNT = 16;

    // 是否在调用成功时也进行提示
    private static boolean isNoErrorCallback = false;

    /**
     * 创建 ZegoExpressEngine 单例对象和初始化 SDK，已创建时直接返回已有对象
     *
     * @param appID             appID
     * @param appSign           appSign
     * @param isTestEnv         传入 true 时连接到测试环境，传入 false 时连接到正式环境
     * @param scenario          应用场景
     * @param application       App 的 application
     * @param eventHandler      回调接口类
     * @return ZegoExpressEngine对象
     */
    public static ZegoExpressEngine createEngine(long appID, String appSign, boolean isTestEnv,
            ZegoScenario scenario, Application application, IZegoEventHandler eventHandler) {
        // This check makes repeated calls return the first engine. A second call with another
        // appID or a new eventHandler gets the existing object, and the new handler is not
        // registered.
        if (engine != null) {
            // Returns before any argument is checked, so later arguments, even a null application,
            // are ignored once an engine exists.
            return engine;
        }
        // A null application is refused with a RuntimeException whose text follows the current
        // language. The language is English unless setDebugVerbose changed it.
        if (application == null) {
            switch (language) {
            case LANGUAGE_ENGLISH:
                throw new RuntimeException("Input application parameter abnormal");
            case LANGUAGE_CHINESE:
                throw new RuntimeException("输入application参数异常");
            default:
                // For a language other than English or Chinese, the switch breaks and creation
                // continues with the null application, into the log-path lookup below.
                break;
            }
        }
        // Only logPath of the init config is filled in here; it is derived from the application
        // argument.
        ZegoInitConfig config = new ZegoInitConfig();
        try {
            // Any exception while resolving the log path is reported as a bad application
            // argument, because the path is computed from it.
            config.logPath = ZegoLogUtil.getLogPath(application);
        } catch (Exception e) {
            switch (language) {
            case LANGUAGE_ENGLISH:
                throw new RuntimeException("Input application parameter abnormal");
            case LANGUAGE_CHINESE:
                throw new RuntimeException("输入application参数异常");
            default:
                break;
            }
        }
        // scenario.value() is evaluated before the native call, so a null scenario throws
        // NullPointerException before any native work starts. A return of 0 means success; any
        // other code aborts creation below.
        int errorCode = engineInitJni(appID, appSign, isTestEnv, scenario.value(), application,
                config);
        // Picks the log level from the result. For example, 0 gives INFO. A zero appID returns
        // 1001000, which gives ERROR and is printed from the Java text table in printDebugInfo.
        ZegoDebugLevel level =
                errorCode == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        // The report runs before context is stored, so on a first creation a failure is logged but
        // not toasted.
        printDebugInfo(level, ZegoInnerModule.MODULE_COMMON, "createEngine", errorCode);
        // Failure throws before any static field changes. engine stays null, so a later
        // createEngine retries the full native init.
        if (errorCode != 0) {
            switch (language) {
            case LANGUAGE_ENGLISH:
                throw new RuntimeException("Create engine failed, errorCode = " + errorCode);
            case LANGUAGE_CHINESE:
                throw new RuntimeException("创建引擎失败, errorCode = " + errorCode);
            default:
                // Any language other than Chinese gets the English failure text, so a failed init
                // always throws, whatever language is set.
                throw new RuntimeException("Create engine failed, errorCode = " + errorCode);
            }
        }

        // All setup state is published in one block under the class monitor. Callbacks check
        // mUIHandler under the same monitor, so they see either no engine or a fully prepared one.
        synchronized (ZegoExpressEngineJni.class) {
            // The Handler is bound to the main looper. Every listener call posted by the on*
            // methods below therefore runs on the main thread, whichever thread native code uses
            // to call in.
            mUIHandler = new Handler(Looper.getMainLooper());
            ZegoExpressEngineJni.context = application;
            // The test-environment flag decides later whether showToastMsg displays anything.
            ZegoExpressEngineJni.mIsTestEnv = isTestEnv;
            // engine is assigned before the optional handler is registered through it. A null
            // eventHandler just skips registration and creation still succeeds.
            engine = new ZegoExpressEngine();
            if (eventHandler != null) {
                engine.addEventHandler(eventHandler);
            }
            // Returning inside the synchronized block releases the monitor on exit, with the new
            // engine already visible to other threads that take the lock.
            return engine;
        }
    }

    /**
     * 销毁 ZegoExpressEngine 单例对象，并重置静态状态
     */
    public static void destroyEngine() {
        // Native teardown runs first and outside the lock. Events it produces may still be posted
        // while mUIHandler is set. Runnables that run after the block below has cleared the list
        // find no listeners.
        engineUninitJni();
        synchronized (ZegoExpressEngineJni.class) {
            if (sEventHandlerList != null) {
                sEventHandlerList.clear();
            }
            // Resets every setting to its starting value: no context (toasts off), no engine, test
            // mode on, English messages and no success notices. With mUIHandler null, every on*
            // callback returns without posting.
            ZegoExpressEngineJni.context = null;
            engine = null;
            ZegoExpressEngineJni.mIsTestEnv = true;
            ZegoExpressEngineJni.mUIHandler = null;
            ZegoExpressEngineJni.language = ZegoLanguage.LANGUAGE_ENGLISH;
            isNoErrorCallback = false;
        }
    }

    /**
     * 添加 SDK 回调事件监听者
     */
    public static int addEventHandler(IZegoEventHandler eventHandler) {
        int error;
        synchronized (ZegoExpressEngineJni.class) {
            // Registration before createEngine yields 1000001 (RESERVE_SEGMENT 1000000 + 1).
            // printDebugInfo shows that code with its own Java message.
            if (engine == null) {
                // engine尚未被创建
                error = ZEGO_ERRCODE_COMMON_ENGINE_NOT_CREATED;
            } else {
                // A null listener yields 1001027 (1000000 + 1000 + 27). This code has no Java
                // text, so printDebugInfo passes it on to native.
                if (eventHandler != null) {
                    boolean isExist = false;
                    // 检查是否已存在，存在就不添加了
                    for (int i = 0; i < sEventHandlerList.size(); i++) {
                        // Listeners are compared by reference, not with equals. Two distinct
                        // objects that compare equal are both kept.
                        if (sEventHandlerList.get(i) == eventHandler) {
                            isExist = true;
                        }
                    }
                    // Duplicates are checked before the cap. Re-adding a listener that is already
                    // registered returns success even when 16 are present.
                    if (isExist == false) {
                        // 检查是否超过数量了，超过最大监听者数量之后不再添加监听者
                        if (sEventHandlerList.size() >= MAX_EVENT_HANDLE_COUNT) {
                            // With MAX_EVENT_HANDLE_COUNT at 16, a seventeenth distinct listener
                            // gets 1001028 (1000000 + 1000 + 28) and is not stored. That code also
                            // goes to native printing.
                            error = ZEGO_ERRCODE_ENGINE_EVENT_HANDLER_COUNT_EXCEED;
                        } else {
                            // 如果不存在，且没有超过数量，那添加监听者
                            sEventHandlerList.add(eventHandler);
                            error = ZEGO_ERRCODE_SUCCESS;
                        }
                    } else {
                        // 已存在该监听者，相当于添加成功，返回成功
                        error = ZEGO_ERRCODE_SUCCESS;
                    }
                } else {
                    // 添加的监听者为空
                    error = ZEGO_ERRCODE_ENGINE_EVENT_HANDLER_NULL;
                }
            }
        }
        // The result is reported after the monitor is released, so the log, toast or native print
        // does not keep other threads waiting on the lock.
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_COMMON, "addEventHandler", error);
        // Module 1 is MODULE_ENGINE. The call has no varargs, so the null filter in logInfo
        // rejects nothing and the line is written on every call, including failed ones.
        logInfo(ZegoLogUtil.getFileName(), ZegoLogUtil.getMethodName(), ZegoLogUtil.getLineNumber(),
                ZegoDebugLevel.DEBUG_LEVEL_INFO, ZegoDebugLayer.DEBUG_LAYER_JNI, 1,
                "addEventHandler");
        // Returns 0 for both a new registration and a duplicate, so callers cannot tell the two
        // apart.
        return error;
    }

    /**
     * 移除 SDK 回调事件监听者
     */
    public static void removeEventHandler(IZegoEventHandler eventHandler) {
        // A null listener is ignored. Otherwise ArrayList.remove drops the first element equal to
        // it, using equals rather than the reference test of addEventHandler, and does nothing
        // when it is absent. No code is returned or reported.
        if (eventHandler != null) {
            synchronized (ZegoExpressEngineJni.class) {
                if (sEventHandlerList != null) {
                    sEventHandlerList.remove(eventHandler);
                }
            }
        }
    }

    /**
     * 获取版本号
     *
     * @return 版本号
     */
    public static String getVersion() {
        // Needs no engine and no lock, only a loaded native library.
        return getVersionJni();
    }

    /**
     * 开启/关闭调试日志输出
     */
    public static void setDebugVerbose(boolean enable, ZegoLanguage language) {
        // The language field changes before the native call. Java messages from printDebugInfo and
        // onDebugError switch even if native work then fails. A null language throws at value()
        // after the field has already been set.
        ZegoExpressEngineJni.language = language;
        setDebugVerboseJni(enable, language.value());
        // Literal module 1 equals MODULE_ENGINE. Code 0 is not in the Java table, so the native
        // printer handles this report.
        printDebugInfo(ZegoDebugLevel.DEBUG_LEVEL_INFO, 1, "setDebugVerbose", 0);
    }

    /**
     * 上传日志文件
     */
    public static void uploadLog() {
        uploadLogJni();
        // uploadLogJni returns nothing, so the upload is reported with code 0 whatever happens in
        // native code.
        printDebugInfo(ZegoDebugLevel.DEBUG_LEVEL_INFO, 1, "uploadLog", 0);
    }

    /**
     * 登录房间
     *
     * @param roomID 房间 ID
     * @param user 要登录的用户信息
     * @param config 房间高级设置
     * @return 错误码
     */
    public static int loginRoom(final String roomID, final ZegoUser user, ZegoRoomConfig config) {
        // These defaults are only for the log line: 0 for the member limit and 0 for the
        // user-state flag when config is null. The flag becomes 1 or 0 to match the %d format,
        // while native receives the config object itself, null included.
        int maxMemberCount = 0;
        int isUserStatusNotify = 0;
        if (config != null) {
            maxMemberCount = config.maxMemberCount;
            isUserStatusNotify = config.isUserStateNotify ? 1 : 0;
        }

        // userID and userName only feed the log line; loginRoomJni gets the original user object,
        // which may be null. logInfo drops the whole line when any argument is null, so a user
        // with a null userID or userName silences this entry while the login still goes ahead.
        String userID = "";
        String userName = "";
        if (user != null) {
            userID = user.userID;
            userName = user.userName;
        }

        // Unlike user, the room ID sent to native is the substituted value: a null roomID reaches
        // loginRoomJni as an empty string.
        String fixedRoomID = "";
        if (roomID != null) {
            fixedRoomID = roomID;
        }

        // method start
        logInfo(ZegoLogUtil.getFileName(), ZegoLogUtil.getMethodName(), ZegoLogUtil.getLineNumber(),
                ZegoDebugLevel.DEBUG_LEVEL_INFO, ZegoDebugLayer.DEBUG_LAYER_JNI, 2,
                "%s, %s, %s, %d, %d", fixedRoomID, userID, userName, maxMemberCount,
                isUserStatusNotify);
        // The native code is reported and then returned unchanged. Literal module 2 is
        // MODULE_ROOM.
        int error = loginRoomJni(user, fixedRoomID, config);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, 2, "loginRoom", error);

        return error;
    }

    /**
     * 使用 token 登录房间
     *
     * @param roomID 房间 ID
     * @param user 要登录的用户信息
     * @param config 房间高级设置
     * @param token token
     * @return 错误码
     */
    public static int loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config, String token) {
        // The token overload sends roomID as given, null included, and writes no method-start log
        // line before the call.
        int error = loginRoomJni(user, roomID, config, token);

        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, 2, "loginRoom", error);

        return error;
    }

    /**
     * 退出房间
     *
     * @param roomID 房间 ID
     */
    public static void logoutRoom(String roomID) {
        // The native result is reported but not returned; callers see a failed logout only in the
        // log or toast.
        int error = logoutRoomJni(roomID);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_ROOM, "logoutRoom", error);
    }

    /**
     * 设置本地预览视图
     *
     * @param canvas 视图信息
     */
    public static void updatePreviewView(ZegoCanvas canvas) {
        int error;
        // A null canvas still reaches native, with a null view. Both a null canvas and a null
        // viewMode fall back to ASPECT_FIT.
        if (canvas == null) {
            error = updatePreviewViewJni(null, ZegoViewMode.VIEW_MODE_ASPECT_FIT.value());
        } else {
            if (canvas.viewMode == null) {
                error = updatePreviewViewJni(canvas.view, ZegoViewMode.VIEW_MODE_ASPECT_FIT.value());
            } else {
                error = updatePreviewViewJni(canvas.view, canvas.viewMode.value());
            }
        }
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        // The report uses the name setPreviewView, not the method name, so log searches need that
        // string.
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "setPreviewView", error);
    }

    /**
     * 设置视频镜像模式
     *
     * @param mode 视频镜像模式
     */
    public static void setVideoMirrorMode(ZegoVideoMirrorMode mode) {
        int error;
        // A null mode is replaced with ONLY_PREVIEW_MIRROR rather than refused.
        if (mode == null) {
            error = ZegoVideoMirrorModeJni(
                    ZegoVideoMirrorMode.VIDEO_MIRROR_MODE_ONLY_PREVIEW_MIRROR.value());
        } else {
            // The native method named ZegoVideoMirrorModeJni receives the enum's int value.
            error = ZegoVideoMirrorModeJni(mode.value());
        }
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "setVideoMirrorMode", error);
    }

    /**
     * 设置视频采集的方向
     *
     * @param orientation 画面方向
     */
    public static void setCaptureOrientation(ZegoOrientation orientation) {
        int error;
        if (orientation == null) {
            // A null orientation falls back to ZEGO_ORIENTATION_0.
            error = setCaptureOrientationJni(ZegoOrientation.ZEGO_ORIENTATION_0.value());
        } else {
            error = setCaptureOrientationJni(orientation.value());
        }
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "setCaptureOrientation", error);
    }

    /**
     * 开启预览
     *
     * @param canvas 视图信息
     */
    public static void startPreview(ZegoCanvas canvas) {
        int error;
        if (canvas == null) {
            // Preview defaults to ASPECT_FILL, while updatePreviewView and the play methods
            // default to ASPECT_FIT. Example: startPreview with a null viewMode, then
            // updatePreviewView with a null viewMode, changes the scaling from fill to fit.
            error = startPreviewJni(null, ZegoViewMode.VIEW_MODE_ASPECT_FILL.value());
        } else {
            if (canvas.viewMode == null) {
                error = startPreviewJni(canvas.view, ZegoViewMode.VIEW_MODE_ASPECT_FILL.value());
            } else {
                error = startPreviewJni(canvas.view, canvas.viewMode.value());
            }
        }
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "startPreview", error);
    }

    /**
     * 停止预览
     */
    public static void stopPreview() {
        // Takes no view; the native result alone decides between INFO and ERROR.
        int error = stopPreviewJni();
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "stopPreview", error);
    }

    /**
     * 设置推流延时模式
     *
     * @param mode 延时模式
     */
    public static void setLatencyMode(ZegoLatencyMode mode) {
        // No null default here: a null mode throws NullPointerException at value() before native
        // code runs, and nothing is reported.
        int error = setLatencyModeJni(mode.value());
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        // Reported under the name setLatancyMode, spelled as written.
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "setLatancyMode", error);
    }

    /**
     * 设置推流音频的码率
     *
     * @param bitrate 码率
     */
    public static void setAudioBitrate(int bitrate) {
        // The bitrate is passed without a range check. Any limit is applied in native code and
        // shows up only as the returned code.
        int error = setAudioBitrateJni(bitrate);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "setAudioBitrate", error);
    }

    /**
     * 设置推流音频的声道数。
     *
     * @param channel 声道数
     */
    public static void setAudioChannelCount(ZegoAudioChannelType channel) {
        // A null channel type throws at value() before native code is called, as in
        // setLatencyMode.
        int error = setAudioChannelCountJni(channel.value());
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "setAudioChannelCount", error);
    }

    /**
     * 设置视频编码配置
     *
     * @param config 视频编码配置
     */
    public static void setVideoConfig(ZegoVideoConfig config) {
        // The config object is passed whole to native, null included. Field conversion happens on
        // the native side.
        int error = setVideoConfigJni(config);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "setVideoConfig", error);
    }

    /**
     * 开始推流
     *
     * @param streamID 流 ID
     */
    public static int startPublishing(String streamID) {
        // Unlike most setters here, the code is returned so callers can react to a failed start.
        // It is reported under the shorter name startPublish.
        int error = startPublishingJni(streamID);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "startPublish", error);
        return error;
    }

    /**
     * 停止推流
     */
    public static void stopPublishing() {
        // Reported under the name stopPublishJni.
        int error = stopPublishingJni();
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "stopPublishJni", error);
    }

    /**
     * 暂停/恢复推流中的音频发送
     *
     * @param mute true：暂停向网络推流发送音频数据，false：恢复向网络推流发送音频数据
     */
    public static void mutePublishStreamAudio(boolean mute) {
        // Unlike the device toggles further down, mute only pauses sending into the stream.
        int error = mutePublishStreamAudioJni(mute);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "mutePublishStreamAudio", error);
    }

    /**
     * 暂停/恢复推流中的视频发送
     *
     * @param mute true：暂停向网络推流发送视频数据，false：恢复向网络推流发送视频数据
     */
    public static void mutePublishStreamVideo(boolean mute) {
        int error = mutePublishStreamVideoJni(mute);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "mutePublishStreamVideo", error);
    }

    /**
     * 更新推流的附加信息
     *
     * @param extraInfo 推流的附加信息
     */
    public static int updateStreamExtraInfo(String extraInfo) {
        // Returns the code, like startPublishing, so a failed update can be handled by the caller.
        int error = updateStreamExtraInfoJni(extraInfo);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "updateStreamExtraInfo", error);
        return error;
    }

    /**
     * 设置采集音量
     *
     * @param volume 音量
     */
    public static void setCaptureVolume(int volume) {
        // The volume value is passed unchecked; native code decides what counts as valid.
        int error = setCaptureVolumeJni(volume);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "setCaptureVolume", error);
    }

    /**
     * 开启流量控制
     *
     * @param enable 流量控制开关，true 开，false 关
     * @param property 流量控制属性
     */
    public static void enableTrafficControl(boolean enable, int property) {
        // property is an opaque int passed through unchanged, alongside the on/off flag.
        int error = enableTrafficControlJni(enable, property);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "enableTrafficControl", error);
    }

    /**
     * 添加向 CDN 转推的地址，结果通过 seq 对应的回调通知
     *
     * @param streamID 推流 ID
     * @param targetURL 地址
     */
    public static void addPublishCDNURL(final String streamID, String targetURL,
            IZegoPublisherUpdateCDNURLCallback callback) {
        // The native method returns a seq, not an error code. The actual outcome arrives later
        // through onPublisherUpdateCDNURLResult with the same seq. Nothing is passed to
        // printDebugInfo here.
        int seq = addPublishCDNURLJni(streamID, targetURL);
        synchronized (ZegoExpressEngineJni.class) {
            // The callback is stored under the monitor that the result runnable also takes. When
            // this runs on the main thread, the result runnable is queued behind the current call,
            // so the entry exists before it is read. A repeated seq replaces the earlier callback.
            sPublisherUpdateCDNURLHandler.put(new Integer(seq), callback);
        }
    }

    /**
     * 删除向 CDN 转推的地址，结果通过 seq 对应的回调通知
     *
     * @param streamID 推流 ID
     * @param targetURL 地址
     */
    public static void removePublishCDNURL(String streamID, String targetURL,
            IZegoPublisherUpdateCDNURLCallback callback) {
        // Add and remove share sPublisherUpdateCDNURLHandler and the same listener interface, so
        // their results are told apart only by seq.
        int seq = removePublishCDNURLJni(streamID, targetURL);
        synchronized (ZegoExpressEngineJni.class) {
            sPublisherUpdateCDNURLHandler.put(new Integer(seq), callback);
        }
    }

    /**
     * 开启硬件编码
     *
     * @param enable true：开启硬件编码，false：关闭硬件编码
     */
    public static void enableHardwareEncoder(boolean enable) {
        // Switches between hardware and software encoding through the native result; the outcome
        // is reported, not returned.
        int error = enableHardwareEncoderJni(enable);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "enableHardwareEncoder", error);
    }

    /**
     * 设置是否开启dtx（不连续传输）
     *
     * @param enable true：开启dtx，false：关闭dtx
     */
    public static void enableDTX(boolean enable) {
        // Like enableVAD below, this is a plain pass-through toggle reported under
        // MODULE_PUBLISHER.
        int error = enableDTXJni(enable);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "enableDTX", error);
    }

    /**
     * 设置是否开启VAD（无声检测）
     *
     * @param enable true：开启VAD false：关闭VAD
     */
    public static void enableVAD(boolean enable) {
        int error = enableVADJni(enable);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "enableVAD", error);
    }

    /**
     * 更新播放流的视图对象
     *
     * @param streamID 流 ID
     * @param canvas 视图
     */
    public static void updatePlayView(String streamID, ZegoCanvas canvas) {
        int error;
        if (canvas == null) {
            // A null canvas sends a null view with ASPECT_FIT, so native receives the stream ID
            // without a surface.
            error = updatePlayViewJni(streamID, null, ZegoViewMode.VIEW_MODE_ASPECT_FIT.value());
        } else {
            ZegoViewMode viewMode = canvas.viewMode;
            if (viewMode == null) {
                // A canvas without a view mode also gets ASPECT_FIT, matching the null-canvas
                // branch.
                viewMode = ZegoViewMode.VIEW_MODE_ASPECT_FIT;
            }

            error = updatePlayViewJni(streamID, canvas.view, viewMode.value());
        }
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        // Reported under the name setPlayView.
        printDebugInfo(level, ZegoInnerModule.MODULE_PLAYER, "setPlayView", error);
    }

    /**
     * 开始播放远端音视频流
     *
     * @param streamID 流 ID
     * @param canvas 视图
     */
    public static int startPlayingStream(String streamID, ZegoCanvas canvas) {
        int error;
        if (canvas == null) {
            // Same defaulting as updatePlayView: a null canvas or a null viewMode gives
            // ASPECT_FIT.
            error = startPlayingStreamJni(streamID, null, ZegoViewMode.VIEW_MODE_ASPECT_FIT.value());
        } else {
            ZegoViewMode viewMode = canvas.viewMode;
            if (viewMode == null) {
                viewMode = ZegoViewMode.VIEW_MODE_ASPECT_FIT;
            }
            error = startPlayingStreamJni(streamID, canvas.view, viewMode.value());
        }
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PLAYER, "startPlayingStream", error);

        // Returns the native code so callers can detect a failed start, unlike stopPlayingStream.
        return error;
    }

    /**
     * 停止播放远端音视频流
     *
     * @param streamID 流 ID
     */
    public static void stopPlayingStream(String streamID) {
        int error = stopPlayingStreamJni(streamID);

        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PLAYER, "stopPlayingStream", error);
    }

    /**
     * 设置拉流音量
     *
     * @param streamID 流 ID
     * @param volume 音量
     */
    public static void setPlayVolume(String streamID, int volume) {
        // The volume is forwarded per stream without a range check.
        int error = setPlayVolumeJni(streamID, volume);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PLAYER, "setPlayVolume", error);
    }

    /**
     * 暂停/恢复播放流中的音频接收
     *
     * @param streamID 流 ID
     * @param mute true：暂停接收音频流，false：恢复接收音频流
     */
    public static void mutePlayStreamAudio(String streamID, boolean mute) {
        int error = mutePlayStreamAudioJni(streamID, mute);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PLAYER, "mutePlayStreamAudio", error);
    }

    /**
     * 暂停/恢复播放流中的视频接收
     *
     * @param streamID 流 ID
     * @param mute true：暂停接收视频流，false：恢复接收视频流
     */
    public static void mutePlayStreamVideo(String streamID, boolean mute) {
        int error = mutePlayStreamVideoJni(streamID, mute);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PLAYER, "mutePlayStreamVideo", error);
    }

    /**
     * 开启硬件解码
     *
     * @param enable false：关闭硬件解码，true：开启硬件解码
     */
    public static void enableHardwareDecoder(boolean enable) {
        // Decoding is switched globally; no stream ID is involved.
        int error = enableHardwareDecoderJni(enable);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PLAYER, "enableHardwareDecoder", error);
    }

    /**
     * 启动混流任务
     *
     * @param task 混流任务
     * @param callback 启动混流任务回调
     */
    public static void startMixerTask(ZegoMixerTask task, IZegoMixerStartCallback callback) {
        // The task and both of its lists must be non-null. toArray with a presized array copies
        // elements in list order; for example, three inputs give a three-element array.
        ArrayList<ZegoMixerInput> inputList = task.getMixerInputList();
        ZegoMixerInput[] inputArray = inputList.toArray(new ZegoMixerInput[inputList.size()]);
        ArrayList<ZegoMixerOutput> outputList = task.getMixerOutputList();
        ZegoMixerOutput[] outputArray =
                outputList.toArray(new ZegoMixerOutput[outputList.size()]);
        // startMixerJni returns a seq that identifies this request; the start outcome arrives
        // later through onMixerStartResult.
        int seq = startMixerJni(task.getTaskID(), inputArray, outputArray,
                task.getMixerAudioConfig(), task.getMixerVideoConfig(),
                task.getMixerOutputBackgroundImage(), task.getMixerOutputWatermark());

        synchronized (ZegoExpressEngineJni.class) {
            // seq is autoboxed to an Integer key. A null callback can be stored; it is skipped
            // when the result arrives, and the entry is removed then.
            sMixerStartResultHandler.put(seq, callback);
        }
        // Reported as success at call time, because only a seq is known at this point.
        printDebugInfo(ZegoDebugLevel.DEBUG_LEVEL_INFO, ZegoInnerModule.MODULE_MIXER,
                "startMixerTask", 0);
    }

    /**
     * 停止混流任务
     *
     * @param taskID 混流任务 ID
     */
    public static void stopMixerTask(String taskID) {
        // Here the return value is treated as an error code. It is reported at INFO level whatever
        // its value, and printDebugInfo then decides by the code.
        int error = stopMixerJni(taskID);
        printDebugInfo(ZegoDebugLevel.DEBUG_LEVEL_INFO, ZegoInnerModule.MODULE_MIXER,
                "stopMixerTask", error);
    }

    /**
     * 开启/关闭麦克风
     *
     * @param enable true：开启麦克风，false：关闭麦克风
     */
    public static void enableMicrophone(boolean enable) {
        // Device toggles from here on are reported under MODULE_PUBLISHER, not MODULE_DEVICE.
        int error = enableMicrophoneJni(enable);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "enableMicrophone", error);
    }

    /**
     * 是否禁止音频输出
     *
     * @param mute true：暂停播放音频，false：开启播放音频
     */
    public static void muteAudioOutput(boolean mute) {
        // Mutes playback output as a whole rather than one stream; see mutePlayStreamAudio for a
        // single stream.
        int error = muteAudioOutputJni(mute);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "muteAudioOutput", error);
    }

    /**
     * 开启/关闭摄像头
     *
     * @param enable true：开启摄像头，false：关闭摄像头
     */
    public static void enableCamera(boolean enable) {
        int error = enableCameraJni(enable);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "enableCamera", error);
    }

    /**
     * 使用前置/后置摄像头
     *
     * @param enable true：前置摄像头，false：后置摄像头
     */
    public static void useFrontCamera(boolean enable) {
        // true selects the front camera and false the rear one, as the native call receives.
        int error = useFrontCameraJni(enable);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "useFrontCamera", error);
    }

    /**
     * 开启声音等级监听
     */
    public static void startSoundLevelMonitor() {
        int error = startSoundLevelMonitorJni();
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "startSoundLevelMonitor", error);
    }

    /**
     * Counterpart of startSoundLevelMonitor; the native result alone decides between INFO and
     * ERROR.
     */
    public static void stopSoundLevelMonitor() {
        int error = stopSoundLevelMonitorJni();
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "stopSoundLevelMonitor", error);
    }

    /**
     * 开启音频频谱监听
     */
    public static void startFrequencySpectrumMonitor() {
        int error = startFrequencySpectrumMonitorJni();
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "startFrequencySpectrumMonitor",
                error);
    }

    /**
     * Counterpart of startFrequencySpectrumMonitor, with the same reporting.
     */
    public static void stopFrequencySpectrumMonitor() {
        int error = stopFrequencySpectrumMonitorJni();
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "stopFrequencySpectrumMonitor",
                error);
    }

    /**
     * 开启/关闭音频采集设备
     *
     * @param enable true：开启，false：关闭
     */
    public static void enableAudioCaptureDevice(boolean enable) {
        // The native function is enableCaptureDeviceJni, and the report uses that name rather than
        // the Java method name.
        int error = enableCaptureDeviceJni(enable);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "enableCaptureDevice", error);
    }

    /**
     * 启用内置的扬声器
     *
     * @param enable 是否使用内置扬声器
     */
    public static void setBuildInSpeakerOn(boolean enable) {
        // Routes audio to the built-in speaker when true; the native code reports success or
        // failure.
        int error = setBuildInSpeakerOnJni(enable);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "setBuildInSpeakerOn", error);
    }

    /**
     * 开启AEC（回声消除）
     *
     * @param enable 是否开启AEC
     */
    public static void enableAEC(boolean enable) {
        int error = enableAECJni(enable);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "enableAEC", error);
    }

    /**
     * 设置AEC模式
     */
    public static void setAECMode(ZegoAECMode mode) {
        // A null mode throws NullPointerException at value() before native work, as in
        // setLatencyMode.
        int error = setAECModeJni(mode.value());
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "setAECMode", error);
    }

    /**
     * 开启AGC（自动增益控制）
     */
    public static void enableAGC(boolean enable) {
        int error = enableAGCJni(enable);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "enableAGC", error);
    }

    /**
     * 开启ANS（噪声抑制）
     */
    public static void enableANS(boolean enable) {
        int error = enableANSJni(enable);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "enableANS", error);
    }

    /**
     * 开启美颜功能
     */
    public static void enableBeautify(int feature) {
        // feature is an int passed through unchanged; its meaning is defined by native code.
        int error = enableBeautifyJni(feature);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "enableBeautify", error);
    }

    /**
     * 设置美颜参数
     */
    public static void setBeautifyOption(ZegoBeautifyOption option) {
        // The option object goes to native as is, null included.
        int error = setBeautifyOptionJni(option);
        ZegoDebugLevel level =
                error == 0 ? ZegoDebugLevel.DEBUG_LEVEL_INFO : ZegoDebugLevel.DEBUG_LEVEL_ERROR;
        printDebugInfo(level, ZegoInnerModule.MODULE_PUBLISHER, "setBeautifyOption", error);
    }

    /**
     * 发送房间内广播消息，结果通过 seq 对应的回调 IZegoIMSendBroadcastMessageCallback 通知上层
     *
     * @param roomID 房间 ID
     * @param message 要发送的消息
     */
    public static void sendBroadcastMessage(final String roomID, String message,
            IZegoIMSendBroadcastMessageCallback callback) {
        // The native send returns a seq. The result comes back through
        // onIMSendBroadcastMessageResult, which looks the callback up by that seq.
        int seq = sendBroadcastMessageJni(roomID, message);
        synchronized (ZegoExpressEngineJni.class) {
            sIMSendBoradcastMssageHandler.put(seq, callback);
        }
        // Reported as success at send time, since the delivery result is only known when the seq
        // result arrives.
        printDebugInfo(ZegoDebugLevel.DEBUG_LEVEL_INFO, ZegoInnerModule.MODULE_IM,
                "sendBroadcastMessage", 0);
    }

    /**
     * 发送自定义命令，结果通过 seq 对应的回调 IZegoIMSendCustomCommandCallback 通知上层
     *
     * @param roomID 房间 ID
     * @param toUserList 通知对象的用户列表
     * @param command 指令内容
     */
    public static void sendCustomCommand(final String roomID, ArrayList<ZegoUser> toUserList,
            String command, IZegoIMSendCustomCommandCallback callback) {
        // toUserList must be non-null; an empty list becomes a zero-length array and is still
        // sent.
        ZegoUser[] toUserArray = toUserList.toArray(new ZegoUser[toUserList.size()]);
        // The seq keys sIMSendCustomCommandHandler until onIMSendCustomCommandResult consumes it.
        int seq = sendCustomerMessageJni(roomID, toUserArray, command);

        synchronized (ZegoExpressEngineJni.class) {
            sIMSendCustomCommandHandler.put(seq, callback);
        }
        printDebugInfo(ZegoDebugLevel.DEBUG_LEVEL_INFO, ZegoInnerModule.MODULE_IM,
                "sendCustomCommand", 0);
    }

    /**
     * 显示错误提示，Java层已知的错误码在本地提示，其余交给native处理
     *
     * @param level 错误级别
     * @param module 模块
     * @param funcName 方法名
     * @param errorCode 错误码
     * @param args 方法所带参数
     */
    public static void printDebugInfo(ZegoDebugLevel level, int module, String funcName,
            int errorCode, Object... args) {
        // Only the five setup codes below have Java text. Any other code, including 0 for success,
        // goes to printDebugInfoJni together with the level and args.
        String enErrInfo = "";
        String cnErrInfo = "";
        switch (errorCode) {
            // 1000001, that is RESERVE_SEGMENT + 1, returned by addEventHandler before
            // createEngine.
            case ZEGO_ERRCODE_COMMON_ENGINE_NOT_CREATED:
                enErrInfo =
                        "Engine not create, engine need to be created before calling non-static function";
                cnErrInfo = "未初始化引擎，在调用非静态方法前需要先初始化引擎";
                break;
            // 1001000, that is 1000000 + 1000 + 0.
            case ZEGO_ERRCODE_ENGINE_APPID_ZERO:
                enErrInfo = "App ID cannot be 0, please check if app ID is correct";
                cnErrInfo = "app ID不能为0，请检查app ID是否正确";
                break;
            // 1001001, that is 1000000 + 1000 + 1.
            case ZEGO_ERRCODE_ENGINE_APPSIGN_INVALID_LENGTH:
                enErrInfo = "The length of input appsign must be 64 bytes";
                cnErrInfo = "AppSign长度必须为64字节";
                break;
            // 1001002, that is 1000000 + 1000 + 2.
            case ZEGO_ERRCODE_ENGINE_APPSIGN_INVALID_CHARACTER:
                enErrInfo =
                        "The input appsign contains illegal characters, Only '0'-'9','a'-'f','A'-'F' are valid";
                cnErrInfo = "输入AppSign包含非法字符, 仅支持'0'-'9','a'-'f','A'-'F'";
                break;
            // 1001003, that is 1000000 + 1000 + 3.
            case ZEGO_ERRCODE_ENGINE_APPSIGN_NULL:
                enErrInfo = "Input appsign is empty";
                cnErrInfo = "输入AppSign为空";
                break;
            default:
                // Returning skips the Java text block, so native code alone decides what is
                // printed for these codes. args are forwarded only on this path.
                printDebugInfoJni(level.value(), module, funcName, errorCode, args);
                return;
        }
        String errorInfoStr = "";
        // The language picks the text. For a language other than these two the string stays empty,
        // and the check below suppresses both the log line and the toast. The level argument is
        // not used in this branch.
        switch (language) {
            case LANGUAGE_CHINESE:
                errorInfoStr = " 温馨提醒：调用" + funcName + "接口失败。\n\r错误码:" + errorCode + "\n\r错误信息："
                        + cnErrInfo + "\n\r\n\r可以在调试信息控制台中查看更多信息。";
                break;
            case LANGUAGE_ENGLISH:
                errorInfoStr = " Kind reminder：Failed to call function: " + funcName + "\n\r"
                        + "Error Code:" + errorCode + "\n\rError Info：" + enErrInfo + "\n\r\n\r"
                        + "You can see in the debug console for more details.";
                break;
            default:
                break;
        }
        // Example: addEventHandler before createEngine, with English set, produces a non-empty
        // text here. It is logged, and it is toasted only if a context is held.
        if (!errorInfoStr.equals("")) {
            // The tag is a fixed prefix followed by funcName, so each failing method gets its own
            // log tag.
            Log.e("[ZEGO][ERROR][COMMON]" + funcName, errorInfoStr);
            // The toast appears only in test mode while a context is held. Setup codes reported
            // from createEngine come before context is set, so they produce just this log line.
            showToastMsg(errorInfoStr);
        }

    }

    /**
     * 输出日志，参数中含有null时不输出
     *
     * @param fileName 文件名
     * @param methodName 方法名
     * @param lineNumber 行号
     * @param level 日志信息级别
     * @param layer 层
     * @param module 模块
     * @param formatStr 格式化字符串
     * @param args 参数
     */
    public static void logInfo(String fileName, String methodName, int lineNumber,
            ZegoDebugLevel level, ZegoDebugLayer layer, int module, String formatStr,
            Object... args) {
        // A single null argument drops the whole log line, so the native formatter never receives
        // a null; for example, loginRoom with a null userName logs nothing. With no varargs the
        // loop does nothing and the line is written.
        for (int index = 0; index < args.length; index++) {
            if (args[index] == null) {
                return;
            }
        }
        // level and layer are reduced to their int values here; module is already an int and is
        // passed as is.
        logInfoJni(fileName, methodName, lineNumber, level.value(), layer.value(), module,
                formatStr, args);
    }

    /**
     * 流附加信息更新的回调
     *
     * @param streamList 流列表
     * @param updateType 更新类型
     * @param roomID 房间 ID
     */
    public static void onStreamExtraInfoUpdate(ZegoStream streamList[], int updateType,
            String roomID) {
        printDebugInfo(ZegoDebugLevel.DEBUG_LEVEL_INFO, ZegoInnerModule.MODULE_ROOM,
                "onStreamExtraInfoUpdate", 0);
        synchronized (ZegoExpressEngineJni.class) {
            // A null Handler means createEngine has not finished or destroyEngine has run, and the
            // event is dropped. The check and the post happen under one monitor, so destroyEngine
            // cannot null the Handler in between.
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        for (int i = 0; i < sEventHandlerList.size(); i++) {
                        }
                    }
                }
            });
        }
    }

    /**
     * 房间内的流更新
     */
    public static void onRoomStreamUpdate(String roomID, int updateType, ZegoStream[] streamList) {
        printDebugInfo(ZegoDebugLevel.DEBUG_LEVEL_INFO, ZegoInnerModule.MODULE_ROOM,
                "onRoomStreamUpdate", 0);

        // The array is copied into a new list before posting, so the runnable holds no reference
        // to the array. One list instance goes to every listener, so a listener that changes it
        // changes what later listeners see. A null streamList throws here, before posting.
        ArrayList<ZegoStream> streamInfoList = new ArrayList<>();
        for (int i = 0; i < streamList.length; i++) {
            streamInfoList.add(streamList[i]);
        }
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            // post only queues the runnable on the main thread and returns, so this method does
            // not wait for the listeners to run.
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The runnable takes the monitor again because it runs later, on the main
                    // thread. Size is re-read on every pass, so a listener added from inside a
                    // callback also gets this event. Removing one during the loop shifts later
                    // entries down by one.
                    synchronized (ZegoExpressEngineJni.class) {
                        for (int i = 0; i < sEventHandlerList.size(); i++) {
                            // updateType is an ordinal into ZegoUpdateType.values(); for example,
                            // 0 selects the first constant. A value outside the constant count
                            // throws ArrayIndexOutOfBoundsException inside the runnable, on the
                            // main thread.
                            sEventHandlerList.get(i).onRoomStreamUpdate(roomID,
                                    ZegoUpdateType.values()[updateType], streamInfoList);
                        }
                    }
                }
            });
        }
    }

    /**
     * 房间状态更新回调
     *
     * @param roomID 房间 ID
     * @param state 房间状态
     * @param errorCode 错误码
     */
    public static void onRoomStateUpdate(String roomID, int state, int errorCode) {
        // Room state changes are passed on without a printDebugInfo report, unlike the stream and
        // user updates.
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        for (int i = 0; i < sEventHandlerList.size(); i++) {
                            // state must be a ZegoRoomState ordinal. errorCode is forwarded raw
                            // and does not go through the Java text table.
                            sEventHandlerList.get(i).onRoomStateUpdate(roomID,
                                    ZegoRoomState.values()[state], errorCode);
                        }
                    }
                }
            });
        }
    }

    /**
     * 房间内其他用户发生相关变化，如进入房间、退出房间
     *
     * @param roomID 房间 ID
     * @param updateType 用户列表的变化类型，增加或减少
     * @param userList 发生变化的用户列表
     */
    public static void onRoomUserUpdate(String roomID, int updateType, ZegoUser userList[]) {
        printDebugInfo(ZegoDebugLevel.DEBUG_LEVEL_INFO, ZegoInnerModule.MODULE_ROOM,
                "onRoomUserUpdate", 0);
        // The users are copied into a list for the same reason as in onRoomStreamUpdate; a null
        // userList throws before anything is posted.
        ArrayList<ZegoUser> userInfoList = new ArrayList<>();
        for (int i = 0; i < userList.length; i++) {
            userInfoList.add(userList[i]);
        }
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        for (int i = 0; i < sEventHandlerList.size(); i++) {
                            // The same ZegoUpdateType ordinal mapping as stream updates is used
                            // for user additions and removals.
                            sEventHandlerList.get(i).onRoomUserUpdate(roomID,
                                    ZegoUpdateType.values()[updateType], userInfoList);
                        }
                    }
                }
            });
        }
    }

    /**
     * 推流状态回调
     *
     * @param streamID 流 ID
     * @param state 推流状态
     * @param errorCode 错误码
     */
    public static void onPublisherStateUpdate(String streamID, int state, int errorCode) {
        // The report always uses code 0; the real errorCode reaches listeners only through the
        // runnable.
        printDebugInfo(ZegoDebugLevel.DEBUG_LEVEL_INFO, ZegoInnerModule.MODULE_PUBLISHER,
                "onPublisherStateUpdate", 0);
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        for (int i = 0; i < sEventHandlerList.size(); i++) {
                            // state must be a ZegoPublisherState ordinal.
                            sEventHandlerList.get(i).onPublisherStateUpdate(streamID,
                                    ZegoPublisherState.values()[state], errorCode);
                        }
                    }
                }
            });
        }
    }

    /**
     * 添加/删除 CDN 转推地址的结果回调
     *
     * @param streamID 流 ID
     * @param errorCode 错误码
     * @param seq 序列号
     */
    public static void onPublisherUpdateCDNURLResult(final String streamID, final int errorCode,
            int seq) {
        // Delivers one seq result to the single callback registered by addPublishCDNURL or
        // removePublishCDNURL, not to the listener list.
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        // The callback is looked up by seq on the main thread. A seq with no
                        // entry, or with a null callback, produces no call.
                        IZegoPublisherUpdateCDNURLCallback callback = sPublisherUpdateCDNURLHandler.get(seq);
                        if (callback != null) {
                            callback.onPublisherUpdateCDNURLResult(streamID, errorCode);
                            // The entry is removed right after its callback runs, so a repeated
                            // result for the same seq finds nothing.
                            sPublisherUpdateCDNURLHandler.remove(seq);
                        }
                    }
                }
            });
        }
    }

    /**
     * 推流质量回调
     *
     * @param streamID 流 ID
     * @param quality 当前流质量
     */
    public static void onPublisherQualityUpdate(final String streamID,
            final ZegoPublishStreamQuality quality) {
        // Quality updates are not reported through printDebugInfo. The same quality object goes to
        // every listener.
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        for (int i = 0; i < sEventHandlerList.size(); i++) {
                            sEventHandlerList.get(i).onPublisherQualityUpdate(streamID, quality);
                        }
                    }
                }
            });
        }
    }

    /**
     * 推流相关媒体事件回调
     *
     * @param event 推流媒体事件
     * @param reason 原因
     * @param streamID 流 ID
     */
    public static void onPublisherMediaEvent(int event, int reason, String streamID) {
        printDebugInfo(ZegoDebugLevel.DEBUG_LEVEL_INFO, ZegoInnerModule.MODULE_PUBLISHER,
                "onPublisherMediaEvent", 0);
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        for (int i = 0; i < sEventHandlerList.size(); i++) {
                        }
                    }
                }
            });
        }
    }

    /**
     * 引擎采集到第一帧音频数据回调
     */
    public static void onPublisherRecvAudioFirstFrame() {
        // Audio and video capture first frames come in through separate native entry points. Both
        // map to onPublisherRecvFirstFrameEvent, told apart by a fixed enum constant.
        printDebugInfo(ZegoDebugLevel.DEBUG_LEVEL_INFO, ZegoInnerModule.MODULE_PUBLISHER,
                "onPublisherRecvAudioFirstFrame", 0);
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        for (int i = 0; i < sEventHandlerList.size(); i++) {
                            sEventHandlerList.get(i)
                                    .onPublisherRecvFirstFrameEvent(ZegoPublisherFirstFrameEvent.PUBLISHER_FIRST_FRAME_AUDIO_CAPTURED);
                        }
                    }
                }
            });
        }
    }

    /**
     * 引擎采集到第一帧视频数据回调
     */
    public static void onPublisherRecvVideoFirstFrame() {
        // The video counterpart of onPublisherRecvAudioFirstFrame; only the
        // PUBLISHER_FIRST_FRAME_* constant differs.
        printDebugInfo(ZegoDebugLevel.DEBUG_LEVEL_INFO, ZegoInnerModule.MODULE_PUBLISHER,
                "onPublisherRecvVideoFirstFrame", 0);
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        for (int i = 0; i < sEventHandlerList.size(); i++) {
                            sEventHandlerList.get(i)
                                    .onPublisherRecvFirstFrameEvent(ZegoPublisherFirstFrameEvent.PUBLISHER_FIRST_FRAME_VIDEO_CAPTURED);
                        }
                    }
                }
            });
        }
    }

    /**
     * 推流视频帧分辨率发生变化
     */
    public static void onPublisherVideoSizeChanged(final int width, final int height) {
        // width and height are forwarded unchanged; the report uses code 0 and carries no size.
        printDebugInfo(ZegoDebugLevel.DEBUG_LEVEL_INFO, ZegoInnerModule.MODULE_PUBLISHER,
                "onPublisherVideoSizeChanged", 0);
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        for (int i = 0; i < sEventHandlerList.size(); i++) {
                            sEventHandlerList.get(i).onPublisherVideoSizeChanged(width, height);
                        }
                    }
                }
            });
        }
    }

    /**
     * 本地推流向 CDN 转推状态更新回调
     *
     * @param streamID 流 ID
     * @param infos CDN 转推信息列表
     */
    public static void onPublisherRelayCDNStateUpdate(String streamID,
            ZegoStreamRelayCDNInfo[] infos) {
        // The CDN info array is copied into one shared list before posting; a null array throws
        // here.
        ArrayList<ZegoStreamRelayCDNInfo> infoList = new ArrayList<>();
        for (int i = 0; i < infos.length; i++) {
            infoList.add(infos[i]);
        }
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        for (int i = 0; i < sEventHandlerList.size(); i++) {
                            sEventHandlerList.get(i)
                                    .onPublisherRelayCDNStateUpdate(streamID, infoList);
                        }
                    }
                }
            });
        }
    }

    /**
     * 拉流状态回调
     *
     * @param streamID 流 ID
     * @param state 拉流状态
     * @param errorCode 错误码
     */
    public static void onPlayerStateUpdate(String streamID, int state, int errorCode) {
        // state must be a ZegoPlayerState ordinal; an out-of-range value throws inside the
        // runnable.
        printDebugInfo(ZegoDebugLevel.DEBUG_LEVEL_INFO, ZegoInnerModule.MODULE_PLAYER,
                "onPlayerStateUpdate", 0);
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        for (int i = 0; i < sEventHandlerList.size(); i++) {
                            sEventHandlerList.get(i).onPlayerStateUpdate(streamID,
                                    ZegoPlayerState.values()[state], errorCode);
                        }
                    }
                }
            });
        }
    }

    /**
     * 拉流质量回调
     *
     * @param streamID 流 ID
     * @param quality 当前流质量
     */
    public static void onPlayerQualityUpdate(final String streamID,
            final ZegoPlayStreamQuality quality) {
        // Like publisher quality, player quality is not reported and the object is shared by all
        // listeners.
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        for (int i = 0; i < sEventHandlerList.size(); i++) {
                            sEventHandlerList.get(i).onPlayerQualityUpdate(streamID, quality);
                        }
                    }
                }
            });
        }
    }

    /**
     * 拉流相关媒体事件回调
     *
     * @param streamID 流 ID
     * @param event 拉流媒体事件
     */
    public static void onPlayerMediaEvent(String streamID, int event) {
        // event must be a ZegoPlayerMediaEvent ordinal.
        printDebugInfo(ZegoDebugLevel.DEBUG_LEVEL_INFO, ZegoInnerModule.MODULE_PLAYER,
                "onPlayerMediaEvent", 0);
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        for (int i = 0; i < sEventHandlerList.size(); i++) {
                            sEventHandlerList.get(i).onPlayerMediaEvent(streamID,
                                    ZegoPlayerMediaEvent.values()[event]);
                        }
                    }
                }
            });
        }
    }

    /**
     * 引擎接收到第一帧音频数据回调
     *
     * @param streamID 流 ID
     */
    public static void onPlayerRecvAudioFirstFrame(String streamID) {
        // Three native entry points (audio received, video received, video rendered) feed
        // onPlayerRecvFirstFrameEvent, told apart by the PLAYER_FIRST_FRAME_* constant.
        printDebugInfo(ZegoDebugLevel.DEBUG_LEVEL_INFO, ZegoInnerModule.MODULE_PLAYER,
                "onPlayerRecvAudioFirstFrame", 0);
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        for (int i = 0; i < sEventHandlerList.size(); i++) {
                            sEventHandlerList.get(i).onPlayerRecvFirstFrameEvent(streamID,
                                    ZegoPlayerFirstFrameEvent.PLAYER_FIRST_FRAME_AUDIO_RCV);
                        }
                    }
                }
            });
        }
    }

    /**
     * 引擎接收到第一帧视频数据回调
     *
     * @param streamID 流 ID
     */
    public static void onPlayerRecvVideoFirstFrame(String streamID) {
        // Same routing as the audio case, with PLAYER_FIRST_FRAME_VIDEO_RCV.
        printDebugInfo(ZegoDebugLevel.DEBUG_LEVEL_INFO, ZegoInnerModule.MODULE_PLAYER,
                "onPlayerRecvVideoFirstFrame", 0);
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        for (int i = 0; i < sEventHandlerList.size(); i++) {
                            sEventHandlerList.get(i).onPlayerRecvFirstFrameEvent(streamID,
                                    ZegoPlayerFirstFrameEvent.PLAYER_FIRST_FRAME_VIDEO_RCV);
                        }
                    }
                }
            });
        }
    }

    /**
     * 引擎渲染远端第一帧视频数据回调
     *
     * @param streamID 流 ID
     */
    public static void onPlayerRenderVideoFirstFrame(String streamID) {
        // Rendering is reported separately from receipt, so a listener can see VIDEO_RCV and then
        // VIDEO_RENDER for the same stream.
        printDebugInfo(ZegoDebugLevel.DEBUG_LEVEL_INFO, ZegoInnerModule.MODULE_PLAYER,
                "onPlayerRenderVideoFirstFrame", 0);
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        for (int i = 0; i < sEventHandlerList.size(); i++) {
                            sEventHandlerList.get(i).onPlayerRecvFirstFrameEvent(streamID,
                                    ZegoPlayerFirstFrameEvent.PLAYER_FIRST_FRAME_VIDEO_RENDER);
                        }
                    }
                }
            });
        }
    }

    /**
     * 拉流视频帧分辨率发生变化时，将回调当前的视频分辨率
     */
    public static void onPlayerVideoSizeChanged(final String streamID, final int width,
            final int height) {
        // streamID, width and height reach every listener unchanged.
        printDebugInfo(ZegoDebugLevel.DEBUG_LEVEL_INFO, ZegoInnerModule.MODULE_PLAYER,
                "onPlayerVideoSizeChanged", 0);
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        for (int i = 0; i < sEventHandlerList.size(); i++) {
                            sEventHandlerList.get(i).onPlayerVideoSizeChanged(streamID, width,
                                    height);
                        }
                    }
                }
            });
        }
    }

    /**
     * 接收房间广播消息回调
     *
     * @param roomID 房间 ID
     * @param messageList 消息列表
     */
    public static void onIMRecvBroadcastMessage(String roomID, ZegoMessageInfo[] messageList) {
        printDebugInfo(ZegoDebugLevel.DEBUG_LEVEL_INFO, ZegoInnerModule.MODULE_IM,
                "onIMRecvBroadcastMessage", 0);
        // The messages are copied into one list shared by all listeners; a null messageList throws
        // before posting.
        ArrayList<ZegoMessageInfo> messageInfoList = new ArrayList<>();
        for (int i = 0; i < messageList.length; i++) {
            messageInfoList.add(messageList[i]);
        }
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        for (int i = 0; i < sEventHandlerList.size(); i++) {
                            sEventHandlerList.get(i).onIMRecvBroadcastMessage(roomID,
                                    messageInfoList);
                        }
                    }
                }
            });
        }
    }

    /**
     * 接收自定义命令回调
     *
     * @param roomID 房间 ID
     * @param fromUser 发送者
     * @param command 命令内容
     */
    public static void onIMRecvCustomCommand(final String roomID, final ZegoUser fromUser,
            final String command) {
        // fromUser and command are passed as received, without copying.
        printDebugInfo(ZegoDebugLevel.DEBUG_LEVEL_INFO, ZegoInnerModule.MODULE_IM,
                "onIMRecvCustomCommand", 0);
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        for (int i = 0; i < sEventHandlerList.size(); i++) {
                            sEventHandlerList.get(i).onIMRecvCustomCommand(roomID, fromUser,
                                    command);
                        }
                    }
                }
            });
        }
    }

    /**
     * 发送广播消息结果回调
     *
     * @param roomID 房间 ID
     * @param errorCode 错误码
     * @param seq 序列号
     */
    public static void onIMSendBroadcastMessageResult(String roomID, final int errorCode,
            int seq) {
        // Only errorCode reaches the callback; roomID is not passed on.
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        IZegoIMSendBroadcastMessageCallback callback = sIMSendBoradcastMssageHandler.get(seq);
                        if (callback != null) {
                            callback.onIMSendBroadcastMessageResult(errorCode);
                        }
                        // The entry is removed even when its callback is null, so each seq is
                        // consumed by its first result.
                        sIMSendBoradcastMssageHandler.remove(seq);
                    }
                }
            });
        }
    }

    /**
     * 发送自定义命令结果回调
     *
     * @param roomID 房间 ID
     * @param errorCode 错误码
     * @param seq 序列号
     */
    public static void onIMSendCustomCommandResult(String roomID, final int errorCode, int seq) {
        // Same seq pattern as the broadcast result, against the custom-command map.
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        IZegoIMSendCustomCommandCallback callback = sIMSendCustomCommandHandler.get(seq);
                        if (callback != null) {
                            callback.onIMSendCustomCommandResult(errorCode);
                        }
                        // Removed whether or not a callback ran, as for broadcast results.
                        sIMSendCustomCommandHandler.remove(seq);
                    }
                }
            });
        }
    }

    /**
     * 声音等级更新回调
     *
     * @param soundLevelList 声音等级数据
     */
    public static void onPlayerSoundLevelUpdate(ArrayList<ZegoSoundLevelInfo> soundLevelList) {
    }

    /**
     * 远端摄像头状态更新通知
     *
     * @param streamID 流 ID
     * @param state 摄像头状态
     */
    public static void onRemoteCameraStateUpdate(final String streamID, int state) {
        // Camera updates skip printDebugInfo; state must be a ZegoRemoteDeviceState ordinal.
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        for (int i = 0; i < sEventHandlerList.size(); i++) {
                            sEventHandlerList.get(i).onRemoteCameraStateUpdate(streamID,
                                    ZegoRemoteDeviceState.values()[state]);
                        }
                    }
                }
            });
        }
    }

    /**
     * 远端麦克风状态更新通知
     *
     * @param streamID 流 ID
     * @param state 麦克风状态
     */
    public static void onRemoteMICStateUpdate(final String streamID, int state) {
        // Microphone updates use the same ordinal mapping as camera updates, delivered to
        // onRemoteMicStateUpdate.
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        for (int i = 0; i < sEventHandlerList.size(); i++) {
                            sEventHandlerList.get(i).onRemoteMicStateUpdate(streamID,
                                    ZegoRemoteDeviceState.values()[state]);
                        }
                    }
                }
            });
        }
    }

    /**
     * 设备相关错误回调
     *
     * @param errorCode 错误码
     * @param deviceName 设备名称
     */
    public static void onDeviceError(int errorCode, String deviceName) {
        // The report uses code 0 at INFO level, so the device's errorCode is not shown by
        // printDebugInfo; it reaches listeners only through onDeviceError.
        printDebugInfo(ZegoDebugLevel.DEBUG_LEVEL_INFO, ZegoInnerModule.MODULE_DEVICE,
                "onDeviceError", 0);
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        for (int i = 0; i < sEventHandlerList.size(); i++) {
                            sEventHandlerList.get(i).onDeviceError(errorCode, deviceName);
                        }
                    }
                }
            });
        }
    }

    /**
     * 声音等级数据
     *
     * @param mSoundLevel 声音等级数据
     */
    public static void onAudioSoundLevelUpdate(ZegoSoundLevelInfo[] mSoundLevel) {
        printDebugInfo(ZegoDebugLevel.DEBUG_LEVEL_INFO, ZegoInnerModule.MODULE_DEVICE,
                "onAudioSoundLevelUpdate", 0);
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        for (int i = 0; i < sEventHandlerList.size(); i++) {
                        }
                    }
                }
            });
        }
    }

    /**
     * 采集声音等级更新
     *
     * @param capturedSound 采集的声音等级信息
     */
    public static void onAudioCaptureSoundLevelUpdate(ZegoSoundLevelInfo capturedSound) {
        printDebugInfo(ZegoDebugLevel.DEBUG_LEVEL_INFO, ZegoInnerModule.MODULE_DEVICE,
                "onAudioCaptureSoundLevelUpdate", 0);
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        for (int i = 0; i < sEventHandlerList.size(); i++) {
                        }
                    }
                }
            });
        }
    }

    /**
     * 混流开启结果回调
     *
     * @param taskID 混流任务 ID
     * @param seq 序列号
     * @param errorCode 错误码
     */
    public static void onMixerStartResult(final String taskID, int seq, final int errorCode) {
        // The result goes to the one callback stored under seq by startMixerTask, not to the
        // listener list.
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        // Wraps the code in a ZegoMixerStartResult; only errorCode is filled in
                        // here.
                        ZegoMixerStartResult result = new ZegoMixerStartResult();
                        result.errorCode = errorCode;

                        IZegoMixerStartCallback callback = sMixerStartResultHandler.get(seq);
                        if (callback != null) {
                            callback.onMixerStartResult(taskID, result);
                        }
                        // The entry is removed after the lookup whether or not a callback was
                        // stored.
                        sMixerStartResultHandler.remove(seq);
                    }
                }
            });
        }
    }

    /**
     * 停止混流任务回调
     *
     * @param taskID 混流任务 ID
     * @param seq 序列号
     * @param errorCode 错误码
     */
    public static void onMixerStopResult(final String taskID, int seq, final int errorCode) {
        // Looks up sMixerStopResultHandler by seq; a missing entry means no callback call, and the
        // remove is then a no-op.
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        IZegoMixerStopCallback callback = sMixerStopResultHandler.get(seq);
                        if (callback != null) {
                            callback.onMixerStopResult(taskID, errorCode);
                        }
                        sMixerStopResultHandler.remove(seq);
                    }
                }
            });
        }
    }

    /**
     * 混流向 CDN 转推状态更新回调
     *
     * @param infos CDN 转推信息列表
     * @param taskID 混流任务 ID
     */
    public static void onMixerRelayCDNStateUpdate(ZegoStreamRelayCDNInfo[] infos,
            final String taskID) {
        // The info array is copied before posting; listeners receive the list first and taskID
        // second.
        ArrayList<ZegoStreamRelayCDNInfo> infoList = new ArrayList<>();
        for (int i = 0; i < infos.length; i++) {
            infoList.add(infos[i]);
        }
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        for (int i = 0; i < sEventHandlerList.size(); i++) {
                            sEventHandlerList.get(i).onMixerRelayCDNStateUpdate(infoList, taskID);
                        }
                    }
                }
            });
        }
    }

    /**
     * 测试环境下通过 Toast 显示提示信息
     *
     * @param msg 提示信息
     */
    public static void showToastMsg(String msg) {
        // Toasts only in test mode, that is the isTestEnv given to createEngine, which is true
        // again after destroyEngine. It also needs a context, which exists only between
        // createEngine and destroyEngine.
        if (!mIsTestEnv) {
            return;
        }
        // The field is read once into a local, so destroyEngine nulling it between the check and
        // the use cannot pass a null Context.
        Application application = ZegoExpressEngineJni.context;
        if (application != null) {
            // Toast.makeText throws a RuntimeException on a thread without a Looper.
            // printDebugInfo can run on caller or native threads, so such failures are swallowed
            // and the log line stays the only output.
            try {
                Toast.makeText(application, msg, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                // 提示失败时忽略
            }
        }
    }

    /**
     * 回调给产品的异常
     *
     * @param errorCode 错误码
     * @param funcName 函数名
     * @param info 错误信息
     */
    public static void onDebugError(final int errorCode, final String funcName, final String info) {
        // Unlike printDebugInfo, the text here is built and toasted inside the main-thread
        // runnable, so the Looper requirement of Toast is met.
        synchronized (ZegoExpressEngineJni.class) {
            if (mUIHandler == null) {
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ZegoExpressEngineJni.class) {
                        String errorInfoStr = "";
                        // Code 0 means success. With isNoErrorCallback false, the default and the
                        // value after destroyEngine, the runnable returns here before any
                        // listener. Listeners see success only after enableNoErrorCallback(true).
                        if (errorCode == 0) { // 表示成功
                            if (!isNoErrorCallback)
                                return;
                            // The success text is Chinese whatever language is set.
                            errorInfoStr = "调用" + funcName + "接口成功";
                            showToastMsg(errorInfoStr);
                        } else {
                            // Any language other than Chinese gets the English text;
                            // printDebugInfo instead produces no text for other languages. info is
                            // the native description, not a Java table entry.
                            switch (language) {
                                case LANGUAGE_CHINESE:
                                    errorInfoStr = " 温馨提醒：调用" + funcName + "接口失败。\n\r错误码:" + errorCode
                                            + "\n\r错误信息：" + info + "\n\r\n\r可以在调试信息控制台中查看更多信息。";
                                    break;
                                default:
                                    errorInfoStr = " Kind reminder：Failed to call function: " + funcName
                                            + "\n\r" + "Error Code:" + errorCode + "\n\rError Info：" + info
                                            + "\n\r\n\r" + "You can see in the debug console for more details.";
                                    break;
                            }
                            showToastMsg(errorInfoStr);
                        }
                        if (sEventHandlerList == null) {
                            return;
                        }

                        // Listeners get the raw code, function name and info after the toast. For
                        // failures this happens whatever isNoErrorCallback holds.
                        for (int i = 0; i < sEventHandlerList.size(); i++) {
                            sEventHandlerList.get(i).onDebugError(errorCode, funcName, info);
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置调用成功时是否也进行提示
     *
     * @param isNeed 是否打开
     */
    public static void enableNoErrorCallback(boolean isNeed) {
        // Read only by the onDebugError runnable; destroyEngine sets it back to false.
        isNoErrorCallback = isNeed;
    }

    /**
     * Returns 0 on success; createEngine treats any other value as fatal and throws. The
     * Application is passed as the Context.
     */
    private static native int engineInitJni(long appID, String appSign, boolean isTestEnv,
            int scenario, Context context, ZegoInitConfig config);

    /**
     * Called first in destroyEngine; its int result is not checked there.
     */
    private static native int engineUninitJni();

    /** 获取版本 */
    private static native String getVersionJni();

    /**
     * native显示错误提示
     *
     * @param level 错误级别
     * @param module 模块
     * @param methodName 方法名
     * @param errorCode 错误码
     */
    public static native void printDebugInfoJni(int level, int module, String methodName,
            int errorCode, Object... args);

    /**
     * 设置日志输出
     *
     * @param enable 是否允许
     * @param language 报错提示语言
     */
    private static native void setDebugVerboseJni(boolean enable, int language);

    /** 上传日志 */
    private static native void uploadLogJni();

    /**
     * 登录房间
     *
     * @param user 登录的用户信息
     * @param roomId 房间ID
     * @return 错误码
     */
    private static native int loginRoomJni(ZegoUser user, String roomId, ZegoRoomConfig config);

    /**
     * Token variant. Its Java caller passes roomID as given, without the null-to-empty
     * substitution of the three-argument loginRoom.
     */
    private static native int loginRoomJni(ZegoUser user, String roomId, ZegoRoomConfig config,
            String token);

    /**
     * 退出房间
     *
     * @return 错误码
     */
    public static native int logoutRoomJni(String roomId);

    // 开启预览并设置预览视图
    public static native int startPreviewJni(Object view, int toViewMode);

    // 设置预览时预览视图对象
    public static native int updatePreviewViewJni(Object view, int viewMode);

    // 停止预览
    public static native int stopPreviewJni();

    // 前后摄像头切换
    public static native int useFrontCameraJni(boolean enable);

    /**
     * 设置采集画面方向
     *
     * @param orientation 画面方向
     */
    public static native int setCaptureOrientationJni(int orientation);

    // 设置视频镜像模式
    public static native int ZegoVideoMirrorModeJni(int mode);

    // 设置预览水印位置
    public static native int setPreviewWatermarkPositionJni(int x, int y, int width, int height);

    // 设置推流水印位置
    public static native int setPublishWatermarkPositionJni(int x, int y, int width, int height);

    /**
     * 设置视频编码延时模式
     */
    public static native int setLatencyModeJni(int mode);

    /**
     * 设置音频码率
     */
    public static native int setAudioBitrateJni(int bitrate);

    /**
     * 设置音频声道数
     */
    public static native int setAudioChannelCountJni(int channel);

    /**
     * 设置视频编码配置
     */
    public static native int setVideoConfigJni(ZegoVideoConfig videoEncodeConfig);

    /**
     * 开始推流 streamID 推流流ID
     */
    public static native int startPublishingJni(String streamID);

    /** 停止推流 */
    public static native int stopPublishingJni();

    /** 是否暂停推流音频数据的发送 mute true:暂停向网络推流发送音频数据 false:恢复向网络推流发送音频数据 */
    public static native int mutePublishStreamAudioJni(boolean mute);

    /** 是否暂停推流视频数据的发送 */
    public static native int mutePublishStreamVideoJni(boolean mute);

    /** 设置采集音量 */
    public static native int setCaptureVolumeJni(int volume);

    // 设置流量控制 流量控制属性
    public static native int enableTrafficControlJni(boolean enable, int property);

    // 添加推流地址 返回序列号
    public static native int addPublishCDNURLJni(String streamID, String targetURL);

    // 取消推流地址 返回序列号
    public static native int removePublishCDNURLJni(String stream, String targetURL);

    // 更新流附加信息
    public static native int updateStreamExtraInfoJni(String extraInfo);

    /**
     * 是否开启硬件编码 enable true 开启，false 关闭
     */
    public static native int enableHardwareEncoderJni(boolean enable);

    /**
     * 设置Dtx enable true 开启，false 关闭
     */
    public static native int enableDTXJni(boolean enable);

    /**
     * 设置VAD enable true 开启，false 关闭
     */
    public static native int enableVADJni(boolean enable);

    /**
     * 启动拉流
     */
    public static native int startPlayingStreamJni(String streamID, Object view, int viewMode);

    /** 更新拉流视图 */
    public static native int updatePlayViewJni(String streamID, Object view, int viewMode);

    /** 停止拉流 */
    public static native int stopPlayingStreamJni(String streamID);

    /** 设置拉流音量 */
    public static native int setPlayVolumeJni(String streamID, int volume);

    /** 是否暂停拉流音频数据的接收 */
    public static native int mutePlayStreamAudioJni(String streamID, boolean mute);

    /** 是否暂停拉流视频数据的接收 */
    public static native int mutePlayStreamVideoJni(String streamID, boolean mute);

    /** 是否开启硬件解码 */
    public static native int enableHardwareDecoderJni(boolean enable);

    // 设置水印图片路径
    public static native int setWatermarkImagePathJni(String watermarkImagePath);

    /**
     * 启动混流，返回序列号
     */
    public static native int startMixerJni(String taskID, ZegoMixerInput[] mixerInputList, ZegoMixerOutput[] mixerOutputList, ZegoMixerAudioConfig mixerAudioConfig, ZegoMixerVideoConfig mixerVideoConfig, String backgroundImage, ZegoWatermark watermark);

    /**
     * 停止混流 taskID 任务ID
     */
    public static native int stopMixerJni(String taskID);

    /**
     * 启用麦克风 enable true:开启 false:关闭麦克风操作
     */
    public static native int enableMicrophoneJni(boolean enable);

    /**
     * 暂停播放所有的音频流 mute true:关闭音频播放 false:开启音频播放
     */
    public static native int muteAudioOutputJni(boolean mute);

    /**
     * 禁用/启用摄像头 enable true:启用摄像头 false:禁用摄像头操作
     */
    public static native int enableCameraJni(boolean enable);

    /** 开启声音等级监听 */
    public static native int startSoundLevelMonitorJni();

    /** 关闭声音等级监听 */
    public static native int stopSoundLevelMonitorJni();

    /** 开启音频频谱监听 */
    public static native int startFrequencySpectrumMonitorJni();

    /** 关闭音频频谱监听 */
    public static native int stopFrequencySpectrumMonitorJni();

    /**
     * 禁用/启用 采集设备
     */
    public static native int enableCaptureDeviceJni(boolean enable);

    /**
     * 开启/关闭内置扬声器
     */
    public static native int setBuildInSpeakerOnJni(boolean enable);

    /** 开启/关闭AEC模式 */
    public static native int enableAECJni(boolean enable);

    /** 设置AEC模式 */
    public static native int setAECModeJni(int mode);

    /** 开启/关闭AGC模式 */
    public static native int enableAGCJni(boolean enable);

    /** 开启/关闭ANS模式 */
    public static native int enableANSJni(boolean enable);

    /** 设置是否启动混响 */
    public static native int enableReverbJni(boolean enable, int mode);

    /** 设置混响参数 */
    public static native int setReverbParamsJni(ZegoReverbParam params);

    /** 开启虚拟立体声 */
    public static native int enableVirtualStereoJni(boolean virtualStereo, int angle);

    /** 开启美颜 */
    public static native int enableBeautifyJni(int feature);

    /** 设置美颜参数 */
    public static native int setBeautifyOptionJni(ZegoBeautifyOption option);

    // 发送广播消息
    public static native int sendBroadcastMessageJni(String roomID, String message);

    // 发送自定义命令
    public static native int sendCustomerMessageJni(String roomID, ZegoUser[] users, String command);

    // 设置测试用例
    public static native int setTestCase(int testCase, int function, String param,
            boolean config);

    // 触发测试用例结果回调
    public static native int triggerCallback();

    // 输出日志
    public static native void logInfoJni(String fileName, String methodName, int lineNumber,
            int level, int layer, int module, String formatStr, Object... args);
}
