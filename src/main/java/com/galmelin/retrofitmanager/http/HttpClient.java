/*
 * Sends one configured HTTP request through Retrofit and reports the outcome to an
 * OnResultListener on the main thread. The Builder collects base URL, path, authorization header,
 * tag, body and expected result type, and build() copies them into final fields. post() sends the
 * JSON body when one was given, or else the form fields, while get() sends no body. Both go
 * through enqueue(), which records the Call so cancel(tag) can stop it. On a response it reads the
 * body, tries parse() according to bodyType, and otherwise falls back to the server message or a
 * fixed text in onErrorMsg.
 */
package com.galmelin.retrofitmanager.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galmelin.retrofitmanager.bean.ErrorMsgBean;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 网络请求：Builder 配置一次请求，post()/get() 发出，结果在主线程回调 OnResultListener。
 * HTTP 200 且能解析 → onSuccess；其他状态码或无法解析 → onErrorMsg(服务器 message)；连接失败 → onFailure。
 */
public class HttpClient {

    private static final String TAG = "HttpClient";
    /**
     * Used only when a JSON body was set; form posts take their content type from the ApiService
     * call.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One OkHttp client shared by every instance, so all requests use the same connection pool and
     * dispatcher: 15 s to connect, 20 s each for read and write.
     */
    private static final OkHttpClient OK_HTTP_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();

    private final String baseUrl;
    private final String url;
    private final String authorization;
    private final String tag;
    private final String jsonBody;
    /**
     * This is the Builder's own map, not a copy, so calling params(key, value) on that Builder
     * after build() also changes this instance's form.
     */
    private final Map<String, String> fields;
    private final boolean showLog;
    /**
     * Chooses how parse() turns a 2xx body into the listener's result, with clazz as the target
     * element or object class.
     */
    private final int bodyType;
    private final Class<?> clazz;
    /**
     * Calls in flight for this instance: enqueue adds them, both callbacks remove them, and cancel
     * empties the list.
     */
    private final List<Call<ResponseBody>> calls = new ArrayList<>();

    private HttpClient(Builder builder) {
        baseUrl = builder.baseUrl;
        url = builder.url;
        authorization = builder.authorization;
        tag = builder.tag;
        jsonBody = builder.jsonBody;
        fields = builder.fields;
        showLog = builder.showLog;
        bodyType = builder.bodyType;
        clazz = builder.clazz;
    }

    /** POST：有 JSON 参数时发 JSON body，否则发表单（可为空） */
    public <T> void post(OnResultListener<T> listener) {
        // A new Retrofit and ApiService is built for every request; only the OkHttp client is
        // shared.
        ApiService service = createService();
        Call<ResponseBody> call;
        // A JSON body takes priority, so any form fields set on the same Builder are ignored.
        if (jsonBody != null) {
            call = service.executePost(url, authorization, RequestBody.create(JSON, jsonBody));
        } else {
            // With no params the map is empty and an empty form is posted.
            call = service.executePost(url, authorization, fields);
        }
        log("POST " + baseUrl + url + " " + (jsonBody != null ? jsonBody : fields));
        enqueue(call, listener);
    }

    public <T> void get(OnResultListener<T> listener) {
        log("GET " + baseUrl + url);
        enqueue(createService().executeGet(url, authorization), listener);
    }

    /** 取消本实例中标签为 tag 的请求，被取消的请求不再回调 */
    public void cancel(String tag) {
        // A null or different tag does nothing, so an instance built without tag() cannot be
        // cancelled through this method.
        if (tag == null || !tag.equals(this.tag)) {
            return;
        }
        for (Call<ResponseBody> call : calls) {
            call.cancel();
        }
        // Cancelled calls end in onFailure, which then finds them already gone from the list and
        // stays silent.
        calls.clear();
    }

