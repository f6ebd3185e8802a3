/*
 * Shows one homepage column's products as a two-column grid, loaded from the server ten per page.
 * The launching screen passes the title and the column id as extras. initView wires the list,
 * pull-to-refresh and load-more, and both gestures drive initData, which fetches the page named by
 * current. The fields current and pages are shared state: refresh resets current to 1, load-more
 * raises it while it is below pages, and a failed later page rolls it back so the same page is
 * asked for again.
 */
package com.example.zzproduct.ui.activity.Homepage;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zzproduct.Adapter.sortAdapterr.AdapterSortDetail;
import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.data.bean.GoodHasMoreBean;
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
 * 首页栏目的“更多”：该栏目商品分页列表
 */
public class HomepageGoodHasMoreActivity extends BaseActivity {

    ImageView iv_left;
    TextView tv_title;
    SwipeRefreshLayout srl_has_more;
    RecyclerView rv_has_more;
    RelativeLayout rl_has_more_empty;

    private AdapterSortDetail adapterSortDetail;
    /**
     * Read from the "id" extra and sent with every page request.
     */
    private String columnId;
    /**
     * 1-based page number of the request in flight or of the last one loaded.
     */
    private int current = 1;
    /**
     * Total page count from the last response; it starts at 1, so load-more ends at once until a
     * first page arrives.
     */
    private int pages = 1;

    /**
     * initView reads both extras back: "title" for the header and "id" as the column id.
     */
    public static void start(Context context, String title, String id) {
        Intent starter = new Intent(context, HomepageGoodHasMoreActivity.class);
        starter.putExtra("title", title);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_homepage_good_has_more;
    }

    @Override
    public void initView() {
        iv_left = findViewById(R.id.iv_left);
        tv_title = findViewById(R.id.tv_title);
        srl_has_more = findViewById(R.id.srl_has_more);
        rv_has_more = findViewById(R.id.rv_has_more);
        rl_has_more_empty = findViewById(R.id.rl_has_more_empty);

        tv_title.setText(getIntent().getStringExtra("title"));
        columnId = getIntent().getStringExtra("id");
        rv_has_more.setLayoutManager(new GridLayoutManager(this, 2));
        adapterSortDetail = new AdapterSortDetail(new ArrayList<>());
        // Keeps a second decoration off the list if this runs again on the same RecyclerView,
        // since offsets from two decorations would add up and double the gaps.
        if (rv_has_more.getItemDecorationCount() == 0) {
            rv_has_more.addItemDecoration(new RecyclerViewGridDecoration(16));
        }
        rv_has_more.setAdapter(adapterSortDetail);
        // Pull-to-refresh always reloads from page 1, and that response replaces the list.
        srl_has_more.setOnRefreshListener(() -> {
            current = 1;
            initData();
        });
        // Example: with pages 3, reaching the end at current 2 asks for page 3; at current 3,
        // loadMoreEnd marks the list as finished.
        adapterSortDetail.setOnLoadMoreListener(() -> {
            if (current < pages) {
                current++;
                initData();
            } else {
                adapterSortDetail.loadMoreEnd();
            }
        }, rv_has_more);
    }

    @Override
    public void initData() {
        // Reuses the shared loading dialog if one already exists, otherwise creates and shows it.
        if (AppUtil.alertDialog == null) {
            AppUtil.showLoadingDialog(this);
        } else {
            AppUtil.alertDialog.show();
        }
        RxHttp.get("/zwx-marketing/homepage/column/productPage")
                .add("columnId", columnId)
                .add("current", current)
                .add("size", 10)
                .asObject(GoodHasMoreBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // The dialog and the refresh spinner are cleared on every outcome, including
                    // server errors.
                    AppUtil.dismissLoadingDialog();
                    srl_has_more.setRefreshing(false);
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        pages = bean.getData().getPages();
                        // An empty first page means the column has no products, so the empty view
                        // replaces the whole refresh layout.
                        if (current == 1 && bean.getData().getRecords().size() == 0) {
                            rl_has_more_empty.setVisibility(View.VISIBLE);
                            srl_has_more.setVisibility(View.GONE);
                        } else {
                            rl_has_more_empty.setVisibility(View.GONE);
                            srl_has_more.setVisibility(View.VISIBLE);
                            // Page 1 replaces the adapter data; later pages are appended and the
                            // load-more footer is reset.
                            if (current == 1) {
                                adapterSortDetail.setNewData(processData(bean.getData().getRecords()));
                            } else {
                                adapterSortDetail.addData(processData(bean.getData().getRecords()));
                                adapterSortDetail.loadMoreComplete();
                            }
                        }
                    } else {
                        // A failed later page steps current back, e.g. from 3 to 2, so the next
                        // load-more retries page 3; a failed first page shows the empty view
                        // instead.
                        if (current > 1) {
                            current--;
                            adapterSortDetail.loadMoreFail();
                        } else {
                            rl_has_more_empty.setVisibility(View.VISIBLE);
                            srl_has_more.setVisibility(View.GONE);
                        }
                        TShow.showShort(bean.getMsg());
                    }
                }, throwable -> {
                    AppUtil.dismissLoadingDialog();
                    srl_has_more.setRefreshing(false);
                    // On a thrown error only later pages are rolled back, and the rows already
                    // shown stay as they are.
                    if (current > 1) {
                        current--;
                        adapterSortDetail.loadMoreFail();
                    }
                    TShow.showShort(new ErrorInfo(throwable).getErrorMsg());
                });
    }

    /**
     * Wraps each record in a BaseEntity tagged 2, the form the adapter holds; an empty list gives
     * an empty result.
     */
    private List<BaseEntity> processData(List<GoodHasMoreBean.DataBean.RecordsBean> records) {
        List<BaseEntity> list = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            list.add(new BaseEntity(2, records.get(i)));
        }
        return list;
    }

    @Override
    public void initDisable() {
        // throttleFirst ignores repeat taps within one second, so a double tap finishes the screen
        // only once.
        addDisposable(RxView.clicks(iv_left).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish()));
    }
}
