/*
 * Runs the launch screen. On a first run it shows a consent dialog, and accepting it leads to
 * getUpdate; otherwise getGuide fetches a splash ad and, whatever the outcome, also calls
 * getUpdate. getUpdate either opens the update dialog or calls getDisable, which starts the
 * countdown, skip, image-tap and auto-advance handlers. The isToken flag set by getGuide decides
 * whether those open MainActivity or ActivityLogin. A chosen update downloads the APK, checks that
 * its signatures match the installed package, and launches the installer.
 */
package com.example.zzproduct.ui.activity;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.bean.ScreenBean;
import com.example.zzproduct.data.bean.UpdateBean;
import com.example.zzproduct.ui.activity.LoginRegister.ActivityLogin;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.RxUtils;
import com.example.zzproduct.utils.SPUtils;
import com.example.zzproduct.utils.TShow;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.maning.updatelibrary.InstallUtils;
import com.rxjava.rxlife.RxLife;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.evrolix.libutil.ActivityManagerUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.jsoup.helper.StringUtil;

import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.param.RxHttp;

public class ActivityGuide extends BaseActivity {

    /**
     * Set by ActivityGuide$$ViewBinder's bind and cleared by its unbind.
     */
    RelativeLayout rl_next;
    TextView tvNext;
    ImageView iv_splash_screen;
    /**
     * Minimum gap in milliseconds that startTo compares against mLastClickTime.
     */
    public final static long TIME_INTERVAL = 1000;
    /**
     * Starts at 0 and is written only in startTo's else branch, so the first startTo call always
     * passes the interval check.
     */
    private long mLastClickTime = 0;
    /**
     * Jump target taken from the first splash record in getGuide; both stay null when there is no
     * ad, and startTo passes them to MainActivity.
     */
    private String skipLocation, skipValue;
    /**
     * True only after getGuide receives a response, whatever its code; it stays false on a first
     * run and on request failure, so those paths lead to the login screen.
     */
    private boolean isToken = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the system bars transparent with dark status text, so the splash image shows
        // behind them.
        ImmersionBar.with(this)
                .transparentBar()
                .statusBarDarkFont(true)
                .init();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    /**
     * Newest edition data kept by getUpdate so the install callback can record its edition code.
     */
    UpdateBean.DataBean mUpdateData;

    @Override
    public void initView() {
        // Marks the guide screen as entered; nothing in this class reads the flag back.
        SPUtils.put("IS_FIRST_IN", true);
    }

