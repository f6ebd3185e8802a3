/*
 * Shows the details of one group-buy participation identified by the id passed to start. loadData
 * and reLoadDataTry both ask the presenter for the details. On success the bean is kept in
 * mDetailBean and four render steps fill the countdown, product, price and participant sections; a
 * failure goes to showLoadingFail. A CustomLockManager countdown drives the time views through
 * timeEndListener. Tapping the state layout builds a ProductShareBean from the activity data and
 * opens GroupBuyShareActivity.
 */
package com.example.zzproduct.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.zzproduct.MBaseActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.mvp.model.GroupBuyDetailBean;
import com.example.zzproduct.mvp.model.GroupLadderBean;
import com.example.zzproduct.mvp.model.OfferedDetailsBean;
import com.example.zzproduct.mvp.model.ProductListBean;
import com.example.zzproduct.mvp.model.ProductShareBean;
import com.example.zzproduct.mvp.model.StoreInfoBean;
import com.example.zzproduct.mvp.presenter.OfferedDetailsPresenter;
import com.example.zzproduct.mvp.presenter.OfferedDetailsView;
import com.example.zzproduct.mvp.presenter.manager.CustomLockManager;
import com.example.zzproduct.mvp.view.adapter.OfferedStoreAdapter;
import com.example.zzproduct.utils.AppUtil;
import com.evrolix.libmvp.presenter.InjectPresenter;
import com.evrolix.libutil.DateUtil;

import java.util.List;

public class OfferedDetailsActivity extends MBaseActivity implements OfferedDetailsView {

    private static final String OFFERED_ID = "offered_id";

    @InjectPresenter
    OfferedDetailsPresenter mPresenter;

    LinearLayout mBodyLly;

    TextView mDayNumTv;
    TextView mDayNameTv;
    TextView mHourTv;
    TextView mMinuteTv;
    TextView mSecondTv;

    ImageView mHeadIv;
    TextView mTitleTv;
    TextView mParamOneTv;
    TextView mParamTwoTv;

    TextView mAheadMoneyTv;
    TextView mPriceSpreadTv;


    LinearLayout mStateLly;
    TextView mStateTv;
    //已有N人参团
    TextView mPersonNumTv;

    RecyclerView mFriendListRv;

    private CustomLockManager mCustomLockManager;

    //拼团信息bean
    private OfferedDetailsBean.DetailBean mDetailBean;

    /**
     * routerId is stored under OFFERED_ID and read back as the request id on every load and retry.
     */
    public static void start(Context context, String routerId) {
        Intent intent = new Intent(context, OfferedDetailsActivity.class);
        intent.putExtra(OFFERED_ID, routerId);
        context.startActivity(intent);
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        // The lock manager has to exist before initListener registers timeEndListener on it.
        mCustomLockManager = CustomLockManager.getInstance(this);
    }

    @Override
    public View getFillStatsView() {
        return mBodyLly;
    }

    @Override
    public void reLoadDataTry() {
        super.reLoadDataTry();
        mPresenter.getOfferedDetail(getIntent().getStringExtra(OFFERED_ID));
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(R.mipmap.icon_back, "参团详情", true);
    }

    @Override
    public void initListener() {
        super.initListener();
        mCustomLockManager.setClockListener(timeEndListener);
    }

    @Override
    public void loadData() {
        super.loadData();
        mPresenter.getOfferedDetail(getIntent().getStringExtra(OFFERED_ID));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offered_details;
    }

    /**
     * The clicked view is ignored: the state layout is the only view bound to this method.
     */
    void onClick(View view) {
        //分享
        shareProductIntent();
    }

    /**
     * 获取拼团详情成功后
     */
    @Override
    public void getOfferedDetailSuccess(OfferedDetailsBean.DetailBean detailBean) {
        // A null bean is dropped silently, keeping any earlier mDetailBean and what is already on
        // screen.
        if (detailBean == null) {
            return;
        }
        mDetailBean = detailBean;

        initOfferedDetailView();
    }

    @Override
    public void getOfferedDetailFail(String error) {
        if (TextUtils.isEmpty(error)) {
            error = "请求参团详情失败";
        }
        showLoadingFail(error);
    }

