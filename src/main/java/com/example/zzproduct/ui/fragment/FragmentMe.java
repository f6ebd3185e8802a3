package com.example.zzproduct.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.zzproduct.BaseFragment;
import com.example.zzproduct.BaseFragmentActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.bean.FragmentMeBean;
import com.example.zzproduct.data.bean.MessageUnReadBean;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.data.sent.EventMsgIsRead;
import com.example.zzproduct.ui.activity.ActivityMessage;
import com.example.zzproduct.ui.activity.Me.AboutActivity;
import com.example.zzproduct.ui.activity.Me.ActivityMeSetting;
import com.example.zzproduct.ui.activity.Me.ActivityMyZaDou;
import com.example.zzproduct.ui.activity.Me.ActivityVip;
import com.example.zzproduct.ui.activity.Me.Coupon.ActivityCoupont;
import com.example.zzproduct.ui.activity.Me.wallet.ActivityMyWallet;
import com.example.zzproduct.ui.activity.Order.OrdersActivity;
import com.example.zzproduct.utils.DateUtil;
import com.example.zzproduct.utils.RxBus;
import com.example.zzproduct.utils.SPUtils;
import com.example.zzproduct.utils.ShareUtil;
import com.example.zzproduct.utils.TShow;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnViewClickListener;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/****
 * 我的
 */
public class FragmentMe extends BaseFragment {


    /**
     * Package-private so FragmentMe$$ViewBinder can assign them. They stay null until
     * ButterKnife.bind runs in initView.
     */
    RelativeLayout rl_me_header;
    FrameLayout rl_message;
    TextView tv_msg_round_red;

    TextView tv_nick_name;
    ImageView iv_icon_gold;
    TextView tv_identity;
    TextView tv_vip_label;

    TextView tv_is_vip;
    TextView tv_open_vip;

    ImageView iv_me_setting;

    ImageView iv_header;

    RelativeLayout rl_zadou;
    RelativeLayout rl_wallet;
    RelativeLayout rl_coupont;
    TextView tv_order_all;
    FrameLayout fl_orders_pay;
    TextView tv_completeOrderCount;
    FrameLayout fl_orders_wait_sent;
    TextView tv_waitPayOrderCount;
    FrameLayout fl_orders_wait_take;
    TextView tv_waitDeliveryOrderCount;
    FrameLayout fl_orders_finish;
    TextView tv_waitReceiveOrderCount;

    RelativeLayout rl_share_app;
    TextView tv_share;


    TextView tv_about;
    RelativeLayout rl_about_me;


    TextView tv_zadou_value;
    TextView tv_wallet_value;
    TextView tv_coupont_value;


    /**
     * Shared instance returned by newInstance. It is cleared in onDestroy, and only by the
     * instance it holds.
     */
    public static FragmentMe fragment;

    /**
     * Repeated calls return the same fragment object. A new one is built only when the field is
     * null, which means first use or after the held instance was destroyed.
     */
    public static FragmentMe newInstance() {
        if (fragment == null){
            fragment = new FragmentMe();
        }

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so onMsgIsReadEvent is only
        // delivered between those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        super.initView();
        setBodyView(R.layout.fragment_fragment_me);
        hideHead();

        ImmersionBar.with(this)
                .reset()
                .transparentBar()
                .statusBarDarkFont(true)
                .fullScreen(true)
                .init();

        // Must come after setBodyView, which supplies the layout, and before initClick and the
        // setText calls below, which all dereference the bound fields.
        ButterKnife.bind(this, getFragmentView());

        initClick();

        // The share and about labels are built from the stored APP_NAME, for example "分享" followed
        // by that name.
        tv_share.setText("分享" + SPUtils.getString("APP_NAME"));
        tv_about.setText("关于" + SPUtils.getString("APP_NAME"));
    }



