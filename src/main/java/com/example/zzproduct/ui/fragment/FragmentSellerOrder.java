/*
 * Shows one tab of paged seller orders, filtered by an order status that comes from the fragment
 * argument, and lets the user act on each order from its row buttons. getData turns the argument
 * into status. requestData fetches ten records per page, replacing the adapter's list on page 1
 * and appending on later pages, with current and page driving load-more. A row click either opens
 * another screen or sets up one shared popup, storing the row position and order id so the popup's
 * confirm click can pass them to cancelOrders or commitGoods. Pull-to-refresh, onResume and an
 * EventRefreshOrders event each reset current to 1 and reload.
 */
package com.example.zzproduct.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.orders.AdaperOrders;
import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.BaseFragment;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.OrdersBean;
import com.example.zzproduct.data.sent.EventRefreshOrders;
import com.example.zzproduct.mvp.model.ProductShareBean;
import com.example.zzproduct.mvp.view.activity.GroupBuyShareActivity;
import com.example.zzproduct.ui.activity.Order.CheckLogisticsActivity;
import com.example.zzproduct.ui.activity.Order.OrdersDetailActivity;
import com.example.zzproduct.ui.activity.Order.PayOrdersActivity;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.TShow;
import com.example.zzproduct.views.NestRecycleview;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.helper.StringUtil;

import rxhttp.wrapper.param.RxHttp;

public class FragmentSellerOrder extends BaseFragment {

    /**
     * Assigned by FragmentSellerOrder$$ViewBinder when ButterKnife.bind runs in initView.
     */
    SwipeRefreshLayout srl_orders;
    NestRecycleview rv_orders;
    RelativeLayout rl_orders_empty;
    /**
     * Created by initPopup from the popup layout, not by the binder. initClick subscribes to
     * tv_dimiss and tv_contine, so initPopup must run first.
     */
    TextView tv_dimiss;
    private PopupWindow popup_shop_name;
    TextView tv_popu_content;
    TextView tv_contine;

    /**
     * Copied from the fragment argument in getData and used there only to pick status.
     */
    private int fragment_order_page_id = 0;
    /**
     * Tab ids passed to get(). getData maps each one to the matching orderStatus string, and maps
     * FRAGMENT_ORDER_ALL to an empty status that sends no filter.
     */
    public static final int FRAGMENT_ORDER_ALL = 0;
    public static final int FRAGMENT_ORDER_WAIT_PAY = 1;
    public static final int FRAGMENT_ORDER_WAIT_DELIVER = 3;
    public static final int FRAGMENT_ORDER_WAIT_TAKE = 5;
    public static final int FRAGMENT_ORDER_OK = 6;

    /**
     * 1-based page number of the most recent request, reset to 1 before every full reload.
     */
    private int current = 1;
    /**
     * Total page count from the last successful response; load-more stops once current reaches it.
     */
    private int page = 1;
    private AdaperOrders adaperOrders = null;
    private OrdersBean ordersBean = null;
    /**
     * Row position and order id captured when the popup opens. The tv_contine click handler reads
     * them later, because it has no access to the clicked row.
     */
    private int item_position;
    private String orders_id = null;
    /**
     * orderStatus filter string set in getData. It stays null until then, and onResume treats null
     * as blank.
     */
    private String status;

    /**
     * The tab id travels in the argument Bundle and is read back in getData, rather than being set
     * on a field at construction.
     */
    public static FragmentSellerOrder get(int orders_type) {
        FragmentSellerOrder fragmentOrders = new FragmentSellerOrder();
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_order_page_id", orders_type);
        fragmentOrders.setArguments(bundle);
        return fragmentOrders;
    }