    /**
     * 初始化展示UI
     */
    private void initOfferedDetailView() {
        // The countdown starts first, then the three sections are filled; all four read
        // mDetailBean, so it must be set before this runs.
        initCountTimeDown();
        initProductInfoView();
        initActivityInfoView();
        initOfferedPersonView();
    }

    private void initProductInfoView() {
        List<ProductListBean> productListBeans = mDetailBean.getProductList();
        if (productListBeans == null || productListBeans.isEmpty()) {
            return;
        }
        // Only the first product in the list is shown.
        ProductListBean productListBean = productListBeans.get(0);

        GlideApp.with(this)
                .load(productListBean.getProductImg())
                .centerCrop()
                .placeholder(R.mipmap.bg_empty_img)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                .into(mHeadIv);

        mTitleTv.setText(productListBean.getProductName());

        //产品规格中的属性描述
        String productPropVal = productListBean.getProductPropVal();
        // Texts longer than 14 characters keep their first 14 plus an ellipsis, so a 20-character
        // text becomes 17 characters.
        if (!TextUtils.isEmpty(productPropVal) && productPropVal.length() > 14) {
            productPropVal = productPropVal.substring(0, 14).concat("...");
        }

        mParamOneTv.setText(productPropVal);

        //活动详情的属性描述
        StringBuffer charParamBuffer = new StringBuffer();
        // Without charge attributes only the count is shown, as x5 for five items. Otherwise the
        // attribute values are joined with x, wrapped in parentheses and followed by the unit name
        // and count. Values 2 and 3 with unit m and count 5 give (2x3)mx5.
        if (productListBean.getChargeVO() == null
                || productListBean.getChargeVO().getAttrs() == null
                || productListBean.getChargeVO().getAttrs().size() == 0) {
            mParamTwoTv.setText("x" + productListBean.getProductNum());
        } else {
            for (int index = 0; index < productListBean.getChargeVO().getAttrs().size(); index++) {
                if (index == 0) {
                    charParamBuffer.append(productListBean.getChargeVO()
                            .getAttrs()
                            .get(index)
                            .getAttrVal());
                } else {
                    charParamBuffer.append("x");
                    charParamBuffer.append(productListBean.getChargeVO()
                            .getAttrs()
                            .get(index)
                            .getAttrVal());
                }
            }

            mParamTwoTv.setText("(" + charParamBuffer.toString() + ")"
                    + productListBean.getProductChargeUnitName()
                    + "x" + productListBean.getProductNum());
        }
    }

    private void initActivityInfoView () {

        //活动内容
        GroupBuyDetailBean.DetailBean purchaseActivityVO = mDetailBean.getPurchaseActivityVO();
        String totalMoney = mDetailBean.getTotalMoney();
        String activityPrice;
        // With no ladder conditions the activity's own price is shown; otherwise the first ladder
        // entry's price is shown with the current-group-price label. Either way activityPrice
        // feeds the difference below.
        if (purchaseActivityVO.getBizGroupPurchaseConditions() == null
                || purchaseActivityVO.getBizGroupPurchaseConditions().isEmpty()) {
            //直接就是当前团购价格
            activityPrice = purchaseActivityVO.getPrice();
            mAheadMoneyTv.setText("￥".concat(activityPrice));
        } else {
            GroupLadderBean ladderVo = mDetailBean.getPurchaseActivityVO()
                    .getBizGroupPurchaseConditions()
                    .get(0);
            activityPrice = ladderVo.getPrice();
            mAheadMoneyTv.setText("￥".concat(activityPrice).concat(" (当前团购价)"));
        }

        //计算活动价格和当前价格之间的差价
        if (mDetailBean.getProductList() == null || mDetailBean.getProductList().isEmpty()) {
            //无产品根本进不来
        } else {
            ProductListBean productListBean = mDetailBean.getProductList().get(0);
            String priceNum;
            // The quantity priced is the product count, raised to the minimum sale count when that
            // minimum is non-zero and larger. Count 4 with minimum 10 prices 10 units, count 12
            // with minimum 10 prices 12, and minimum 0 uses the count as is.
            if (productListBean.getMinSaleNum() == 0) {
                priceNum = String.valueOf(productListBean.getProductNum());
            } else if (productListBean.getProductNum() < productListBean.getMinSaleNum()) {
                priceNum = String.valueOf(productListBean.getMinSaleNum());
            } else {
                priceNum = String.valueOf(productListBean.getProductNum());
            }

            //当前购买金额
            String purchaseNowPrice = AppUtil.doubleMult(activityPrice, priceNum);
            //差价 = 活动团购总金额 - 当前团购价格
            String price = AppUtil.doubleSub(totalMoney, purchaseNowPrice);
            mPriceSpreadTv.setText("￥".concat(String.valueOf(price)));
        }

        // Status 2 selects the ended text and any other value the invite-friends text; the same
        // status also forces a zero end time in initCountTimeDown.
        int showStatus = purchaseActivityVO.getShowStatus();
        //展示状态 2:已结束
        mStateTv.setText(showStatus == 2 ? "活动已结束" : "邀请好友参团");

        mPersonNumTv.setText("已有".concat(String.valueOf(purchaseActivityVO.getPeopleNum())).concat("人参团"));

    }

