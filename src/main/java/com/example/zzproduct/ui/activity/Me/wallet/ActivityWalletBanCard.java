/*
 * Shows the user's bank cards in a paged, pull-to-refresh list and lets the user unbind a card.
 * initData fetches one page of ten records for the page number held in current, then replaces or
 * appends both the adapter rows and the recordsBean mirror. Swipe refresh, the EventBus success
 * event and a successful unbind each reset current to 1 and reload. Load-more increments current
 * until the server's page count is reached. Unbinding takes two steps: a child click on a row
 * stores its position, then the popup's confirm button sends that record's id to the remove
 * endpoint. initView must run before initDisable, because initDisable subscribes to the popup
 * buttons that initPopup creates.
 */
package com.example.zzproduct.ui.activity.Me.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.meAdapter.AdapterBancardList;
import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.data.bean.BankcardList;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.sent.EventSuccessBankcard;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.TShow;
import com.example.zzproduct.views.BottomMenuDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * 我的银行卡
 */

public class ActivityWalletBanCard extends BaseActivity {

    TextView tv_title;
    TextView tv_add_bancard;
    ImageView iv_left;
    SwipeRefreshLayout srl_bankcard;
    RelativeLayout rl_empty_bankcard;
    LinearLayout ll_bankcar_list;
    RecyclerView rv_bankcard;
    TextView tv_add_bancard2;

