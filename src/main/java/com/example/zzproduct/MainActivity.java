/*
 * Hosts the app's four main tabs in a ViewPager whose indicators cross-fade as the user swipes.
 * Bound views come from the generated binder. initView fills the indicator list that initData and
 * the click and event handlers index by page position. While loading, the activity also fetches
 * the cart count for the badge, may show a one-time advert popup, and registers the device for
 * push. Intent extras and the startTo switch send the user on to other screens. A cart-refresh
 * event on RxBus triggers a new count fetch. An EventBus event can switch tabs from elsewhere.
 */
package com.example.zzproduct;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.app.GlideRequest;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.ScreenBean;
import com.example.zzproduct.data.bean.ShopCardNumBean;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.data.sent.EventMainCurrent;
import com.example.zzproduct.data.sent.RefreshShopcar;
import com.example.zzproduct.mvp.view.activity.GroupBuyDetailActivity;
import com.example.zzproduct.ui.activity.Me.ActivityVip;
import com.example.zzproduct.ui.activity.Me.ActivityZaDouRechage;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;
import com.example.zzproduct.ui.activity.WebViewActivity;
import com.example.zzproduct.ui.fragment.FragmentHomePage;
import com.example.zzproduct.ui.fragment.FragmentMe;
import com.example.zzproduct.ui.fragment.FragmentShopCart;
import com.example.zzproduct.ui.fragment.FragmentSort;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.RxBus;
import com.example.zzproduct.utils.SPUtils;
import com.example.zzproduct.utils.SoftKeyBoardListener;
import com.example.zzproduct.utils.T;
import com.example.zzproduct.utils.TShow;
import com.example.zzproduct.views.ChangeColorIconWithText;
import com.example.zzproduct.views.Popup;
import com.rxjava.rxlife.RxLife;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.helper.StringUtil;

import rxhttp.wrapper.param.RxHttp;

