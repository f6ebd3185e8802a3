/*
 * Shows the detail page of one group-buy activity: product images with an optional video, a
 * countdown, tiered prices, text and image introductions, and a bottom button that follows the
 * activity status. The group id travels as an intent extra from start, and loadData and
 * reLoadDataTry ask the injected presenter for the detail. getGroupBuyDetailSuccess stores the
 * result in mDetailBean, which every builder and click handler below reads, so none of them may
 * run before that callback. The purchase popup collects one value per sale property and any
 * charge-unit attribute values in list_id, list_name and list_param. It lets the presenter refresh
 * price and SKU from them, then opens the order screen. CustomLockManager drives the countdown
 * through the timeEndListener field.
 */
package com.example.zzproduct.mvp.view.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dl7.tag.TagLayout;
import com.dl7.tag.TagView;
import com.example.zzproduct.Adapter.AdapterPurchaseDetail;
import com.example.zzproduct.Adapter.BannerAdapter;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.MBaseActivity;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.module.ChargeBean;
import com.example.zzproduct.mvp.model.GroupBuyDetailBean;
import com.example.zzproduct.mvp.model.GroupImageBean;
import com.example.zzproduct.mvp.model.GroupLadderBean;
import com.example.zzproduct.mvp.model.IntroductionsBean;
import com.example.zzproduct.mvp.model.ProductInfoBean;
import com.example.zzproduct.mvp.model.ProductShareBean;
import com.example.zzproduct.mvp.model.ProductsBean;
import com.example.zzproduct.mvp.presenter.GroupBuyDetailPresenter;
import com.example.zzproduct.mvp.presenter.GroupBuyDetailView;
import com.example.zzproduct.mvp.presenter.manager.CustomLockManager;
import com.example.zzproduct.mvp.view.adapter.GroupLadderAdapter;
import com.example.zzproduct.ui.activity.ActivityMessage;
import com.example.zzproduct.ui.activity.Homepage.ActivityHomePageSearch;
import com.example.zzproduct.ui.activity.ShopDetail.ThreeDActivity;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.DecimalDigitsInputFilter;
import com.example.zzproduct.utils.EditNumberInputFilter;
import com.example.zzproduct.utils.ImageUtil;
import com.example.zzproduct.utils.NumberInputFilter;
import com.example.zzproduct.utils.T;
import com.example.zzproduct.utils.TShow;
import com.example.zzproduct.views.ETextView;
import com.example.zzproduct.views.MaxRecyclerView;
import com.example.zzproduct.views.Popup;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.evrolix.libmvp.presenter.InjectPresenter;
import com.evrolix.libutil.ActivityManagerUtils;
import com.evrolix.libutil.DateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jsoup.helper.StringUtil;

/**
 * Implements GroupBuyDetailView so the presenter can hand back the detail, a failure, or the
 * chosen SKU index through the overridden callbacks below.
 */
public class GroupBuyDetailActivity extends MBaseActivity implements GroupBuyDetailView {

    /**
     * Intent extra key written by start and read by loadData and reLoadDataTry.
     */
    private static final String GROUP_ID = "group_id";
    /**
     * Holds whichever popup was shown last, either the more menu or the purchase popup; the menu
     * items and onDestroy dismiss it.
     */
    private Popup mPopup;
    /**
     * Video player, created in initBannerAdapter only when the product has a video URL and null
     * otherwise, which is why the handler checks it and onDestroy catches NullPointerException.
     */
    private JzvdStd mStdView;
    /**
     * Current sound flag for the video; it starts true, is flipped by the sound icon and is passed
     * to Is_sing.
     */
    public boolean isSing = true;
    /**
     * SKU index set through getProductPosition and forwarded to the order screen; it stays 0 until
     * that callback runs.
     */
    private int productPosition = 0;

    @InjectPresenter
    GroupBuyDetailPresenter mPresenter;

    MaxRecyclerView mDetailsRv;
    RecyclerView mLadderRv;
    NestedScrollView mScrollView;
    View mActionBar;
    RelativeLayout mBodyRly;
    RelativeLayout mTopRly;
    RelativeLayout mWebViewRly;
    LinearLayout mVpSelectLly;

    TextView mTitleTv, mStateTv, mDayNumTv, mDayNameTv, mHourTv, mMinuteTv, mSecondTv;
    TextView mMoneyTv, mSellNumTv, mGroupBuyTv, mShareTv;
    TextView mImageNumTv;

    ViewPager mImageVp;
    ImageView mPictureIv, mVideoIv;
    ImageView mTopMoreIv, mTopBackIv;

    /**
     * Null until the first successful detail callback; shareProductIntent and intentThreeDActivity
     * guard against that, but the other builders assume it is set.
     */
    private GroupBuyDetailBean.DetailBean mDetailBean;

