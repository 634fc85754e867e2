/*
 * Sends the add-elder form and the picture upload to the server and reports each outcome through
 * the callback interface as an AddOlderCallBackBean. Each public call first stores the caller's
 * context and callback in fields and reads the stored authorization value. It then builds and
 * fires an asynchronous request whose listener later reads those fields. The add request goes
 * through HttpClient with a JSON body; the upload goes through Retrofit with multipart parts and
 * the shared static OkHttpClient.
 */
package com.seldatix.nursingfamily.addolder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.bean.UploadService;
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

public class AddOlderModelImp implements AddOlderModel {
    /**
     * Overwritten by every call, so a response that arrives after a later call has replaced it is
     * delivered to the newer callback.
     */
    private BaseCallInterface<AddOlderCallBackBean> iAddOlderInterface;
    private Context context;
    private String authorization;
    /**
     * Shared by all instances; only the picture upload uses it, giving each connect, read and
     * write step 10 seconds.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
            .readTimeout(10, TimeUnit.SECONDS)//默认读取超时时间
            .writeTimeout(10, TimeUnit.SECONDS)//设置写的超时时间
            .build();
    private HttpClient client;

    @Override
    public void addOld(BaseCallInterface iAddOlderInterface, Context context, String oldName, String oldHeadPicId, String oldIdCard, int sex, String birthday, String oldPhone) {
        this.context = context;
        this.iAddOlderInterface = iAddOlderInterface;
        authorization = ((String) SPUtils.get(context, "authorization", ""));
        //创建map对象并存入键值对
        JSONObject map = new JSONObject();
        // Only oldName is always put; each optional value is added only when non-empty, so empty
        // values are left out of the body.
        try {
            map.put("oldName",oldName);
            if (!StringUtils.isEmpty(oldHeadPicId)){
                map.put("oldHeadPicId",oldHeadPicId);
            }
            if (!StringUtils.isEmpty(oldIdCard)){
                map.put("oldIdCard",oldIdCard);
            }
            // Sex is sent as a string only for 0 or 1; for example sex 1 becomes "1", while 2 or
            // -1 leaves the key out.
            if (sex==0||sex==1){
                map.put("sex",""+sex);
            }
            if (!StringUtils.isEmpty(birthday)){
                map.put("birthday",birthday);
            }
            if (!StringUtils.isEmpty(oldPhone)){
                map.put("oldPhone",oldPhone);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.1:7009/")
                .url("omc/appOldmanManager/userBindsOldman")
                .params(map)
                .addHeader(authorization)
                .tag("AddOldTAG")
                .bodyType(3, EditUserInfoJsonBean.class)
                .build();
        // Success needs a non-empty body code equal to "200", which wraps the response with edit
        // flag 1; any other code passes the server's message on as a failure.
        client.post(new OnResultListener<EditUserInfoJsonBean>() {
            @Override
            public void onSuccess(EditUserInfoJsonBean editUserInfoJsonBean) {
                super.onSuccess(editUserInfoJsonBean);
                if (editUserInfoJsonBean!=null){
                    if (!StringUtils.isEmpty(editUserInfoJsonBean.getCode())&&editUserInfoJsonBean.getCode().equals("200")){
                        Log.e("AddOlderActivity","code"+editUserInfoJsonBean.getCode());
                        AddOlderModelImp.this.iAddOlderInterface.callBackData(new AddOlderCallBackBean(1, editUserInfoJsonBean));
                    }else {
                        AddOlderModelImp.this.iAddOlderInterface.callBackData(new AddOlderCallBackBean(editUserInfoJsonBean.getMessage()));
                        Log.e("AddOlderActivity","add old error!!!!!!!!!!"+editUserInfoJsonBean.getCode());
                    }

                }

            }

            // Errors reported by the client's listener reach the presenter as a message-only
            // result with status false.
            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                AddOlderModelImp.this.iAddOlderInterface.callBackData(new AddOlderCallBackBean(msg));
            }
        });
    }

    @Override
    public void updateUserPicInfo(BaseCallInterface iAddOlderInterface, Context context, String file) {
        this.context = context;
        this.iAddOlderInterface = iAddOlderInterface;
        //新建一个File，传入文件路径
        File file1 = new File(file);
        authorization = ((String) SPUtils.get(context, "authorization", ""));
        // The file is sent as the multipart part named file, next to two fixed text parts,
        // fileType and bucketName, which the upload service takes as separate arguments.
        RequestBody requestFile =RequestBody.create(MediaType.parse("multipart/form-data"),file1);
        MultipartBody.Part fileType = MultipartBody.Part.createFormData("fileType", "picture");
        MultipartBody.Part bucketName = MultipartBody.Part.createFormData("bucketName", "cmny-oss");
        MultipartBody.Part body = MultipartBody.Part.createFormData("file","file.getName()",requestFile);

        Retrofit  retrofit = new Retrofit
                .Builder()
                .baseUrl("http://203.0.113.1:7009/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // When the device has no connected network, a no-network failure message is reported to
        // the callback.
        if (!isConnected(context)) {
            this.iAddOlderInterface.callBackData(new AddOlderCallBackBean("暂无网络"));
        }
        UploadService uploadService = retrofit.create(UploadService.class);

        Call<UpdateFileInfoJsonBean> updateFileInfoJsonBeanCall = uploadService.uploadFile(authorization,fileType,bucketName,body);
//异步请求网络
        updateFileInfoJsonBeanCall.enqueue(new Callback<UpdateFileInfoJsonBean>() {
            @Override
            public void onResponse(Call<UpdateFileInfoJsonBean> call,  Response<UpdateFileInfoJsonBean> response) {
                // Success needs both HTTP status 200 and a body code of "200"; the whole body then
                // goes back as an upload result, which the presenter hands to the view.
                if (response!=null&&response.code()==200&&response.body().getCode().equals("200")){
                    Log.e("AddOlderActivity","update pic success and picId is--->"+response.body().getResult());
                    AddOlderModelImp.this.iAddOlderInterface.callBackData(new AddOlderCallBackBean(response.body()));
                }else {
                    Log.e("AddOlderActivity","update pic error!!!!");
                    AddOlderModelImp.this.iAddOlderInterface.callBackData(new AddOlderCallBackBean("上传失败"));
                }



            }

            @Override
            public void onFailure(Call<UpdateFileInfoJsonBean> call, Throwable t) {
                L.e(t.getMessage());
                AddOlderModelImp.this.iAddOlderInterface.callBackData(new AddOlderCallBackBean("上传失败"));
            }
        });

    }

    @Override
    public void stopRequest() {

    }
    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return null != info && info.isConnected();
    }
}