public class MainActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * These views are assigned by MainActivity$$ViewBinder, not here, so they are null until
     * binding has run.
     */
    ViewPager mViewPage;
    ChangeColorIconWithText one;
    ChangeColorIconWithText two;
    ChangeColorIconWithText three;
    ChangeColorIconWithText four;
    TextView tv_shopcard_num;

    LinearLayoutCompat llc_indicator;


    /**
     * Order fixes the page index: 0 home, 1 sort, 2 cart, 3 me, matching the indicator order in
     * mTabIndicators.
     */
    private List<Fragment> mTabs = new ArrayList<>();
    private FragmentPagerAdapter mAdapter;

    private String[] mTitles = new String[]{"首页", "分类", "购物车", "我的"};

    /**
     * Filled in initView in the same order as mTabs, so index i is the indicator for page i; every
     * get(pos) in this class depends on that.
     */
    private List<ChangeColorIconWithText> mTabIndicators = new ArrayList<>();

    private FragmentHomePage fragmentHomePage;
    private FragmentSort fragmentSort;
    private FragmentShopCart fragmentShopCart;
    private FragmentMe fragmentMe;
    /**
     * Holds the last IMEI read in bindDevices; it stays empty until a read succeeds.
     */
    String imei = "";

    private PopupWindow mPopupUpdate;
    private View UpdateView;

    /*  广告弹窗
     */
    private Popup mPopup;
    /**
     * Inflated once on the first advert and reused by later calls to getAdvertWindow.
     */
    private View AdvertView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the fragment state saved under the support library's key, so on recreation the
        // fragment manager restores no old fragments. The pager then shows only the fresh
        // instances created in initData.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        // 唤醒推送服务和推送定时器
        JPushInterface.resumePush(getApplicationContext());
        // Paired with the unregister in onDestroy; without it onMessageEvent never receives
        // EventMainCurrent posts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        // Fragments are created directly into mTabs, and the adapter below just indexes into that
        // list, so getItem returns the same instance each time.
        fragmentHomePage = new FragmentHomePage();
        mTabs.add(fragmentHomePage);
        fragmentSort = new FragmentSort();
        mTabs.add(fragmentSort);
        fragmentShopCart = new FragmentShopCart();
        mTabs.add(fragmentShopCart);
        fragmentMe = new FragmentMe();
        mTabs.add(fragmentMe);

        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mTabs.get(i);
            }

            @Override
            public int getCount() {
                return mTabs.size();
            }
        };
        mViewPage.setAdapter(mAdapter);
        // With four pages, a limit of 4 keeps every tab's fragment alive, so switching tabs does
        // not rebuild them.
        mViewPage.setOffscreenPageLimit(4);
        // Needs initView to have filled mTabIndicators first. The "pos" extra must be 0 to 3, or
        // get throws; when no extra is given, 0 selects the home tab.
        mTabIndicators.get(getIntent().getIntExtra("pos", 0)).setIconAlpha(1.0f);
        mViewPage.setCurrentItem(getIntent().getIntExtra("pos", 0), false);

        // Extras set by the four-argument start route straight on to another screen. Because
        // mLastClickTime starts at 0, this first startTo call always passes its time check.
        if (!StringUtil.isBlank(getIntent().getStringExtra("skipLocation"))) {
            startTo(getIntent().getStringExtra("skipLocation"), getIntent().getStringExtra("skipValue"));
        }
        // 开启广告弹窗
        if ((boolean) SPUtils.get("IS_FIRST_IN", false)) {
            getAdvert();
            SPUtils.put("IS_FIRST_IN", false);
        }

        initShopCardNum();
        bindDevices();
    }


    /********************************
     * @功能描述 绑定设备
     **********************************/
    @SuppressLint("CheckResult")
    public void bindDevices() {
        // If an IMEI can be read now, binding happens immediately. Otherwise the permissions are
        // requested, and the callback reads the IMEI again and binds whatever the grant result is.
        if (!StringUtil.isBlank(AppUtil.getIMEI(getSupportActivity()))) {
            imei = AppUtil.getIMEI(getSupportActivity());
            getHttpBind(imei);
        } else {
            new RxPermissions(this)
                    .request("android.permission.INTERNET",
                            "android.permission.WAKE_LOCK",
                            "android.permission.READ_PHONE_STATE",
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_SETTINGS",
                            "android.permission.ACCESS_NETWORK_STATE")
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            imei = AppUtil.getIMEI(getSupportActivity());
                            getHttpBind(imei);
                        }
                    });
        }
    }


    /********************************
     * @功能描述 请求绑定极光推送id与服务器保持一致
     **********************************/
    private void getHttpBind(String iemi) {
        // 绑定设备

        RxHttp.postJson("/demo-message/pushdevice/register")
                .add("imei", iemi)
                .add("deviceId", SPUtils.getString("cn.jpush.android.REGISTRATION_ID"))
                .add("appVersion", AppUtil.getAppVersionCode(this))
                .add("deviceType", 1)
                .add("tag", "STORE")
                .asObject(BaseBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // Success needs both code 200 and the success flag. On success the stored
                    // registration ID is written back and the push alias is set to the stored
                    // USER_ID; otherwise the server message is shown as a toast.
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        // 绑定成功之后，更新缓存数据
                        SPUtils.put("cn.jpush.android.REGISTRATION_ID", SPUtils.getString("cn.jpush.android.REGISTRATION_ID"));
                        JPushInterface.setAlias(getApplicationContext(), 0, SPUtils.getString("USER_ID"));

                    } else {
                        TShow.showShort(bean.getMsg());
                    }
                }, (OnError) info -> TShow.showShort(info.getErrorMsg()));
    }


    /** **********
     * 自己购物车数量
     ****************/
    private void initShopCardNum() {
        // The count controls the badge. 0 hides it, 1 to 99 shows the number (7 shows "7"), and
        // above 99 it is capped (150 shows "99+"). RxLife delivers the result on the main thread
        // and ties the request to this activity's lifecycle.
        RxHttp.get("/demo-product/shoppingcart/count")
                .asObject(ShopCardNumBean.class)
                .doOnSubscribe(disposable -> {
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        if (bean.getData() == 0) {
                            tv_shopcard_num.setVisibility(View.GONE);
                        } else {
                            tv_shopcard_num.setVisibility(View.VISIBLE);
                            if (bean.getData() > 99) {
                                tv_shopcard_num.setText("99+");
                            } else {
                                tv_shopcard_num.setText(String.valueOf(bean.getData()));
                            }
                        }
                    } else {
                        TShow.showShort(bean.getMsg());
                    }
                }, throwable -> {
                    TShow.showShort(throwable.getMessage());
                });
    }


    private void getAdvert() {
        RxHttp.postJson("/demo-marketing/advertising/app/get")
                .add("flag", 1)
                .add("terminal", 2)
                .add("location", "APP_FIRST_SCREEN")
                .asObject(ScreenBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        // Only the first advert in the list is shown; an empty list shows nothing.
                        if (bean.getData().size() != 0) {
                            // 获取广告信息
                            getAdvertWindow(bean.getData().get(0).getPicUrl(), bean.getData().get(0).getSkipLocation(), bean.getData().get(0).getSkipValue());
                        }

                    } else {
                        TShow.showShort(bean.getMsg());
                    }
                }, (OnError) info -> TShow.showShort(info.getErrorMsg()));
    }


    private void getAdvertWindow(String picUrl, String skipLocation, String skipValue) {
        if (AdvertView == null) {
            AdvertView = getLayoutInflater().inflate(R.layout.popup_advert, null);
        }
        ImageView iv_advert = AdvertView.findViewById(R.id.iv_advert);
        GlideRequest<Drawable> buider = GlideApp.with(AdvertView).load(picUrl);
        RequestOptions options = new RequestOptions();
        // RoundedCorners takes its radius in pixels, so the image gets 8px corners whatever the
        // screen density.
        buider.apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                .into(iv_advert);
        ImageView iv_advert_dismiss = (ImageView) AdvertView.findViewById(R.id.iv_advert_dismiss);
        // The listeners are set before mPopup is assigned below. That works because they only run
        // on a later click, by which time mPopup holds this popup.
        iv_advert_dismiss.setOnClickListener(view -> mPopup.dismiss());
        iv_advert.setOnClickListener(view -> {
            startTo(skipLocation, skipValue);
            mPopup.dismiss();
        });
        mPopup = T.showPopuWindow(AdvertView, getWindow().getDecorView(), WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }


    /**
     * 快速点击实现跳转Activity
     */
    private long mLastClickTime = 0;
    public static final long TIME_INTERVAL = 1000L;

    /**
     * Ignores any call that comes within TIME_INTERVAL of the last one it accepted. For example,
     * an accepted call at 5000 ms blocks a call at 5600 ms (600 is not over 1000), and the blocked
     * call does not move mLastClickTime. A null location becomes "" and, like any unknown value,
     * matches no case, so nothing opens.
     */
    private void startTo(String skipLocation, String skipValue) {
        long nowTime = System.currentTimeMillis();
        if (nowTime - mLastClickTime > TIME_INTERVAL) {
            // 允许点击
            mLastClickTime = nowTime;
            // 跳转
            switch (skipLocation == null ? "" : skipLocation) {
                case "APP_PEAS_PAGE":
                    start(MainActivity.this, ActivityZaDouRechage.class);
                    break;

                case "APP_PRODUCT_DETAIL":
                    PurchaseDetailActivity.start(MainActivity.this, skipValue);
                    break;

                case "APP_EXTERNAL":
                    WebViewActivity.launch(MainActivity.this, "", skipValue);
                    break;

                case "APP_STORE_VIP":
                    start(MainActivity.this, ActivityVip.class);
                    break;

                case "GROUP_PURCHASE_PAGE":
                    if (!TextUtils.isEmpty(skipValue)) {
                        // Only the first comma-separated item is used, so "12,34" opens the
                        // group-buy detail for "12".
                        String[] groups = skipValue.split(",");
                        if (groups != null && groups.length > 0) {
                            GroupBuyDetailActivity.start(MainActivity.this, groups[0]);
                        }
                    }

                    break;
            }

        }
    }


    @Override
    public void initView() {
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        // Adding in the order one to four lines each indicator up with page 0 to 3.
        mTabIndicators.add(one);
        mTabIndicators.add(two);
        mTabIndicators.add(three);
        mTabIndicators.add(four);
        mViewPage.addOnPageChangeListener(this);
        // The bottom indicator bar is hidden while the soft keyboard is shown and shown again when
        // it hides.
        SoftKeyBoardListener.setListener(getWindow().getDecorView(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // 显示键盘时
                llc_indicator.setVisibility(View.GONE);


            }

            @Override
            public void keyBoardHide(int height) {
                // 隐藏键盘时
                llc_indicator.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initDisable() {
        // The subscription is handed to addDisposable. Each RefreshShopcar posted on RxBus
        // triggers a fresh cart-count request.
        addDisposable(RxBus.getDefault().toObservable(RefreshShopcar.class).subscribe(refreshShopcar -> {
            initShopCardNum();
        }));
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // Offset v is the fraction moved from page i toward page i+1. Fading i out and i+1 in by
        // the same amount cross-fades the indicators; for i=1 and v=0.3, tab 1 gets alpha 0.7 and
        // tab 2 gets 0.3. The v>0 check means i+1 is read only while a next page is partly
        // visible.
        if (v > 0) {
            ChangeColorIconWithText left = mTabIndicators.get(i);
            ChangeColorIconWithText right = mTabIndicators.get(i + 1);
            left.setIconAlpha(1 - v);
            right.setIconAlpha(v);
        }
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onClick(View v) {
        // All indicators are cleared first, so only the tapped one ends fully lit; the page switch
        // then jumps without a smooth scroll.
        restTabsStatus();
        switch (v.getId()) {
            case R.id.id_indicator_one:
                mTabIndicators.get(0).setIconAlpha(1.0f);
                mViewPage.setCurrentItem(0, false);
                break;
            case R.id.id_indicator_two:
                mTabIndicators.get(1).setIconAlpha(1.0f);
                mViewPage.setCurrentItem(1, false);
                break;
            case R.id.id_indicator_three:
                mTabIndicators.get(2).setIconAlpha(1.0f);
                mViewPage.setCurrentItem(2, false);
                break;
            case R.id.id_indicator_four:
                mTabIndicators.get(3).setIconAlpha(1.0f);
                mViewPage.setCurrentItem(3, false);
                break;
        }
    }

    /**
     * Sets every indicator to alpha 0 and posts a RefreshMe on RxBus. Only tab changes made
     * through onClick and onMessageEvent reach it; swipes do not.
     */
    private void restTabsStatus() {
        for (int i = 0; i < mTabIndicators.size(); i++) {
            mTabIndicators.get(i).setIconAlpha(0);
        }
        RxBus.getDefault().post(new RefreshMe());
    }


    /**
     * Runs on the main thread so it can touch the views. The event's position must be 0 to 3, or
     * get throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMainCurrent event) {
        restTabsStatus();
        mTabIndicators.get(event.getPos()).setIconAlpha(1.0f);
        mViewPage.setCurrentItem(event.getPos(), false);
    }


    /********************************
     * @功能描述 跳转到当前图标位置
     **********************************/
    public static void start(Context context, int current) {
        // The "pos" extra is read back in initData to pick the opening tab.
        Intent des = new Intent(context, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("pos", current);
        des.putExtras(bundle);
        context.startActivity(des);
    }

    /**
     * Adds the skip extras that initData passes to startTo, so the activity opens on the given tab
     * and then goes on to the target screen.
     */
    public static void start(Context context, int current, String skipLocation, String skipValue) {
        Intent des = new Intent(context, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("pos", current);
        bundle.putString("skipLocation", skipLocation);
        bundle.putString("skipValue", skipValue);
        des.putExtras(bundle);
        context.startActivity(des);
    }

}