    @Override
    public void getData() {
        dismiss();
        //请求我的界面的数据
        RxHttp.get("/zwx-user/info/my")
                .asObject(FragmentMeBean.class)
                .doOnSubscribe(disposable -> {
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean->{
                    // The page is filled only when the code is 200 and the success flag is set
                    // together. Otherwise the server's msg is shown as a toast and no field
                    // changes.
                    if (bean.getCode() == 200 && bean.isSuccess()){

                        //设置昵称
                        tv_nick_name.setText(bean.getData().getStore().getStoreName());

                        // Loads the store image cropped to a circle. If loading fails, the default
                        // person icon is shown.
                        GlideApp.with(this)
                                .load(bean.getData().getStore().getStoreImgs())
                                .error(R.mipmap.icon_default_person)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(iv_header);

                        //是否开通金牌会员
                        if (bean.getData().getStore().getHasVip() == 0){
                            //金牌会员
                            tv_vip_label.setText("会员将于" +  DateUtil.date2Str(DateUtil.str2Calendar(bean.getData().getStore().getVipExpireTime()), "yyyy-MM-dd") + "到期");
                            // This branch runs only when hasVip is 0. It shows the gold badge, the
                            // VIP text and the expiry date formatted as yyyy-MM-dd.
                            tv_identity.setText("金牌商家");
                            tv_open_vip.setText("会员中心");

                            iv_icon_gold.setVisibility(View.VISIBLE);
                            tv_is_vip.setVisibility(View.VISIBLE);

                            rl_me_header.setBackgroundResource(R.drawable.gradient_home_me);
                        }else{
                            // Any nonzero hasVip hides the gold views and shows the
                            // ordinary-merchant texts and gray header.
                            iv_icon_gold.setVisibility(View.GONE);
                            tv_is_vip.setVisibility(View.GONE);

                            tv_vip_label.setText("开通金牌会员，尊享优先引流特权");
                            tv_identity.setText("普通商家");
                            tv_open_vip.setText("立即开通");

                            rl_me_header.setBackgroundResource(R.drawable.gradient_gray);
                        }

                        //扎豆,钱包,卡卷数量
                        tv_zadou_value.setText(bean.getData().getWallet().getPeas() == 0 ? "0" : String.valueOf(bean.getData().getWallet().getPeas() / 100D));
                        // Peas, above, and amount, here, are divided by 100 for display: 1250
                        // shows "12.5" and 100 shows "1.0". Zero is special-cased to "0" so it
                        // never shows "0.0".
                        tv_wallet_value.setText(bean.getData().getWallet().getAmount() == 0 ? "0" : (String.valueOf(bean.getData().getWallet().getAmount() / 100D)));
                        // The coupon count is shown as-is, including 0.
                        tv_coupont_value.setText(String.valueOf(bean.getData().getCouponCount()));

                        //订单数量
                        if (bean.getData().getOrderData().getCompleteOrderCount() == 0){
                            // A zero count hides its badge, and a nonzero one shows the number.
                            // The three blocks below follow the same rule for their own counts.
                            tv_completeOrderCount.setVisibility(View.GONE);
                        }else{
                            tv_completeOrderCount.setVisibility(View.VISIBLE);
                            tv_completeOrderCount.setText(String.valueOf(bean.getData().getOrderData().getCompleteOrderCount()));
                        }

                        if (bean.getData().getOrderData().getWaitPayOrderCount() == 0){
                            tv_waitPayOrderCount.setVisibility(View.GONE);
                        }else{
                            tv_waitPayOrderCount.setVisibility(View.VISIBLE);
                            tv_waitPayOrderCount.setText(String.valueOf(bean.getData().getOrderData().getWaitPayOrderCount()));
                        }

                        if (bean.getData().getOrderData().getWaitDeliveryOrderCount() == 0){
                            tv_waitDeliveryOrderCount.setVisibility(View.GONE);
                        }else{
                            tv_waitDeliveryOrderCount.setVisibility(View.VISIBLE);
                            tv_waitDeliveryOrderCount.setText(String.valueOf(bean.getData().getOrderData().getWaitDeliveryOrderCount()));
                        }

                        if (bean.getData().getOrderData().getWaitReceiveOrderCount() == 0){
                            tv_waitReceiveOrderCount.setVisibility(View.GONE);
                        }else{
                            tv_waitReceiveOrderCount.setVisibility(View.VISIBLE);
                            tv_waitReceiveOrderCount.setText(String.valueOf(bean.getData().getOrderData().getWaitReceiveOrderCount()));
                        }

                        // Stores the raw hasVip value as a string, for example "0" for the
                        // gold-member case above.
                        SPUtils.put("HAS_VIP", String.valueOf(bean.getData().getStore().getHasVip()));

                    }else{
                        TShow.showShort(bean.getMsg());
                    }
                },(OnError) info->{
                    TShow.showShort(info.getErrorMsg());

                });
        // Runs right after the info request is issued, whatever that request's outcome.
        getUnReadCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cleared only if the static still holds this object, so destroying an older instance
        // cannot drop a newer one.
        if (fragment == this) fragment = null;
    }


    /**
     * Delivered on the main thread because getUnReadCount ends up changing a view's visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgIsReadEvent(EventMsgIsRead event){
        getUnReadCount();
    }


    /**
     * Needs the bound fields, so it runs after ButterKnife.bind. The host activity must be a
     * BaseFragmentActivity, and the subscriptions are added to that activity's disposables rather
     * than the fragment's. Every click stream uses throttleFirst of one second: only the first
     * click in each window acts, so a double tap opens one screen.
     */
    private void initClick() {
        //刷新我的
        ((BaseFragmentActivity) getActivity()).addDisposable(
                RxBus.getDefault().toObservable(RefreshMe.class).subscribe(refreshMe -> {
                    // A RefreshMe event posted on RxBus reloads the whole page, including the
                    // unread count.
                    getData();
                })
        );


        ((BaseFragmentActivity) getActivity()).addDisposable(
                RxView.clicks(rl_message).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    //消息
                    ActivityMessage.start(getActivity());

                }),
                RxView.clicks(tv_open_vip).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    //会员中心
                    ActivityVip.start(getActivity());
                }),
                RxView.clicks(iv_me_setting).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    //设置
                    ActivityMeSetting.start(getActivity());
                }),

                //我的扎豆
                RxView.clicks(rl_zadou).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    ActivityMyZaDou.start(getActivity());

                }),
                //我的钱包
                RxView.clicks(rl_wallet).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    ActivityMyWallet.start(getActivity());

                }),
                //我的卡卷
                RxView.clicks(rl_coupont).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    ActivityCoupont.start(getActivity());

                }),
                //全部订单
                RxView.clicks(tv_order_all).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    // The second argument is the index passed to OrdersActivity: 0 here, then 1,
                    // 3, 5 and 6 for the entries below.
                    OrdersActivity.start(getContext(), 0);

                }),
                //待付款
                RxView.clicks(fl_orders_pay).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    OrdersActivity.start(getContext(), 1);

                }),
                //待配送
                RxView.clicks(fl_orders_wait_sent).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    OrdersActivity.start(getContext(), 3);

                }),
                //待提货
                RxView.clicks(fl_orders_wait_take).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    OrdersActivity.start(getContext(), 5);
                }),

                //完成
                RxView.clicks(fl_orders_finish).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    OrdersActivity.start(getContext(), 6);
                }),

                //分享app
                RxView.clicks(rl_share_app).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {

                    //显示分享dialog
                    new TDialog.Builder(getFragmentManager())
                            .setLayoutRes(R.layout.dialog_share)
                            //设置dialog宽度
                            .setScreenWidthAspect(getActivity(), 1.0f)
                            //设置自定义高度为屏幕高度方式：
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                            .setDimAmount(0.3f)     //调整灰色背景透明度[0-1]
                            .setCancelableOutside(true)     //点击外部Dialog消失
                            .setGravity(Gravity.BOTTOM)
                            //设置点击回调的控件
                            .addOnClickListener(R.id.ll_share_webchat,R.id.ll_share_pyq,R.id.tv_share_cancel)
                            .setOnViewClickListener(new OnViewClickListener() {
                                @Override
                                public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                                    switch (view.getId()) {
                                        case R.id.ll_share_pyq:
                                            // The ll_share_pyq entry passes true to shareApp and
                                            // ll_share_webchat passes false. Both dismiss the
                                            // dialog afterwards, and cancel only dismisses.
                                            ShareUtil.getInstance(getActivity()).shareApp(true);
                                            tDialog.dismiss();
                                            break;
                                        case R.id.ll_share_webchat:
                                            ShareUtil.getInstance(getActivity()).shareApp(false);
                                            tDialog.dismiss();
                                            break;
                                        case R.id.tv_share_cancel:
                                            tDialog.dismiss();
                                            break;

                                    }
                                }
                            })
                            .create()
                            .show();

                }),

                //关于
                RxView.clicks(rl_about_me).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    startActivity(new Intent(getActivity(), AboutActivity.class));

                })
        );
    }

    //获取未读消息数
    private void getUnReadCount(){

        // The request's lifetime is tied to rl_message rather than the fragment, so the result is
        // dropped once that view goes away.
        RxHttp.get("/zwx-message/message/countUnRead")
                .asObject(MessageUnReadBean.class)
                .as(RxLife.asOnMain(rl_message))
                .subscribe(bean->{
                    if (bean.getCode() == 200 && bean.isSuccess()){

                        // The red dot is shown only for a count above zero. Zero or less hides it.
                        tv_msg_round_red.setVisibility(bean.getData() > 0 ? View.VISIBLE : View.GONE);

                    }else{
                        TShow.showShort(bean.getMsg());
                    }
                },(OnError) info->{
                    TShow.showShort(info.getErrorMsg());

                });
    }

}
