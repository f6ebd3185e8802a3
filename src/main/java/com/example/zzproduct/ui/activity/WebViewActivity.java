/*
 * General web page screen, opened through launch with a title and a URL as extras. initView reads
 * both extras into fields and sets up the web view. The chrome client later fills the header from
 * the page's own title, but only when no title was passed. initData loads the URL, or closes the
 * screen with a toast when it is empty. Back steps through page history before leaving, and
 * onDestroy releases the web view.
 */
package com.example.zzproduct.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.utils.TShow;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.concurrent.TimeUnit;

/**
 * 网页：extras url、title（title 为空时显示网页自己的标题）
 */
public class WebViewActivity extends BaseActivity {

    ImageView iv_left;
    TextView tv_title;
    WebView web_view;

    private String title;
    private String url;

    /**
     * Static entry point that packs both values as extras; a null or empty title means the header
     * shows the page's own title.
     */
    public static void launch(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {
        iv_left = findViewById(R.id.iv_left);
        tv_title = findViewById(R.id.tv_title);
        web_view = findViewById(R.id.web_view);
        // url is kept in a field for initData, and title for onReceivedTitle, which checks it each
        // time a page reports its title.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        tv_title.setText(title);
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the link here keeps followed links inside this web
                // view.
                view.loadUrl(url);
                return true;
            }
        });
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A passed title stays fixed as the user navigates; with launch(ctx, "", url) the
                // header follows each loaded page's title instead.
                if (TextUtils.isEmpty(title)) {
                    tv_title.setText(pageTitle);
                }
            }
        });
    }

    @Override
    public void initData() {
        if (TextUtils.isEmpty(url)) {
            TShow.showShort("链接地址为空");
            finish();
            return;
        }
        web_view.loadUrl(url);
    }

    @Override
    public void initDisable() {
        // throttleFirst drops taps for a second after the first, so finish runs once per burst of
        // taps.
        addDisposable(RxView.clicks(iv_left).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish()));
    }

    @Override
    public void onBackPressed() {
        // Back walks the web view's history first: after following two links, the user presses
        // back three times to leave, twice to return to the first page and once to close.
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is released before the base class's onDestroy runs.
        web_view.destroy();
        super.onDestroy();
    }
}
