/*
 * Downloads a file over HTTP into a given local path and reports progress, success and failure
 * through OnDownloadListener. Both download methods post a request carrying the stored
 * authorization header through one lazily built, process-wide OkHttpClient, then enqueue it. In
 * the callback they stream the response body into saveDir in 2048-byte chunks, calling
 * onDownloading after each chunk and then onDownloadSuccess, or onDownloadFailed on any network,
 * HTTP or file error. download fetches by an id placed both in the URL path and in the form body.
 * downloadPost sends fileType and fileVersion as JSON and scales progress by a length the caller
 * passes in.
 */
package com.seldatix.nursingfamily.watch.remind;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.seldatix.nursingfamily.utils.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadUtil {
    /**
     * Lazily created by get(); instances hold no state of their own, so the one shared object only
     * serves as an entry point to the download methods.
     */
    private static DownloadUtil downloadUtil;
    /**
     * Shared by both download methods and built once on the first newInstance call, so the cache
     * directory comes from whichever Context arrives first and later contexts are ignored.
     */
    private static OkHttpClient okHttpClient;

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    //初始化OkHttpClient

    public static OkHttpClient newInstance(Context context) {

        // Only the first call builds the client; every later call returns the same instance, so
        // its cache and 30-second read timeout apply to every download.
        if (okHttpClient == null) {
            //缓存+网络请求
            //获取缓存路径
            File cacheFile = context.getCacheDir();
            // 100 * 1024 * 1024 = 104857600 bytes, the upper bound OkHttp keeps for cached
            // responses inside the app cache directory.
            Cache cache = new Cache(cacheFile, 100 * 1024 * 1024);
            okHttpClient = new OkHttpClient.Builder()
                    //设置超时
                    .readTimeout(30L, TimeUnit.SECONDS)
                    //设置读取缓存
                    .cache(cache)
                    .build();
        }

        return okHttpClient;
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }

    /**
     * @param id       音频id
     * @param saveDir  储存下载文件的路径
     * @param listener 下载监听
     */
    public void download(final Context context, String id, final String saveDir, final OnDownloadListener listener) {
        OkHttpClient okHttpClient = DownloadUtil.newInstance(context);
        FormBody.Builder formBuilder = new FormBody.Builder()
                .add("id", id + "");//音频id
        RequestBody formBody = formBuilder.build();

        // Reads the token saved under "authorization" and sends it as the header; when nothing is
        // stored, the default given here is sent instead.
        String authorization1 = (String) SPUtils.get(context, "authorization", "");
        final Request request = new Request.Builder()
                .url("http://203.0.113.10:7009/dmc/auth/downloadDmcWatchAlarmClockVoiceDataById/" + id)
                .addHeader("authorization", authorization1)
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once, and OkHttp runs onFailure or onResponse on its own worker
        // thread, so listener callbacks never arrive on the main thread and a listener that
        // touches views must switch threads itself.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // The body stream is opened before the status check so that a non-2xx response
                    // still has its stream closed in finally; the thrown IOException lands in the
                    // catch below and is reported as onDownloadFailed.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    long total = response.body().contentLength();
                    File file = new File(saveDir);
                    // Creates or truncates the file at saveDir; its parent directory has to exist
                    // already, or the constructor throws and the download is reported as failed.
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percentage of bytes received so far over the reported Content-Length:
                        // with total 40000 and sum 10000, 10000 / 40000 * 100 gives 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        listener.onDownloading(progress);
                    }
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess();
                } catch (Exception e) {
                    // Any failure while reading or writing ends here, after onDownloading may
                    // already have been called several times, and the file at saveDir keeps
                    // whatever was written before the failure.
                    e.printStackTrace();
                    listener.onDownloadFailed();
                } finally {
                    // The two streams are closed in separate try blocks so that an error closing
                    // the input still lets the output close; close errors are dropped because the
                    // outcome was already reported.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    public void downloadPost(final Context context, String fileType, String fileVersion, final String saveDir, final long appLength, final OnDownloadListener listener) {
        OkHttpClient okHttpClient = DownloadUtil.newInstance(context);
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("fileType", fileType);
            paramJson.put("fileVersion", fileVersion);//固件版本号
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The two fields go as a JSON object body, unlike download, which sends a form body.
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json"), paramJson.toString());

        String authorization1 = (String) SPUtils.get(context, "authorization", "");
        final Request request = new Request.Builder()
                .url("http://203.0.113.10:7009/dmc/auth/downCsunVersionFile")
                .addHeader("authorization", authorization1)
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                listener.onDownloadFailed();
                Log.e("UpdateActivity", "=====onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("UpdateActivity", "=====code" + response.code());
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    long total = response.body().contentLength();
                    Log.e("UpdateActivity", "=====total" + total);
                    File file = new File(saveDir);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        Log.e("UpdateActivity", "=====len" + len);
                        int progress = 0;
                        fos.write(buf, 0, len);
                        sum += len;
                        // The response's own length is only logged; the caller's appLength is the
                        // divisor, and when it is 0 progress stays 0 for every chunk. With
                        // appLength 2048000, after 1024000 bytes progress is 50.
                        if (appLength != 0L) {
                            progress = (int) (sum * 1.0f / appLength * 100);
                        }
                        Log.e("UpdateActivity", "=====sum" + sum);
                        // 下载中
                        listener.onDownloading(progress);
                    }
                    fos.flush();
                    Log.e("UpdateActivity", "=====onDownloadSuccess");
                    // 下载完成
                    listener.onDownloadSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("UpdateActivity", "=====onDownloadFailed");
                    listener.onDownloadFailed();
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * 判断下载目录是否存在
     */
    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(Environment.getExternalStorageDirectory(), saveDir);
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        String savePath = downloadFile.getAbsolutePath();
        return savePath;
    }


}
