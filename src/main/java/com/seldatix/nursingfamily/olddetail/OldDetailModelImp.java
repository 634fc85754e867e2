/*
 * Carries out each OldDetailModel operation as an HTTP request against one fixed base URL. Every
 * call reads the authorization token from SPUtils and reports each outcome by wrapping it in an
 * OldDetailCallBackBean for the BaseCallInterface given with the call. Most operations go through
 * HttpClient with a JSON body and count a response as successful only when its code field equals
 * "200". The edits all use the editAppOldmanInfo endpoint and differ only in the fields sent and
 * the editFlag set on success (1 name, 2 phone, 3 ID card, 5 picture; deletion uses 4). The
 * picture upload uses Retrofit with the shared OkHttpClient and a multipart body instead. The
 * callback, context and client live in instance fields that each call overwrites.
 */
package com.seldatix.nursingfamily.olddetail;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.bean.UploadService;
import com.seldatix.nursingfamily.mine.UserPicInfoJsonBean;
import com.seldatix.nursingfamily.userinfo.EditUserInfoJsonBean;
import com.seldatix.nursingfamily.userinfo.UpdateFileInfoJsonBean;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;
import com.galmelin.utillib.logutil.L;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OldDetailModelImp implements OldDetailModel {
    /**
     * Replaced by every call, and the response listeners read this field only when a response
     * arrives, so with two requests in flight both answers go to the callback of the later call.
     */
    private BaseCallInterface<OldDetailCallBackBean> iOldDetailInterface;
    /**
     * Only the client of the latest HttpClient request is kept; picture uploads do not use it.
     */
    private HttpClient client;
    private String authorization;
    private Context context;
    /**
     * Shared by all instances and used only for the Retrofit picture upload, with a 10 second
     * limit each on connecting, reading and writing.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * Fetches one attachment's details by putting attachmentId in the path of a POST with no body;
     * a code of "200" delivers a bean carrying the UserPicInfoJsonBean, and any other code
     * delivers a failure bean with the server's message.
     */
    @Override
    public void getUserPicInfo(BaseCallInterface iOldDetailInterface,
                               Context context, String attachmentId) {
        this.context = context;
        this.iOldDetailInterface = iOldDetailInterface;
        // The token is read fresh on each call, so a token changed in SPUtils takes effect on the
        // next request.
        this.authorization = (String) SPUtils.get(this.context, "authorization", "");
        this.client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("opc/file/queryAttachmentById/" + attachmentId)
                .addHeader(authorization)
                .tag("GetUserPicInfoTAG")
                .bodyType(3, UserPicInfoJsonBean.class)
                .build();
        this.client.post(new OnResultListener<UserPicInfoJsonBean>() {
            @Override
            public void onSuccess(UserPicInfoJsonBean data) {
                super.onSuccess(data);
                // A null response body produces no callback at all, so the caller receives nothing
                // for this request.
                if (data != null) {
                    // The emptiness check comes first so that a null code never reaches equals;
                    // "200" is the code field in the response body, not the HTTP status.
                    if (!StringUtils.isEmpty(data.getCode()) && data.getCode().equals("200")) {
                        Log.e("OldDetailActivity", "GetUserPicInfoTAG code" + data.getCode());
                        OldDetailModelImp.this.iOldDetailInterface.callBackData(new OldDetailCallBackBean(data));
                    } else {
                        OldDetailModelImp.this.iOldDetailInterface.callBackData(new OldDetailCallBackBean(data.getMessage()));
                        Log.e("OldDetailActivity", "GetUserPicInfoTAG error!!!!!!!!!!");
                    }
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                // Errors that HttpClient reports here also reach the caller as a failure bean
                // whose status is false.
                OldDetailModelImp.this.iOldDetailInterface.callBackData(new OldDetailCallBackBean(msg));
            }
        });
    }

    /**
     * Points the person's picture at an already uploaded attachment id through the shared edit
     * endpoint, and tags success with editFlag 5.
     */
    @Override
    public void editUserPicInfo(BaseCallInterface iOldDetailInterface, Context context,
                                String oldId, String picId) {
        this.context = context;
        this.iOldDetailInterface = iOldDetailInterface;
        this.authorization = (String) SPUtils.get(this.context, "authorization", "");
        JSONObject params = new JSONObject();
        // A JSONException is only printed; the request is still sent with whatever fields were put
        // before it.
        try {
            params.put("oldmanId", oldId);
            params.put("oldHeadPicId", picId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/appOldmanManager/editAppOldmanInfo")
                .params(params)
                .addHeader(authorization)
                .tag("EditOldPicTAG")
                .bodyType(3, EditUserInfoJsonBean.class)
                .build();
        // Apart from the tag and editFlag, this listener matches those of editUserName, editPhone
        // and editIdCard: null data sends nothing, and a code other than "200" sends the server's
        // message.
        this.client.post(new OnResultListener<EditUserInfoJsonBean>() {
            @Override
            public void onSuccess(EditUserInfoJsonBean data) {
                super.onSuccess(data);
                if (data != null) {
                    Log.e("OldDetailActivity", "code" + data.getCode());
                    if (!StringUtils.isEmpty(data.getCode()) && data.getCode().equals("200")) {
                        Log.e("OldDetailActivity", "code" + data.getCode());
                        OldDetailModelImp.this.iOldDetailInterface.callBackData(new OldDetailCallBackBean(5, data));
                    } else {
                        OldDetailModelImp.this.iOldDetailInterface.callBackData(new OldDetailCallBackBean(data.getMessage()));
                        Log.e("OldDetailActivity", "EditOldPicTAG error!!!!!!!!!!");
                    }
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                OldDetailModelImp.this.iOldDetailInterface.callBackData(new OldDetailCallBackBean(msg));
            }
        });
    }

    /**
     * Uses the same edit endpoint, sending only the id and the new name; success carries editFlag
     * 1.
     */
    @Override
    public void editUserName(BaseCallInterface iOldDetailInterface, Context context,
                             String oldId, String oldName) {
        this.context = context;
        this.iOldDetailInterface = iOldDetailInterface;
        this.authorization = (String) SPUtils.get(context, "authorization", "");
        JSONObject params = new JSONObject();
        try {
            params.put("oldmanId", oldId);
            params.put("oldName", oldName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/appOldmanManager/editAppOldmanInfo")
                .params(params)
                .addHeader(authorization)
                .tag("EditUserNameTAG")
                .bodyType(3, EditUserInfoJsonBean.class)
                .build();
        this.client.post(new OnResultListener<EditUserInfoJsonBean>() {
            @Override
            public void onSuccess(EditUserInfoJsonBean data) {
                super.onSuccess(data);
                if (data != null) {
                    if (!StringUtils.isEmpty(data.getCode()) && data.getCode().equals("200")) {
                        Log.e("OldDetailActivity", "code" + data.getCode());
                        OldDetailModelImp.this.iOldDetailInterface.callBackData(new OldDetailCallBackBean(1, data));
                    } else {
                        OldDetailModelImp.this.iOldDetailInterface.callBackData(new OldDetailCallBackBean(data.getMessage()));
                        Log.e("OldDetailActivity", "EditUserNameTAG error!!!!!!!!!!");
                    }
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                OldDetailModelImp.this.iOldDetailInterface.callBackData(new OldDetailCallBackBean(msg));
            }
        });
    }

    /**
     * Sends the name along with the new phone, and success carries editFlag 2; the parameter order
     * puts the phone before the name.
     */
    @Override
    public void editPhone(BaseCallInterface iOldDetailInterface, Context context,
                          String oldId, String oldPhone, String oldName) {
        this.context = context;
        this.iOldDetailInterface = iOldDetailInterface;
        this.authorization = (String) SPUtils.get(context, "authorization", "");
        JSONObject params = new JSONObject();
        try {
            params.put("oldmanId", oldId);
            params.put("oldName", oldName);
            params.put("oldPhone", oldPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/appOldmanManager/editAppOldmanInfo")
                .params(params)
                .addHeader(authorization)
                .tag("EditPhoneTAG")
                .bodyType(3, EditUserInfoJsonBean.class)
                .build();
        this.client.post(new OnResultListener<EditUserInfoJsonBean>() {
            @Override
            public void onSuccess(EditUserInfoJsonBean data) {
                super.onSuccess(data);
                if (data != null) {
                    if (!StringUtils.isEmpty(data.getCode()) && data.getCode().equals("200")) {
                        Log.e("OldDetailActivity", "code" + data.getCode());
                        OldDetailModelImp.this.iOldDetailInterface.callBackData(new OldDetailCallBackBean(2, data));
                    } else {
                        OldDetailModelImp.this.iOldDetailInterface.callBackData(new OldDetailCallBackBean(data.getMessage()));
                        Log.e("OldDetailActivity", "EditPhoneTAG error!!!!!!!!!!");
                    }
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                OldDetailModelImp.this.iOldDetailInterface.callBackData(new OldDetailCallBackBean(msg));
            }
        });
    }

    /**
     * Works like editPhone but for the ID card number; success carries editFlag 3.
     */
    @Override
    public void editIdCard(BaseCallInterface iOldDetailInterface, Context context,
                           String oldId, String oldIdCard, String oldName) {
        this.context = context;
        this.iOldDetailInterface = iOldDetailInterface;
        this.authorization = (String) SPUtils.get(context, "authorization", "");
        JSONObject params = new JSONObject();
        try {
            params.put("oldmanId", oldId);
            params.put("oldName", oldName);
            params.put("oldIdCard", oldIdCard);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/appOldmanManager/editAppOldmanInfo")
                .params(params)
                .addHeader(authorization)
                .tag("EditIdCardTAG")
                .bodyType(3, EditUserInfoJsonBean.class)
                .build();
        this.client.post(new OnResultListener<EditUserInfoJsonBean>() {
            @Override
            public void onSuccess(EditUserInfoJsonBean data) {
                super.onSuccess(data);
                if (data != null) {
                    if (!StringUtils.isEmpty(data.getCode()) && data.getCode().equals("200")) {
                        Log.e("OldDetailActivity", "code" + data.getCode());
                        OldDetailModelImp.this.iOldDetailInterface.callBackData(new OldDetailCallBackBean(3,data));
                    } else {
                        OldDetailModelImp.this.iOldDetailInterface.callBackData(new OldDetailCallBackBean(data.getMessage()));
                        Log.e("OldDetailActivity", "EditIdCardTAG error!!!!!!!!!!");
                    }
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                OldDetailModelImp.this.iOldDetailInterface.callBackData(new OldDetailCallBackBean(msg));
            }
        });
    }

    /**
     * Removes the person through a separate endpoint, with oldId in the path and no body; success
     * carries editFlag 4 together with the response bean.
     */
    @Override
    public void deleteOld(BaseCallInterface iOldDetailInterface, Context context, String oldId) {
        this.context = context;
        this.iOldDetailInterface = iOldDetailInterface;
        this.authorization = (String) SPUtils.get(context, "authorization", "");
        this.client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/appOldmanManager/userRemovesOldman/" + oldId)
                .addHeader(authorization)
                .tag("DeleteOldTAG")
                .showLog(true)
                .bodyType(3, EditUserInfoJsonBean.class)
                .build();
        this.client.post(new OnResultListener<EditUserInfoJsonBean>() {
            @Override
            public void onSuccess(EditUserInfoJsonBean data) {
                super.onSuccess(data);
                if (data != null) {
                    if (!StringUtils.isEmpty(data.getCode()) && data.getCode().equals("200")) {
                        Log.e("OldDetailActivity", "code" + data.getCode());
                        OldDetailModelImp.this.iOldDetailInterface.callBackData(new OldDetailCallBackBean(4, data));
                    } else {
                        String msg = data.getMessage();
                        // The server's generic "内部异常" (internal error) message is replaced by one
                        // telling the user the person is bound to a device and cannot be deleted
                        // directly; any other message passes through unchanged.
                        if (msg.equals("内部异常")){
                            msg="该老人已经绑定设备，无法直接删除";
                        }
                        OldDetailModelImp.this.iOldDetailInterface.callBackData(new OldDetailCallBackBean(msg));
                        Log.e("OldDetailActivity", "delete Old error!!!!!!!!!!");
                    }
                }
            }
        });
    }

    /**
     * Uploads the file at filePath as a multipart form and reports progress as well as the result.
     * It sends showPop 2 once the network check passes, then showPop 1 when the upload ends either
     * way, plus either the result bean or an "上传失败" (upload failed) message.
     */
    @Override
    public void updateUserPicInfo(BaseCallInterface iOldDetailInterface, Context context,
                                  String filePath) {
        this.context = context;
        this.iOldDetailInterface = iOldDetailInterface;
        File file = new File(filePath);
        this.authorization = (String) SPUtils.get(context, "authorization", "");
        // The whole file becomes the body of the file part; its bytes are read when the request is
        // sent, not here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Fixed form fields go with every upload: the file type is always picture and the bucket
        // name is constant.
        MultipartBody.Part fileType = MultipartBody.Part.createFormData("fileType", "picture");
        MultipartBody.Part bucketName = MultipartBody.Part.createFormData("bucketName", "cmny-oss");
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", "file.getName()", requestBody);
        // A new Retrofit is built for each upload, but it wraps the static okHttpClient, so the
        // timeouts and connection pool are shared.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // With no active connected network the caller gets a "暂无网络" (no network) failure and no
        // request is made; this check runs after the parts are built but before anything is sent.
        if (!isConnected(this.context)) {
            iOldDetailInterface.callBackData(new OldDetailCallBackBean("暂无网络"));
            return;
        } else {
            // showPop 2 goes out before the upload starts, and each path below later sends showPop
            // 1, so once this line runs the two always arrive as a pair.
            iOldDetailInterface.callBackData(new OldDetailCallBackBean(2));
        }
        retrofit.create(UploadService.class)
                .uploadFile(authorization, fileType, bucketName, body)
                .enqueue(new Callback<UpdateFileInfoJsonBean>() {
                    @Override
                    public void onResponse(Call<UpdateFileInfoJsonBean> call, Response<UpdateFileInfoJsonBean> response) {
                        // On a response showPop 1 is sent before the result, while onFailure sends
                        // it after the failure message, so a receiver must not rely on their
                        // order.
                        OldDetailModelImp.this.iOldDetailInterface.callBackData(new OldDetailCallBackBean(1));
                        // Success needs both HTTP status 200 and a body code of "200"; the result
                        // bean carries the whole UpdateFileInfoJsonBean, whose getResult is logged
                        // as the new picture id.
                        if (response != null && response.code() == 200 && response.body().getCode().equals("200")) {
                            Log.e("OldDetailActivity", "update pic success and picId is--->" + response.body().getResult());
                            OldDetailModelImp.this.iOldDetailInterface.callBackData(new OldDetailCallBackBean(response.body()));
                        } else {
                            Log.e("OldDetailActivity", "update pic error!!!!");
                            OldDetailModelImp.this.iOldDetailInterface.callBackData(new OldDetailCallBackBean("上传失败"));
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdateFileInfoJsonBean> call, Throwable t) {
                        // Network errors, including timeouts from the 10 second limits, end here
                        // and are logged before the caller is told.
                        L.e(t.getMessage());
                        OldDetailModelImp.this.iOldDetailInterface.callBackData(new OldDetailCallBackBean("上传失败"));
                        OldDetailModelImp.this.iOldDetailInterface.callBackData(new OldDetailCallBackBean(1));
                    }
                });

    }

    @Override
    public void stopRequest() {

    }

    /**
     * Returns true only when an active network exists and reports itself connected, and false when
     * there is no active network; only the upload calls it, not the HttpClient requests.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (null != networkInfo) {
            return networkInfo.isConnected();
        }
        return false;
    }
}
