/*
 * Shows an about screen with the app name, version number and a description, and offers three
 * actions: going back, opening the user agreement in a web view, and checking for an update. The
 * click streams set up in initDisable start these flows. getUpdate asks the server for the newest
 * edition. On a differing edition code, showUpdate opens a dialog, and its install button calls
 * RxUpdate, which downloads the package with progress shown on that button and then hands the file
 * to the installer. The view fields are filled from outside by the generated view binder.
 */
package com.example.zzproduct.ui.activity.Me;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.data.bean.UpdateBean;
import com.example.zzproduct.ui.activity.WebViewActivity;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.SPUtils;
import com.example.zzproduct.utils.TShow;
import com.jakewharton.rxbinding2.view.RxView;
import com.maning.updatelibrary.InstallUtils;
import com.rxjava.rxlife.RxLife;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.evrolix.libutil.ActivityManagerUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;

public class AboutActivity extends BaseActivity {
    /**
     * Package-private so the generated binder can assign them; they are null after it unbinds.
     */
    ImageView iv_back;
    TextView tv_title;
    TextView tv_app_name;
    TextView tv_version;
    TextView tv_app_detail;
    LinearLayout ll_update;
    LinearLayout ll_user_agreement;



    /**
     * Appended directly after the stored app name in initView, so the text starts with a
     * connecting phrase rather than a subject.
     */
    private String detail = "是一套针对家居建材实体零售所开发的服务系统，围绕售前、售中、售后3大环节，实现创客引流、一键分销，商品智能化管理、一键扫码下单，配送安装高效跟踪处理，让实体零售化简，提高人效，突破销售瓶颈，为实体门店零售提供轻盈实效的解决方案。";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // The app name comes from values stored through SPUtils under APP_NAME; title, name label
        // and description all read it again instead of caching it.
        tv_title.setText("关于"+ SPUtils.getString("APP_NAME"));
        tv_app_name.setText(SPUtils.getString("APP_NAME"));
        // The version number shown here is the same value getUpdate compares against the server's
        // edition code.
        tv_version.setText("版本号："+ AppUtil.getAppVersionCode(this));
        tv_app_detail.setText(SPUtils.getString("APP_NAME")+detail);

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initDisable() {
        // Each click stream uses throttleFirst, so only the first click in any one-second window
        // passes. For example, two taps 300 ms apart on the update row send one request. All three
        // subscriptions go to addDisposable.
        addDisposable(
                RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish()),
                RxView.clicks(ll_update).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    getUpdate();
                }),
                RxView.clicks(ll_user_agreement).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    // The agreement address is built by plain concatenation: app name and company
                    // name are appended as query values without any encoding.
                    StringBuffer result = new StringBuffer();
                    result.append("https://static.vendor.example/web/user-services-agreement.html?app_name=");

                    result.append(SPUtils.getString("APP_NAME"));
                    result.append("&company=");
                    result.append(SPUtils.getString("COMPANY_NAME"));
                    Log.v("web",result.toString());
                    WebViewActivity.launch(this,SPUtils.getString("APP_NAME")+"用户协议" ,result.toString());
                })
        );
    }

    private void getUpdate() {
        // Posts a JSON body holding the tenant code and mobileSystem 0, and parses the reply as an
        // UpdateBean.
        RxHttp.postJson("/zwx-system/edition/newest")
                .add("tenantCode", SPUtils.getString("Tenant-Code"))
                .add("mobileSystem", 0)
                .asObject(UpdateBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // A reply counts as valid only when the code is 200 and the success flag is
                    // set; otherwise the server's message is shown as a toast.
                    if(bean.getCode()==200&&bean.isSuccess()){
                        // Only exact equality of edition codes means up to date; any other value,
                        // higher or lower, opens the update dialog.
                        if (bean.getData().getEditionCode().equals(AppUtil.getAppVersionCode(this))) {
                            TShow.showShort("版本已经最新");
                        } else {
                            showUpdate(bean.getData().getForceUpdate(), bean.getData().getAndroidDownloadAddress(), bean.getData().getUpdateContent());
                        }
                    }else {
                        TShow.showShort(bean.getMsg());
                    }

                }, (OnError) error -> TShow.showShort(error.getErrorMsg()));
    }

    /**
     * isUpdate equal to 1 marks a forced update: the decline button is hidden so only the install
     * button remains.
     */
    private void showUpdate(int isUpdate, String androidDownloadAddress, String updateContent) {
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.popup_update)
                .setScreenWidthAspect(this, 1f)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setDimAmount(0.3f)
                .setCancelableOutside(true)//点击外部取消
                .setGravity(Gravity.CENTER)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        TextView tv_context = viewHolder.getView(R.id.tv_context);
                        //TextView的滚动
                        tv_context.setMovementMethod(ScrollingMovementMethod.getInstance());
                        tv_context.setText(updateContent);
                        if (isUpdate == 1) {
                            viewHolder.setVisibility(R.id.tv_no_update, View.GONE);
                        }
                    }
                })
                .addOnClickListener(R.id.tv_no_update, R.id.tv_now_update)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog dialog) {
                        // Dispatches on the clicked view's id for the two buttons registered with
                        // addOnClickListener.
                        switch (view.getId()) {
                            case R.id.tv_no_update:
                                dialog.dismiss();
                                break;
                            case R.id.tv_now_update:
                                // Starts the download and then disables both buttons, so a second
                                // tap cannot start another download and the decline button cannot
                                // close the dialog while it runs.
                                RxUpdate((TextView) view, androidDownloadAddress);
                                view.setEnabled(false);
                                viewHolder.getView(R.id.tv_no_update).setEnabled(false);
                                break;
                        }
                    }
                }).create().show();
    }

    private void RxUpdate(TextView view, String absoluteUrl) {
        // Each download gets its own file in the external cache directory, named by the current
        // time in milliseconds.
        String savePath = getExternalCacheDir() +"/"+System.currentTimeMillis() +".apk";
        RxHttp.get(absoluteUrl)
                .asDownload(savePath,progress -> view.setText("正在更新"+String.valueOf(progress.getProgress())+"%"),AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(file -> {
                    // Once the file is written, the installer receives the same path used for
                    // saving.
                    InstallUtils.installAPK(this, savePath, new InstallUtils.InstallCallBack() {
                        @Override
                        public void onSuccess() {
                            Toast.makeText(AboutActivity.this,"正在安装程序",Toast.LENGTH_SHORT).show();
                            // When the installer reports success, every tracked activity is
                            // finished.
                            ActivityManagerUtils.getInstance().finishAllActivity();
                        }

                        @Override
                        public void onFail(Exception e) {

                        }
                    });
                    // Set right after installAPK is called, without waiting for its callback.
                    view.setText("下载完成");
                },error -> {
                    // Any download error shows a short failure toast.
                    TShow.showShort("下载失败");
                });
    }
}
