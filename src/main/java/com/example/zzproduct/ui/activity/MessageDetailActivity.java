/*
 * Shows one news message fetched by the id passed in the "data" extra. With no id it toasts and
 * closes without a request. Otherwise it shows the shared loading dialog, requests the detail and
 * fills the title, time and HTML body. The dialog is dismissed on success, on server refusal and
 * on network error alike.
 */
package com.example.zzproduct.ui.activity;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.data.bean.NewsDetailBean;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.TShow;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;

/**
 * 新闻详情：extra data 为消息的 bizData（新闻id）
 */
public class MessageDetailActivity extends BaseActivity {

    ImageView iv_left;
    TextView tv_title;
    TextView tv_news_title;
    TextView tv_news_time;
    TextView tv_news_content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initView() {
        iv_left = findViewById(R.id.iv_left);
        tv_title = findViewById(R.id.tv_title);
        tv_news_title = findViewById(R.id.tv_news_title);
        tv_news_time = findViewById(R.id.tv_news_time);
        tv_news_content = findViewById(R.id.tv_news_content);
        tv_title.setText("消息详情");
    }

    @Override
    public void initData() {
        String id = getIntent().getStringExtra("data");
        // An empty or missing id ends the screen at once; return keeps the request below from
        // running.
        if (TextUtils.isEmpty(id)) {
            TShow.showShort("消息不存在");
            finish();
            return;
        }
        // The loading dialog lives in a shared static field: it is shown through showLoadingDialog
        // when the field is null and re-shown otherwise.
        if (AppUtil.alertDialog == null) {
            AppUtil.showLoadingDialog(this);
        } else {
            AppUtil.alertDialog.show();
        }
        // The id is appended to the path as the last segment.
        RxHttp.get("/zwx-message/news/detail/" + id)
                .asObject(NewsDetailBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // The dialog is dismissed first so it never stays up, whatever the response
                    // holds.
                    AppUtil.dismissLoadingDialog();
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        tv_news_title.setText(bean.getData().getTitle());
                        tv_news_time.setText(bean.getData().getCreateTime());
                        // The body is HTML and is parsed into styled text before display.
                        tv_news_content.setText(Html.fromHtml(bean.getData().getContent()));
                    } else {
                        TShow.showShort(bean.getMsg());
                    }
                }, throwable -> {
                    AppUtil.dismissLoadingDialog();
                    // The raw throwable is wrapped in ErrorInfo only to get a readable message for
                    // the toast.
                    TShow.showShort(new ErrorInfo(throwable).getErrorMsg());
                });
    }

    @Override
    public void initDisable() {
        addDisposable(RxView.clicks(iv_left).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish()));
    }
}