    private void initOfferedPersonView() {
        List<StoreInfoBean> storeInfoBeans = mDetailBean.getStoreInfos();
        // A null store list leaves the RecyclerView without an adapter, while an empty list still
        // installs one; each call builds a fresh adapter and layout manager.
        if (storeInfoBeans == null) {
            return;
        }
        OfferedStoreAdapter adapter = new OfferedStoreAdapter(this);
        mFriendListRv.setLayoutManager(new LinearLayoutManager(this));
        mFriendListRv.setAdapter(adapter);
        adapter.update(storeInfoBeans);
    }

    /**
     * Created as a field initializer, so it already exists when initListener hands it to the lock
     * manager; its callbacks write straight to the bound views.
     */
    private CustomLockManager.ClockListener timeEndListener = new CustomLockManager.ClockListener() {
        @Override
        public void timeChange(String day, String hour, String minute, String second) {

            // A day value of exactly "0" hides both day views; any other value shows them with the
            // number.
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
            // Zeroes hour, minute and second but leaves the day views as the last tick set them.
            // It then disables the state layout so it no longer takes clicks, and stops the
            // manager's clock.
            mHourTv.setText("0");
            mMinuteTv.setText("0");
            mSecondTv.setText("0");

            mStateLly.setEnabled(false);

            //拼团时间到了
            mCustomLockManager.stopClock();
        }

        @Override
        public void remainFiveMinutes() {

        }
    };

    /**
     * 初始化倒计时设置
     */
    private void initCountTimeDown() {
        GroupBuyDetailBean.DetailBean purchaseActivityVO = mDetailBean.getPurchaseActivityVO();
        if (purchaseActivityVO == null) {
            return;
        }
        // DateUtil turns the end time string into milliseconds; for status 2 zero is passed
        // instead, so the clock starts with an end time of zero rather than the real one.
        long endTime = DateUtil.dateStr2Mis(purchaseActivityVO.getEndTime());

        mCustomLockManager.setEndTime(purchaseActivityVO.getShowStatus() == 2 ? 0 : endTime);
        mCustomLockManager.startClock();
    }

    /**
     * 分享活动
     */
    private void shareProductIntent() {
        // Until details have loaded there is nothing to share, so earlier taps do nothing.
        if (mDetailBean == null || mDetailBean.getPurchaseActivityVO() == null) {
            return;
        }

        GroupBuyDetailBean.DetailBean detailBean =  mDetailBean.getPurchaseActivityVO();
        ProductShareBean shareBean = new ProductShareBean();
        shareBean.setImagePath(detailBean.getImagePath());
        shareBean.setShareDescribe(detailBean.getShareDescribe());
        shareBean.setShareRedirectUrl(detailBean.getShareRedirectUrl());
        shareBean.setActivityProductImg(detailBean.getActivityProductImg());
        // The activity name becomes the share title; the other four fields are copied under their
        // own names.
        shareBean.setShareTitle(detailBean.getActivityName());

        GroupBuyShareActivity.start(this, shareBean);
    }
}
