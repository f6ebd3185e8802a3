/*
 * Shows one row per parcel of an order: each row's data is a list of LogisticsBean.DataBean
 * entries, drawn as a 5-column grid of goods above a vertical list of logistics messages. convert
 * builds the parcel title and carrier label from the first entry, then fills both inner
 * RecyclerViews with AdapterItemLogisticsShop instances. processData feeds the grid with type-1
 * entities, and processLogistics feeds the message list with type-2 entities after dropping
 * entries whose information text repeats.
 */
package com.example.zzproduct.Adapter.orders;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.LogisticsBean;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.views.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AdapterLogistics extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {

    public AdapterLogistics(List<BaseEntity> data) {
        super(data);
        // Only item type 1 is registered, so parcel entities passed in are expected to carry type
        // 1 to get the adapter_logistics layout.
        addItemType(1, R.layout.adapter_logistics);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        // The entity's data is a raw list of logistics entries; the first element decides the
        // carrier label, so the list is expected to hold at least one entry.
        List listbean = (List) item.getData();
        TextView tvPackage = helper.getView(R.id.tv_package);
        StringBuffer sb = new StringBuffer();
        // The span size serves as the parcel number, e.g. span size 2 with 3 entries reads
        // 包裹2（3件商品）.
        tvPackage.setText(sb.append("包裹").append(item.getSpanSize()).append("（" + listbean.size() + "件商品）").toString());
        // Message type "1" shows the logistics company name from the first entry; any other value
        // shows 同城配送 (same-city delivery).
        if (((LogisticsBean.DataBean) listbean.get(0)).getMessageType().equals("1")) {
            helper.setText(R.id.tv_fast_mail, ((LogisticsBean.DataBean) listbean.get(0)).getLogisticsName());
        } else {
            helper.setText(R.id.tv_fast_mail, "同城配送");
        }
        RecyclerView recyclerView = helper.getView(R.id.rv_item_logistics1);
        RecyclerView logistics = helper.getView(R.id.rv_item_logistics2);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        // Rows are recycled, so the spacing decoration is added only once per RecyclerView; adding
        // it on each bind would stack the 3.5dp gaps.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(AppUtil.dp2Px(mContext, 3.5f), 0, false));//每个item间隔的设置;
        }
        // New inner adapters are built on every bind, so a recycled row always shows the current
        // parcel's goods and messages.
        AdapterItemLogisticsShop adapterItemLogisticsShop = new AdapterItemLogisticsShop(processData(listbean));
        recyclerView.setAdapter(adapterItemLogisticsShop);
        //物流信息
        logistics.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        AdapterItemLogisticsShop itemAdapterOrders = new AdapterItemLogisticsShop(processLogistics(listbean));
        logistics.setAdapter(itemAdapterOrders);

    }

    /**
     * description 处理物流商品数据
     *
     * @param data 要处理的数据源
     */
    public List<BaseEntity> processData(Object data) {
        // Wraps every entry, in order and with duplicates kept, as a type-1 entity for the goods
        // grid.
        List listbean = (List) data;
        List<BaseEntity> list = new ArrayList<>();
        for (int i = 0; i < listbean.size(); i++) {
            //条目类型，用来区分布局
            list.add(new BaseEntity(1, listbean.get(i)));
        }
        return list;
    }

    public List<BaseEntity> processLogistics(Object data) {
        List<LogisticsBean.DataBean> listbean = (List<LogisticsBean.DataBean>) data;
        List<BaseEntity> list = new ArrayList<>();
        // Keeps only the first entry for each distinct information string, preserving order; for
        // information values A, B, A, C the kept list is A, B, C.
        List<LogisticsBean.DataBean> dupleRemoval = new ArrayList<>();
        for (int i = 0; i < listbean.size(); i++) {
            if (dupleRemoval.size() == 0) {
                dupleRemoval.add(listbean.get(i));
            } else {
                boolean exists = false;
                for (int j = 0; j < dupleRemoval.size(); j++) {
                    if (dupleRemoval.get(j).getInformation().equals(listbean.get(i).getInformation())) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    dupleRemoval.add(listbean.get(i));
                }
            }
        }
        // Each kept entry becomes a type-2 entity whose span size is its 1-based position, so A,
        // B, C are numbered 1, 2, 3.
        for (int i = 0; i < dupleRemoval.size(); i++) {
            //条目类型，用来区分布局
            list.add(new BaseEntity(2, i + 1, dupleRemoval.get(i)));
        }
        return list;
    }
}
