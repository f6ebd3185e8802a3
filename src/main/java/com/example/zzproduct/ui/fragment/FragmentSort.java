/*
 * Shows a two-pane category browser. getData fetches the category tree with its display style,
 * keeps it in list, and fills a left list of top-level categories and a right three-column grid.
 * The shared index picks which top-level category feeds the grid: tapping a left row moves it, and
 * tapping a grid cell opens ActivityShopDetail with that entry's name and id. In "ENTIRE" style
 * the grid shows the selected category's children plus its icon, while in "SIMPLE" style the left
 * list and icon are hidden and the grid lists the top-level categories. The search box acts only
 * as a button that opens the search screen.
 */
package com.example.zzproduct.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.sortAdapterr.AdapterRvLeftSort;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.BaseFragment;
import com.example.zzproduct.R;
import com.example.zzproduct.app.GlideApp;
import com.example.zzproduct.data.bean.SortBean;
import com.example.zzproduct.ui.activity.ActivityShopDetail;
import com.example.zzproduct.ui.activity.Homepage.ActivityHomePageSearch;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.helper.StringUtil;

import rxhttp.wrapper.param.RxHttp;

/**
 * 分类详情
 */
public class FragmentSort extends BaseFragment {
    /**
     * Shared instance returned by newInstance; it is reused until onDestroy clears it.
     */
    public static FragmentSort fragment;

    public static FragmentSort newInstance() {
        if (fragment == null) {
            fragment = new FragmentSort();
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check means a destroyed fragment clears the shared reference only if it is
        // the one stored there.
        if (fragment == this) {
            fragment = null;
        }
    }


    /**
     * Mode selectors passed to processData to choose between building left-list and right-grid
     * entries.
     */
    private final int left = 0;
    private final int right = 1;
    /**
     * Last accepted response, null until a load succeeds; both click listeners dereference it.
     */
    SortBean list;
    @Bind(R.id.et_sort_search)
    EditText et_sort_search;
    @Bind(R.id.srl_sort)
    SwipeRefreshLayout srl_sort;
    @Bind(R.id.rv_left_sort)
    RecyclerView rv_left_sort;
    @Bind(R.id.rv_right_sort)
    RecyclerView rv_right_sort;
    @Bind(R.id.iv_right_sort)
    ImageView iv_right_sort;
    /**
     * Both panes use the same adapter class; they differ by the BaseEntity type numbers that
     * processData assigns.
     */
    AdapterRvLeftSort adapterRightSort;
    AdapterRvLeftSort adapterRvLeftSort;
    /**
     * Position of the selected top-level category in getDatas(); it survives refreshes, so
     * initLeftSelected re-highlights the same row.
     */
    private int index = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        setBodyView(R.layout.fragment_fragment_sort);
        setHeaderView(R.layout.item_sort_head);

        // Binding comes after both layouts are set, because the ids are looked up in
        // getFragmentView().
        ButterKnife.bind(this, getFragmentView());
        // Making the box unfocusable keeps the keyboard from opening, so a tap reaches onClick and
        // opens the search screen.
        et_sort_search.setFocusableInTouchMode(false);
        et_sort_search.setFocusable(false);
        et_sort_search.setOnClickListener(this);
        initRecycleView();


    }

