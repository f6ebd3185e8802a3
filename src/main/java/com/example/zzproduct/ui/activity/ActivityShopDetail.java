/*
 * Lists the purchasable products of one category two per row, page by page, with pull-to-refresh
 * and load-more, and a filter panel built from that category's property keys and values. initData
 * rejects a missing category, then starts the product request and the filter request side by side.
 * getData reads the shared fields categoryId, current and propValIds, so every trigger (refresh,
 * load-more, confirmed filter) sets those first and then calls it. The filter list is flat: each
 * header is followed by its values, and each value records its header's list index so
 * expand/collapse and selection can find it.
 */
package com.example.zzproduct.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.SectionAdapter;
import com.example.zzproduct.Adapter.sortAdapterr.AdapterSortDetail;
import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.data.bean.HomePageSearchBean;
import com.example.zzproduct.data.bean.SearchKeyValByCategoryBean;
import com.example.zzproduct.data.bean.ShopDeatailFirstBean;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.TShow;
import com.example.zzproduct.views.RecyclerViewGridDecoration;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;

/**
 * 品类商品列表：按分类分页，可按属性值筛选
 */
public class ActivityShopDetail extends BaseActivity {

    private static final int SHOW_NUM = 6; //每个属性默认显示的属性值个数

    ImageView iv_left;
    TextView tv_title;
    TextView tv_filter;
    SwipeRefreshLayout srl_shop_detail;
    RecyclerView rv_shop_detail;
    RelativeLayout rl_shop_detail_empty;
    LinearLayout ll_filter;
    RecyclerView rv_filter;
    TextView tv_reset;
    TextView tv_sure;

    private AdapterSortDetail adapterSortDetail;
    private SectionAdapter sectionAdapter;
    /**
     * Read from the "categoryId" extra; an empty value closes the screen in initData before any
     * request is made.
     */
    private String categoryId;
    /**
     * Comma-separated property value ids sent with every product request. Empty means no filter.
     * It only changes when the filter is confirmed, not while values are being ticked.
     */
    private String propValIds = "";
    /**
     * 1-based page last requested; pages is the server's total page count, checked before loading
     * more.
     */
    private int current = 1;
    private int pages = 1;