    /**
     * The 1-based page number of the pending or most recent request; it is decremented when a
     * later page fails, so a retry asks for the same page again.
     */
    private int current = 1;
    /**
     * Total pages reported by the last successful response; it starts at 1, so load-more ends at
     * once until data arrives. Example: with pages 3, current steps 1, 2, 3, and the next request
     * calls loadMoreEnd.
     */
    private int page = 1;
    /**
     * Adapter position of the row whose unbind menu was chosen; the confirm button reads it to
     * pick the record from recordsBean.
     */
    private int selected_position = 0;
    /**
     * Mirror of every loaded record in adapter order; it stays null until the first successful
     * load.
     */
    private List<BankcardList.DataBean.RecordsBean> recordsBean = null;
    private AdapterBancardList adapterBancardList = null;
    /*弹窗*/
    private PopupWindow popup_shop_name;
    TextView tv_dimiss, tv_popu_content, tv_contine;
    private static final String MENU1 = "解绑银行卡";
    BottomMenuDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; while registered, the bus holds this activity and
        // delivers EventSuccessBankcard to onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because initData's callbacks change views; it reloads from the first
     * page so a newly added card appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventSuccessBankcard event) {
        /* 添加成功后调用*/
        current = 1;
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_ban_card;
    }

    @Override
    public void initView() {
        tv_title.setText("银行卡");
        rv_bankcard.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapterBancardList = new AdapterBancardList(new ArrayList<>());
        rv_bankcard.setAdapter(adapterBancardList);
        srl_bankcard.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is hidden at once, and the loading dialog shown by initData
                // covers the request instead.
                srl_bankcard.setRefreshing(false);
                current = 1;
                initData();
            }
        });
        adapterBancardList.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // Fetches the next page only while pages remain; otherwise it tells the adapter
                // there is nothing more to load.
                if (current < page) {
                    current++;
                    initData();
                } else {
                    adapterBancardList.loadMoreEnd();
                }
            }
        }, rv_bankcard);
        adapterBancardList.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                dialog = new BottomMenuDialog.Builder(ActivityWalletBanCard.this).setTitle("").addMenu(MENU1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The position is kept so that the confirm button, wired in initDisable,
                        // knows which record to remove.
                        selected_position = position;
                        // Dims the window to 30% alpha while the confirmation popup is open;
                        // onDismiss below restores full alpha.
                        AppUtil.backgroundAlpha(0.3f, getSupportActivity());
                        popup_shop_name.showAtLocation(getSupportActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                }).create();
            }

        });
        initPopup();
    }

    private void initPopup() {
        View contentView = LayoutInflater.from(getSupportActivity()).inflate(R.layout.popup_pay_order, null);
        tv_dimiss = contentView.findViewById(R.id.tv_dimiss);
        tv_popu_content = contentView.findViewById(R.id.tv_popu_content);
        tv_contine = contentView.findViewById(R.id.tv_contine);
        popup_shop_name = new PopupWindow(contentView);
        popup_shop_name.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup_shop_name.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches do not close the popup; only cancel, confirm or the back key close it.
        popup_shop_name.setOutsideTouchable(false);
        popup_shop_name.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtil.backgroundAlpha(1f, getSupportActivity());
            }
        });
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    popup_shop_name.dismiss();
                }
                // Returning false leaves the key event unconsumed after the popup is dismissed.
                return false;
            }
        });
        tv_dimiss.setText("取消");
        tv_popu_content.setText("确定解绑银行卡吗？?");
        tv_contine.setText("确认");
        ButterKnife.bind(contentView);
    }

    @Override
    public void initDisable() {
        addDisposable(RxView.clicks(iv_left).subscribe(o -> finish())
                , RxView.clicks(tv_add_bancard).subscribe(o -> start(this, ActivityAddBanCard.class))
                , RxView.clicks(tv_add_bancard2).subscribe(o -> start(this, ActivityAddBanCard.class))
                , RxView.clicks(tv_dimiss).subscribe(o -> popup_shop_name.dismiss())
                , RxView.clicks(tv_contine).subscribe(o -> {
                    popup_shop_name.dismiss();
                    // Takes the id from recordsBean, not the adapter, so it relies on recordsBean
                    // being built in the same order as the adapter rows.
                    cancelBankcard(recordsBean.get(selected_position).getId());
                })
        );
    }

    private void cancelBankcard(String id) {
        // Posts the card id as form field ids; on code 200 with success the list reloads from page
        // 1, and otherwise the server message is shown.
        RxHttp.postForm("/zwx-payment/bizuserbankcard/remove")
                .add("ids", id)
                .asObject(BaseBean.class)
                .doOnSubscribe(disposable -> AppUtil.showLoadingDialog(ActivityWalletBanCard.this))
                .as(RxLife.asOnMain(this))
                .subscribe((BaseBean data) -> {
                    AppUtil.alertDialog.dismiss();
                    if (data.getCode() == 200 && data.isSuccess()) {
                        current = 1;
                        initData();
                    } else {
                        /*操作失败*/
                        TShow.showShort(data.getMsg());
                    }
                }, (OnError) error -> {
                    AppUtil.alertDialog.dismiss();
                    TShow.showShort(error.getErrorMsg());
                });
    }

    @Override
    public void initData() {
        super.initData();
        // Requests page current with 10 records per page; the loading dialog opens on subscribe
        // and is dismissed in both the success and error callbacks.
        RxHttp.get("/zwx-payment/bizuserbankcard/list")
                .add("current", current)
                .add("size", 10)
                .asObject(BankcardList.class)
                .doOnSubscribe(disposable -> AppUtil.showLoadingDialog(ActivityWalletBanCard.this))
                .as(RxLife.asOnMain(this))
                .subscribe((BankcardList data) -> {
                    AppUtil.alertDialog.dismiss();
                    // Clears the adapter's load-more state before the result is applied, even when
                    // the response reports failure.
                    adapterBancardList.loadMoreComplete();
                    if (data.getCode() == 200 && data.isSuccess()) {
                        page = data.getData().getPages();
                        // keep every loaded page so adapter positions match
                        if (current == 1 || recordsBean == null) {
                            recordsBean = new ArrayList<>(data.getData().getRecords());
                        } else {
                            recordsBean.addAll(data.getData().getRecords());
                        }
                        if (data.getData().getRecords().size() == 0) {
                            /*空布局*/
                            rl_empty_bankcard.setVisibility(View.VISIBLE);
                            ll_bankcar_list.setVisibility(View.GONE);
                        } else {
                            rl_empty_bankcard.setVisibility(View.GONE);
                            ll_bankcar_list.setVisibility(View.VISIBLE);
                            // Page 1 replaces the adapter contents, so a refresh or a post-unbind
                            // reload drops stale rows; later pages are appended.
                            if (current == 1) {
                                adapterBancardList.setNewData(processData(data.getData().getRecords()));
                            } else {
                                adapterBancardList.addData(processData(data.getData().getRecords()));
                            }
                        }
                    } else {
                        TShow.showShort(data.getMsg());
                    }
                }, (OnError) error -> {
                    AppUtil.alertDialog.dismiss();
                    // Only a failed load-more rolls back; a failed first page leaves current at 1.
                    if (current > 1) {
                        current--;
                        adapterBancardList.loadMoreFail();
                    }
                    TShow.showShort(error.getErrorMsg());
                });
    }

    /**
     * Wraps each record in a BaseEntity with 1 as its first argument and keeps the input order; an
     * empty list yields an empty result.
     */
    public List<BaseEntity> processData(List<BankcardList.DataBean.RecordsBean> recordsBeans) {
        List<BaseEntity> baseEntityList = new ArrayList<>();
        for (int i = 0; i < recordsBeans.size(); i++) {
            baseEntityList.add(new BaseEntity(1, recordsBeans.get(i)));
        }
        return baseEntityList;
    }

    /**
     * Launches this screen from any Context, with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityWalletBanCard.class);
        context.startActivity(intent);
    }
}
