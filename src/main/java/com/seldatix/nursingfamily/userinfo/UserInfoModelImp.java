/*
 * Sends the user-profile requests over HTTP and turns each reply into a UserInfoCallBackBean
 * handed to the stored callback. The four edit methods share one shape. Each reads the stored
 * authorization token, builds a JSON body of the user id plus one field, and posts it to the same
 * edit endpoint through HttpClient. On a reply code of "200" it stores the new value locally and
 * reports a distinct edit flag. The picture upload instead builds a multipart Retrofit call on the
 * shared OkHttpClient, and every call overwrites the instance fields.
 */
package com.seldatix.nursingfamily.userinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.bean.UploadService;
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

public class UserInfoModelImp implements UserInfoModel {
    /**
     * Read fresh from SPUtils at the start of every request and sent as the request header.
     */
    private String authorization;
    private Context context;
    private HttpClient client;
    /**
     * The listeners read this field when a reply arrives instead of capturing it per call, so two
     * overlapping calls both answer the callback set by the later one.
     */
    private BaseCallInterface<UserInfoCallBackBean> iUserInterface;

    /**
     * Shared by every instance and used only by the Retrofit upload, giving up after 10 seconds on
     * each of connect, read and write. The edit calls go through HttpClient and do not use it.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * Sets the user's head picture by id, and a success reports edit flag 4, which the presenter
     * maps to editUserHeadPic. Unlike the other edits it stores nothing in SPUtils.
     */
    @Override
    public void editUserPicInfo(BaseCallInterface<UserInfoCallBackBean> iUserInterface, Context context, String id, String picId) {
        this.context = context;
        this.iUserInterface = iUserInterface;

        authorization = (String) SPUtils.get(context, "authorization", "");

        // The body is {"id": id, "headPicId": picId}, and a JSONException is only printed, after
        // which the post still goes out.
        JSONObject object = new JSONObject();
        try {
            object.put("id",id);
            object.put("headPicId",picId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Every edit posts to the same uac/user/edit path, and only the tag and the single field
        // differ between the four methods.
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("uac/user/edit")
                .params(object)
                .addHeader(authorization)
                .tag("EditUserPicTAG")
                .bodyType(3, EditUserInfoJsonBean.class)
                .build();

        // Only a non-null bean whose code is exactly "200" counts as success. Any other code
        // forwards the server message through the String constructor, which sets status to false.
        // A null bean triggers no callback at all.
        client.post(new OnResultListener<EditUserInfoJsonBean>() {
            @Override
            public void onSuccess(EditUserInfoJsonBean bean) {
                super.onSuccess(bean);
                if(bean != null) {
                    if (!StringUtils.isEmpty(bean.getCode())
                            && bean.getCode().equals("200")) {
                        Log.e("UserInfoActivity","code" + bean.getCode());
                        UserInfoModelImp.this.iUserInterface.callBackData(new UserInfoCallBackBean(4,bean));
                    } else {
                        UserInfoModelImp.this.iUserInterface.callBackData(new UserInfoCallBackBean(bean.getMessage()));
                        Log.e("UserInfoActivity","editUserPicInfo error!!!!!!!!!!");
                    }
                }
            }

            @Override
            public void onErrorMsg(String e) {
                super.onErrorMsg(e);
                // Errors reported by HttpClient arrive as text and become a failure bean with
                // editFlag 0, so the presenter shows that text.
                UserInfoModelImp.this.iUserInterface.callBackData(new UserInfoCallBackBean(e));
            }
        });
    }

    /**
     * Renames the user. On success the new name is saved under the SPUtils key username before
     * flag 3 is reported, so the stored value is already updated when the presenter is told.
     */
    @Override
    public void editUserName(BaseCallInterface<UserInfoCallBackBean> iUserInterface, Context context, String id, String username) {
        this.context = context;
        this.iUserInterface = iUserInterface;

        authorization = (String) SPUtils.get(context, "authorization", "");

        JSONObject object = new JSONObject();
        try {
            object.put("id",id);
            object.put("userName",username);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("uac/user/edit")
                .params(object)
                .addHeader(authorization)
                .tag("EditUserNameTAG")
                .bodyType(3, EditUserInfoJsonBean.class)
                .build();

        client.post(new OnResultListener<EditUserInfoJsonBean>() {
            @Override
            public void onSuccess(EditUserInfoJsonBean bean) {
                super.onSuccess(bean);
                if(bean != null) {
                    if (!StringUtils.isEmpty(bean.getCode())
                            && bean.getCode().equals("200")) {
                        Log.e("UserInfoActivity","code" + bean.getCode());
                        SPUtils.put(context,"username",username);
                        UserInfoModelImp.this.iUserInterface.callBackData(new UserInfoCallBackBean(3,bean));
                    } else {
                        UserInfoModelImp.this.iUserInterface.callBackData(new UserInfoCallBackBean(bean.getMessage()));
                        Log.e("UserInfoActivity","editUserAddressInfo error!!!!!!!!!!");
                    }
                }
            }

            @Override
            public void onErrorMsg(String e) {
                super.onErrorMsg(e);
                UserInfoModelImp.this.iUserInterface.callBackData(new UserInfoCallBackBean(e));
            }
        });
    }

    /**
     * Sets the ID card number, following the same steps as editUserName but storing under idCard
     * and reporting flag 2.
     */
    @Override
    public void editIdCard(BaseCallInterface<UserInfoCallBackBean> iUserInterface, Context context, String id, String idCard) {
        this.context = context;
        this.iUserInterface = iUserInterface;

        authorization = (String) SPUtils.get(context, "authorization", "");

        JSONObject object = new JSONObject();
        try {
            object.put("id",id);
            object.put("idCard",idCard);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("uac/user/edit")
                .params(object)
                .addHeader(authorization)
                .tag("EditIdCardTAG")
                .bodyType(3, EditUserInfoJsonBean.class)
                .build();

        client.post(new OnResultListener<EditUserInfoJsonBean>() {
            @Override
            public void onSuccess(EditUserInfoJsonBean bean) {
                super.onSuccess(bean);
                if(bean != null) {
                    if (!StringUtils.isEmpty(bean.getCode())
                            && bean.getCode().equals("200")) {
                        Log.e("UserInfoActivity","code" + bean.getCode());
                        SPUtils.put(context,"idCard",idCard);
                        UserInfoModelImp.this.iUserInterface.callBackData(new UserInfoCallBackBean(2,bean));
                    } else {
                        UserInfoModelImp.this.iUserInterface.callBackData(new UserInfoCallBackBean(bean.getMessage()));
                        Log.e("UserInfoActivity","editIdCard error!!!!!!!!!!");
                    }
                }
            }

            @Override
            public void onErrorMsg(String e) {
                super.onErrorMsg(e);
                UserInfoModelImp.this.iUserInterface.callBackData(new UserInfoCallBackBean(e));
            }
        });
    }

    /**
     * Sets the email, following the same steps as editUserName but storing under email and
     * reporting flag 1.
     */
    @Override
    public void chooseEmail(BaseCallInterface<UserInfoCallBackBean> iUserInterface, Context context, String id, String email) {
        this.context = context;
        this.iUserInterface = iUserInterface;

        authorization = (String) SPUtils.get(context, "authorization", "");

        JSONObject object = new JSONObject();
        try {
            object.put("id",id);
            object.put("email",email);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("uac/user/edit")
                .params(object)
                .addHeader(authorization)
                .tag("EditIdCardTAG")
                .bodyType(3, EditUserInfoJsonBean.class)
                .build();

        client.post(new OnResultListener<EditUserInfoJsonBean>() {
            @Override
            public void onSuccess(EditUserInfoJsonBean bean) {
                super.onSuccess(bean);
                if(bean != null) {
                    if (!StringUtils.isEmpty(bean.getCode())
                            && bean.getCode().equals("200")) {
                        Log.e("UserInfoActivity","code" + bean.getCode());
                        SPUtils.put(context,"email",email);
                        UserInfoModelImp.this.iUserInterface.callBackData(new UserInfoCallBackBean(1,bean));
                    } else {
                        UserInfoModelImp.this.iUserInterface.callBackData(new UserInfoCallBackBean(bean.getMessage()));
                        Log.e("UserInfoActivity","editUserAddressInfo error!!!!!!!!!!");
                    }
                }
            }

            @Override
            public void onErrorMsg(String e) {
                super.onErrorMsg(e);
                UserInfoModelImp.this.iUserInterface.callBackData(new UserInfoCallBackBean(e));
            }
        });
    }

    @Override
    public void stopRequest() {

    }

    /**
     * Uploads the file at filePath as a multipart form, with fixed fileType and bucketName parts
     * alongside the file part, and reports the parsed UpdateFileInfoJsonBean on success.
     */
    @Override
    public void updateUserPicInfo(BaseCallInterface<UserInfoCallBackBean> iUserInterface, Context context, String filePath) {
        this.context = context;
        this.iUserInterface = iUserInterface;
        File file = new File(filePath);

        authorization = (String) SPUtils.get(context, "authorization", "");
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part fileType = MultipartBody.Part.createFormData("fileType", "picture");
        MultipartBody.Part bucketName = MultipartBody.Part.createFormData("bucketName", "cmny-oss");
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", "file.getName()", requestFile);

        // A new Retrofit with a Gson converter is built on every upload, but all of them share the
        // static okHttpClient and its timeouts.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // Reports a fixed failure message through the String constructor when isConnected finds no
        // active connection.
        if(!isConnected(context)) {
            this.iUserInterface.callBackData(new UserInfoCallBackBean("暂无网络"));
        }

        Call<UpdateFileInfoJsonBean> call = retrofit.create(UploadService.class).uploadFile(authorization,fileType,bucketName,body);
        // enqueue sends the request asynchronously, and Retrofit delivers the result to one of the
        // two callbacks below.
        call.enqueue(new Callback<UpdateFileInfoJsonBean>() {
            @Override
            public void onResponse(Call<UpdateFileInfoJsonBean> call, Response<UpdateFileInfoJsonBean> response) {
                // Success needs both HTTP status 200 and a body code of "200". The body then goes
                // to the UpdateFileInfoJsonBean constructor, the one shape the presenter routes to
                // updateUserPicInfo.
                if(response != null && response.code() == 200 && response.body().getCode().equals("200")) {
                    //这个Result是返回的img-id
                    Log.e("UserInfoActivity","update pic success and picId is--->" + response.body().getResult());
                    UserInfoModelImp.this.iUserInterface.callBackData(new UserInfoCallBackBean(response.body()));
                } else {
                    Log.e("UserInfoActivity","update pic error!!!!");
                    // Any other status or code yields the same fixed failure message, so the
                    // server's own message is not passed on.
                    UserInfoModelImp.this.iUserInterface.callBackData(new UserInfoCallBackBean("上传失败"));
                }
            }

            // A network failure logs the throwable's message and reports the same fixed failure
            // text.
            @Override
            public void onFailure(Call<UpdateFileInfoJsonBean> call, Throwable t) {
                L.e(t.getMessage());
                UserInfoModelImp.this.iUserInterface.callBackData(new UserInfoCallBackBean("上传失败"));
            }
        });
    }

    /**
     * Returns true only when an active network exists and reports itself connected. A null
     * NetworkInfo, meaning no active network, gives false.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (null != info && info.isConnected()) {
            return true;
        }else {
            return false;
        }
    }
}
