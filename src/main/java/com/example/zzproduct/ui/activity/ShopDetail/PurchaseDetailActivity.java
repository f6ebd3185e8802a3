/*
 * Displays one product's detail page and lets the user favourite it, claim coupons, pick a
 * specification and quantity, then add it to the cart or go to order confirmation. initData reads
 * the product id from the intent and requests the detail; on success Update fills the banner (an
 * optional video page first, then images), the prices, the intro list, the favourite state and the
 * summaries, and it seeds list_id and list_name from the first product. initDisable wires each
 * click with one-second throttling. Those clicks open bottom popups, and every popup is kept in
 * the single mPopup field. The specification popup turns the chosen sale-property value ids into a
 * product through checkData and checkId before it submits anything. shopDetailBean stays null
 * until the detail request succeeds, and productStatus decides whether the purchase buttons open
 * the popup or show a delisted toast.
 */
package com.example.zzproduct.ui.activity.ShopDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.JzvdStd;

import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dl7.tag.TagLayout;
import com.dl7.tag.TagView;
import com.example.zzproduct.Adapter.AdapterPurchaseDetail;
import com.example.zzproduct.Adapter.BannerAdapter;
import com.example.zzproduct.Adapter.coupon.AdapterPurchaseDetailCoupont;
import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.CouponGetExtBean;
import com.example.zzproduct.data.bean.ShopCardNumBean;
import com.example.zzproduct.data.bean.ShopDetailBean;
import com.example.zzproduct.data.bean.ShopDetailCoupontBean;
import com.example.zzproduct.data.module.ChargeBean;
import com.example.zzproduct.data.sent.RefreshShopcar;
import com.example.zzproduct.mvp.view.activity.ShareMiniShopActivity;
import com.example.zzproduct.ui.activity.ActivityMessage;
import com.example.zzproduct.ui.activity.Homepage.ActivityHomePageSearch;
import com.example.zzproduct.ui.activity.Me.ActivityVip;
import com.example.zzproduct.ui.activity.Order.CommitOrderActivity;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.DecimalDigitsInputFilter;
import com.example.zzproduct.utils.EditNumberInputFilter;
import com.example.zzproduct.utils.ImageUtil;
import com.example.zzproduct.utils.NumberInputFilter;
import com.example.zzproduct.utils.PayUtil;
import com.example.zzproduct.utils.RxBus;
import com.example.zzproduct.utils.SPUtils;
import com.example.zzproduct.utils.TShow;
import com.example.zzproduct.views.ETextView;
import com.example.zzproduct.views.MaxRecyclerView;
import com.example.zzproduct.views.Popup;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.rxjava.rxlife.RxLife;
import com.evrolix.libutil.ActivityManagerUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jsoup.helper.StringUtil;

import rxhttp.wrapper.param.RxHttp;

/**
 * 描述：商品详情页面
 */
public class PurchaseDetailActivity extends BaseActivity {