    /**
     * Obtained in initVariables so it already exists when initListener attaches the listener; the
     * end time is set and the clock started in initCountTimeDown.
     */
    private CustomLockManager mCustomLockManager;
    /**
     * Inflated on the first showMoreMenu call and reused afterwards.
     */
    private View mMoreView;
    /**
     * Purchase popup content, inflated on the first buy tap and reused, so text and rows from an
     * earlier opening stay unless showViewBySelected resets them.
     */
    private View getView_purchase_selected;
    /*---下面是商品参数相关*/
    private List<String> list_id = new ArrayList<>();
    /**
     * Charge-unit attribute values typed by the user, by attribute index; the debounced watcher
     * sets or inserts at that index and the buy button validates them.
     */
    private List<String> list_param = new ArrayList<>();
    /**
     * Value names parallel to list_id, joined with commas into the spec text sent to the order
     * screen.
     */
    private List<String> list_name = new ArrayList<>();
    /**
     * Filled on each buy tap with the charge unit id and the validated attribute values, then
     * passed to the order screen.
     */
    private ChargeBean chargeBean = new ChargeBean();//提交后台
    private List<ChargeBean.AttrsBean> attrsBean = new ArrayList<>();//提交后台
    /**
     * Message code for the video thumbnail; onDestroy removes pending messages with this code.
     */
    private static final int HANDLER_WHAT = 1;
    /**
     * Runs on the main thread and receives PNG bytes built by the thumbnail thread. It loads them
     * into the player's thumbnail only while mStdView and its thumbImageView exist, using the
     * application context rather than the activity.
     */
    private Handler videoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            byte[] bytes = (byte[]) msg.obj;
            if (mStdView != null && mStdView.thumbImageView !=null) {
                GlideApp.with(AppApplication.applictionContext).load(bytes).placeholder(R.mipmap.bg_empty_img).into(mStdView.thumbImageView);
            }
        }
    };

    @Override
    public void initVariables(Bundle saveInstanceState) {
        super.initVariables(saveInstanceState);
        mCustomLockManager = CustomLockManager.getInstance(this);
    }

    @Override
    public View getFillStatsView() {
        return mBodyRly;
    }

    @Override
    public void reLoadDataTry() {
        super.reLoadDataTry();
        // Retry sends the same request as loadData with the same group id extra.
        mPresenter.getGroupBuyDetail(getIntent().getStringExtra(GROUP_ID));
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(R.mipmap.icon_back, null, true);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Must be attached before initCountTimeDown starts the clock, which happens only after the
        // detail arrives.
        mCustomLockManager.setClockListener(timeEndListener);
        mScrollView.setOnScrollChangeListener(scrollChangeListener);
    }

    @Override
    public void loadData() {
        super.loadData();
        mPresenter.getGroupBuyDetail(getIntent().getStringExtra(GROUP_ID));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes and pauses the video player together with the activity lifecycle.
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any thumbnail message still queued so the handler does not run after the activity
        // is gone.
        if (videoHandler!=null){
            videoHandler.removeMessages(HANDLER_WHAT);
        }
        // setUp(null, null) stops the video; the NullPointerException is swallowed because
        // mStdView is null when the product has no video.
        try {
            mStdView.setUp(null, null);//停止视频
        } catch (NullPointerException e) {
        }
        // Dismisses the last popup so no popup window outlives the activity.
        if (mPopup != null) mPopup.dismiss();
    }

    /**
     * Dispatches clicks by view id. The buy branch passes the cached popup view, which is null on
     * the first tap and makes showViewBySelected inflate it; the more branch works the same way
     * with mMoreView.
     */
    void onClick(View v) {
        if (v.getId() == R.id.group_buy_tv_share) {//跳转分享界面
            shareProductIntent();
        } else if (v.getId() == R.id.group_buy_tv_buy) {
            showViewBySelected(getView_purchase_selected);
        } else if (v.getId() == R.id.group_buy_iv_back) {//返回按钮
            finish();
        } else if (v.getId() == R.id.group_buy_iv_more) {//更多
            showMoreMenu(mMoreView);
        } else if (v.getId() == R.id.group_buy_rly_web_view) {
            intentThreeDActivity();
        }
    }

    @Override
    public void getGroupBuyDetailSuccess(GroupBuyDetailBean.DetailBean bean) {
        // A null bean is ignored and the screen keeps whatever it showed before.
        if (bean == null) return;
        mDetailBean = bean;
        // When the returned DTO carries error code "416", the server message is shown, the page
        // closes after a delay and no views are built.
        if (mDetailBean.getServiceReturnDataDTO()!=null && !TextUtils.isEmpty(mDetailBean.getServiceReturnDataDTO().getErrorCode())
                && mDetailBean.getServiceReturnDataDTO().getErrorCode().equals("416")) {
            showLoadingSuccess(mDetailBean.getServiceReturnDataDTO().getErrorMsg());
            finishActivity();
            return;
        }
        // Views are filled before the defaults below are seeded; the defaults matter only to the
        // purchase popup.
        initGroupBuyDetailView();

        /*添加默认参数*/
        if (mDetailBean.getPurchaseProductInfoDetailVO() != null && mDetailBean.getPurchaseProductInfoDetailVO().getProducts() != null) {

            for (int i = 0; i < mDetailBean.getPurchaseProductInfoDetailVO().getProducts().get(0).getSalePropValIds().size(); i++) {
                list_name.add(mDetailBean.getPurchaseProductInfoDetailVO().getProducts().get(0).getSalePropValNames().get(i));
                list_id.add(mDetailBean.getPurchaseProductInfoDetailVO().getProducts().get(0).getSalePropValIds().get(i));
            }
        }
    }

    @Override
    public void getGroupBuyDetailFail(int code, String msg) {
        // Falls back to a fixed message when the presenter gives no text.
        showLoadingFail(TextUtils.isEmpty(msg) ? "请求团购活动详情失败" : msg);
    }

    /**
     * 关闭Activity
     */
    private void finishActivity() {
        // Finishes after 1000 ms instead of at once, leaving the message shown just before on
        // screen for that second.
        new Handler().postDelayed(() -> finish(), 1000);
    }

    /**
     * 传递数据
     */
    private void initGroupBuyDetailView() {
        // initVideoImageView runs last; when the product state is 2 it schedules finish, after the
        // other sections are already filled.
        initProductInfo();//商品基本信息，图文版
        initCountTimeDown();//倒计时
        initLadderGroupData();//阶梯价格
        initProductDetails();//文字介绍
        initBottomBtnView();//底部按钮显示
        initVideoImageView();//组装视频资料和商品图片
    }

    /**
     * 组装Banner图片
     */
    private void initVideoImageView() {
        // Assumes the detail VO and its product info are non-null.
        final ProductInfoBean productInfo = mDetailBean.getPurchaseProductInfoDetailVO().getProductInfo();

        // State 2 is treated as delisted: a toast is shown, the page closes after a delay and the
        // banner is not built.
        if (productInfo.getProductState() == 2) {
            TShow.showShort("商品已下架");
            finishActivity();
            return;
        }
        // The 3D entry is shown only for a non-blank virtual URL; tapping it goes through
        // intentThreeDActivity.
        if (!StringUtil.isBlank(productInfo.getVirtualUrl())) {
            mWebViewRly.setVisibility(View.VISIBLE);
        } else {
            mWebViewRly.setVisibility(View.GONE);
        }
        initBannerAdapter(mDetailBean.getPurchaseProductInfoDetailVO().getImages(), productInfo);
    }

    /**
     * 底部按钮
     */
    private void initBottomBtnView() {
        int gray = getResources().getColor(R.color.gray_cc);
        int red = getResources().getColor(R.color.red);
        //showStatus; //拼团活动执行状态：0-未开始；1-执行中；2-已结束
        int showStatus = mDetailBean.getShowStatus();
        // Status 0 and 2 grey out the button and make it unclickable; 1 makes it red and
        // clickable. Any other value leaves the button as the layout set it, and share is hidden
        // only when the activity has ended.
        if (showStatus == 0) {//拼团未开始
            mGroupBuyTv.setText("活动未开始");
            mGroupBuyTv.setBackgroundColor(gray);
            mGroupBuyTv.setClickable(false);
            mShareTv.setVisibility(View.VISIBLE);
        } else if (showStatus == 1) {//拼团执行中
            String priceStr = mDetailBean.getPrice();
            // For price "99.00" the button reads "￥99.00" on one line and "参与团购" on the next.
            mGroupBuyTv.setText("￥".concat(priceStr).concat("\n").concat("参与团购"));
            mGroupBuyTv.setBackgroundColor(red);
            mGroupBuyTv.setClickable(true);
            mShareTv.setVisibility(View.VISIBLE);
        } else if (showStatus == 2) {//拼团已经结束
            mGroupBuyTv.setText("活动已结束");
            mGroupBuyTv.setBackgroundColor(gray);
            mGroupBuyTv.setClickable(false);
            mShareTv.setVisibility(View.GONE);
        }
    }


    /**
     * 商品的Details
     */
    private void initProductDetails() {
        final List<IntroductionsBean> details = mDetailBean.getPurchaseProductInfoDetailVO().getIntroductions();
        // The list is set up only when there is content, otherwise it is left empty.
        if (null != details && !details.isEmpty()) {
            mDetailsRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            AdapterPurchaseDetail adapter = new AdapterPurchaseDetail(processDetailData(details));
            mDetailsRv.setAdapter(adapter);
            // Turns off nested scrolling so the list moves with the outer NestedScrollView instead
            // of scrolling by itself.
            mDetailsRv.setNestedScrollingEnabled(false);
        }
    }

    /**
     * 数据处理
     *
     * @param details
     */
    private List<BaseEntity> processDetailData(List<IntroductionsBean> details) {
        // Maps each introduction to a BaseEntity keeping order: content type 1 becomes type 1 and
        // any other type becomes 2, e.g. types [1, 3, 1] give [1, 2, 1].
        List<BaseEntity> data = new ArrayList<>();
        for (int i = 0; i < details.size(); i++) {
            if (details.get(i).getContentType() == 1) {
                data.add(new BaseEntity(1, details.get(i).getContent()));
            } else {
                data.add(new BaseEntity(2, details.get(i).getContent()));
            }
        }
        return data;
    }


    /**
     * 处理阶梯拼团
     */
    private void initLadderGroupData() {
        // The list from the bean is sorted in place, so the bean itself ends up reordered.
        List<GroupLadderBean> data = mDetailBean.getBizGroupPurchaseConditions();
        if (data == null || data.size() == 0) return;

        // Orders tiers ascending by getNum.
        Collections.sort(data, (o1, o2) -> {
            if (((GroupLadderBean) o1).getNum() > ((GroupLadderBean) o2).getNum()) {
                return 1;
            } else {
                return -1;
            }
        });
        // Index of the tier to highlight as the next target; -1 means none.
        int selectPos = -1;
        for (int i = 0; i < data.size(); i++) {
            GroupLadderBean bean = data.get(i);
            bean.setUnit(mDetailBean.getUnit());
            // Tiers below the sales count are reached; a tier exactly equal is reached and the
            // next one, if any, becomes the target; otherwise the first unreached tier does. With
            // nums [10, 20, 30]: sales 20 selects 30, sales 15 selects 20, sales 40 reaches all
            // and selects none.
            if (bean.getNum() < mDetailBean.getSalesNum()) {//已达成//销量
                bean.setReach(true);
            } else if (bean.getNum() == mDetailBean.getSalesNum()) {//刚好达到
                bean.setReach(true);
                if (!bean.isSelect() && i != data.size() - 1) selectPos = i + 1;
            } else {
                bean.setReach(false);
                if (!bean.isSelect() && selectPos == -1) selectPos = i;
            }
            // At most one tier is selected, the one at selectPos; every other tier is cleared.
            bean.setSelect(selectPos != -1 && i == selectPos);
        }
        // The adapter is created once and reused; later calls only push the sorted list.
        if (mLadderRv.getAdapter() == null) initLadderGroupAdapter();
        ((GroupLadderAdapter) mLadderRv.getAdapter()).update(data);
    }

    /**
     * 初始化图片显示
     *
     * @param images
     * @param productInfo
     */
    private void initBannerAdapter(List<GroupImageBean> images, ProductInfoBean productInfo) {
        // Without images it returns before building any page, so even a video URL shows nothing.
        if (images == null || images.size() == 0) return;
        final List<String> bannerData = new ArrayList<>();
        List<View> views = new ArrayList<>();
        for (GroupImageBean bean : images) {
            bannerData.add(bean.getUrl());
        }
        // The counter counts only images, so three images start it at "1/3".
        mImageNumTv.setText("1/".concat(String.valueOf(bannerData.size())));

        // With a video, page 0 is the video page and images start at page 1; the counter is hidden
        // and the video/picture switch is shown.
        if (!StringUtil.isBlank(productInfo.getVideoUrl())) {//加载视频
            mImageNumTv.setVisibility(View.GONE);
            mVpSelectLly.setVisibility(View.VISIBLE);
            View videoView = View.inflate(this, R.layout.item_purchase_video, null);
            mStdView = videoView.findViewById(R.id.js_video);
            String videoUrl = productInfo.getVideoUrl();
            mStdView.setUp(videoUrl, "", 0);
            // The frame is extracted on its own thread and handed back through videoHandler, since
            // only the main thread may touch views.
            new Thread() {
                @Override
                public void run() {
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    Bitmap bitmap = ImageUtil.getNetVideoBitmap(videoUrl);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    Message msg = new Message();
                    msg.what = HANDLER_WHAT;
                    msg.obj = os.toByteArray();
                    videoHandler.sendMessage(msg);
                }
            }.start();
            ImageView iv_start = videoView.findViewById(R.id.iv_start);
            ImageView iv_sing = videoView.findViewById(R.id.iv_sing);
            // Hides the start button on the video page.
            iv_start.setVisibility(View.GONE);
            // Passes the current sound flag to the player before any toggle.
            mStdView.Is_sing(isSing);
            // Flips isSing and tells the player through setVolume, falling back to Is_sing with
            // the new flag if that throws NullPointerException, then swaps the icon.
            iv_sing.setOnClickListener(view -> {
                if (isSing) {
                    isSing = false;
                    try {
                        mStdView.setVolume(false);
                    } catch (NullPointerException e) {
                        mStdView.Is_sing(isSing);
                    }
                    GlideApp.with(this).load(R.mipmap.icon_sing_open).into(iv_sing);
                } else {
                    isSing = true;
                    try {
                        mStdView.setVolume(true);
                    } catch (NullPointerException e) {
                        mStdView.Is_sing(isSing);
                    }
                    GlideApp.with(this).load(R.mipmap.icon_sing_close).into(iv_sing);
                }
            });
            views.add(videoView);
        } else {
            mImageNumTv.setVisibility(View.VISIBLE);
            mVpSelectLly.setVisibility(View.GONE);
        }
        // One page per image URL, decoded as a bitmap at most 600 by 600 and cached as the decoded
        // resource on disk; the placeholder view is hidden once the bitmap arrives.
        for (int i = 0; i < bannerData.size(); i++) {
            View itemView = View.inflate(this, R.layout.item_commodity_purchase_image, null);
            ImageView iv = itemView.findViewById(R.id.ivImage);
            ImageView placeholder = itemView.findViewById(R.id.ivPlaceholder);
            GlideApp.with(this).asBitmap().load(bannerData.get(i)).placeholder(R.mipmap.bg_empty_img).override(600, 600).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    placeholder.setVisibility(View.GONE);
                    iv.setImageBitmap(resource);
                }
            });
            views.add(itemView);
        }
        // Pages are the optional video page followed by the image pages, and page 0 is shown
        // first.
        BannerAdapter mAdapter = new BannerAdapter(views);
        mImageVp.setAdapter(mAdapter);
        mImageVp.setCurrentItem(0);
        mImageVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                if (!StringUtil.isBlank(productInfo.getVideoUrl())) {
                    if (position == 0) {//视频
                        mImageNumTv.setVisibility(View.GONE);
                        JzvdStd.goOnPlayOnResume();
                        GlideApp.with(AppApplication.applictionContext).load(R.mipmap.icon_video_select).into(mVideoIv);
                        GlideApp.with(AppApplication.applictionContext).load(R.mipmap.icon_pic_unselect).into(mPictureIv);
                    } else {
                        mImageNumTv.setVisibility(View.VISIBLE);
                        mImageNumTv.setText(position + "/" + bannerData.size());
                        JzvdStd.goOnPlayOnPause();
                        GlideApp.with(AppApplication.applictionContext).load(R.mipmap.icon_video_unselect).into(mVideoIv);
                        GlideApp.with(AppApplication.applictionContext).load(R.mipmap.icon_pic_select).into(mPictureIv);
                    }
                } else {
                    mImageNumTv.setText((position + 1) + "/" + bannerData.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Jumps to page 0, the video page when there is one; the listener is set even when the
        // switch is hidden.
        mVideoIv.setOnClickListener((view) -> {//视频
            mImageVp.setCurrentItem(0);
            mImageNumTv.setVisibility(View.GONE);
            GlideApp.with(AppApplication.applictionContext).load(R.mipmap.icon_video_select).into(mVideoIv);
            GlideApp.with(AppApplication.applictionContext).load(R.mipmap.icon_pic_unselect).into(mPictureIv);
        });
        // Jumps to page 1, the first image when a video precedes it, and resets the counter to
        // "1/n".
        mPictureIv.setOnClickListener((view) -> {//图片
            mImageVp.setCurrentItem(1);
            mImageNumTv.setVisibility(View.VISIBLE);
            mImageNumTv.setText("1/" + bannerData.size());
            GlideApp.with(AppApplication.applictionContext).load(R.mipmap.icon_video_unselect).into(mVideoIv);
            GlideApp.with(AppApplication.applictionContext).load(R.mipmap.icon_pic_select).into(mPictureIv);
        });
    }

    private void initProductInfo() {
        // With sales 12 and unit "kg" this reads "已售12kg".
        mSellNumTv.setText("已售".concat(String.valueOf(mDetailBean.getSalesNum())).concat(mDetailBean.getUnit()));
        mTitleTv.setText(mDetailBean.getProductName());
        String priceStr = mDetailBean.getPrice();
        mMoneyTv.setText("￥".concat(priceStr));
    }

    private void initCountTimeDown() {
        // Both times are parsed to milliseconds by DateUtil.
        long startTimer = DateUtil.dateStr2Mis(mDetailBean.getStartTime());
        long endTimer = DateUtil.dateStr2Mis(mDetailBean.getEndTime());
        int showStatus = mDetailBean.getShowStatus();
        // Not started counts down to the start time, running counts down to the end time, and any
        // other status sets end time 0 with the end label.
        if (showStatus == 0) {//未开始
            mCustomLockManager.setEndTime(startTimer);
            mStateTv.setText("距离开始还有");
        } else if (showStatus == 1) {//执行中
            mCustomLockManager.setEndTime(endTimer);
            mStateTv.setText("距离结束剩余时间");
        } else {
            mCustomLockManager.setEndTime(0);
            mStateTv.setText("距离结束剩余时间");
        }
        // The clock starts in every status; its ticks go to timeEndListener.
        mCustomLockManager.startClock();
    }

    /**
     * 阶梯拼团 Adapter
     */
    private void initLadderGroupAdapter() {
        GroupLadderAdapter adapter = new GroupLadderAdapter(this);
        // Lays the tiers out in one row with horizontal scrolling turned off, so they cannot be
        // dragged sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;// 禁止水平方向滚动
            }
        };
        mLadderRv.setLayoutManager(linearLayoutManager);
        mLadderRv.setAdapter(adapter);
    }

    /**
     * Countdown callbacks: nothing happens at five minutes, each tick updates the fields, and the
     * end shows zeros and stops the clock.
     */
    private CustomLockManager.ClockListener timeEndListener = new CustomLockManager.ClockListener() {
        @Override
        public void remainFiveMinutes() {
        }

        @Override
        public void timeChange(String day, String hour, String minute, String second) {
            // The day is compared as text, so "0" hides both day views and any other text shows
            // them with that value.
            if (day.equals("0")) {
                mDayNumTv.setVisibility(View.GONE);
                mDayNameTv.setVisibility(View.GONE);
            } else {
                mDayNumTv.setVisibility(View.VISIBLE);
                mDayNameTv.setVisibility(View.VISIBLE);
                mDayNumTv.setText(day);
            }
            mHourTv.setText(hour);
            mMinuteTv.setText(minute);
            mSecondTv.setText(second);
        }

        @Override
        public void timeEnd() {
            mHourTv.setText("0");
            mMinuteTv.setText("0");
            mSecondTv.setText("0");
            mCustomLockManager.stopClock();
        }
    };

    private void shareProductIntent() {
        // Does nothing until the detail is loaded; the activity name becomes the share title.
        if (mDetailBean != null) {
            ProductShareBean shareBean = new ProductShareBean();
            shareBean.setImagePath(mDetailBean.getImagePath());
            shareBean.setShareDescribe(mDetailBean.getShareDescribe());
            shareBean.setShareRedirectUrl(mDetailBean.getShareRedirectUrl());
            shareBean.setActivityProductImg(mDetailBean.getActivityProductImg());
            shareBean.setShareTitle(mDetailBean.getActivityName());
            GroupBuyShareActivity.start(this, shareBean);
        }
    }

    private void intentThreeDActivity() {
        // Returns silently until the detail with product info is loaded; the virtual URL goes to
        // ThreeDActivity under key "data".
        if (mDetailBean == null || mDetailBean.getPurchaseProductInfoDetailVO() == null || mDetailBean.getPurchaseProductInfoDetailVO().getProductInfo() == null)
            return;
        String virtualUrl = mDetailBean.getPurchaseProductInfoDetailVO().getProductInfo().getVirtualUrl();
        Intent intent = new Intent(this, ThreeDActivity.class);
        intent.putExtra("data", virtualUrl);
        startActivity(intent);
    }

    /**
     * At scroll 0 the top bar shows and the action bar hides, and any positive scroll flips them.
     * The toolbar fades in over 1.5 times its bottom: with bottom 100, alphaHeight is 150, scroll
     * 75 gives alpha 127, and beyond 150 it is plain white.
     */
    private NestedScrollView.OnScrollChangeListener scrollChangeListener = (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
        mActionBar.setVisibility(scrollY > 0 ? View.VISIBLE : View.GONE);
        mTopRly.setVisibility(scrollY > 0 ? View.GONE : View.VISIBLE);
        float alphaHeight = mToolbar.getBottom() * 1.5f;
        if (scrollY <= alphaHeight) {
            mToolbar.setBackgroundColor(Color.argb((int) ((float) scrollY / alphaHeight * 255), 255, 255, 255));
        } else {
            mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_buy_details;
    }

    /**
     * 启动Activity
     *
     * @param context  上下文
     * @param groupId  团购ID
     */
    public static void start(Context context, String groupId) {
        // Public entry point; the group id is carried in the GROUP_ID extra.
        Intent intent = new Intent(context, GroupBuyDetailActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        context.startActivity(intent);
    }

    /**
     * 更多菜单
     *
     * @param v
     */
    private void showMoreMenu(View v) {
        // Inflates the menu only on the first call; listeners are set again and a new popup is
        // created and stored in mPopup on every call.
        if (v == null) {
            mMoreView = getLayoutInflater().inflate(R.layout.popup_purchase_more, null);
        }
        RelativeLayout llMessage = mMoreView.findViewById(R.id.rl_more_message);
        RelativeLayout llHomepage = mMoreView.findViewById(R.id.rl_more_homepage);
        RelativeLayout llSearch = mMoreView.findViewById(R.id.rl_more_search);
        RelativeLayout llPhone = mMoreView.findViewById(R.id.rl_more_phone);
        llMessage.setOnClickListener(v12 -> {//查看消息
            ActivityMessage.start(GroupBuyDetailActivity.this);
            mPopup.dismiss();
        });
        llHomepage.setOnClickListener(v13 -> {//返回主页
            mPopup.dismiss();
            // Home closes every activity through ActivityManagerUtils, then starts MainActivity
            // with 0.
            ActivityManagerUtils.getInstance().finishAllActivity();
            MainActivity.start(GroupBuyDetailActivity.this, 0);
        });
        llSearch.setOnClickListener(v14 -> {//查看搜索
            ActivityHomePageSearch.start(GroupBuyDetailActivity.this);
            mPopup.dismiss();
        });
        llPhone.setOnClickListener(v15 -> {//查看服务
            TShow.showShort("客服功能正在开发");
            mPopup.dismiss();
        });
        // Offsets passed to showAsDropDown so the menu opens shifted from mTopMoreIv.
        int y_off = 60;
        int x_off = -30;
        mPopup = T.createPopupWindow(mMoreView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopup.showAsDropDown(mTopMoreIv, x_off, y_off);
    }

    /**
     * 参数选择
     */
    private void showViewBySelected(View v) {
        // Inflated only on the first buy tap. Every call resets the quantity to "1" and removes
        // and rebuilds the parameter rows, so rows do not pile up between openings.
        if (v == null) {
            getView_purchase_selected = getLayoutInflater().inflate(R.layout.popup_purchase_selected, null);
        }
        ImageView iv_header = getView_purchase_selected.findViewById(R.id.iv_purchase_header);
        TextView tv_price = getView_purchase_selected.findViewById(R.id.tv_price);
        TextView tv_purchase_rule = getView_purchase_selected.findViewById(R.id.tv_purchase_rule);
        TextView tv_add_shopcar = getView_purchase_selected.findViewById(R.id.tv_add_shopcar);
        TextView tv_buy = getView_purchase_selected.findViewById(R.id.tv_buy);
        tv_buy.setText("参与团购");
        FrameLayout rl_reduce = getView_purchase_selected.findViewById(R.id.rl_reduce);
        EditText et_buyNum = getView_purchase_selected.findViewById(R.id.et_buyNum);
        FrameLayout rl_add = getView_purchase_selected.findViewById(R.id.rl_add);
        et_buyNum.setText("1");
        tv_add_shopcar.setVisibility(View.GONE);
        tv_buy.setVisibility(View.VISIBLE);

        LinearLayout ll_purchase_selected_param = getView_purchase_selected.findViewById(R.id.ll_purchase_selected_param);
        ll_purchase_selected_param.removeAllViews();
        // The presenter fills the header image, price and rule from the current list_id before the
        // rows are built.
        mPresenter.checkData(this, list_id, iv_header, tv_price, tv_purchase_rule, mDetailBean);

        //循环添加规格，value
        for (int i = 0; mDetailBean.getPurchaseProductInfoDetailVO().getSalePropKeyNames() != null && i < mDetailBean.getPurchaseProductInfoDetailVO().getSalePropKeyNames().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_purchase_selected_param_item, ll_purchase_selected_param, false);
            TextView tv_purchase_param_title = view.findViewById(R.id.tv_purchase_param_title);
            tv_purchase_param_title.setText(mDetailBean.getPurchaseProductInfoDetailVO().getSalePropKeyNames().get(i));
            TagLayout tl_purchase_param = view.findViewById(R.id.tl_purchase_param);
            List<String> lis_tag = new ArrayList<String>();
            List<String> salePropValIds = new ArrayList<String>();
            lis_tag.clear();
            salePropValIds.clear();
            for (int j = 0; j < mDetailBean.getPurchaseProductInfoDetailVO().getProducts().size(); j++) {
                if (j == 0) {
                    lis_tag.add(mDetailBean.getPurchaseProductInfoDetailVO().getProducts().get(j).getSalePropValNames().get(i));
                    salePropValIds.add(mDetailBean.getPurchaseProductInfoDetailVO().getProducts().get(j).getSalePropValIds().get(i));
                } else {
                    if (!lis_tag.contains(mDetailBean.getPurchaseProductInfoDetailVO().getProducts().get(j).getSalePropValNames().get(i))) {//不包含
                        lis_tag.add(mDetailBean.getPurchaseProductInfoDetailVO().getProducts().get(j).getSalePropValNames().get(i));
                        salePropValIds.add(mDetailBean.getPurchaseProductInfoDetailVO().getProducts().get(j).getSalePropValIds().get(i));
                    }
                }
            }
            tl_purchase_param.setTags(lis_tag);
            // Checks any tag whose id equals any entry of list_id, not only the entry at index i.
            for (int j = 0; j < list_id.size(); j++) {//将默认的选中的位置选中
                for (int k = 0; k < salePropValIds.size(); k++) {
                    if (list_id.get(j).equals(salePropValIds.get(k))) {
                        tl_purchase_param.setCheckTag(new int[]{k});
                    }
                }
            }
            // Copies of the loop values so the click listener can capture them.
            int finalI = i;
            List finalLis_tag = lis_tag;
            tl_purchase_param.setTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String text, int tag) {
                    // Replaces entry i of list_id and list_name, which must already exist from the
                    // seeding, and asks the presenter to refresh price and SKU.
                    tl_purchase_param.setCheckTag(new int[]{position});
                    list_id.set(finalI, salePropValIds.get(position));
                    list_name.set(finalI, (String) finalLis_tag.get(position));
                    mPresenter.checkData(GroupBuyDetailActivity.this, list_id, iv_header, tv_price, tv_purchase_rule, mDetailBean);
                }
            });
            ll_purchase_selected_param.addView(view);

        }

        /*这是商品参数的逻辑*/
        ProductInfoBean productInfo = mDetailBean.getPurchaseProductInfoDetailVO().getProductInfo();
        View view = LayoutInflater.from(this).inflate(R.layout.popup_purchase_selected_param_item3, ll_purchase_selected_param, false);
        ETextView etv_purchase_title = view.findViewById(R.id.etv_purchase_title);
        ETextView etv_purchase_value = view.findViewById(R.id.etv_purchase_value);
        ETextView etv_purchase_unit = view.findViewById(R.id.etv_purchase_unit);
        if (productInfo != null && productInfo.getChargeUnit() != null && productInfo.getChargeUnit().getAttrs() != null) {
            for (int j = 0; j < mDetailBean.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getAttrs().size(); j++) {
                View view1 = LayoutInflater.from(this).inflate(R.layout.popup_purchase_selected_param_item2, ll_purchase_selected_param, false);
                TextView tv_title = view1.findViewById(R.id.tv_title);
                TextView tv_unit = view1.findViewById(R.id.tv_unit);
                tv_title.setText(mDetailBean.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getAttrs().get(j).getAttrName());//标题
                tv_unit.setText(mDetailBean.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getAttrs().get(j).getAttrUnitName());
                EditText et_value = view1.findViewById(R.id.et_value);
                // Input is limited by the two-decimal filter and by EditNumberInputFilter with
                // 99999.
                et_value.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new EditNumberInputFilter(99999)});
                int finalJ = j;
                // After 500 ms without typing, on the main thread, the value is stored at index j;
                // set throws when the list is still shorter, so it falls back to add at j. Once
                // two values exist, the total shows AppUtil.doubleMult2 of the first two, or is
                // cleared when either is empty.
                addDisposable(RxTextView.textChanges(et_value).debounce(500, TimeUnit.MILLISECONDS) // 不在UI线程调用
                        .observeOn(AndroidSchedulers.mainThread()) // UI线程中进行操作
                        .map(charSequence -> charSequence.toString()).subscribe(value -> {
                            try {
                                list_param.set(finalJ, value);
                            } catch (IndexOutOfBoundsException e) {
                                list_param.add(finalJ, value);
                            }
                            if (list_param.size() > 1) {
                                String strA = list_param.get(0);
                                String strB = list_param.get(1);
                                if (TextUtils.isEmpty(strA) || TextUtils.isEmpty(strB)) {
                                    etv_purchase_value.setText("");
                                } else {
                                    etv_purchase_value.setText(AppUtil.doubleMult2(strA, strB));
                                }
                            }
                        },
                        throwable -> TShow.showShort(throwable.getMessage())));
                ll_purchase_selected_param.addView(view1);
            }
        }
        // The total row is added only for more than one attribute with a non-empty formula.
        if (productInfo != null && productInfo.getChargeUnit() != null && productInfo.getChargeUnit().getAttrs() != null
                && productInfo.getChargeUnit().getAttrs().size() > 1 && !productInfo.getChargeUnit().getFormula().isEmpty()) {//大于1个参数，并且 计算公式不为空
            etv_purchase_title.setText(productInfo.getChargeUnit().getChargeWayName());
            etv_purchase_unit.setText(productInfo.getChargeUnit().getChargeUnitName());
            ll_purchase_selected_param.addView(view);//总价
        }

        // An empty field counts as 0, so tapping plus on an empty field gives "1".
        rl_add.setOnClickListener(v12 -> et_buyNum.setText(String.valueOf((TextUtils.isEmpty(et_buyNum.getText().toString().trim()) ? 0 : Integer.valueOf(et_buyNum.getText().toString().trim())) + 1)));
        et_buyNum.setFilters(new InputFilter[]{new NumberInputFilter(5)});
        et_buyNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text is allowed while typing, but a value below 1 shows a toast and is
                // reset to "1" with the cursor moved to the end.
                if (!StringUtil.isBlank(s.toString())) {
                    if (Integer.valueOf(s.toString()) < 1) {
                        TShow.showShort("数量不能少于1");
                        et_buyNum.setText("1");
                        et_buyNum.setSelection(et_buyNum.getText().toString().trim().length());
                    }
                }
            }
        });
        // Decreases only from 2 or more, e.g. "3" becomes "2"; at 1 or empty it only shows the
        // toast.
        rl_reduce.setOnClickListener(v1 -> {
            int buyNum0 = TextUtils.isEmpty(et_buyNum.getText().toString().trim()) ? 0 : Integer.valueOf(et_buyNum.getText().toString().trim());
            if (buyNum0 < 2) {
                TShow.showShort("数量不能少于1");
            } else {
                et_buyNum.setText(String.valueOf(--buyNum0));
            }
        });
        tv_buy.setOnClickListener(v13 -> {
            AppUtil.hideSoftInput(this);
            // The presenter derives the SKU id from the current list_id.
            String id = mPresenter.checkId(list_id, mDetailBean);
            StringBuffer sb = new StringBuffer();
            List<ProductsBean> products = mDetailBean.getPurchaseProductInfoDetailVO().getProducts();
            // Joins the non-blank names with commas and skips blank ones, e.g. ["red", "", "XL"]
            // gives "red,XL".
            if (products != null && mDetailBean.getPurchaseProductInfoDetailVO().getProducts().get(0).getSalePropValIds().size() != 0) {
                for (int i = 0; i < list_name.size(); i++) {
                    if (i == 0) {
                        if (!StringUtil.isBlank(list_name.get(0))) sb.append(list_name.get(0));
                    } else {
                        if (!StringUtil.isBlank(list_name.get(i))) {
                            sb.append(",");
                            sb.append(list_name.get(i));
                        }
                    }
                }
            }

            /*这是商品参数的逻辑*/
            if (mDetailBean.getPurchaseProductInfoDetailVO().getProductInfo() != null && mDetailBean.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit() != null) {
                chargeBean.setChargeUnitId(mDetailBean.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getChargeUnitId());
                if (mDetailBean.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getAttrs().size() != 0 && list_param != null) {//大于0个参数，直接将数据填入
                    attrsBean.clear();
                    for (int j = 0; j < list_param.size(); j++) {
                        if (!StringUtil.isBlank(list_param.get(j))) {
                            if (Double.valueOf(list_param.get(j)) < 0.01 || Double.valueOf(list_param.get(j)) > 99999) {
                                TShow.showShort(mDetailBean.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getAttrs().get(j).getAttrName() + "要大于0.01少于99999");
                                return;
                            }
                            list_param.get(j);
                            ChargeBean.AttrsBean bb = new ChargeBean.AttrsBean();
                            bb.setAttrVal(Double.valueOf(list_param.get(j)).toString());
                            attrsBean.add(bb);
                        } else {
                            TShow.showShort("请输入正确的" + mDetailBean.getPurchaseProductInfoDetailVO().getProductInfo().getChargeUnit().getAttrs().get(j).getAttrName());
                            return;
                        }
                    }
                    chargeBean.setAttrs(attrsBean);
                } else {
                    if (chargeBean.getAttrs() != null)
                        chargeBean.getAttrs().clear();//为0个参数，不用传参数
                }
            }

            // Otherwise opens the order screen with the SKU id, detail, chargeBean, spec text,
            // productPosition and the quantity run through Integer.valueOf, so "007" is sent as
            // "7".
            if (et_buyNum.length() == 0 || et_buyNum.equals("0")) {
                TShow.showShort("数量不能为空或者0");
            } else {//填购买页面
                /*
                 * chargeBean：参数集合实体
                 * */
                GroupBuyOrdersActivity.start(this, id, mDetailBean, chargeBean, sb.toString(), Integer.valueOf(et_buyNum.getText().toString()).toString().trim(), productPosition);
            }
        });
        // Shows the popup at the bottom of the window at full width and keeps it in mPopup.
        mPopup = T.showPopuWindow(getView_purchase_selected, getWindow().getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    /**
     * 获取商品的第几个sku
     * @param position
     */
    @Override
    public void getProductPosition(int position) {
        // Keeps the SKU index given through the view interface for the next order-screen launch.
        productPosition = position;
    }
}