    /**
     * Starts this screen with the two extras that initView reads back.
     */
    public static void start(Context context, String title, String categoryId) {
        Intent starter = new Intent(context, ActivityShopDetail.class);
        starter.putExtra("title", title);
        starter.putExtra("categoryId", categoryId);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    public void initView() {
        iv_left = findViewById(R.id.iv_left);
        tv_title = findViewById(R.id.tv_title);
        tv_filter = findViewById(R.id.tv_filter);
        srl_shop_detail = findViewById(R.id.srl_shop_detail);
        rv_shop_detail = findViewById(R.id.rv_shop_detail);
        rl_shop_detail_empty = findViewById(R.id.rl_shop_detail_empty);
        ll_filter = findViewById(R.id.ll_filter);
        rv_filter = findViewById(R.id.rv_filter);
        tv_reset = findViewById(R.id.tv_reset);
        tv_sure = findViewById(R.id.tv_sure);

        tv_title.setText(getIntent().getStringExtra("title"));
        categoryId = getIntent().getStringExtra("categoryId");
        rv_shop_detail.setLayoutManager(new GridLayoutManager(this, 2));
        adapterSortDetail = new AdapterSortDetail(new ArrayList<>());
        // Adds the 16 spacing decoration only when none is attached, so the gap is never stacked
        // twice.
        if (rv_shop_detail.getItemDecorationCount() == 0) {
            rv_shop_detail.addItemDecoration(new RecyclerViewGridDecoration(16));
        }
        rv_shop_detail.setAdapter(adapterSortDetail);
        srl_shop_detail.setOnRefreshListener(() -> {
            // Refresh restarts at page 1, which makes getData replace the list instead of
            // appending to it.
            current = 1;
            getData();
        });
        adapterSortDetail.setOnLoadMoreListener(() -> {
            // Fetch only while pages remain. For example, with pages 3 and current 3 the adapter
            // is told the end is reached and no request goes out.
            if (current < pages) {
                current++;
                getData();
            } else {
                adapterSortDetail.loadMoreEnd();
            }
        }, rv_shop_detail);

        rv_filter.setLayoutManager(new GridLayoutManager(this, 3));
        sectionAdapter = new SectionAdapter(R.layout.adapter_selected_attr2, R.layout.adapter_section_head, new ArrayList<>());
        rv_filter.setAdapter(sectionAdapter);
        sectionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ShopDeatailFirstBean item = sectionAdapter.getData().get(position);
                if (view.getId() == R.id.iv_open_close) {
                    //展开/收起该属性多出的属性值
                    item.setIsSelected(!item.isSelected());
                    // Values point at their header by its list index, so matching getNumHead
                    // against the clicked header's position finds this key's values. Each value is
                    // flagged if the key is now expanded, otherwise only the first SHOW_NUM in
                    // order. For example, a collapsed header at 0 with 8 values leaves values 1–6
                    // flagged and 7–8 unflagged.
                    int n = 0;
                    for (ShopDeatailFirstBean bean : sectionAdapter.getData()) {
                        if (!bean.isHeader && bean.getNumHead() == position) {
                            bean.setIsSelected(item.isSelected() || n < SHOW_NUM);
                            n++;
                        }
                    }
                    sectionAdapter.notifyDataSetChanged();
                } else if (view.getId() == R.id.tv_category_name) {
                    // Tapping a value toggles the value object's own selection, which selectedIds
                    // reads; the item's display flag is untouched, so only this row is redrawn.
                    item.t.setSelected(!item.t.isSelected());
                    sectionAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void initData() {
        if (TextUtils.isEmpty(categoryId)) {
            TShow.showShort("分类不存在");
            finish();
            return;
        }
        getData();
        getAttrs();
    }

    private void getData() {
        // Reuses the shared loading dialog when it already exists instead of building another.
        if (AppUtil.alertDialog == null) {
            AppUtil.showLoadingDialog(this);
        } else {
            AppUtil.alertDialog.show();
        }
        // Fixed page size of 10 with productState 1; categoryId and propValIds narrow the result.
        RxHttp.get("/zwx-product/productinfo/purchase/page")
                .add("productState", "1")
                .add("current", current)
                .add("size", 10)
                .add("categoryId", categoryId)
                .add("propValIds", propValIds)
                .asObject(HomePageSearchBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // Stop every progress indicator first, whatever the outcome.
                    AppUtil.dismissLoadingDialog();
                    srl_shop_detail.setRefreshing(false);
                    adapterSortDetail.loadMoreComplete();
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        pages = bean.getData().getPages();
                        // An empty first page swaps the list for the empty view; an empty later
                        // page just adds nothing.
                        if (current == 1 && bean.getData().getRecords().size() == 0) {
                            rl_shop_detail_empty.setVisibility(View.VISIBLE);
                            srl_shop_detail.setVisibility(View.GONE);
                        } else {
                            rl_shop_detail_empty.setVisibility(View.GONE);
                            srl_shop_detail.setVisibility(View.VISIBLE);
                            // Page 1 replaces the data (refresh or new filter); later pages
                            // append.
                            if (current == 1) {
                                adapterSortDetail.setNewData(processData(bean.getData().getRecords()));
                            } else {
                                adapterSortDetail.addData(processData(bean.getData().getRecords()));
                            }
                        }
                    } else {
                        TShow.showShort(bean.getMsg());
                    }
                }, throwable -> {
                    AppUtil.dismissLoadingDialog();
                    srl_shop_detail.setRefreshing(false);
                    // A failed load-more steps the page back so the next load-more retries the
                    // same page; a failed page 1 needs no rollback.
                    if (current > 1) {
                        current--;
                        adapterSortDetail.loadMoreFail();
                    }
                    TShow.showShort(new ErrorInfo(throwable).getErrorMsg());
                });
    }

    /**
     * 该分类可筛选的属性及属性值
     */
    private void getAttrs() {
        // Values come back grouped under their keys; processAttrs flattens them for the section
        // adapter.
        RxHttp.get("/zwx-product/productpropkeytemplate/searchKeyValByCategory")
                .add("categoryId", categoryId)
                .asObject(SearchKeyValByCategoryBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        sectionAdapter.setNewData(processAttrs(bean.getData()));
                        // Hide the filter button when the category has no keys to filter by.
                        tv_filter.setVisibility(bean.getData().isEmpty() ? View.GONE : View.VISIBLE);
                    } else {
                        TShow.showShort(bean.getMsg());
                    }
                }, throwable -> TShow.showShort(new ErrorInfo(throwable).getErrorMsg()));
    }

    /**
     * Wraps each record in a BaseEntity tagged 1, keeping the order received.
     */
    private List<BaseEntity> processData(List<HomePageSearchBean.DataBean.RecordsBean> records) {
        List<BaseEntity> list = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            list.add(new BaseEntity(1, records.get(i)));
        }
        return list;
    }

    private List<ShopDeatailFirstBean> processAttrs(List<SearchKeyValByCategoryBean.DataBean> keys) {
        List<ShopDeatailFirstBean> list = new ArrayList<>();
        for (SearchKeyValByCategoryBean.DataBean key : keys) {
            // head is the index the header takes in the flat list: for example 0 for the first
            // key, and 9 for a second key that follows 8 values.
            int head = list.size();
            // The header is told whether its key has more than SHOW_NUM values.
            list.add(new ShopDeatailFirstBean(true, key.getName(), key.getPropVals().size() > SHOW_NUM, head));
            for (int j = 0; j < key.getPropVals().size(); j++) {
                // The header index is stored both on the value object and on its wrapper.
                key.getPropVals().get(j).setNumHead(head);
                ShopDeatailFirstBean item = new ShopDeatailFirstBean(key.getPropVals().get(j));
                item.setNumHead(head);
                // At first only the first SHOW_NUM values of each key are flagged.
                item.setIsSelected(j < SHOW_NUM);
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 选中的属性值id，逗号分隔
     */
    private String selectedIds() {
        StringBuilder sb = new StringBuilder();
        for (ShopDeatailFirstBean bean : sectionAdapter.getData()) {
            // Headers carry no value, so only value rows are read. Selected ids 12 and 15 give
            // "12,15"; no selection gives "".
            if (!bean.isHeader && bean.t.isSelected()) {
                sb.append(sb.length() == 0 ? "" : ",").append(bean.t.getId());
            }
        }
        return sb.toString();
    }

    @Override
    public void initDisable() {
        // Each click stream keeps only the first click per second, and the subscriptions are
        // handed to addDisposable. tv_filter flips the panel between shown and gone.
        addDisposable(
                RxView.clicks(iv_left).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish()),
                RxView.clicks(tv_filter).throttleFirst(1, TimeUnit.SECONDS).subscribe(o ->
                        ll_filter.setVisibility(ll_filter.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE)),
                RxView.clicks(tv_reset).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    // Reset only clears ticks; the list and propValIds stay as they are until the
                    // filter is confirmed.
                    for (ShopDeatailFirstBean bean : sectionAdapter.getData()) {
                        if (!bean.isHeader) {
                            bean.t.setSelected(false);
                        }
                    }
                    sectionAdapter.notifyDataSetChanged();
                }),
                RxView.clicks(tv_sure).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    ll_filter.setVisibility(View.GONE);
                    // Confirm closes the panel, takes the ticked ids as the new filter and reloads
                    // from page 1.
                    propValIds = selectedIds();
                    current = 1;
                    getData();
                })
        );
    }
}
