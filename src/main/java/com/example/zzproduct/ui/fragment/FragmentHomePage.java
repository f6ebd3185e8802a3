/*
 * Home tab that lists the homepage columns the server configures and shows the unread message
 * count. getData requests the column list and passes it through processData, which maps each
 * column's template code to an adapter item type and drops columns without enough content; the
 * result goes to NewHomePageAdapter. getData also starts a separate unread-count request. Pull to
 * refresh calls getData again, while an EventMsgIsRead event from EventBus reloads only the count.
 * RxLife binds both requests to this fragment and delivers their results on the main thread.
 */
package com.example.zzproduct.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.zzproduct.Adapter.homepageAdapter.NewHomePageAdapter;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.BaseFragment;
import com.example.zzproduct.BaseFragmentActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.app.Constant;
import com.example.zzproduct.data.bean.HomepageColumnBean;
import com.example.zzproduct.data.bean.MessageUnReadBean;
import com.example.zzproduct.data.sent.EventMsgIsRead;
import com.example.zzproduct.ui.activity.ActivityMessage;
import com.example.zzproduct.ui.activity.Homepage.ActivityHomePageSearch;
import com.example.zzproduct.utils.TShow;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/****
 * 首页：首页栏目（广告、导航、商品、分类、促销）、搜索框、未读消息数
 */
public class FragmentHomePage extends BaseFragment {

    /**
     * 栏目模板 → NewHomePageAdapter 的条目类型
     */
    private static final Map<String, Integer> TEMPLATE_TYPES = new HashMap<>();

    static {
        // The numbers are the item types NewHomePageAdapter renders, and isFilled depends on how
        // they are grouped: 1–8 advert, 9 navigation, 10–12 product, 13 category, 14 promotion. A
        // new template has to fit this grouping, or isFilled checks the wrong list.
        TEMPLATE_TYPES.put(Constant.ADVERT_TEMPLATE_ONE, 1);
        TEMPLATE_TYPES.put(Constant.ADVERT_TEMPLATE_TWO, 2);
        TEMPLATE_TYPES.put(Constant.ADVERT_TEMPLATE_THREE, 3);
        TEMPLATE_TYPES.put(Constant.ADVERT_TEMPLATE_FOUR, 4);
        TEMPLATE_TYPES.put(Constant.ADVERT_TEMPLATE_FIVE, 5);
        TEMPLATE_TYPES.put(Constant.ADVERT_TEMPLATE_SIX, 6);
        TEMPLATE_TYPES.put(Constant.ADVERT_TEMPLATE_SEVEN, 7);
        TEMPLATE_TYPES.put(Constant.ADVERT_TEMPLATE_EIGHT, 8);
        TEMPLATE_TYPES.put(Constant.NAVIGATION_TEMPLATE_ONE, 9);
        TEMPLATE_TYPES.put(Constant.PRODUCT_TEMPLATE_ONE, 10);
        TEMPLATE_TYPES.put(Constant.PRODUCT_TEMPLATE_TWO, 11);
        TEMPLATE_TYPES.put(Constant.PRODUCT_TEMPLATE_THREE, 12);
        TEMPLATE_TYPES.put(Constant.CATEGORY_TEMPLATE_ONE, 13);
        TEMPLATE_TYPES.put(Constant.PROMOTION_TEMPLATE_ONE, 14);
    }

    /**
     * 广告模板 1–7 固定展示的图片数
     */
    private static final int[] ADVERT_COUNTS = {0, 3, 4, 3, 1, 1, 2, 3, 1};

    TextView tv_home_search;
    View fl_home_message;
    TextView tv_home_msg_num;
    SwipeRefreshLayout srl_home_page;
    RecyclerView rv_home_page;

    private NewHomePageAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the fragment receiving
        // EventMsgIsRead for its whole life, including while its view is not shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        super.initView();
        setBodyView(R.layout.fragment_home_page);
        hideHead();
        View root = getFragmentView();
        tv_home_search = root.findViewById(R.id.tv_home_search);
        fl_home_message = root.findViewById(R.id.fl_home_message);
        tv_home_msg_num = root.findViewById(R.id.tv_home_msg_num);
        srl_home_page = root.findViewById(R.id.srl_home_page);
        rv_home_page = root.findViewById(R.id.rv_home_page);

        // The adapter starts with an empty list; getData replaces its contents through setNewData.
        adapter = new NewHomePageAdapter((BaseFragmentActivity) getActivity(), new ArrayList<>());
        rv_home_page.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_home_page.setAdapter(adapter);