    private ApiService createService() {
        // Retrofit runs its callbacks through this executor, so the listener and the changes to
        // calls in onResponse and onFailure happen on the main looper.
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OK_HTTP_CLIENT)
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build()
                .create(ApiService.class);
    }

    private <T> void enqueue(Call<ResponseBody> call, final OnResultListener<T> listener) {
        // The call is recorded before it starts, so a cancel that comes in straight away still
        // reaches it.
        calls.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                calls.remove(call);
                String body;
                try {
                    // A non-2xx reply carries its text in errorBody, which is read so the server
                    // message can still be shown.
                    ResponseBody responseBody = response.isSuccessful() ? response.body() : response.errorBody();
                    // string() reads the whole body at once, and a missing body is treated as
                    // empty text.
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    // A failure while reading the body is reported as a connection-style failure,
                    // not as an error message.
                    listener.onFailure(e.getMessage());
                    return;
                }
                log(response.code() + " " + url + " " + body);
                if (response.isSuccessful()) {
                    T result = parse(body);
                    // A 2xx reply whose parse yields null is not treated as success and falls
                    // through to the error path below.
                    if (result != null) {
                        listener.onSuccess(result);
                        return;
                    }
                }
                // The same text is read again as an error object, whether the status was 2xx or
                // not.
                ErrorMsgBean error = DataParseUtil.parseObject(body);
                if (error != null && error.getMessage() != null) {
                    listener.onErrorMsg(error.getMessage());
                } else {
                    // For example, a 404 without a message gives "请求失败(404)", and a 200 that could
                    // not be parsed gives "数据解析失败".
                    listener.onErrorMsg(response.isSuccessful() ? "数据解析失败" : "请求失败(" + response.code() + ")");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                calls.remove(call);
                // Calls stopped by cancel() end here and produce no callback.
                if (call.isCanceled()) {
                    return;
                }
                log("failure " + url + " " + t);
                // Some throwables have no message, so their toString() is sent instead.
                listener.onFailure(t.getMessage() != null ? t.getMessage() : t.toString());
            }
        });
    }

    /**
     * The cast to T is unchecked, so the listener's T must match bodyType and clazz; a mismatch
     * shows up only where onSuccess uses the value.
     */
    @SuppressWarnings("unchecked")
    private <T> T parse(String body) {
        try {
            switch (bodyType) {
                case DataType.JSON_OBJECT:
                    return (T) DataParseUtil.parseObject(body, clazz);
                case DataType.JSON_ARRAY:
                    return (T) DataParseUtil.parseToArrayList(body, clazz);
                default:
                    // STRING, the Builder default, hands over the raw body text.
                    return (T) body;
            }
        } catch (RuntimeException e) {
            // A parse error becomes null, which sends the reply down the onErrorMsg path.
            return null;
        }
    }

    private void log(String msg) {
        // Logging is off unless showLog(true) was set; each line is prefixed with the request tag.
        if (showLog) {
            Log.d(TAG, "[" + tag + "] " + msg);
        }
    }

    public static class Builder {
        private String baseUrl;
        private String url;
        private String authorization;
        private String tag;
        private String jsonBody;
        private final Map<String, String> fields = new HashMap<>();
        private boolean showLog;
        /**
         * Defaults to the raw string result, so a Builder without bodyType() delivers the body
         * text.
         */
        private int bodyType = DataType.STRING;
        private Class<?> clazz = String.class;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /** JSON 参数 */
        public Builder params(JSONObject params) {
            // Replaces any earlier JSON body; a null params object throws when toString() is
            // called.
            this.jsonBody = params.toString();
            return this;
        }

        /** JSON 字符串参数 */
        public Builder params(String json) {
            this.jsonBody = json;
            return this;
        }

        /** 表单参数 */
        public Builder params(String key, String value) {
            // Repeating a key overwrites its earlier value; these fields are sent only when no
            // JSON body is set.
            fields.put(key, value);
            return this;
        }

        /** 请求头 authorization */
        public Builder addHeader(String authorization) {
            // Holds a single authorization value, so a second call replaces the first.
            this.authorization = authorization;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder showLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public Builder bodyType(@DataType.Type int bodyType, Class<?> clazz) {
            this.bodyType = bodyType;
            this.clazz = clazz;
            return this;
        }

        public HttpClient build() {
            // The new client keeps references to this Builder's values, including the same fields
            // map.
            return new HttpClient(this);
        }
    }
}
