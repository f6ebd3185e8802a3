/*
 * Renders each order card in an order list: number and status, action buttons chosen by status,
 * group-buy markers, a nested product list, a total item count and the total amount. Products go
 * into a fresh ItemAdapterOrders on each bind. Its item type (1 to 4) encodes two things: whether
 * the order is a parent order with child orders, and whether the list runs vertically (under four
 * product lines) or horizontally. Button taps are registered as child clicks for an outer
 * listener, while a tap on any nested product opens OrdersDetailActivity for that order's id.
 */
package com.example.zzproduct.Adapter.orders;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.OrdersBean;
import com.example.zzproduct.ui.activity.Order.OrdersDetailActivity;
import com.example.zzproduct.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class AdaperOrders extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {

    /**
     * Reassigned on every bind, so it holds only the adapter of the row bound last. Each row's
     * click listener is attached right after creation, while the field still points at that row's
     * adapter.
     */
    private ItemAdapterOrders adapterOrders;

    public AdaperOrders(List<BaseEntity> data) {
        super(data);
        addItemType(1, R.layout.adapter_orders);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BaseEntity item) {
        if (item.getItemType() == 1) {
            OrdersBean.DataBean.RecordsBean recordsBeans = (OrdersBean.DataBean.RecordsBean) item.getData();
            // productList is used only for non-parent orders; parent orders take their products
            // from the child orders instead.
            List<OrdersBean.DataBean.RecordsBean.ProductListBean> productList = ((OrdersBean.DataBean.RecordsBean) item.getData()).getProductList();

            baseViewHolder.setText(R.id.tv_orders_id, "编号:" + recordsBeans.getSn());

            TextView statu = (TextView) baseViewHolder.getView(R.id.tv_orders_status);
            TextView left = (TextView) baseViewHolder.getView(R.id.tv_orders_left);
            TextView right = (TextView) baseViewHolder.getView(R.id.tv_orders_pay);
            TextView groupStaut = (TextView) baseViewHolder.getView(R.id.tv_group_buy_status);
            TextView groupJoin = (TextView) baseViewHolder.getView(R.id.tv_orders_group);
            //是否是拼团
            if (recordsBeans.getGroupType() == 2) {
                groupStaut.setVisibility(View.VISIBLE);
            } else {
                groupStaut.setVisibility(View.GONE);
            }

            // The join button appears only for a group-buy order (type 2) in status 3 whose
            // activity has an end time and a show status other than 2. Missing activity data hides
            // it.
            if (recordsBeans.getPurchaseActivityVO()!=null && recordsBeans.getPurchaseActivityVO().getEndTime()!=null){
                //订单是待发货拼团订单 并且显示状态不为2
                if (recordsBeans.getGroupType() == 2 && recordsBeans.getOrderStatus() == 3 && recordsBeans.getPurchaseActivityVO().getShowStatus()!= 2) {
                    groupJoin.setVisibility(View.VISIBLE);
                } else {
                    groupJoin.setVisibility(View.GONE);
                }
            }else {
                groupJoin.setVisibility(View.GONE);
            }


            // Registered as item-child clicks on every bind, so what these buttons do is decided
            // by the child-click listener set on this adapter, not here.
            baseViewHolder.addOnClickListener(R.id.tv_orders_group);
            baseViewHolder.addOnClickListener(R.id.tv_orders_left);
            baseViewHolder.addOnClickListener(R.id.tv_orders_pay);
            // Status 1 (pending payment) shows cancel and pay. Statuses 4 (shipped) and 5
            // (awaiting receipt) show view-delivery and confirm-receipt. Statuses 2 (cancelled), 3
            // (awaiting shipment) and 6 (completed) hide both buttons. A value outside 1 to 6
            // matches no case and leaves the status text and buttons as the holder last had them.
            switch (recordsBeans.getOrderStatus()) {

                case 1:
                    statu.setText("待支付");
                    left.setVisibility(View.VISIBLE);
                    left.setText("取消订单");
                    right.setVisibility(View.VISIBLE);
                    right.setText("支付");
                    break;
                case 2:
                    statu.setText("已取消");
                    left.setVisibility(View.GONE);
                    right.setVisibility(View.GONE);
                    break;
                case 3:
                    statu.setText("待发货");
                    left.setVisibility(View.GONE);
                    right.setVisibility(View.GONE);
                    break;
                case 4:
                    statu.setText("已发货");
                    left.setVisibility(View.VISIBLE);
                    left.setText("查看配送");
                    right.setVisibility(View.VISIBLE);
                    right.setText("确认收货");
                    break;
                case 5:
                    statu.setText("待收货");
                    left.setVisibility(View.VISIBLE);
                    left.setText("查看配送");
                    right.setVisibility(View.VISIBLE);
                    right.setText("确认收货");
                    break;
                case 6:
                    statu.setText("已完成");
                    left.setVisibility(View.GONE);
                    right.setVisibility(View.GONE);
                    break;
            }

            RecyclerView recyclerView = ((RecyclerView) baseViewHolder.getView(R.id.rv_adapter_orders));
            if (recordsBeans.isParentOrder()){
                // count is the number of product lines across all child orders, not their
                // quantities, and it alone picks the layout. For example, children with 2 and 3
                // lines give 5, so the list goes horizontal.
                int count = 0;
                for (int i = 0; i < recordsBeans.getChildList().size(); i++) {
                    List<OrdersBean.DataBean.RecordsBean.ChildListBean.ProductListBean> products = recordsBeans.getChildList().get(i).getProductList();
                   count +=products.size();
                }
                String whatLayout = "";
                if (count < 4) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    whatLayout = "three";

                } else {
                    // The horizontal list gets new LinearLayout params with 5.5dp left and 10.5dp
                    // right margins, converted to pixels for the device density; these replace the
                    // view's existing params.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(AppUtil.dp2Px(mContext, 5.5f), 0, AppUtil.dp2Px(mContext, 10.5f), 0);
                    recyclerView.setLayoutParams(layoutParams);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    whatLayout = "four";
                }
                List<BaseEntity> baseEntities = new ArrayList<>();
                // Child orders are flattened into one list in their given order, with each product
                // wrapped as type 3 (vertical) or type 4 (horizontal) for ItemAdapterOrders.
                for (int i = 0; i < recordsBeans.getChildList().size(); i++) {
                    List<OrdersBean.DataBean.RecordsBean.ChildListBean.ProductListBean> products = recordsBeans.getChildList().get(i).getProductList();
                    for (int j = 0; j < products.size(); j++) {
                        if (whatLayout.equals("three")) {
                            baseEntities.add(new BaseEntity(3, products.get(j)));
                        } else if (whatLayout.equals("four")) {
                            baseEntities.add(new BaseEntity(4, products.get(j)));
                        }
                    }
                }
                adapterOrders = new ItemAdapterOrders(baseEntities);
                StringBuffer mun = new StringBuffer();
                mun.append("共");
                int _count = 0;
                // Unlike count, _count sums getProductNum, the quantity on each line. Lines with
                // quantities 1, 2 and 1, 1, 1 show "共6件商品" even though there are five lines.
                for (int i = 0; i < recordsBeans.getChildList().size(); i++) {
                    for (int j = 0; j < recordsBeans.getChildList().get(i).getProductList().size(); j++) {
                        _count += recordsBeans.getChildList().get(i).getProductList().get(j).getProductNum();
                    }
                }
                mun.append(_count);
                mun.append("件商品");
                baseViewHolder.setText(R.id.tv_orders_unit, mun.toString());
            } else {
                String whatLayout = "";
                // Same threshold as for parent orders: fewer than four products stay vertical as
                // type 1, and four or more scroll horizontally as type 2, both built by
                // processData.
                if (productList.size() < 4) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    whatLayout = "one";

                } else {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(AppUtil.dp2Px(mContext, 5.5f), 0, AppUtil.dp2Px(mContext, 10.5f), 0);
                    recyclerView.setLayoutParams(layoutParams);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    whatLayout = "two";

                }
                adapterOrders = new ItemAdapterOrders(processData(productList, whatLayout));
                StringBuffer mun = new StringBuffer();
                mun.append("共");
                int _count = 0;
                for (int i = 0; i < productList.size(); i++) {
                    _count += productList.get(i).getProductNum();
                }
                mun.append(_count);
                mun.append("件商品");
                baseViewHolder.setText(R.id.tv_orders_unit, mun.toString());
            }
            recyclerView.setAdapter(adapterOrders);
            // Nested scrolling is turned off so the inner list does not take scroll gestures away
            // from the outer order list.
            recyclerView.setNestedScrollingEnabled(false);
            baseViewHolder.setText(R.id.tv_total_money, "￥" + recordsBeans.getTotalMoney());
            // The whole order card is also a child-click target, separate from the product taps
            // handled just below.
            baseViewHolder.addOnClickListener(R.id.ll_orders_parent);
            // recordsBeans is captured per bind, so tapping any product in this row opens the
            // detail of this row's order.
            adapterOrders.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    OrdersDetailActivity.start(AdaperOrders.this.mContext, recordsBeans.getId());

                }
            });
        }

    }

    /**
     * Wraps each product bean in a BaseEntity, keeping list order, with type 1 for "one" and type
     * 2 for "two". obj is cast unchecked to a list of ProductListBean, and any other type string
     * returns null.
     */
    public List<BaseEntity> processData(Object obj, String type) {

        switch (type) {
            case "one":
                List<OrdersBean.DataBean.RecordsBean.ProductListBean> list_one = (List<OrdersBean.DataBean.RecordsBean.ProductListBean>) obj;
                List<BaseEntity> baseEntities_one = new ArrayList<>();
                for (int i = 0; i < list_one.size(); i++) {
                    baseEntities_one.add(new BaseEntity(1, list_one.get(i)));
                }
                return baseEntities_one;
            case "two":
                List<OrdersBean.DataBean.RecordsBean.ProductListBean> list_two = (List<OrdersBean.DataBean.RecordsBean.ProductListBean>) obj;
                List<BaseEntity> baseEntities_two = new ArrayList<>();
                for (int i = 0; i < list_two.size(); i++) {
                    baseEntities_two.add(new BaseEntity(2, list_two.get(i)));
                }
                return baseEntities_two;
        }
        return null;

    }
}
