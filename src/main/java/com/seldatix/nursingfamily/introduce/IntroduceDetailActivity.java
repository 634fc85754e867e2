/*
 * Shows the details of one group. initData reads the "id" extra and calls getData, which posts to
 * the queryById endpoint with the stored token. On success, showData fills the header image, name,
 * contact and address views and passes the HTML introduction to show. show renders it in a WebView
 * after capping the width of images and videos. The model, view and presenter factories return
 * null, so no MVP objects are built for this screen.
 */
package com.seldatix.nursingfamily.introduce;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.base.BasePresenter;
import com.seldatix.nursingfamily.base.Model;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class IntroduceDetailActivity extends BaseMvpActivity {
    @BindView(R.id.introduce_tv)
    WebView introduce_tv;
    @BindView(R.id.introduce_toolbar)
    ToolBarLayout toolBarLayout;
    @BindView(R.id.introduce_center_img)
    ImageView img;
    @BindView(R.id.introduce_name_tv)
    TextView nameTv;
    @BindView(R.id.introduce_phone_tv)
    TextView phoneTv;
    @BindView(R.id.introduce_address_tv)
    TextView addressTv;
    /**
     * Set in initData before getData runs, because getData appends it to the request path.
     */
    private String introduceId;
    @Override
    public int getContentViewId() {
        return R.layout.activity_introduce;
    }

    /**
     * No model, view or presenter is supplied; all loading happens directly in getData and its
     * callbacks.
     */
    @Override
    public Model createModel() {
        return null;
    }

    @Override
    public com.seldatix.nursingfamily.base.View createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initSubView(View rootView) {
        super.initSubView(rootView);
        // The toolbar's back button closes this screen.
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // This must come before getData, which builds the URL from introduceId.
        introduceId = getIntent().getStringExtra("id");
        getData();
    }

    @Override
    public void eventBus(MessageEvent messageEvent) {

    }
    private void getData() {
        // The stored token is read under "authorization", with "" as the default when none is
        // saved, and is sent as the request header.
        String token = (String) SPUtils.get(this, "authorization", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum",1);
            jsonObject.put("pageSize",100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request goes to the base URL plus "uac/group/queryById/<id>", and the response is
        // parsed into IntroduceJsoBean before onSuccess receives it.
        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("uac/group/queryById/"+introduceId)
                .addHeader(token)
                .tag("queryById")
                .bodyType(3, IntroduceJsoBean.class)
                .build()
                .post(new OnResultListener<IntroduceJsoBean>() {
                    @Override
                    public void onSuccess(IntroduceJsoBean data) {
                        // A response without a result changes nothing, so the views keep their
                        // layout defaults.
                        if (data.getResult()!=null){
                            showData(data.getResult());
                        }
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        super.onErrorMsg(msg);
                        // Prefixing with "" means a null message is shown as the text "null".
                        ToastUtils.showMessage(IntroduceDetailActivity.this,""+msg);
                    }
                });
    }

    private void showData(IntroduceJsoBean.ResultBean data) {
        // The introduction is rendered only when present, because show calls replace on it.
        if (data.getIntroduce()!=null){
            show(data.getIntroduce());
        }
        // Glide loads the first picture URL into img asynchronously.
        Glide.with(this).load(data.getFirstPicUrl()).into(img);
        // The "" prefix turns a null name into the text "null" instead of passing null to setText.
        nameTv.setText(""+data.getGroupName());
        phoneTv.setText("联系人:"+data.getContact()+"    联系方式:"+data.getContactPhone());
        addressTv.setText("联系地址:"+data.getGroupAddress());

    }

    void show(String intro) {
        WebSettings settings = introduce_tv.getSettings();
        settings.setJavaScriptEnabled(true);//设置支持javascript脚本
        settings.setSupportZoom(false);//禁用网页缩放功能
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);//禁用网页缩放加减按钮
        // Every "<img" gets an inline style. For example, "<img src=a>" becomes "<img
        // style='max-width:100%;height:auto' src=a>", which shrinks wide images to the WebView
        // width while keeping their aspect ratio.
        intro = intro.replace("<img","<img style='max-width:100%;height:auto'");
        // Videos get the same width cap as images.
        intro = intro.replace("<video","<video style='max-width:100%;height:auto'");

        // The base URL is null, so relative links in the HTML have nothing to resolve against.
        introduce_tv.loadDataWithBaseURL(null, intro, "text/html", "utf-8",null);
    }

    /**
     * Blocks the calling thread while it downloads and decodes the image. Any exception, including
     * a malformed URL, is printed and null is returned.
     */
    public Drawable getImageNetwork(String imageUrl){
        Drawable drawable = null;
        try{
              //把传过来的路径转成URL
            URL url = new URL(imageUrl);

              //获取连接
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();

              //使用GET方法访问网络
            conn.setDoInput(true);
            conn.connect();

            InputStream inputStream=conn.getInputStream();//获取输入流

            // decodeStream yields null when the bytes are not a decodable image.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            drawable = new    BitmapDrawable(bitmap);

            inputStream.close();

        }catch (Exception e){
           e.printStackTrace();

        }
        return drawable;
    }
}