    private void initRecycleView() {
        adapterRvLeftSort = new AdapterRvLeftSort(new ArrayList<>());
        rv_left_sort.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_left_sort.setAdapter(adapterRvLeftSort);
        adapterRightSort = new AdapterRvLeftSort(new ArrayList<>());
        rv_right_sort.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv_right_sort.setAdapter(adapterRightSort);

        adapterRvLeftSort.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rl_left_sort) {
                    // Only the tapped row ends up selected; for example, tapping position 2 of 5
                    // rows sets index to 2, rebuilds the grid from category 2 and clears rows 0,
                    // 1, 3 and 4.
                    for (int i = 0; i < list.getData().getDatas().size(); i++) {
                        if (i == position) {
                            list.getData().getDatas().get(i).setSelected(true);
                            index = i;
                            adapterRightSort.setNewData(processData(list, right));
                        } else {
                            list.getData().getDatas().get(i).setSelected(false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        adapterRightSort.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
//                视图层级 ENTIRE
                String categoryId;
                String name;
                // The position is resolved the same way processData built the grid: in ENTIRE
                // style it indexes the children of the category at index, otherwise the top-level
                // list directly.
                if (list.getData().getStyle().getStyle().equals("ENTIRE")) {
                    categoryId = list.getData().getDatas().get(index).getChildren().get(position).getCategoryId();
                    name = list.getData().getDatas().get(index).getChildren().get(position).getName();
                } else { //紧凑型 SIMPLE
                    categoryId = list.getData().getDatas().get(position).getCategoryId();
                    name = list.getData().getDatas().get(position).getName();
                }
                ActivityShopDetail.start(getContext(), name, categoryId);
            }
        });


        srl_sort.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
                // getData returns before the request finishes, so the swipe indicator is dropped
                // at once and show/dismiss cover the loading state.
                srl_sort.setRefreshing(false);
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.et_sort_search:
                ActivityHomePageSearch.start(getActivity());
                break;
        }


    }


    @Override
    public void getData() {


        // RxLife.asOnMain delivers the result on the main thread and ties the request to this
        // fragment's lifecycle.
        RxHttp.get("/zwx-marketing/marketingcategory/treeAndStyle")
                .tag(this)
                .setAssemblyEnabled(true)
                .asObject(SortBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The loading indicator shown here is hidden by dismiss in both the
                        // success and error branches.
                        show();
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(
                        success -> {

                            // Only a non-empty, successful response replaces list; otherwise the
                            // panes keep their previous contents.
                            if (success.getData().getDatas().size() != 0 && success.getCode() == 200 && success.isSuccess()) {

                                list = success;
                                // A style other than the two handled here leaves the visibility of
                                // the left list and the icon unchanged.
                                if (list.getData().getStyle().getStyle().equals("ENTIRE")) {//视图层级
                                    rv_left_sort.setVisibility(View.VISIBLE);
                                    iv_right_sort.setVisibility(View.VISIBLE);
                                } else if (list.getData().getStyle().getStyle().equals("SIMPLE")) {//紧凑型
                                    rv_left_sort.setVisibility(View.GONE);
                                    iv_right_sort.setVisibility(View.GONE);
                                }
                                // Selection flags are set before the adapters receive data, so the
                                // highlighted row shows on the first bind.
                                initLeftSelected(list.getData().getDatas());
                                adapterRvLeftSort.setNewData(processData(success, left));
                                // The right grid is built after the visibility step above, because
                                // processData reads rv_left_sort's visibility to decide whether to
                                // show the icon.
                                adapterRightSort.setNewData(processData(success, right));
                            }
                            dismiss();
                        },
                        error -> {
                            dismiss();
                            Toast.makeText(getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                        }
                );
    }

    /**
     * Marks the row at index as selected and every other row as not selected; if index is past the
     * end, no row is selected.
     */
    private void initLeftSelected(List<SortBean.DataBean.DatasBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (i == index) {
                list.get(i).setSelected(true);
            } else {
                list.get(i).setSelected(false);
            }

        }
    }


    /**
     * The first argument must be a SortBean. left yields one entry per top-level category, right
     * yields the grid for the current index, and any other mode returns null.
     */
    private List<BaseEntity> processData(Object useless, int i) {
        if (i == left) {//左侧
            SortBean bean = (SortBean) useless;
            List<BaseEntity> entityList = new ArrayList<>();
            List<SortBean.DataBean.DatasBean> list = bean.getData().getDatas();
            for (int a = 0; a < list.size(); a++) {
                // Type 1 marks left-list rows.
                entityList.add(new BaseEntity(1, list.get(a)));
            }

            return entityList;
        } else if (i == right) {//右侧
            List<BaseEntity> entityList = new ArrayList<>();
            SortBean bean = (SortBean) useless;
            // The icon is shown only when it is non-blank and the left list is visible, which
            // after a successful load means ENTIRE style; otherwise it is hidden.
            String icon = bean.getData().getDatas().get(index).getIcon();
            if (!StringUtil.isBlank(icon) && rv_left_sort.getVisibility() != View.GONE) {
                iv_right_sort.setVisibility(View.VISIBLE);
                GlideApp.with(this).load(icon).placeholder(R.mipmap.bg_empty_img).into(iv_right_sort);
            } else {
                iv_right_sort.setVisibility(View.GONE);
            }

            // In ENTIRE style a category with null children leaves the grid empty.
            if (bean.getData().getStyle().getStyle().equals("ENTIRE") && bean.getData().getDatas().get(index).getChildren() == null) {//判断是否存在二级分类
                // 无二级分类：右侧不显示

            } else {
                if (bean.getData().getStyle().getStyle().equals("ENTIRE")) {//视图层级
                    List<SortBean.DataBean.DatasBean.ChildrenBean> list = bean.getData().getDatas().get(index).getChildren();
                    for (int a = 0; a < list.size(); a++) {
                        // Type 2 marks second-level children shown in the grid.
                        entityList.add(new BaseEntity(2, list.get(a)));
                    }
                } else if (bean.getData().getStyle().getStyle().equals("SIMPLE")) {//紧凑型
                    List<SortBean.DataBean.DatasBean> list = bean.getData().getDatas();
                    for (int a = 0; a < list.size(); a++) {
                        // Type 3 marks top-level categories shown in the grid in SIMPLE style.
                        entityList.add(new BaseEntity(3, list.get(a)));
                    }
                }
            }

            return entityList;
        }
        return null;
    }

}