    @Override
    public void initData() {
        super.initData();
        // A blank IS_FIRST means the agreement was never accepted, so the consent dialog is shown
        // over the welcome image. getGuide is skipped on this path, so isToken stays false.
        if (StringUtil.isBlank(SPUtils.getString("IS_FIRST"))) {
            isToken = false;
            GlideApp.with(this).load(R.drawable.app_welcome).into(iv_splash_screen);
            // Full-screen, dimmed consent dialog that cannot be closed by tapping outside it.
            new TDialog.Builder(getSupportFragmentManager())
                    .setLayoutRes(R.layout.dialog_agreement)
                    .setScreenWidthAspect(this, 1.0f)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setDimAmount(0.3f)
                    .setCancelableOutside(false)
                    .setGravity(Gravity.CENTER)
                    .setOnBindViewListener(new OnBindViewListener() {
                        @Override
                        public void bindView(BindViewHolder viewHolder) {
                            SpannableString spannableString = new SpannableString("请你务必审慎阅读、充分理解“服务协议与隐私政策”各条款，包括但不限于：为了向你提供在线购物、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变" +
                                    "更、删除个人信息并管理你的授权。你可阅读《用户服务协议与隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");
                            // Characters 110 to 123 of the text become the link to the agreement
                            // page. Editing the sentence means recounting these offsets, and the
                            // end must stay within the text length or setSpan throws.
                            spannableString.setSpan(new TextClick(), 110, 123, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            TextView tv_context = viewHolder.getView(R.id.tv_context);
                            tv_context.setText(spannableString);
                            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
                            tv_context.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    })
                    .addOnClickListener(R.id.tv_no_agree, R.id.tv_agree)
                    .setOnViewClickListener(new OnViewClickListener() {
                        @Override
                        public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                            switch (view.getId()) {
                                case R.id.tv_agree: {
                                    // Any non-blank value skips this dialog on later launches;
                                    // here the update check runs directly, without fetching the
                                    // splash ad.
                                    SPUtils.put("IS_FIRST", "1");
                                    tDialog.dismiss();
                                    getUpdate();
                                }
                                break;
                                case R.id.tv_no_agree: {

                                    // Declining closes this screen without storing IS_FIRST, so
                                    // the dialog appears again on the next launch.
                                    finish();
                                    tDialog.dismiss();
                                }
                                break;
                            }
                        }
                    })
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                            // Consumes back events with no repeat count so the dialog stays open;
                            // repeated events are passed on.
                            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
                        }
                    })
                    .create()
                    .show();
        } else {
            // Returning users get the splash ad request, which goes on to getUpdate.
            getGuide();

        }


    }

    /**
     * Link span for the agreement phrase: it opens the agreement page in WebViewActivity and
     * paints the link blue.
     */
    private class TextClick extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            // Builds the page address with app_name and company query values read from
            // preferences; COMPANY_NAME is only written by getUpdate, so on a first run it may
            // still be unset.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("https://static.vendor-site.example/web/user-services-agreement.html");
            stringBuffer.append("?app_name=");
            stringBuffer.append(SPUtils.getString("APP_NAME"));
            stringBuffer.append("&company=");
            stringBuffer.append(SPUtils.getString("COMPANY_NAME"));
            Log.v("web", stringBuffer.toString());
            WebViewActivity.launch(ActivityGuide.this, SPUtils.getString("APP_NAME") + "用户协议", stringBuffer.toString());

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Sets only the color; because super is not called, ClickableSpan's default underline
            // is not applied.
            ds.setColor(getResources().getColor(R.color.blue));
        }
    }

    /**
     * 获取引导页
     */
    public void getGuide() {
        // Requests the splash ad for the splash-screen location, and only the first returned
        // record is used. RxLife delivers results on the main thread and drops them once the
        // activity is destroyed.
        RxHttp.postJson("/zwx-marketing/advertising/app/get")
                .add("flag", 1)
                .add("terminal", 2)
                .add("location", "APP_SPLASH_SCREEN")
                .asObject(ScreenBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(ActivityGuide.this))
                .subscribe(new Consumer<ScreenBean>() {
                    @Override
                    public void accept(ScreenBean bean) throws Exception {

                        // Success with no records falls back to the built-in start image and hides
                        // the skip button. With records, the skip button is shown, and the first
                        // record's image and jump target are kept.
                        if (bean.getCode() == 200 && bean.isSuccess()) {
                            if (bean.getData().size() == 0) {
                                GlideApp.with(ActivityGuide.this).load(R.drawable.app_start).into(iv_splash_screen);
                                rl_next.setVisibility(View.GONE);
                            } else {
                                rl_next.setVisibility(View.VISIBLE);
                                skipLocation = bean.getData().get(0).getSkipLocation();
                                skipValue = bean.getData().get(0).getSkipValue();
                                GlideApp.with(ActivityGuide.this).load(bean.getData().get(0).getPicUrl()).into(iv_splash_screen);

                            }
                        } else {
                            GlideApp.with(ActivityGuide.this).load(R.drawable.app_start).into(iv_splash_screen);
                            rl_next.setVisibility(View.GONE);
                            TShow.showShort(bean.getMsg());
                        }
                        // Set for every delivered response, including a non-success code, so the
                        // later navigation goes to MainActivity.
                        isToken = true;
                        getUpdate();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A failed request falls back to the start image and leaves isToken false,
                        // so navigation goes to ActivityLogin; the update check still runs.
                        isToken = false;
                        GlideApp.with(ActivityGuide.this).load(R.drawable.app_start).into(iv_splash_screen);
                        rl_next.setVisibility(View.GONE);
                        getUpdate();
                    }
                });
    }

    /**
     * Handles splash image taps. It opens MainActivity with the ad's jump target when isToken is
     * set, otherwise the login screen, then finishes and calls dispose. It acts only when more
     * than TIME_INTERVAL has passed since mLastClickTime; otherwise it just records the time.
     */
    private void startTo(String skipLocation, String skipValue) {

        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - mLastClickTime > TIME_INTERVAL) {
            if (isToken) {
                MainActivity.start(getSupportActivity(), 0, skipLocation, skipValue);
            } else {
                ActivityLogin.start(ActivityGuide.this);

            }
            finish();
            dispose();
        } else {
            mLastClickTime = currentTimeMillis;
        }


    }

    private void getUpdate() {
        // Fetches the newest edition for this tenant; setAssemblyEnabled(false) opts this request
        // out of RxHttp's global parameter assembly.
        RxHttp.postJson("/zwx-system/edition/newest")
                .setAssemblyEnabled(false)
                .add("tenantCode", SPUtils.getString("Tenant-Code"))
                .add("mobileSystem", 0)
                .asObject(UpdateBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(ActivityGuide.this))
                .subscribe(new Consumer<UpdateBean>() {
                    @Override
                    public void accept(UpdateBean bean) throws Exception {
                        if (bean.getCode() == 200 && bean.isSuccess() && bean.getData() != null) {
                            // Keeps the edition data for the install callback and caches the logo,
                            // running version code, download address and company name in
                            // preferences.
                            mUpdateData = bean.getData();

                            SPUtils.put("APP_LOGO", bean.getData().getAppIcon());
                            SPUtils.put("APP_CODE", AppUtil.getAppVersionCode(ActivityGuide.this));
                            SPUtils.put("DOWNLOAD_LINE", bean.getData().getAndroidDownloadAddress());
                            SPUtils.put("COMPANY_NAME", bean.getData().getCompanyName());
                            // A negative compareVersion result for the installed version against
                            // the server edition opens the update path. The dialog is offered only
                            // while UPDATE_AFTER is blank, and it stays blank until the user taps
                            // a dialog button once.
                            if (AppUtil.compareVersion(AppUtil.getAppVersionCode(ActivityGuide.this), bean.getData().getEditionCode()) < 0) {

                                if (StringUtil.isBlank(SPUtils.getString("UPDATE_AFTER"))) {
                                    showUpdate(bean.getData().getForceUpdate(), bean.getData().getAndroidDownloadAddress(), bean.getData().getUpdateContent());
                                } else {
                                    getDisable();
                                }
                            } else {
                                getDisable();
                            }

                        } else {

                            // A failed, unsuccessful or empty response skips the update and goes
                            // straight to getDisable.
                            getDisable();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        getDisable();
                    }
                });

    }

    /**
     * Shows the update dialog with scrollable release notes. A forceUpdate of 1 hides the later
     * button, and a back press then closes every activity. Dismissing the dialog starts
     * getDisable.
     */
    private void showUpdate(int forceUpdate, String androidDownloadAddress, String updateContent) {
        // is_force is true for any forceUpdate other than 1; the key listener checks its negation,
        // which is forceUpdate == 1.
        boolean is_force = forceUpdate != 1;
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.popup_update)
                .setScreenWidthAspect(this, 1.0f)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setDimAmount(0.3f)
                .setCancelableOutside(false)
                .setGravity(Gravity.CENTER)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {

                        TextView tv_context = viewHolder.getView(R.id.tv_context);
                        tv_context.setMovementMethod(ScrollingMovementMethod.getInstance());
                        tv_context.setText(updateContent);
                        if (forceUpdate == 1) {
                            viewHolder.setVisibility(R.id.tv_no_update, View.GONE);

                        }

                    }
                })
                .addOnClickListener(R.id.tv_no_update, R.id.tv_now_update)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_no_update: {

                                tDialog.dismiss();
                            }
                            break;
                            case R.id.tv_now_update: {

                                RxUpdate((TextView) view, androidDownloadAddress);
                                // Both buttons are disabled during the download so it cannot be
                                // started twice; resetUpdateButtons re-enables them on failure.
                                view.setEnabled(false);
                                viewHolder.getView(R.id.tv_no_update).setEnabled(false);
                            }

                            break;
                        }
                        // Written after either button, so later launches skip the dialog even if
                        // this update never completes.
                        SPUtils.put("UPDATE_AFTER","UPDATE_AFTER");

                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Only the later button dismisses the dialog here, which then starts the
                        // countdown and navigation handlers.
                        getDisable();
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                            if (!is_force) {
                                ActivityManagerUtils.getInstance().finishAllActivity();
                            }

                            // Back is consumed in both cases, so the dialog never closes on a back
                            // press.
                            return true;
                        } else {
                            return false;
                        }
                    }

                })
                .create()
                .show();
    }

    /**
     * Downloads the APK to a new file in the external cache directory, named by the current time,
     * and shows percent progress on the button. The file is installed only if isSameSigner accepts
     * it; any failure restores the label and re-enables both buttons.
     */
    private void RxUpdate(final TextView tv_now_update, String androidDownloadAddress) {

        String path = getExternalCacheDir() + "/" + System.currentTimeMillis() + ".apk";
        // The original button text is kept so that a failed attempt can restore it.
        final CharSequence label = tv_now_update.getText();
        RxHttp.get(androidDownloadAddress)
                .asDownload(path, new Consumer<Progress>() {
                    @Override
                    public void accept(Progress progress) throws Exception {
                        // Progress arrives on the main thread, as set by the scheduler argument
                        // below, so the label can be updated directly.
                        tv_now_update.setText("正在更新" + String.valueOf(progress.getProgress()) + "%");
                    }
                }, AndroidSchedulers.mainThread())
                .as(RxLife.as(ActivityGuide.this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        // A file whose signatures or package name differ from the installed app is
                        // deleted and reported as a failed download.
                        if (!isSameSigner(path)) {
                            new File(path).delete();
                            TShow.showShort("下载失败");
                            resetUpdateButtons(tv_now_update, label);
                            return;
                        }

                        tv_now_update.setText("下载完成");

                        InstallUtils.installAPK(ActivityGuide.this, path, new InstallUtils.InstallCallBack() {

                            @Override
                            public void onSuccess() {
                                // On install success, records the new edition code and closes this
                                // screen.
                                SPUtils.put("UPDATE_CODE",mUpdateData.getEditionCode());
                                Toast.makeText(ActivityGuide.this, "正在安装程序", Toast.LENGTH_SHORT).show();
                                finish();
                            }

                            @Override
                            public void onFail(Exception e) {
                                TShow.showShort("安装失败");
                                resetUpdateButtons(tv_now_update, label);
                            }

                        });


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        TShow.showShort("下载失败");
                        resetUpdateButtons(tv_now_update, label);

                    }
                });
    }

    /**
     * Restores the label and enabled state from before the download. The later button is found
     * through the root view because only the update button is passed in; the null check covers a
     * layout without that id.
     */
    private void resetUpdateButtons(TextView tv_now_update, CharSequence label) {
        tv_now_update.setText(label);
        tv_now_update.setEnabled(true);
        View tv_no_update = tv_now_update.getRootView().findViewById(R.id.tv_no_update);
        if (tv_no_update != null) {
            tv_no_update.setEnabled(true);
        }
    }

    /**
     * Accepts the archive only if it parses, carries at least one signature and has this app's
     * package name. Its signature array must also equal the installed one element by element, in
     * the same order. A missing installed package returns false.
     */
    private boolean isSameSigner(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getDisable() {
        // Starts four subscriptions, all registered with addDisposable: a countdown label, a skip
        // button, a 3000 ms auto-advance timer and image taps through startTo. Skip and the timer
        // choose MainActivity or ActivityLogin by isToken.
        addDisposable(RxUtils.countdown(3)
                        .subscribe(aLong -> {
                            // Zero is not written, so the label keeps its last positive number
                            // when the count ends.
                            if (aLong > 0)
                                tvNext.setText("跳过" + aLong);
                        })

                , RxView.clicks(tvNext)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o ->
                        {
                            // throttleFirst drops further skip taps within one second of the
                            // first, so one tap opens one screen; dispose follows finish.
                            if (isToken) {

                                MainActivity.start(getSupportActivity(), 0);
                            } else {
                                ActivityLogin.start(this);

                            }
                            finish();

                            dispose();

                        })


                , Observable.timer(3000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tick ->
                        {
                            // Fires 3000 ms after getDisable whatever the user does, switched to
                            // the main thread before starting an activity; the ad's jump target is
                            // not passed on here.
                            if (isToken) {
                                MainActivity.start(getSupportActivity(), 0);
                            } else {
                                ActivityLogin.start(this);
                            }
                            finish();
                        })
                , RxView.clicks(iv_splash_screen)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o ->
                        {
                            // Image taps go through startTo, which passes the ad's jump target to
                            // MainActivity.
                            startTo(skipLocation, skipValue);
                        })
        );
    }

    /**
     * Left empty: the click and timer subscriptions are set up in getDisable once the update check
     * finishes.
     */
    @Override
    public void initDisable() {
    }
}
