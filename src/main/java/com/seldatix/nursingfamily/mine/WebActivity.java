/*
 * Shows a web page inside the app: the URL comes from the launching intent's "url" extra and loads
 * in a WebView with JavaScript enabled. The toolbar's back button simply finishes the activity,
 * without setting a result.
 */
package com.seldatix.nursingfamily.mine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.StatusBarUtils;
import com.galmelin.retrofitmanager.utils.StringUtils;

public class WebActivity extends AppCompatActivity {

    ToolBarLayout Toolbar;
    WebView webView;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        StatusBarUtils.setTranslucentStatus(this);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    /**
     * Depends on ButterKnife.bind having run first, because both fields start as null.
     */
    private void initView() {
        Toolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });

        String url = getIntent().getStringExtra("url");
        // A missing or empty URL leaves the WebView blank rather than failing.
        if (!StringUtils.isEmpty(url)) {
            // JavaScript is switched on before loadUrl, so scripts run on the very first load.
            webView.getSettings().setJavaScriptEnabled(true); // 支持javascript
            webView.loadUrl(url);
        }
    }
}