    @Bind(R.id.ll_vip_detail)
    LinearLayout ll_vip_detail;
    @Bind(R.id.tv_purchase_detail_price)
    TextView tv_purchase_detail_price;
    @Bind(R.id.iv_right_1)
    ImageView iv_right_1;
    @Bind(R.id.tv_left_label)
    TextView tv_left_label;
    @Bind(R.id.tv_right_label)
    TextView tv_right_label;
    @Bind(R.id.tv_left_underline)
    TextView tv_left_underline;
    @Bind(R.id.tv_right_underline)
    TextView tv_right_underline;
    @Bind(R.id.vp_banner)
    ViewPager vp_banner;
    @Bind(R.id.tv_purchase_detail_num)
    TextView tv_purchase_detail_num;
    @Bind(R.id.tv_purchase_detail_name)
    TextView tv_purchase_detail_name;
    @Bind(R.id.iv_pic)
    ImageView iv_pic;
    @Bind(R.id.iv_video)
    ImageView iv_video;
    @Bind(R.id.ll_purchase_detail)
    MaxRecyclerView ll_purchase_detail;
    @Bind(R.id.tv_label_purchase_detail)
    TextView tv_label_purchase_detail;
    @Bind(R.id.iv_purchase_collected)
    ImageView iv_purchase_collected;
    @Bind(R.id.tv_add_shopcard)
    TextView tv_add_shopcard;
    @Bind(R.id.tv_buy_now)
    TextView tv_buy_now;
    @Bind(R.id.ll_purchase_param)
    LinearLayout ll_purchase_param;
    @Bind(R.id.ll_selected_purchase)
    LinearLayout ll_selected_purchase;
    @Bind(R.id.tv_purchase_param)
    TextView tv_purchase_param;
    @Bind(R.id.ll_select_vp)
    LinearLayout ll_select_vp;
    @Bind(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @Bind(R.id.rl_goto_shopcart)
    RelativeLayout rl_goto_shopcart;
    @Bind(R.id.rv_coupont)
    RecyclerView rv_coupont;
    @Bind(R.id.tv_shopcard_num)
    TextView tv_shopcard_num;
    @Bind(R.id.sv_purchase)
    NestedScrollView sv_purchase;
    @Bind(R.id.tv_purchase_selected)
    TextView tv_purchase_selected;
    @Bind(R.id.iv_left)
    ImageView iv_left;
    @Bind(R.id.iv_right_share)
    ImageView iv_right_share;
    @Bind(R.id.rl_title_purchase)
    RelativeLayout rl_title_purchase;
    @Bind(R.id.rl_service)
    RelativeLayout rl_service;
    @Bind(R.id.tv_vip_price)
    TextView tv_vip_price;
    @Bind(R.id.tv_goto_vip)
    TextView tv_goto_vip;
    @Bind(R.id.tv_vip_label)
    TextView tv_vip_label;
    @Bind(R.id.rl_detail_list)
    RelativeLayout rl_detail_list;
    /**
     * Holds banner image URLs from the detail response. Update appends to it and never clears it,
     * and its size is the denominator of the page counter text.
     */
    ArrayList<String> banner_list;
    /**
     * Holds the customer-service WeChat dialog. It is built once in initWebchat and shown by the
     * rl_service click; its dismiss listener restores full window brightness.
     */
    private PopupWindow popup_shop_name;
    /**
     * Child views of popup_shop_name. Their click handlers are registered in initDisable, so
     * initWebchat has to run before initDisable subscribes to them.
     */
    TextView tv_dimiss, tv_contine, tv_popu_content;
    @Bind(R.id.rl_x5_webview)
    RelativeLayout rl_x5_webview;

    /**
     * Creates banner_list at construction, so it exists before any lifecycle callback or network
     * response can append to it.
     */
    public PurchaseDetailActivity() {
        banner_list = new ArrayList<>();
    }

    /**
     * Product id taken from the "id" intent extra. The detail request, both coupon requests and
     * the share screen all use it.
     */
    private String id;
    /**
     * Stays null until the detail request returns code 200 with success, and is assigned only
     * after Update has run. showCoupont checks it for null; the other click handlers that read it
     * assume the detail has loaded.
     */
    private ShopDetailBean shopDetailBean;
    /**
     * Video player. It is created only when the product has a video URL, which is why the
     * thumbnail handler checks it for null and onDestroy catches the NullPointerException.
     */
    private JzvdStd vv;
    private ShopDetailCoupontBean shopDetailCoupontBean = null;
    /**
     * Shared by the horizontal coupon strip (setCouponData) and the coupon popup (showCoupont),
     * and whichever assigned it last is the one held here. getCoupont and the popup's item click
     * look up rows by position in this field.
     */
    private AdapterPurchaseDetailCoupont adapterPurchaseDetailCoupont;

    @Override
    public void initView() {
        initWebchat();
        // The title bar is hidden only when scrollY is exactly 0. Otherwise the tab underline
        // follows the intro list: if ll_purchase_detail's top is at 1200 px, scrollY 1300
        // underlines the right tab and scrollY 800 underlines the left one.
        sv_purchase.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            /**
             * 下面依次是当前，x,y轴最新滚动位置
             */
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == 0) {
                    rl_title_purchase.setVisibility(View.GONE);
                } else {
                    rl_title_purchase.setVisibility(View.VISIBLE);
                    if (scrollY >= ll_purchase_detail.getTop()) {
                        tv_left_underline.setVisibility(View.GONE);
                        tv_right_underline.setVisibility(View.VISIBLE);
                    } else {
                        tv_left_underline.setVisibility(View.VISIBLE);
                        tv_right_underline.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Builds the service dialog from popup_pay_order, which showService also uses. It is only
     * configured here; the rl_service click shows it and dims the background to 0.3, and the
     * dismiss listener sets the alpha back to 1.
     */
    private void initWebchat() {
        View contentView_public = LayoutInflater.from(this).inflate(R.layout.popup_pay_order, null);
        tv_dimiss = contentView_public.findViewById(R.id.tv_dimiss);
        tv_contine = contentView_public.findViewById(R.id.tv_contine);
        tv_popu_content = contentView_public.findViewById(R.id.tv_popu_content);
        popup_shop_name = new PopupWindow(contentView_public);
        popup_shop_name.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup_shop_name.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup_shop_name.setOutsideTouchable(false);
        popup_shop_name.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtil.backgroundAlpha(1f, PurchaseDetailActivity.this);
            }
        });
        // The WeChat ID is read from SPUtils once, here, so the text shows whatever value was
        // stored when the activity set up its views.
        tv_popu_content.setText("专属客服微信号" + SPUtils.getString("SERVICE_WEBCHAT") + "\n" + "已复制客服微信号");
        tv_dimiss.setText("取消");
        // The ID goes onto the clipboard at this point, during view setup, before the user taps
        // the service entry. That is why the dialog text already says the ID has been copied.
        AppUtil.copyWebchat(this, SPUtils.getString("SERVICE_WEBCHAT"));
        tv_contine.setText("跳转至微信");
        ButterKnife.bind(contentView_public);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initDisable() {
        // Every click stream is given to addDisposable. throttleFirst(1, SECONDS) passes the first
        // tap and drops further taps on the same view for one second, which guards against double
        // submissions and opening a popup twice.
        addDisposable(
                RxView.clicks(iv_left).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    finish();
                }),
                RxView.clicks(tv_left_label).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    // When the left underline is hidden, the user is in the detail section, so
                    // tapping the left tab scrolls back to the top. When the left tab is already
                    // underlined the tap does nothing.
                    if (tv_left_underline.getVisibility() == View.GONE) {
                        sv_purchase.scrollTo(0, 0);
                    }
                }),
                RxView.clicks(tv_right_label).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    if (tv_right_underline.getVisibility() == View.GONE) {
                        // The target is the intro list's top plus the display height.
                        // NestedScrollView clamps scrollTo to its scroll range, so a value past
                        // the end stops at the bottom.
                        sv_purchase.scrollTo(0, ll_purchase_detail.getTop() + getWindowManager().getDefaultDisplay().getHeight());
                    }
                }),
                RxView.clicks(iv_right_share).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    ShareMiniShopActivity.start(this, id);
                }),
                RxView.clicks(iv_right_1).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    // The cached view field is passed in. On the first call it is null, which
                    // makes showMenu inflate the layout; later calls reuse the same view.
                    showMenu(view_more);
                }),
                RxView.clicks(ll_purchase_param).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    showViewByParam(view_purchase_param);
                }),
                RxView.clicks(ll_selected_purchase).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    // productStatus keeps its initial 1 unless Update sees product state 2.
                    // A_AND_B makes the specification popup show both the add-to-cart and buy
                    // buttons.
                    if (productStatus == 1) {
                        showViewBySelected(getView_purchase_selected, A_AND_B);
                    } else {
                        TShow.showShort("商品已下架");
                    }
                }),
                RxView.clicks(rl_service).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    popup_shop_name.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    AppUtil.backgroundAlpha(0.3f, this);
                }),
                RxView.clicks(rl_detail_list).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    // Chooses add or remove from the locally tracked is_collected flag, which is
                    // seeded from isMyFavourite in Update and changed only by a successful
                    // request.
                    if (is_collected) {
                        remoeDetailList(shopDetailBean.getData().getProductInfo().getId());
                    } else {
                        addDetailList(shopDetailBean.getData().getProductInfo().getId());
                    }
                }),
                RxView.clicks(tv_add_shopcard).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    if (productStatus == 1) {
                        // ADD_SHOP_CAR opens the same specification popup with only the
                        // add-to-cart button visible.
                        showViewBySelected(getView_purchase_selected, ADD_SHOP_CAR);
                    } else {
                        TShow.showShort("商品已下架");
                    }
                }),
                RxView.clicks(tv_buy_now).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    if (productStatus == 1) {
                        // BUY_NOY opens the same specification popup with only the buy button
                        // visible.
                        showViewBySelected(getView_purchase_selected, BUY_NOY);
                    } else {
                        TShow.showShort("商品已下架");
                    }
                }),
                RxView.clicks(ll_coupon).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    showCoupont(view_coupont);
                }),
                RxView.clicks(rl_goto_shopcart).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    ShopCartActivity.start(this);
                }),
                RxView.clicks(tv_goto_vip).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    ActivityVip.start(this);
                }),
                RxView.clicks(tv_dimiss).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    popup_shop_name.dismiss();
                }),
                RxView.clicks(tv_contine).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    // Opens WeChat through PayUtil and then closes the service dialog, whose
                    // dismiss listener restores the background alpha.
                    PayUtil.getInstance(this).gotoWebChat();
                    popup_shop_name.dismiss();
                }),
                RxView.clicks(rl_x5_webview).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    // Update shows rl_x5_webview only when virtualUrl is non-blank, so this click
                    // normally passes a non-empty URL to ThreeDActivity.
                    String virtualUrl=shopDetailBean.getData().getProductInfo().getVirtualUrl();
                    start(this, ThreeDActivity.class,virtualUrl);
                })

        );
    }

    /**
     * Inflates a new dialog on every call and stores it in mPopup, so both of its buttons dismiss
     * that same popup through the field.
     */
    private void showService() {
        View contentView_public = getLayoutInflater().inflate(R.layout.popup_pay_order, null);
        TextView tv_dimiss = contentView_public.findViewById(R.id.tv_dimiss);
        TextView tv_contine = contentView_public.findViewById(R.id.tv_contine);
        TextView tv_popu_content = contentView_public.findViewById(R.id.tv_popu_content);
        tv_popu_content.setText("请添加微信号xxxxxxx\n专属客服为您解决问题");
        tv_dimiss.setText("取消");
        tv_contine.setText("复制微信号");

        tv_dimiss.setOnClickListener(view -> {
            mPopup.dismiss();
        });

        tv_contine.setOnClickListener(view -> {
            AppUtil.copyString(this, "xxxxxx");
            mPopup.dismiss();
        });

        mPopup = com.example.zzproduct.utils.T.showPopuWindow(contentView_public, getWindow().getDecorView(),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
    }

    /**
     * Holds the popup most recently shown by any show method. Each show method overwrites it, so
     * any dismiss call closes the latest popup, and onDestroy dismisses whatever is still held
     * here.
     */
    private Popup mPopup;
    /**
     * Lazily inflated popup content views. Each show method inflates its view when it receives
     * null and reuses the view afterwards, so listeners and child rows are set again on every
     * show.
     */
    private View view_more;
    private View getView_purchase_selected;
    private View view_coupont;

    /**
     * Listeners are attached again on every call, but each click replaces the previous listener,
     * so a tap never fires twice. A new popup with a fully transparent dim colour is created each
     * time and anchored under the more icon, offset by -30 and 60.
     */
    private void showMenu(View view) {
        if (view == null) {
            view_more = getLayoutInflater().inflate(R.layout.popup_purchase_more, null);
        }
        RelativeLayout rl_more_message = view_more.findViewById(R.id.rl_more_message);
        RelativeLayout rl_more_homepage = view_more.findViewById(R.id.rl_more_homepage);
        RelativeLayout rl_more_search = view_more.findViewById(R.id.rl_more_search);
        RelativeLayout rl_more_phone = view_more.findViewById(R.id.rl_more_phone);

        rl_more_message.setOnClickListener(view1 -> {
            ActivityMessage.start(this);
            mPopup.dismiss();
        });
        // Dismisses the popup first, then finishes every activity through ActivityManagerUtils and
        // starts MainActivity on tab 0, so the app returns to a fresh home screen.
        rl_more_homepage.setOnClickListener(view2 -> {
            mPopup.dismiss();
            ActivityManagerUtils.getInstance().finishAllActivity();
            MainActivity.start(this, 0);
        });
        rl_more_search.setOnClickListener(view3 -> {
            ActivityHomePageSearch.start(this);
            mPopup.dismiss();
        });
        rl_more_phone.setOnClickListener(view4 -> {
            TShow.showShort("客服功能正在开发");
            mPopup.dismiss();
        });

        mPopup = com.example.zzproduct.utils.T.createPopupWindow(view_more,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置可见光暗淡的颜色为全透
        mPopup.setDarkColor(Color.parseColor("#00000000"));
        // 设置进入，退出动画
        mPopup.setAnimationStyle(-1);
        mPopup.showAsDropDown(iv_right_1, -30, 60);
    }


    /**
     * 添加商品收藏
     *
     * @param productInfoIds
     */
    private void addDetailList(String productInfoIds) {
        // Sends a POST form with the product id. Success needs both code 200 and isSuccess(); only
        // then do is_collected and the icon change. Any other response shows the server message,
        // and a transport error shows the throwable's message.
        RxHttp.postForm("/zwx-product/productfavourite/save")
                .add("productInfoIds", productInfoIds)
                .asObject(BaseBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(baseBean -> {
                    if (baseBean.getCode() == 200 && baseBean.isSuccess()) {
                        is_collected = true;
                        GlideApp.with(this).load(R.mipmap.icon_collected).into(iv_purchase_collected);
                        TShow.showShort("加入成功");
                    } else {
                        TShow.showShort(baseBean.getMsg());
                    }
                }, throwable -> {
                    TShow.showShort(throwable.getMessage());
                });

    }

    /**
     * 移除商品收藏
     *
     * @param productInfoIds
     */
    private void remoeDetailList(String productInfoIds) {
        // Mirrors addDetailList but uses a DELETE form request. A successful response clears
        // is_collected and switches back to the uncollected icon.
        RxHttp.deleteForm("/zwx-product/productfavourite/remove")
                .add("productInfoIds", productInfoIds)
                .asObject(BaseBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(baseBean -> {
                    if (baseBean.getCode() == 200 && baseBean.isSuccess()) {
                        is_collected = false;
                        GlideApp.with(this).load(R.mipmap.icon_un_collected).into(iv_purchase_collected);
                        TShow.showShort("移除成功");
                    } else {
                        TShow.showShort(baseBean.getMsg());
                    }
                }, throwable -> {
                    TShow.showShort(throwable.getMessage());
                });

    }

    /**
     * 展示优惠券popupwindow
     *
     * @param view
     */
    private void showCoupont(View view) {
        // The popup is shown at the end of the method whether or not data has arrived. With no
        // detail loaded it shows only the empty-state layout; otherwise it starts a request and
        // fills the list when the response comes back.
        if (view == null) {
            view_coupont = getLayoutInflater().inflate(R.layout.popup_purchase_coupont, null);
        }
        RecyclerView rv_coupont_detail = view_coupont.findViewById(R.id.rv_coupont_detail);
        RelativeLayout rl_coupont_detail = view_coupont.findViewById(R.id.rl_coupont_detail);
        TextView tv_coupont_commit = view_coupont.findViewById(R.id.tv_coupont_commit);
        tv_coupont_commit.setOnClickListener(view1 -> {
            mPopup.dismiss();
        });
        if (shopDetailBean == null) {
            rl_coupont_detail.setVisibility(View.VISIBLE);
            rv_coupont_detail.setVisibility(View.GONE);
        } else {
            rl_coupont_detail.setVisibility(View.GONE);
            rv_coupont_detail.setVisibility(View.VISIBLE);
            rv_coupont_detail.setLayoutManager(new LinearLayoutManager(view_coupont.getContext(), LinearLayoutManager.VERTICAL, false));
            // A new, empty adapter replaces the shared field, so claims made from this popup
            // update rows in this list and not in the strip under the price.
            adapterPurchaseDetailCoupont = new AdapterPurchaseDetailCoupont(new ArrayList<>());
            rv_coupont_detail.setAdapter(adapterPurchaseDetailCoupont);
            RxHttp.get("/zwx-marketing/coupon/getCouponsByProductInfoId")
                    .add("productInfoId", id)
                    .asObject(ShopDetailCoupontBean.class)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                        }
                    })
                    .as(RxLife.asOnMain(this))
                    .subscribe(shopDetailCoupontBean -> {
                        if (shopDetailCoupontBean.getCode() == 200 && shopDetailCoupontBean.isSuccess()) {
                            // processData with type 1 wraps every record as item type 2, the
                            // full-list row type that getCoupont also uses when it rewrites a row.
                            adapterPurchaseDetailCoupont.setNewData(processData(shopDetailCoupontBean, 1));
                        }
                    }, (OnError) throwable -> {
                        TShow.showShort(throwable.getErrorMsg());
                    });
            /** 条目item点击事件*/
            adapterPurchaseDetailCoupont.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    ShopDetailCoupontBean.DataBean.RecordsBean recordsBean = (ShopDetailCoupontBean.DataBean.RecordsBean) ((BaseEntity) adapterPurchaseDetailCoupont.getData().get(position)).getData();
                    //连续点击屏蔽
                    long curTime = System.currentTimeMillis();
                    if (curTime - mLastClickTime > TIME_INTERVAL) {
                        mLastClickTime = curTime;
                        // Only the child view tv_coupont_use starts a claim. Child clicks on any
                        // other view are ignored.
                        if (view.getId() == R.id.tv_coupont_use) {
                            getCoupont(recordsBean.getId(), position);
                        }
                    } else {
                        mLastClickTime = curTime;
                    }
                }
            });

        }

        mPopup = com.example.zzproduct.utils.T.showPopuWindow(view_coupont, getWindow().getDecorView(),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);

    }

    /**
     * 优惠券领取
     *
     * @param couponId
     * @param position
     */
    public void getCoupont(String couponId, int position) {
        // Shows the loading dialog when the request is subscribed and dismisses
        // AppUtil.alertDialog in both the success and error paths. The outer code and success
        // check the request itself; the inner getData().isSuccess() reports whether the claim went
        // through.
        RxHttp.postForm("/zwx-marketing/coupon/getExt")
                .add("couponId", couponId)
                .asObject(CouponGetExtBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtil.showLoadingDialog(PurchaseDetailActivity.this);
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(couponGetBean -> {
                    AppUtil.alertDialog.dismiss();
                    if (couponGetBean.getCode() == 200 && couponGetBean.isSuccess()) {
                        if (couponGetBean.getData().isSuccess()) {
                            // Copies every coupon field from the claim response into the existing
                            // record and replaces the row with a new type 2 entry, so the row
                            // shows the server's updated taken count and limits.
                            ShopDetailCoupontBean.DataBean.RecordsBean recordsBean = (ShopDetailCoupontBean.DataBean.RecordsBean) ((BaseEntity) adapterPurchaseDetailCoupont.getData().get(position)).getData();
                            recordsBean.setWithAmount(couponGetBean.getData().getCoupon().getWithAmount());
                            recordsBean.setType(couponGetBean.getData().getCoupon().getType());
                            recordsBean.setUsedAmount(couponGetBean.getData().getCoupon().getUsedAmount());
                            recordsBean.setUsedDiscount(couponGetBean.getData().getCoupon().getUsedDiscount());
                            recordsBean.setName(couponGetBean.getData().getCoupon().getName());
                            recordsBean.setUsed(couponGetBean.getData().getCoupon().getUsed());
                            recordsBean.setValidType(couponGetBean.getData().getCoupon().getValidType());
                            recordsBean.setValidStartTime(couponGetBean.getData().getCoupon().getValidStartTime());
                            recordsBean.setValidEndTime(couponGetBean.getData().getCoupon().getValidEndTime());
                            recordsBean.setValidDays(couponGetBean.getData().getCoupon().getValidDays());
                            recordsBean.setMyTakeCount(couponGetBean.getData().getCoupon().getMyTakeCount());
                            recordsBean.setTakeLimit(couponGetBean.getData().getCoupon().getTakeLimit());
                            adapterPurchaseDetailCoupont.setData(position, new BaseEntity<>(2, recordsBean));
                            TShow.showShort("领取成功");
                        } else {
                            ShopDetailCoupontBean.DataBean.RecordsBean recordsBean = (ShopDetailCoupontBean.DataBean.RecordsBean) ((BaseEntity) adapterPurchaseDetailCoupont.getData().get(position)).getData();
                            // For a quota error, both quota and take limit are capped at the count
                            // the user has already taken; with myTakeCount 3, both become 3. A
                            // take-limit error caps only takeLimit. Any other error code leaves
                            // the row unchanged and only shows the message.
                            if (couponGetBean.getData().getErrorCode().equals("COUPON_QUOTA_LIMIT")) {
                                recordsBean.setQuota(recordsBean.getMyTakeCount());
                                recordsBean.setTakeLimit(recordsBean.getMyTakeCount());
                                adapterPurchaseDetailCoupont.setData(position, new BaseEntity<>(2, recordsBean));
                            } else if (couponGetBean.getData().getErrorCode().equals("COUPON_TAKE_LIMIT")) {
                                recordsBean.setTakeLimit(recordsBean.getMyTakeCount());
                                adapterPurchaseDetailCoupont.setData(position, new BaseEntity<>(2, recordsBean));
                            }
                            TShow.showShort(couponGetBean.getData().getErrorMsg());
                        }
                    } else {
                        TShow.showShort(couponGetBean.getMsg());
                    }
                }, (OnError) throwable -> {
                    AppUtil.alertDialog.dismiss();
                    TShow.showShort(throwable.getErrorMsg());
                });
    }

    /**
     * Type 0 keeps the first two records as item type 1 for the horizontal strip, so five records
     * give two entries and one record gives one. Type 1 wraps all records as type 2. Any other
     * type returns null. data must be a ShopDetailCoupontBean whose records list is non-null.
     */
    private List<BaseEntity> processData(Object data, int type) {
        ShopDetailCoupontBean bean = (ShopDetailCoupontBean) data;
        List<ShopDetailCoupontBean.DataBean.RecordsBean> list_bean = bean.getData().getRecords();
        if (type == 0) {
            List<BaseEntity> list = new ArrayList<>();
            for (int i = 0; i < list_bean.size(); i++) {
                if (i < 2) {
                    list.add(new BaseEntity(1, list_bean.get(i)));
                }
            }
            return list;
        } else if (type == 1) {
            List<BaseEntity> list = new ArrayList<>();
            for (int i = 0; i < list_bean.size(); i++) {
                list.add(new BaseEntity(2, list_bean.get(i)));
            }
            return list;
        }
        return null;
    }

    private View view_purchase_param;
    private AdapterPurchaseDetail adapter;
    /**
     * The selected sale-property value id for each sale-property key, by key index. Update seeds
     * it from product 0 and tag clicks replace single entries, so its order has to match
     * getSalePropKeyNames.
     */
    private List<String> list_id = new ArrayList<>();
    /**
     * Raw text of each charge-unit attribute input, by attribute index. It is filled by the
     * debounced text watchers in showViewBySelected and read when the cart or order is submitted.
     */
    private List<String> list_param = new ArrayList<>();
    /**
     * Reused across submissions. Each submit sets its charge unit id again and either replaces or
     * clears its attribute list, which is the shared attrsBean list.
     */
    private ChargeBean chargeBean = new ChargeBean();
    private List<ChargeBean.AttrsBean> attrsBean = new ArrayList<>();
    /**
     * Flags passed to showViewBySelected that decide which of its two action buttons are visible.
     */
    public final String ADD_SHOP_CAR = "ADD_SHOP_CAR";
    public final String BUY_NOY = "BUY_NOY";
    public final String A_AND_B = "A_AND_B";
    /**
     * Display names that run parallel to list_id. The buy flow joins them with commas to describe
     * the chosen specification.
     */
    private List<String> list_name = new ArrayList<>();
    /*点是否收藏*/
    private boolean is_collected = false;
    /**
     * Index in getProducts of the product that checkData last matched. It is passed to
     * CommitOrderActivity.
     */
    private int productPosition = 0;

    private long mLastClickTime = 0;
    public final long TIME_INTERVAL = 1000L;
    private int productStatus = 1;

    /**
     * 展示参数
     *
     * @param view
     */
    private void showViewByParam(View view) {
        // Rows are removed and rebuilt on every show, so reopening the popup never duplicates
        // them. Each key name is paired with the value at the same index, so getParamVals needs at
        // least as many entries as getParamPropKeyNames.
        if (view == null) {
            view_purchase_param = getLayoutInflater().inflate(R.layout.popup_purchase_param, null);
        }
        TextView tv_commit = view_purchase_param.findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(view1 -> {
            mPopup.dismiss();
        });
        LinearLayout ll_item_param = view_purchase_param.findViewById(R.id.ll_item_param);
        ll_item_param.removeAllViews();
        for (int i = 0; i < shopDetailBean.getData().getParamPropKeyNames().size(); i++) {
            View item_param = LayoutInflater.from(this).inflate(R.layout.popup_purchase_param_item, ll_item_param, false);
            TextView tv_left_purchase_popu = item_param.findViewById(R.id.tv_left_purchase_popu);
            TextView tv_right_purchase_popu = item_param.findViewById(R.id.tv_right_purchase_popu);
            tv_left_purchase_popu.setText(shopDetailBean.getData().getParamPropKeyNames().get(i));
            tv_right_purchase_popu.setText(shopDetailBean.getData().getParamVals().get(i));
            ll_item_param.addView(item_param);
        }

        mPopup = com.example.zzproduct.utils.T.showPopuWindow(view_purchase_param, getWindow().getDecorView(),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
    }


    /**
     * Sound state of the banner video. It starts true and is flipped by the sound icon that Update
     * creates.
     */
    public boolean is_sing = true;
    /**
     * Receives the window position of ll_purchase_param each time the window gains focus.
     */
    private int[] detailLocation = new int[2];
    /**
     * Message tag for the video thumbnail, used both when the message is sent and when onDestroy
     * removes pending ones.
     */
    private static final int HANDLER_WHAT = 1;

    /**
     * Created on the main thread during field initialisation, so it runs on the main looper. It
     * receives the PNG bytes produced by Update's background thread and loads them into the
     * player's thumbnail with a placeholder.
     */
    private Handler videoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            byte[] b = (byte[]) msg.obj;
            if (vv != null && vv.thumbImageView != null) {
                //Glide方式，可以设置一个占位图
                GlideApp.with(AppApplication.applictionContext)
                        .load(b)
                        .placeholder(R.mipmap.bg_empty_img)
                        .into(vv.thumbImageView);
            }
        }
    };

    /**
     * 展示规格
     *
     * @param view
     */
    private void showViewBySelected(View view, String flag) {
        // The view is reused after its first inflation, but everything inside it is rebuilt on
        // each call: the quantity resets, the buttons follow flag, the sale and charge rows are
        // recreated, and all listeners and text-change subscriptions are registered again.
        if (view == null) {
            getView_purchase_selected = getLayoutInflater().inflate(R.layout.popup_purchase_selected, null);
        }
        ImageView iv_purchase_header = getView_purchase_selected.findViewById(R.id.iv_purchase_header);
        TextView tv_price = getView_purchase_selected.findViewById(R.id.tv_price);
        TextView tv_purchase_rule = getView_purchase_selected.findViewById(R.id.tv_purchase_rule);
        TextView tv_add_shopcar = getView_purchase_selected.findViewById(R.id.tv_add_shopcar);
        TextView tv_buy = getView_purchase_selected.findViewById(R.id.tv_buy);
        FrameLayout rl_reduce = getView_purchase_selected.findViewById(R.id.rl_reduce);
        EditText et_buyNum = getView_purchase_selected.findViewById(R.id.et_buyNum);
        FrameLayout rl_add = getView_purchase_selected.findViewById(R.id.rl_add);

        et_buyNum.setText("1");
        if (flag.equals(A_AND_B)) {
            tv_add_shopcar.setVisibility(View.VISIBLE);
            tv_buy.setVisibility(View.VISIBLE);
            // For A_AND_B the add-to-cart button uses sub_color so the two buttons look different.
            // With only add-to-cart visible it uses red_440. BUY_NOY leaves the colour as it was.
            tv_add_shopcar.setBackgroundColor(getResources().getColor(R.color.sub_color));
        }
        if (flag.equals(ADD_SHOP_CAR)) {
            tv_add_shopcar.setVisibility(View.VISIBLE);
            tv_buy.setVisibility(View.GONE);
            tv_add_shopcar.setBackgroundColor(getResources().getColor(R.color.red_440));
        }
        if (flag.equals(BUY_NOY)) {
            tv_add_shopcar.setVisibility(View.GONE);
            tv_buy.setVisibility(View.VISIBLE);
        }
        LinearLayout ll_purchase_selected_param = getView_purchase_selected.findViewById(R.id.ll_purchase_selected_param);
        ll_purchase_selected_param.removeAllViews();
        // Fills the header image, price and minimum-sale rule for the current selection before the
        // tag rows are built.
        checkData(list_id, iv_purchase_header, tv_price, tv_purchase_rule);
        // For each sale key i, collects the distinct value names found at position i across all
        // products, with their ids in parallel. For products [Red,S], [Red,M] and [Blue,S], key 0
        // gives tags [Red, Blue], with ids taken from products 0 and 2. A name seen again keeps
        // the first id.
        for (int i = 0; i < shopDetailBean.getData().getSalePropKeyNames().size(); i++) {
            View item_param = LayoutInflater.from(this).inflate(R.layout.popup_purchase_selected_param_item, ll_purchase_selected_param, false);
            TextView tv_purchase_param_title = item_param.findViewById(R.id.tv_purchase_param_title);
            tv_purchase_param_title.setText(shopDetailBean.getData().getSalePropKeyNames().get(i));
            TagLayout tl_purchase_param = item_param.findViewById(R.id.tl_purchase_param);
            List<String> lis_tag = new ArrayList<>();
            List<String> salePropValIds = new ArrayList<>();
            lis_tag.clear();
            salePropValIds.clear();
            for (int j = 0; j < shopDetailBean.getData().getProducts().size(); j++) {
                if (j == 0) {
                    lis_tag.add(shopDetailBean.getData().getProducts().get(j).getSalePropValNames().get(i));
                    salePropValIds.add(shopDetailBean.getData().getProducts().get(j).getSalePropValIds().get(i));
                } else {
                    if (!lis_tag.contains(shopDetailBean.getData().getProducts().get(j).getSalePropValNames().get(i))) {
                        lis_tag.add(shopDetailBean.getData().getProducts().get(j).getSalePropValNames().get(i));
                        salePropValIds.add(shopDetailBean.getData().getProducts().get(j).getSalePropValIds().get(i));
                    }
                }
            }
            tl_purchase_param.setTags(lis_tag);
            // Checks the tag whose id matches a selected id, so the popup reopens showing the
            // previous choice.
            for (int x = 0; x < list_id.size(); x++) {
                for (int y = 0; y < salePropValIds.size(); y++) {
                    if (list_id.get(x).equals(salePropValIds.get(y))) {
                        tl_purchase_param.setCheckTag(y);
                    }
                }
            }

            int finalI = i;
            tl_purchase_param.setTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String text, int index) {
                    // Updates only this key's slot in list_id and list_name, then runs checkData
                    // again so the image, price and rule follow the new combination.
                    tl_purchase_param.setCheckTag(position);
                    list_id.set(finalI, salePropValIds.get(position));
                    list_name.set(finalI, lis_tag.get(position));
                    checkData(list_id, iv_purchase_header, tv_price, tv_purchase_rule);
                }
            });
            ll_purchase_selected_param.addView(item_param);
        }

        ShopDetailBean.ProductInfoBean.ChargeUnitBean chargeUnitBean = shopDetailBean.getData().getProductInfo().getChargeUnit();
        View item_param3 = LayoutInflater.from(this).inflate(R.layout.popup_purchase_selected_param_item3, ll_purchase_selected_param, false);
        ETextView etv_purchase_title = item_param3.findViewById(R.id.etv_purchase_title);
        ETextView etv_purchase_value = item_param3.findViewById(R.id.etv_purchase_value);
        ETextView etv_purchase_unit = item_param3.findViewById(R.id.etv_purchase_unit);
        for (int i = 0; i < chargeUnitBean.getAttrs().size(); i++) {
            View item_param2 = LayoutInflater.from(this).inflate(R.layout.popup_purchase_selected_param_item2, ll_purchase_selected_param, false);
            TextView tv_title = item_param2.findViewById(R.id.tv_title);
            TextView tv_unit = item_param2.findViewById(R.id.tv_unit);
            tv_title.setText(chargeUnitBean.getAttrs().get(i).getAttrName());
            tv_unit.setText(chargeUnitBean.getAttrs().get(i).getAttrUnitName());
            EditText et_value = item_param2.findViewById(R.id.et_value);
            // Each attribute input allows two decimal places and is capped at 99999 by the
            // project's input filters.
            et_value.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new EditNumberInputFilter(99999)});
            int finalI = i;
            // RxBinding's textChanges emits the current text when it subscribes, so after the 500
            // ms debounce each field writes its slot once. If list_param is too short, set throws
            // and add inserts the value at that index.
            addDisposable(
                    RxTextView.textChanges(et_value)
                            .debounce(500, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(CharSequence::toString)
                            .subscribe(s -> {
                                try {
                                    list_param.set(finalI, s);
                                } catch (IndexOutOfBoundsException e) {
                                    list_param.add(finalI, s);
                                }
                                // Once two values exist, the computed row shows the first two
                                // multiplied: "1.5" and "2" give 3, formatted by
                                // AppUtil.doubleMult2. If either value is empty, the row is
                                // cleared.
                                if (list_param.size() > 1) {
                                    String one = list_param.get(0);
                                    String two = list_param.get(1);
                                    if (TextUtils.isEmpty(one) || TextUtils.isEmpty(two)) {
                                        etv_purchase_value.setText("");
                                    } else {
                                        etv_purchase_value.setText(AppUtil.doubleMult2(one, two));
                                    }
                                }
                            },e -> TShow.showShort(e.getMessage()))
            );

            ll_purchase_selected_param.addView(item_param2);
        }
        // The computed-value row is added only when there are at least two attributes and a
        // non-empty formula; otherwise item_param3 is inflated but never attached.
        if (chargeUnitBean.getAttrs().size() > 1 && !chargeUnitBean.getFormula().isEmpty()) {
            etv_purchase_title.setText(chargeUnitBean.getChargeWayName());
            etv_purchase_unit.setText(chargeUnitBean.getChargeUnitName());
            ll_purchase_selected_param.addView(item_param3);
        }
        EditText buy_num = et_buyNum;
        /*ADD */
        rl_add.setOnClickListener(view13 -> {
            // A blank field counts as 0, so pressing add on an empty field produces "1"; otherwise
            // the trimmed number goes up by one.
            buy_num.setText(String.valueOf((StringUtil.isBlank(buy_num.getText().toString()) ? 0 : Integer.valueOf(buy_num.getText().toString().trim())) + 1));
        });
        // NumberInputFilter(5) limits what the quantity field accepts; addShopCard also refuses
        // values above 99999.
        buy_num.setFilters(new InputFilter[]{new NumberInputFilter(5)});
        buy_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A number below 1, such as "0", is replaced with "1" and the cursor moves to the
                // end. Setting "1" calls this watcher again, and the value passes, so it does not
                // loop.
                if (!StringUtil.isBlank(editable.toString())) {
                    if (Integer.valueOf(editable.toString()) < 1) {
                        TShow.showShort("数量不能少于1");
                        buy_num.setText("1");
                        buy_num.setSelection(buy_num.getText().toString().trim().length());
                    }
                }
            }
        });
        /*REDUCE */
        rl_reduce.setOnClickListener(view12 -> {
            // A blank field counts as 0. Values below 2 are refused with a toast, so the quantity
            // never goes below 1, and 3 becomes 2.
            int buy_num_value = StringUtil.isBlank(buy_num.getText().toString()) ? 0 : Integer.valueOf(buy_num.getText().toString().trim());
            if (buy_num_value < 2) {
                TShow.showShort("数量不能少于1");
            } else {
                buy_num.setText(String.valueOf(--buy_num_value));
            }
        });

        /*ADD_SHOP_CAR*/
        tv_add_shopcar.setOnClickListener(view15 -> {
            AppUtil.hideSoftInput(this);
            // checkId returns null when the selected value ids match no product, so a combination
            // that does not exist is rejected before any request is made.
            String product_id = checkId(list_id);
            if (product_id == null) {
                TShow.showShort("标签属性不能为空");
                return;
            }
            chargeBean.setChargeUnitId(shopDetailBean.getData().getProductInfo().getChargeUnit().getChargeUnitId());
            // With no charge attributes, attributes left over from an earlier submission are
            // cleared. Otherwise each entry is checked in order and the first blank or
            // out-of-range entry stops the submit with that attribute's name in the message.
            if (shopDetailBean.getData().getProductInfo().getChargeUnit().getAttrs().size() == 0 || list_param == null) {
                if (chargeBean.getAttrs() != null) {
                    chargeBean.getAttrs().clear();
                }
            } else {
                attrsBean.clear();
                for (int i = 0; i < list_param.size(); i++) {
                    if (!StringUtil.isBlank(list_param.get(i))) {
                        // The accepted range is 0.01 to 99999 inclusive, so "0.005" is rejected
                        // and "0.01" passes.
                        if (Double.valueOf(list_param.get(i)) < 0.01 || Double.valueOf(list_param.get(i)) > 99999) {
                            TShow.showShort(shopDetailBean.getData().getProductInfo().getChargeUnit().getAttrs().get(i).getAttrName() + "的值要大于0.01少于99999");
                            return;
                        } else {
                            list_param.get(i);
                            ChargeBean.AttrsBean attrsBean1 = new ChargeBean.AttrsBean();
                            // Double.valueOf followed by toString normalises the text, so "5" is
                            // sent as "5.0" and "2.50" as "2.5".
                            attrsBean1.setAttrVal(Double.valueOf(list_param.get(i)).toString());
                            attrsBean.add(attrsBean1);
                        }
                    } else {
                        TShow.showShort("请输入正确的" + shopDetailBean.getData().getProductInfo().getChargeUnit().getAttrs().get(i).getAttrName());
                        return;
                    }
                }
                chargeBean.setAttrs(attrsBean);
            }
            if (buy_num.length() == 0 || buy_num.equals("0")) {
                TShow.showShort("数量不能为空或者0");
                return;
            }
            // The trimmed quantity text is passed on; addShopCard parses it again to check the
            // upper limit.
            addShopCard(product_id, buy_num.getText().toString().trim(), chargeBean);
        });
        /*BUY_NOW*/
        tv_buy.setOnClickListener(view1 -> {
            // Same validation as add-to-cart, plus a description of the chosen specification built
            // from list_name.
            AppUtil.hideSoftInput(this);
            String product_id = checkId(list_id);
            if (product_id == null) {
                TShow.showShort("标签属性不能为空");
                return;
            }
            StringBuffer stringBuffer = new StringBuffer();
            // Blank names are skipped and a comma goes only before a non-first, non-blank name, so
            // ["Red", "", "M"] gives "Red,M" and ["", "M"] gives "M".
            for (int i = 0; i < list_name.size(); i++) {
                if (i == 0) {
                    if (!StringUtil.isBlank(list_name.get(i))) {
                        stringBuffer.append(list_name.get(i));
                    }
                } else {
                    if (!StringUtil.isBlank(list_name.get(i))) {
                        stringBuffer.append(",");
                        stringBuffer.append(list_name.get(i));
                    }
                }
            }
            chargeBean.setChargeUnitId(shopDetailBean.getData().getProductInfo().getChargeUnit().getChargeUnitId());
            if (shopDetailBean.getData().getProductInfo().getChargeUnit().getAttrs().size() == 0 || list_param == null) {
                if (chargeBean.getAttrs() != null) {
                    chargeBean.getAttrs().clear();
                }
            } else {
                attrsBean.clear();
                for (int i = 0; i < list_param.size(); i++) {
                    if (!StringUtil.isBlank(list_param.get(i))) {
                        if (Double.valueOf(list_param.get(i)) < 0.01 || Double.valueOf(list_param.get(i)) > 99999) {
                            TShow.showShort(shopDetailBean.getData().getProductInfo().getChargeUnit().getAttrs().get(i).getAttrName() + "要大于0.01少于99999");
                            return;
                        } else {
                            list_param.get(i);
                            ChargeBean.AttrsBean attrsBean1 = new ChargeBean.AttrsBean();
                            attrsBean1.setAttrVal(Double.valueOf(list_param.get(i)).toString());
                            attrsBean.add(attrsBean1);
                        }
                    } else {
                        TShow.showShort("请输入正确的" + shopDetailBean.getData().getProductInfo().getChargeUnit().getAttrs().get(i).getAttrName());
                        return;
                    }
                }
                chargeBean.setAttrs(attrsBean);
            }
            if (buy_num.length() == 0 || buy_num.equals("0")) {
                TShow.showShort("数量不能为空或者0");
                return;
            }
            // The quantity goes through Integer.valueOf, so "007" becomes "7". The order screen
            // also receives the full detail data, chargeBean and productPosition from the last
            // checkData run.
            CommitOrderActivity.start(this, product_id, shopDetailBean.getData(), chargeBean, stringBuffer.toString(), Integer.valueOf(buy_num.getText().toString()).toString().trim(), productPosition);
        });

        mPopup = com.example.zzproduct.utils.T.showPopuWindow(getView_purchase_selected, getWindow().getDecorView(),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
    }

    /**
     * 检查标签是否对应相应数据
     *
     * @param list
     * @param iv_purchase_header
     * @param tv_price
     * @param tv_purchase_rule
     */
    private void checkData(List<String> list, ImageView iv_purchase_header, TextView tv_price, TextView tv_purchase_rule) {
        // Every product is checked with AppUtil.isList against the selection. Later matches
        // overwrite earlier ones, so productPosition ends at the last match. If none match, the
        // image, price, rule and productPosition keep their previous values.
        for (int i = 0; i < shopDetailBean.getData().getProducts().size(); i++) {
            if (AppUtil.isList(list, shopDetailBean.getData().getProducts().get(i).getSalePropValIds())) {
                // A product without its own image falls back to the product-info image. Both are
                // drawn with 8 px rounded corners.
                if (StringUtil.isBlank(shopDetailBean.getData().getProducts().get(i).getImage())) {
                    GlideApp.with(this)
                            .load(shopDetailBean.getData().getProductInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                            .into(iv_purchase_header);
                } else {
                    GlideApp.with(this)
                            .load(shopDetailBean.getData().getProducts().get(i).getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                            .into(iv_purchase_header);
                }
                // When the stored HAS_VIP value is "0" the VIP purchase price is shown; any other
                // value shows the normal purchase price, each followed by "/" and the charge unit
                // name.
                if (SPUtils.getString("HAS_VIP").equals("0")) {
                    tv_price.setText(shopDetailBean.getData().getProducts().get(i).getVipPurchasePrice() + "/" + shopDetailBean.getData().getProductInfo().getChargeUnit().getChargeUnitName());
                } else {
                    tv_price.setText(shopDetailBean.getData().getProducts().get(i).getPurchasePrice() + "/" + shopDetailBean.getData().getProductInfo().getChargeUnit().getChargeUnitName());
                }
                // A minimum sale of "0" hides the rule line. With a minimum of 5 and unit name
                // "m", the text says that less than 5m is charged as 5m in the charge way.
                if (!shopDetailBean.getData().getProducts().get(i).getMinimumSale().equals("0")) {
                    tv_purchase_rule.setText("不足" + shopDetailBean.getData().getProducts().get(i).getMinimumSale() + shopDetailBean.getData().getProductInfo().getChargeUnit().getChargeUnitName() + ",按" + shopDetailBean.getData().getProducts().get(i).getMinimumSale() + shopDetailBean.getData().getProductInfo().getChargeUnit().getChargeUnitName() + shopDetailBean.getData().getProductInfo().getChargeUnit().getChargeWayName());
                    tv_purchase_rule.setVisibility(View.VISIBLE);
                } else {
                    tv_purchase_rule.setVisibility(View.GONE);
                }
                productPosition = i;
            }
        }

    }

    /**
     * A product without sale properties has no choices, so product 0 is used. Otherwise the first
     * product that AppUtil.isList matches is returned, and null means no product matches.
     */
    private String checkId(List<String> list) {
        if (shopDetailBean.getData().getSalePropKeyNames().size() == 0) {
            return shopDetailBean.getData().getProducts().get(0).getId();
        }
        for (int i = 0; i < shopDetailBean.getData().getProducts().size(); i++) {
            if (AppUtil.isList(list, shopDetailBean.getData().getProducts().get(i).getSalePropValIds())) {
                return shopDetailBean.getData().getProducts().get(i).getId();
            }
        }
        return null;
    }

    /**
     * 订单加入购物车
     *
     * @param product_id
     * @param buyNum
     * @param charge
     */
    private void addShopCard(String product_id, String buyNum, ChargeBean charge) {
        // Quantities above 99999 are refused here, before the JSON request is sent.
        if (Integer.valueOf(buyNum) > 99999) {
            TShow.showShort("商品数量不能超过99999");
            return;
        }

        // Sent as JSON, with the charge bean as a nested object of its charge unit id and
        // attribute values.
        RxHttp.postJson("/zwx-product/shoppingcart/submit")
                .add("productId", product_id)
                .add("buyNum", buyNum)
                .add("charge", charge)
                .asObject(BaseBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(baseBean -> {
                    if (baseBean.getCode() == 200 && baseBean.isSuccess()) {
// 此处更新购物车图标数字
                        TShow.showShort("成功加入");
                        // After a successful add, the badge count is requested again,
                        // RefreshShopcar is posted so other RxBus subscribers can reload the cart,
                        // and the specification popup is closed.
                        initShopCardNum();
                        RxBus.getDefault().post(new RefreshShopcar());
                        mPopup.dismiss();
                    } else {
                        TShow.showShort("加入失败");
                    }
                }, (OnError) throwable -> {
                    TShow.showShort(throwable.getErrorMsg());
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initData() {
        super.initData();
        // The extra is written by start() under the same "id" key.
        id = getIntent().getStringExtra("id");

        RxHttp.get("/zwx-product/productinfo/purchase/appDetail/" + id)
                .asObject(ShopDetailBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(shopDetailBean -> {
                    if (shopDetailBean.getCode() == 200 && shopDetailBean.isSuccess()) {
                        // Update receives the response as a parameter and runs before the field is
                        // assigned. Listeners that Update creates therefore use the parameter,
                        // while code outside still sees null until this callback finishes.
                        Update(shopDetailBean);
                        this.shopDetailBean = shopDetailBean;
                    }
                }, (OnError) throwable -> {
                    TShow.showShort(throwable.getErrorMsg());
                });
        //商品详情优惠券
        initCoupontData();
    }


    /**
     * Badge rules: a count of 0 hides the badge, 42 shows "42", and anything above 99, such as
     * 120, shows "99+". It runs on every onResume and after each successful add to the cart.
     */
    private void initShopCardNum() {
        RxHttp.get("/zwx-product/shoppingcart/count")
                .asObject(ShopCardNumBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(shopCardNumBean -> {
                    if (shopCardNumBean.getCode() == 200 && shopCardNumBean.isSuccess()) {
                        if (shopCardNumBean.getData() == 0) {
                            tv_shopcard_num.setVisibility(View.GONE);
                        } else {
                            tv_shopcard_num.setVisibility(View.VISIBLE);
                            if (shopCardNumBean.getData() > 99) {
                                tv_shopcard_num.setText("99+");
                            } else {
                                tv_shopcard_num.setText(String.valueOf(shopCardNumBean.getData()));
                            }
                        }
                    } else {
                        TShow.showShort(shopCardNumBean.getMsg());
                    }
                }, throwable -> {
                    TShow.showShort(throwable.getMessage());
                });
    }


    /**
     * 优惠卷总览
     */
    public void initCoupontData() {
        // Sent from initData right after the detail request, without waiting for it. On success it
        // refreshes the popup adapter if one exists, then rebuilds the strip.
        RxHttp.get("/zwx-marketing/coupon/getCouponsByProductInfoId")
                .add("productInfoId", id)
                .asObject(ShopDetailCoupontBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(shopDetailCoupontBean -> {
                    if (shopDetailCoupontBean.getCode() == 200 && shopDetailCoupontBean.isSuccess()) {
                        /** 数据填充*/
                        if (adapterPurchaseDetailCoupont != null) {
                            // Refreshes the adapter currently in the field before setCouponData
                            // replaces it, so an open coupon popup also gets the fresh list.
                            adapterPurchaseDetailCoupont.setNewData(processData(shopDetailCoupontBean, 1));
                        }
                        setCouponData(shopDetailCoupontBean);
                    }
                }, throwable -> {
                    TShow.showShort(throwable.getMessage());
                });
    }

    private void setCouponData(ShopDetailCoupontBean shopDetailCoupontBean) {
        rv_coupont.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The spacing decoration is added only once, so repeated loads do not add more and more
        // spacing.
        if (rv_coupont.getItemDecorationCount() == 0) {
            rv_coupont.addItemDecoration(new SpacingItemDecoration(12, 0));
        }
        // The strip shows at most two coupons because processData with type 0 keeps only the first
        // two, and setLayoutFrozen(true) stops the strip from scrolling.
        adapterPurchaseDetailCoupont = new AdapterPurchaseDetailCoupont(processData(shopDetailCoupontBean, 0));
        rv_coupont.setAdapter(adapterPurchaseDetailCoupont);
        rv_coupont.setLayoutFrozen(true);
    }

    /**
     * 数据刷新
     *
     * @param shopDetailBean
     */
    private void Update(ShopDetailBean shopDetailBean) {

        // Only state 2 changes productStatus, to 2, which blocks the spec and purchase buttons.
        // Any other state keeps the initial 1.
        if (shopDetailBean.getData().getProductInfo().getProductState() == 2) {
            productStatus = shopDetailBean.getData().getProductInfo().getProductState();
            TShow.showShort("商品已下架");
        }

        if (!StringUtil.isBlank(shopDetailBean.getData().getProductInfo().getVirtualUrl())) {
            rl_x5_webview.setVisibility(View.VISIBLE);
        } else {
            rl_x5_webview.setVisibility(View.GONE);
        }

        // The share icon is visible only when getMini() is 1.
        if (shopDetailBean.getData().getProductInfo().getMini() == 1) {
            iv_right_share.setVisibility(View.VISIBLE);
        } else {
            iv_right_share.setVisibility(View.GONE);
        }

        for (int i = 0; i < shopDetailBean.getData().getImages().size(); i++) {
            banner_list.add(shopDetailBean.getData().getImages().get(i).getUrl());
        }
        // The counter starts at "1/N" for N images; four images give "1/4".
        StringBuffer stringBuffer = new StringBuffer().append(1).append("/").append(banner_list.size());
        tv_purchase_detail_num.setText(stringBuffer);
        if (shopDetailBean.getData().getImages() != null) {
            ArrayList<View> viewlist = new ArrayList<>();
            // With a video URL, the video becomes page 0, the numeric counter is hidden and the
            // video/picture switch is shown. Without one, the pages are images only and the
            // counter stays visible.
            if (!StringUtil.isBlank(shopDetailBean.getData().getProductInfo().getVideoUrl())) {
                tv_purchase_detail_num.setVisibility(View.GONE);
                ll_select_vp.setVisibility(View.VISIBLE);
                View view = View.inflate(getSupportActivity(), R.layout.item_purchase_video, null);
                //JZ结构
                vv = view.findViewById(R.id.js_video);
                //添加视频播放url和播放器标题，标题默认显示在全屏的时候
                String url = shopDetailBean.getData().getProductInfo().getVideoUrl();
                // The title argument is empty. The player's start icon is hidden just below.
                vv.setUp(url, "", 0);
                /** 获取网络视频第一帧*/
                new Thread() {
                    @Override
                    public void run() {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        Bitmap bitmap = ImageUtil.getNetVideoBitmap(url);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        Message msg = new Message();
                        msg.what = HANDLER_WHAT;
                        msg.obj = stream.toByteArray();
                        videoHandler.sendMessage(msg);
                    }
                }.start();
                ImageView play_start = view.findViewById(R.id.iv_start);
                play_start.setVisibility(View.GONE);
                ImageView iv_sing = view.findViewById(R.id.iv_sing);
                // The player gets the current sound state before any toggle.
                vv.Is_sing(is_sing);
                iv_sing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips is_sing and applies it with setVolume. If setVolume throws
                        // NullPointerException, the state is passed through Is_sing instead. The
                        // icon is swapped in both branches.
                        if (is_sing) {
                            is_sing = false;
                            try {
                                vv.setVolume(false);
                            } catch (NullPointerException e) {
                                vv.Is_sing(is_sing);
                            }

                            GlideApp.with(AppApplication.applictionContext)
                                    .load(R.mipmap.icon_sing_open)
                                    .into(iv_sing);
                        } else {
                            is_sing = true;
                            try {
                                vv.setVolume(true);
                            } catch (NullPointerException e) {
                                vv.Is_sing(is_sing);
                            }
                            GlideApp.with(AppApplication.applictionContext)
                                    .load(R.mipmap.icon_sing_close)
                                    .into(iv_sing);
                        }
                    }
                });
                viewlist.add(view);
            } else {
                tv_purchase_detail_num.setVisibility(View.VISIBLE);
                ll_select_vp.setVisibility(View.GONE);
            }


            // Image pages come after the optional video page, and each URL has a fixed
            // image-processing query suffix appended. With a video, page k shows image k; without
            // one, page k shows image k+1.
            for (int i = 0; i < banner_list.size(); i++) {
                View view = View.inflate(getSupportActivity(), R.layout.item_commodity_purchase_image, null);
                ImageView imageView = view.findViewById(R.id.ivImage);
                ImageView ivPlaceholders = view.findViewById(R.id.ivPlaceholder);
                ivPlaceholders.setVisibility(View.GONE);
                GlideApp.with(getSupportActivity())
                        .asBitmap()
                        .load(banner_list.get(i) + "?imageView2/1/w/750/h/750")
                        .into(imageView);
                viewlist.add(view);
            }

            BannerAdapter adapter = new BannerAdapter(viewlist);
            vp_banner.setAdapter(adapter);
            vp_banner.setCurrentItem(0);
            vp_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // With a video, page 0 hides the counter and resumes playback, and page p
                    // shows "p/N", so with three images page 2 shows "2/3". Without a video, page
                    // p shows "p+1/N".
                    if (!StringUtil.isBlank(shopDetailBean.getData().getProductInfo().getVideoUrl())) {
                        if (position == 0) {
                            tv_purchase_detail_num.setVisibility(View.GONE);
                            JzvdStd.goOnPlayOnResume();
                            GlideApp.with(AppApplication.applictionContext)
                                    .load(R.mipmap.icon_video_select)
                                    .into(iv_video);
                            GlideApp.with(AppApplication.applictionContext)
                                    .load(R.mipmap.icon_pic_unselect)
                                    .into(iv_pic);
                        } else {
                            tv_purchase_detail_num.setVisibility(View.VISIBLE);
                            tv_purchase_detail_num.setText(String.valueOf(position) + "/" + banner_list.size());
                            JzvdStd.goOnPlayOnPause();
                            GlideApp.with(AppApplication.applictionContext)
                                    .load(R.mipmap.icon_video_unselect)
                                    .into(iv_video);
                            GlideApp.with(AppApplication.applictionContext)
                                    .load(R.mipmap.icon_pic_select)
                                    .into(iv_pic);
                        }
                    } else {
                        tv_purchase_detail_num.setText(String.valueOf(position + 1) + "/" + banner_list.size());
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The video and picture icons jump to page 0 or page 1 and set the same icon states as
            // onPageSelected. They are only reachable when ll_select_vp is visible, which means a
            // video exists.
            iv_video.setOnClickListener(view -> {
                vp_banner.setCurrentItem(0);
                tv_purchase_detail_num.setVisibility(View.GONE);
                GlideApp.with(AppApplication.applictionContext)
                        .load(R.mipmap.icon_video_select)
                        .into(iv_video);
                GlideApp.with(AppApplication.applictionContext)
                        .load(R.mipmap.icon_pic_unselect)
                        .into(iv_pic);
            });

            iv_pic.setOnClickListener(view -> {
                vp_banner.setCurrentItem(1);
                tv_purchase_detail_num.setVisibility(View.VISIBLE);
                // Page 1 is the first image when a video occupies page 0, so the counter is set to
                // "1/N" directly.
                tv_purchase_detail_num.setText("1" + "/" + banner_list.size());
                GlideApp.with(AppApplication.applictionContext)
                        .load(R.mipmap.icon_video_unselect)
                        .into(iv_video);
                GlideApp.with(AppApplication.applictionContext)
                        .load(R.mipmap.icon_pic_select)
                        .into(iv_pic);
            });

        }
        tv_purchase_detail_name.setText(shopDetailBean.getData().getProductInfo().getName());

        // The coupon count is compared as a string; only "0" hides the coupon row.
        if (shopDetailBean.getData().getCouponCount().equals("0")) {
            ll_coupon.setVisibility(View.GONE);
        } else {
            ll_coupon.setVisibility(View.VISIBLE);
        }
        // The VIP row shows the saving between the two minimum prices, calculated by
        // AppUtil.doubleSub: a min price of 100 and a min VIP price of 90 give a reduction of 10.
        // HAS_VIP "0" shows the label and hides the join-VIP button.
        if (shopDetailBean.getData().getProductInfo().getMinVipPurchasePrice().equals(shopDetailBean.getData().getProductInfo().getMinPurchasePrice())) {
            ll_vip_detail.setVisibility(View.GONE);
        } else {
            ll_vip_detail.setVisibility(View.VISIBLE);
            String minus = AppUtil.doubleSub(shopDetailBean.getData().getProductInfo().getMinPurchasePrice(), shopDetailBean.getData().getProductInfo().getMinVipPurchasePrice());
            tv_vip_price.setText("尊享进货价减免￥" + minus);
            if (SPUtils.getString("HAS_VIP").equals("0")) {
                tv_goto_vip.setVisibility(View.GONE);
                tv_vip_label.setVisibility(View.VISIBLE);
            } else {
                tv_goto_vip.setVisibility(View.VISIBLE);
                tv_vip_label.setVisibility(View.GONE);
            }
        }
        // The single-or-range decision compares the normal min and max purchase prices in both
        // branches. When they differ, "min-max" is shown, such as "12.00-15.00", using the VIP
        // prices when HAS_VIP is "0".
        if (SPUtils.getString("HAS_VIP").equals("0")) {
            if (shopDetailBean.getData().getProductInfo().getMinPurchasePrice().equals(shopDetailBean.getData().getProductInfo().getMaxPurchasePrice())) {
                tv_purchase_detail_price.setText(shopDetailBean.getData().getProductInfo().getMinVipPurchasePrice());
            } else {
                tv_purchase_detail_price.setText(shopDetailBean.getData().getProductInfo().getMinVipPurchasePrice() + "-" + shopDetailBean.getData().getProductInfo().getMaxVipPurchasePrice());
            }
        } else {
            if (shopDetailBean.getData().getProductInfo().getMinPurchasePrice().equals(shopDetailBean.getData().getProductInfo().getMaxPurchasePrice())) {
                tv_purchase_detail_price.setText(shopDetailBean.getData().getProductInfo().getMinPurchasePrice());
            } else {
                tv_purchase_detail_price.setText(shopDetailBean.getData().getProductInfo().getMinPurchasePrice() + "-" + shopDetailBean.getData().getProductInfo().getMaxPurchasePrice());
            }
        }
        ll_purchase_detail.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new AdapterPurchaseDetail(processDetailData(shopDetailBean.getData().getIntroductions()));
        ll_purchase_detail.setAdapter(adapter);
        // Nested scrolling is turned off on the intro list so that sv_purchase does the scrolling,
        // which the tab underline logic and the tab jumps depend on.
        ll_purchase_detail.setNestedScrollingEnabled(false);

        is_collected = shopDetailBean.getData().isMyFavourite();
        if (shopDetailBean.getData().isMyFavourite()) {
            GlideApp.with(this).load(R.mipmap.icon_collected).into(iv_purchase_collected);
        } else {
            GlideApp.with(this).load(R.mipmap.icon_un_collected).into(iv_purchase_collected);
        }

        // The parameter summary joins the key names with ";", for example "Material;Size", and the
        // row is hidden when there are none.
        if (shopDetailBean.getData().getParamPropKeyNames().size() == 0) {
            ll_purchase_param.setVisibility(View.GONE);
        } else {
            ll_purchase_param.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer1 = new StringBuffer();
            for (int i = 0; i < shopDetailBean.getData().getParamPropKeyNames().size(); i++) {
                if (i == 0) {
                    stringBuffer1.append(shopDetailBean.getData().getParamPropKeyNames().get(i));
                } else {
                    stringBuffer1.append(";");
                    stringBuffer1.append(shopDetailBean.getData().getParamPropKeyNames().get(i));
                }
            }
            tv_purchase_param.setText(stringBuffer1.toString());
        }
        // The specification summary uses the same ";" joining and hides its row when there are no
        // sale keys.
        if (shopDetailBean.getData().getSalePropKeyNames().size() == 0) {
            ll_selected_purchase.setVisibility(View.GONE);
        } else {
            ll_selected_purchase.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer1 = new StringBuffer();
            for (int j = 0; j < shopDetailBean.getData().getSalePropKeyNames().size(); j++) {

                if (j == 0) {
                    stringBuffer1.append(shopDetailBean.getData().getSalePropKeyNames().get(j));
                } else {
                    stringBuffer1.append(";");
                    stringBuffer1.append(shopDetailBean.getData().getSalePropKeyNames().get(j));
                }
            }
            tv_purchase_selected.setText(stringBuffer1.toString());
        }

        // Seeds the selection with product 0's value ids and names, which requires at least one
        // product. Entries are appended, so list_id lines up with getSalePropKeyNames only if this
        // runs on empty lists.
        for (int i = 0; i < shopDetailBean.getData().getProducts().get(0).getSalePropValIds().size(); i++) {
            list_name.add(shopDetailBean.getData().getProducts().get(0).getSalePropValNames().get(i));
            list_id.add(shopDetailBean.getData().getProducts().get(0).getSalePropValIds().get(i));
        }
    }

    /**
     * Content type 1 becomes entry type 1; any other content type becomes type 2 for
     * AdapterPurchaseDetail.
     */
    private List<BaseEntity> processDetailData(List<ShopDetailBean.IntroductionsBean> content) {
        List<BaseEntity> detailList = new ArrayList<>();
        for (int i = 0; i < content.size(); i++) {
            if (content.get(i).getContentType() == 1) {
                detailList.add(new BaseEntity(1, content.get(i).getContent()));
            } else {
                detailList.add(new BaseEntity(2, content.get(i).getContent()));
            }
        }
        return detailList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart badge on every return to the screen, including after the cart has
        // been changed elsewhere, and resumes the video player.
        initShopCardNum();

        JzvdStd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the Jzvd player together with the activity.
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending thumbnail message so the handler does not run after destruction.
        // setUp(null, null) resets the player, and the caught NullPointerException covers products
        // without a video, where vv stays null.
        if (videoHandler != null)
            videoHandler.removeMessages(HANDLER_WHAT);
        try {
            vv.setUp(null, null);
        } catch (NullPointerException e) {

        }
        // Dismisses whichever popup mPopup last held, in case it is still showing.
        if (mPopup != null) {
            mPopup.dismiss();
        }


    }


    /**
     * The url parameter is stored under "id" and initData reads it as the product id.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, PurchaseDetailActivity.class);
        intent.putExtra("id", url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase_detail;
    }

    /**
     * Each time the window gains focus, the window position of the parameter row is written into
     * detailLocation.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ll_purchase_param.getLocationInWindow(detailLocation);
        }
    }


}