    @Override
    public void initView() {
        super.initView();
        setBodyView(R.layout.fragment_orders);
        hideHead();
        // Binding must come before initRecycleView, which uses rv_orders and srl_orders. initPopup
        // must come before initClick, which subscribes to the popup's text views.
        ButterKnife.bind(this, getFragmentView());
        initPopup();
        initRecycleView();
        initClick();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroy; while registered, onMessageEvent reloads the
        // list.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment resumes, but only once status is set. An empty
        // status, as on the all-orders tab, counts as blank and skips this reload.
        if (!StringUtil.isBlank(status)){
            current = 1;
            requestData(status);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initRecycleView() {
        rv_orders.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adaperOrders = new AdaperOrders(new ArrayList<>());
        rv_orders.setAdapter(adaperOrders);
        srl_orders.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is hidden at once; requestData's own show and dismiss calls
                // cover the loading state.
                srl_orders.setRefreshing(false);
                current = 1;
                requestData(status);
            }
        });
        adaperOrders.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with page 3 and current 1, the next two load-more calls fetch pages 2
                // and 3. The call after that finds current equal to page and calls loadMoreEnd.
                if (current < page) {
                    ++current;
                    requestData(status);
                } else {
                    adaperOrders.loadMoreEnd();
                }
            }
        }, rv_orders);

        adaperOrders.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<BaseEntity> data = adapter.getData();
                // Rows are BaseEntity wrappers built by processData, so getData on a row returns
                // the order record for the tapped row.
                OrdersBean.DataBean.RecordsBean recordsBean = (OrdersBean.DataBean.RecordsBean) data.get(position).getData();
                switch (view.getId()) {
                    case R.id.ll_orders_parent:
                        OrdersDetailActivity.start(getContext(), recordsBean.getId());
                        break;
                    case R.id.tv_orders_left:
                        // Status 1 sets up the popup with tag "1", which the confirm click routes
                        // to cancelOrders. Statuses 4 and 5 open CheckLogisticsActivity instead.
                        if (recordsBean.getOrderStatus() == 1) {
                            // tv_dimiss is made visible again because the status 4 branch hides it
                            // on the shared popup.
                            tv_dimiss.setVisibility(View.VISIBLE);
                            tv_dimiss.setText("\u6211\u518d\u60f3\u60f3");
                            tv_popu_content.setText("\u786e\u8ba4\u53d6\u6d88\u8ba2\u5355\u5417?");
                            tv_contine.setText("\u786e\u8ba4");
                            tv_contine.setTag("1");
                            item_position = position;
                            orders_id = recordsBean.getId();
                            // The popup is centred over the activity's decor view and the
                            // background alpha is set to 0.3; the dismiss listener in initPopup
                            // sets it back to 1.
                            popup_shop_name.showAtLocation(((BaseActivity)getActivity()).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            AppUtil.backgroundAlpha(0.3f, ((BaseActivity)getActivity()));
                        } else if (recordsBean.getOrderStatus() == 5||recordsBean.getOrderStatus() ==4) {
                            CheckLogisticsActivity.start(getContext(),recordsBean.getId());
                        }
                        break;

                    case R.id.tv_orders_pay:
                        // Status 1 starts PayOrdersActivity with the total money, the order id, a
                        // fixed type and a fixed title as extras.
                        if (recordsBean.getOrderStatus() == 1) {
                            Intent intent = new Intent(getContext(), PayOrdersActivity.class);
                            intent.putExtra("price", recordsBean.getTotalMoney());
                            intent.putExtra("type", "PurchaseOrder");
                            intent.putExtra("orderId", recordsBean.getId());
                            intent.putExtra("title", "\u91c7\u8d2d\u5355\u652f\u4ed8");
                            startActivity(intent);
                        } else if (recordsBean.getOrderStatus() == 4) {
                            tv_dimiss.setVisibility(View.GONE);
                            tv_popu_content.setText("\u8ba2\u5355\u5185\u8fd8\u6709\u5546\u54c1\u672a\u53d1\u8d27?\n\u8bf7\u5728\u6536\u5230\u5168\u90e8\u5546\u54c1\u540e\u786e\u8ba4\u6536\u8d27");
                            tv_contine.setText("\u77e5\u9053\u4e86");

                            item_position = position;
                            orders_id = recordsBean.getId();
                            popup_shop_name.showAtLocation(((BaseActivity)getActivity()).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            AppUtil.backgroundAlpha(0.3f, ((BaseActivity)getActivity()));
                        } else if (recordsBean.getOrderStatus() == 5) {
                            tv_dimiss.setVisibility(View.VISIBLE);
                            tv_dimiss.setText("\u53d6\u6d88");
                            tv_popu_content.setText("\u786e\u8ba4\u6536\u5230\u5168\u90e8\u5546\u54c1?\n\u5982\u6709\u552e\u540e\u95ee\u9898\u8bf7\u53ca\u65f6\u8054\u7cfb\u5ba2\u670d");
                            tv_contine.setText("\u786e\u8ba4");
                            tv_contine.setTag("5");
                            item_position = position;
                            orders_id = recordsBean.getId();
                            popup_shop_name.showAtLocation(((BaseActivity)getActivity()).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            AppUtil.backgroundAlpha(0.3f, ((BaseActivity)getActivity()));
                        }
                        break;
                    case R.id.tv_orders_group:

                        // Sharing opens only when the record carries a purchase activity; a null
                        // one makes shareProductIntent do nothing.
                        shareProductIntent(recordsBean.getPurchaseActivityVO());
                        break;
                }
            }
        });
    }

    private void shareProductIntent(OrdersBean.DataBean.RecordsBean.PurchaseActivityVOBean bean) {
        if (bean!=null){
            // Copies the image paths, description and redirect URL into a ProductShareBean, using
            // the activity name as the share title, and passes it to GroupBuyShareActivity.
            ProductShareBean shareBean = new ProductShareBean();
            shareBean.setImagePath(bean.getImagePath());
            shareBean.setShareDescribe(bean.getShareDescribe());
            shareBean.setActivityProductImg(bean.getActivityProductImg());
            shareBean.setShareRedirectUrl(bean.getShareRedirectUrl());
            shareBean.setShareTitle(bean.getActivityName());
            GroupBuyShareActivity.start(getActivity(),shareBean);
        }
    }

    /**
     * Builds the single popup reused by every row action. Its texts, tag and tv_dimiss visibility
     * are rewritten before each show.
     */
    private void initPopup() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_pay_order, null);
        tv_dimiss = view.findViewById(R.id.tv_dimiss);
        tv_popu_content = view.findViewById(R.id.tv_popu_content);
        tv_contine = view.findViewById(R.id.tv_contine);
        popup_shop_name = new PopupWindow(view);
        popup_shop_name.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup_shop_name.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside do not close the popup, so it closes through tv_dimiss, tv_contine or
        // the back key.
        popup_shop_name.setOutsideTouchable(false);
        popup_shop_name.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtil.backgroundAlpha(1f, (BaseActivity) getActivity());
            }
        });
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back dismisses the popup; returning false leaves the key event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popup_shop_name.dismiss();
                }
                return false;
            }
        });
        ButterKnife.bind(view);
    }

    private void initClick() {
        ((BaseActivity)getActivity()).addDisposable(RxView.clicks(tv_dimiss).subscribe(o -> popup_shop_name.dismiss()),
                RxView.clicks(tv_contine).subscribe(o -> {
                    // The label compared here is the one set by the status 1 and 5 branches, and
                    // the tag then picks the action. The label in the else-if is the one set by
                    // the status 4 branch.
                    if (tv_contine.getText().toString().equals("\u786e\u8ba4")) {
                        if (tv_contine.getTag().equals("1")) {
                            cancelOrders(item_position, orders_id);
                        } else if (tv_contine.getTag().equals("5")) {
                            commitGoods(item_position, orders_id);
                        }
                        // Dismissing triggers the dismiss listener, which restores the background
                        // alpha.
                        popup_shop_name.dismiss();

                    } else if (tv_contine.getText().toString().equals("\u77e5\u9053\u4e86")) {
                        popup_shop_name.dismiss();
                    }
                }));
    }

    private void commitGoods(int item_position, String orders_ids) {
        // Sends a GET with the order id in the path. The loading dialog opens when the request is
        // subscribed, and RxLife delivers results on the main thread, bound to this fragment's
        // lifecycle.
        RxHttp.get("/zwx-order/bizsalesorder/confirm/"+orders_ids)
                .asObject(BaseBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtil.showLoadingDialog(getContext());
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(baseBean -> {
                    AppUtil.dismissLoadingDialog();
                    // Success needs both code 200 and isSuccess; anything else only shows a
                    // failure toast.
                    if (baseBean.getCode() == 200 && baseBean.isSuccess()) {
                        TShow.showShort("\u6536\u8d27\u6210\u529f");
                        // With an empty status the list is refetched from page 1. With a filter,
                        // the row at item_position is removed locally and no request is made.
                        if (status.equals("")){
                            current=1;
                            requestData(status);
                        }else{
                            adaperOrders.remove(item_position);
                            adaperOrders.notifyDataSetChanged();
                        }
                    } else {
                        TShow.showShort("\u786e\u8ba4\u6536\u8d27\u5931\u8d25");
                    }
                }, (OnError) errorInfo -> {
                    // Errors close the loading dialog and show the error message carried by
                    // OnError.
                    AppUtil.dismissLoadingDialog();
                    TShow.showShort(errorInfo.getErrorMsg());
                });

    }

    private void cancelOrders(int item_position, String orders_ids) {
        // Posts the order id as the JSON field "id"; the result is handled the same way as in
        // commitGoods.
        RxHttp.postJson("/zwx-order/bizsalesorder/cancel")
                .add("id", orders_ids)
                .asObject(BaseBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtil.showLoadingDialog(getContext());
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(baseBean -> {
                    AppUtil.dismissLoadingDialog();
                    if (baseBean.getCode() == 200 && baseBean.isSuccess()) {
                        TShow.showShort("\u53d6\u6d88\u6210\u529f");
                        if (status.equals("")){
                            current=1;
                            requestData(status);
                        }else{
                            adaperOrders.remove(item_position);
                            adaperOrders.notifyDataSetChanged();
                        }
                    } else {
                        TShow.showShort("\u53d6\u6d88\u5931\u8d25");
                    }
                }, (OnError) errorInfo -> {
                    AppUtil.dismissLoadingDialog();
                    TShow.showShort(errorInfo.getErrorMsg());
                });
    }

    @Override
    public void getData() {
        // Example: get(FRAGMENT_ORDER_WAIT_DELIVER) stores 3, so status becomes "3" and requests
        // filter by orderStatus 3.
        fragment_order_page_id = getArguments().getInt("fragment_order_page_id");
        switch (fragment_order_page_id) {
            case FRAGMENT_ORDER_ALL:
                status = "";
                break;
            case FRAGMENT_ORDER_WAIT_PAY:
                status = "1";
                break;
            case FRAGMENT_ORDER_WAIT_DELIVER:
                status="3";
                break;
            case FRAGMENT_ORDER_WAIT_TAKE:
                status="5";
                break;
            case FRAGMENT_ORDER_OK:
                status = "6";
                break;
        }
        // This first load runs with current still at its initial value of 1.
        requestData(status);
    }

    private void requestData(String status) {
        HashMap<String, Object> params = new HashMap<>();
        // Page size is fixed at 10; current selects which page is requested.
        params.put("size", 10);
        params.put("current", current);
        // An empty status sends no orderStatus parameter, so no status filter is applied.
        if (!status.equals("")) {
            params.put("orderStatus", status);
        }

        RxHttp.get("/zwx-order/bizsalesorder/app/page")
                .addAll(params)
                .asObject(OrdersBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        show();
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(ordersBean -> {
                    // Every response ends the loading indicator and the pending load-more, whether
                    // or not it succeeded.
                    dismiss();
                    adaperOrders.loadMoreComplete();
                    if (ordersBean.getCode() == 200 && ordersBean.isSuccess()) {
                        // page is updated from each successful response, so the load-more limit
                        // follows the latest page count.
                        page = ordersBean.getData().getPages();
                        this.ordersBean = ordersBean;
                        if (ordersBean.getData().getRecords().size() != 0) {
                            rv_orders.setVisibility(View.VISIBLE);
                            rl_orders_empty.setVisibility(View.GONE);

                            // A current of 1 replaces the adapter data, which is how refresh,
                            // onResume and events clear old rows; later pages append.
                            if (current == 1) {
                                adaperOrders.setNewData(processData(ordersBean.getData().getRecords()));
                            } else {
                                adaperOrders.addData(processData(ordersBean.getData().getRecords()));
                            }
                        } else {
                            // A response with no records hides the list and shows rl_orders_empty.
                            rv_orders.setVisibility(View.GONE);
                            rl_orders_empty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        TShow.showShort("\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                    }
                }, (OnError) errorInfo -> {
                    dismiss();
                    TShow.showShort(errorInfo.getErrorMsg());
                });
    }

    /**
     * Wraps each record, in order, in a BaseEntity built with 1 and the record; an empty list
     * gives an empty result. The argument must be a list of RecordsBean for the unchecked cast to
     * hold.
     */
    public List<BaseEntity> processData(Object obj) {
        List<OrdersBean.DataBean.RecordsBean> records = (List<OrdersBean.DataBean.RecordsBean>) obj;
        List<BaseEntity> data = new ArrayList<>();
        for (int i = 0; i < records.size(); ++i) {
            data.add(new BaseEntity(1, records.get(i)));
        }
        return data;
    }

    /**
     * Posted EventRefreshOrders events are handled on the main thread and reload from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRefreshOrders event) {
        current = 1;
        requestData(status);
    }
}
