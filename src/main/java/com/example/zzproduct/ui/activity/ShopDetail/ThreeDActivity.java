/*
 * Shows a product's 3D view in a Tencent X5 WebView, loading the URL passed in the launching
 * Intent's "data" extra. When that extra is empty, the screen shows a toast and closes instead of
 * loading. initView sets the title and configures the web view, initData loads the page,
 * initDisable makes the back arrow finish the screen, and onDestroy releases the web view before
 * the base class tears down.
 */
package com.example.zzproduct.ui.activity.ShopDetail;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.utils.TShow;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.concurrent.TimeUnit;

/**
 * 商品3D展示：extra data 为商品的 virtualUrl
 */
public class ThreeDActivity extends BaseActivity {

    ImageView iv_left;
    TextView tv_title;
    WebView web_view;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {
        iv_left = findViewById(R.id.iv_left);
        tv_title = findViewById(R.id.tv_title);
        web_view = findViewById(R.id.web_view);
        tv_title.setText("3D展示");
        // Script and DOM storage are switched on so that pages relying on them run inside this
        // view.
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same view and returning true keeps every navigation
                // inside this screen instead of handing it to another browser.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("data");
        if (TextUtils.isEmpty(url)) {
            TShow.showShort("暂无3D展示");
            finish();
            return;
        }
        web_view.loadUrl(url);
    }

    @Override
    public void initDisable() {
        // throttleFirst ignores further taps for one second after the first, so a double tap does
        // not call finish twice.
        addDisposable(RxView.clicks(iv_left).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish()));
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy, so its resources are freed while the
        // activity is still being torn down.
        web_view.destroy();
        super.onDestroy();
    }
}