        // Pull to refresh reruns all of getData, so both the columns and the unread count reload.
        srl_home_page.setOnRefreshListener(this::getData);

        ((BaseFragmentActivity) getActivity()).addDisposable(
                //搜索
                RxView.clicks(tv_home_search).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    ActivityHomePageSearch.start(getActivity());
                }),
                //消息
                RxView.clicks(fl_home_message).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    ActivityMessage.start(getActivity());
                })
        );
    }

    @Override
    public void getData() {
        //首页栏目
        RxHttp.get("/zwx-marketing/homepage/column/list")
                .asObject(HomepageColumnBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // The spinner is stopped on every response, successful or not, so a
                    // server-side error does not leave the refresh indicator running.
                    srl_home_page.setRefreshing(false);
                    // A response counts only when code is 200 and success is set; otherwise the
                    // server's msg is toasted and the current list stays as it is.
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        // A null data body is passed on as null, which processData turns into an
                        // empty list, clearing the page.
                        adapter.setNewData(processData(bean.getData() == null ? null : bean.getData().getContent()));
                    } else {
                        TShow.showShort(bean.getMsg());
                    }
                }, new FragmentHomePageGetDataError(this));
        // The count request starts right after the column request is sent, without waiting for it,
        // so the two run side by side.
        getUnReadCount();
    }

    /**
     * Failure path for the column request; it also stops the spinner before showing the message.
     */
    public void onGetDataError(ErrorInfo errorInfo) {
        srl_home_page.setRefreshing(false);
        TShow.showShort(errorInfo.getErrorMsg());
    }

    /**
     * Static because it needs no fragment state: an unread-count failure only shows a toast.
     */
    public static void onGetUnReadCountError(ErrorInfo errorInfo) {
        TShow.showShort(errorInfo.getErrorMsg());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgIsReadEvent(EventMsgIsRead event) {
        // Only the badge is reloaded here, not the columns.
        getUnReadCount();
    }

    //获取未读消息数
    private void getUnReadCount() {
        RxHttp.get("/zwx-message/message/countUnRead")
                .asObject(MessageUnReadBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        // The badge is hidden at zero and its text is capped: a count of 5 shows
                        // "5", and 150 shows "99+".
                        tv_home_msg_num.setVisibility(bean.getData() > 0 ? View.VISIBLE : View.GONE);
                        tv_home_msg_num.setText(bean.getData() > 99 ? "99+" : String.valueOf(bean.getData()));
                    } else {
                        TShow.showShort(bean.getMsg());
                    }
                }, FragmentHomePageGetUnReadCountError.INSTANCE);
    }

    /**
     * 栏目按模板转成列表条目；模板未知或内容不够展示的栏目略过
     */
    private List<BaseEntity> processData(List<HomepageColumnBean.DataBean.Content> contents) {
        List<BaseEntity> entity = new ArrayList<>();
        if (contents == null) {
            return entity;
        }
        for (HomepageColumnBean.DataBean.Content content : contents) {
            // Template codes missing from the map give null and are skipped, as are known columns
            // that isFilled rejects; the surviving items keep the server's order.
            Integer type = TEMPLATE_TYPES.get(content.getTemplateCode());
            if (type != null && isFilled(type, content)) {
                entity.add(new BaseEntity(type, content));
            }
        }
        return entity;
    }

    private boolean isFilled(int type, HomepageColumnBean.DataBean.Content content) {
        if (type <= 8) {
            // Advert types need at least ADVERT_COUNTS[type] images, indexed by the item type
            // itself: type 2 needs 4 and type 5 needs 1. Index 0 is never used, since types start
            // at 1.
            return content.getAdvertInfos() != null && content.getAdvertInfos().size() >= ADVERT_COUNTS[type];
        }
        if (type == 9) {
            return content.getNavigationInfos() != null && !content.getNavigationInfos().isEmpty();
        }
        if (type <= 12) {
            return content.getProductInfos() != null && !content.getProductInfos().isEmpty();
        }
        if (type == 13) {
            // A category column needs a non-empty category list whose first entry has a non-null
            // product list; later categories are not checked.
            return content.getCategoryInfos() != null && !content.getCategoryInfos().isEmpty()
                    && content.getCategoryInfos().get(0).getProductInfos() != null;
        }
        // Any type above 13 reaches this line, and in the map that is only 14, promotion; its
        // first entry must carry both an activity and a page.
        return content.getPromotionInfos() != null && !content.getPromotionInfos().isEmpty()
                && content.getPromotionInfos().get(0).getActivity() != null
                && content.getPromotionInfos().get(0).getPage() != null;
    }
}
