/*
 * Lets the user tick shop business categories from a server-loaded category tree and returns the
 * chosen ids to the caller. The caller's comma-separated ids pre-tick matching rows, and its names
 * fill a horizontal strip of chosen names until the tree arrives. The tree is flattened
 * depth-first into one vertical list with levels 1 to 3. After every load or toggle, showSelect
 * rebuilds both the id list and the name strip from the ticked rows. Submitting returns the ids
 * joined by commas.
 */
package com.example.zzproduct.ui.activity.Me;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zzproduct.Adapter.meAdapter.AdapterCategory;
import com.example.zzproduct.Adapter.meAdapter.AdapterCategorySelect;
import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.data.bean.CategoryBean;
import com.example.zzproduct.utils.TShow;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;

/**
 * 经营类目：勾选店铺类目，返回 result_category（逗号分隔的类目id）
 */
public class CategoryActivity extends BaseActivity {
    ImageView iv_left;
    TextView tv_title;
    RecyclerView rv_category_select;
    RecyclerView rv_category;
    TextView tv_category_commit;
    private AdapterCategory adapterCategory;
    private AdapterCategorySelect adapterCategorySelect;
    /**
     * Ids of the ticked categories. It first holds the caller's ids, then is rebuilt by showSelect
     * from the ticked rows, so ids missing from the tree drop out once it loads.
     */
    private List<String> selectIds = new ArrayList<>();

    /**
     * Starts the screen with request code 1002; the caller gets RESULT_OK and the
     * "result_category" extra back. The names are copied into an ArrayList because the extra needs
     * one; a null list is passed on as null.
     */
    public static void launch(Activity activity, String categoryId, List<String> categoryNames) {
        Intent intent = new Intent(activity, CategoryActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putStringArrayListExtra("categoryNames", categoryNames == null ? null : new ArrayList<>(categoryNames));
        activity.startActivityForResult(intent, 1002);
    }

    /**
     * Shows the error's message as a short toast; static, so it needs no instance of the screen.
     */
    public static void onGetDataError(ErrorInfo error) {
        TShow.showShort(error.getErrorMsg());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    public void initView() {
        iv_left = findViewById(R.id.iv_left);
        tv_title = findViewById(R.id.tv_title);
        rv_category_select = findViewById(R.id.rv_category_select);
        rv_category = findViewById(R.id.rv_category);
        tv_category_commit = findViewById(R.id.tv_category_commit);
        tv_title.setText("经营类目");
        // A value such as "3,7" gives the ids "3" and "7"; an empty or missing value leaves
        // nothing ticked.
        String categoryId = getIntent().getStringExtra("categoryId");
        if (!TextUtils.isEmpty(categoryId)) {
            selectIds.addAll(Arrays.asList(categoryId.split(",")));
        }
        // These caller-supplied names are shown only until the tree loads, when showSelect
        // replaces them with names taken from the ticked rows.
        List<BaseEntity> names = new ArrayList<>();
        List<String> categoryNames = getIntent().getStringArrayListExtra("categoryNames");
        if (categoryNames != null) {
            for (String name : categoryNames) {
                names.add(new BaseEntity(1, name));
            }
        }
        rv_category_select.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        adapterCategorySelect = new AdapterCategorySelect(names);
        rv_category_select.setAdapter(adapterCategorySelect);
        rv_category.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapterCategory = new AdapterCategory(new ArrayList<>());
        rv_category.setAdapter(adapterCategory);
        //勾选/取消类目
        adapterCategory.setOnItemChildClickListener((adapter, view, position) -> {
            // Flips the row's tick, redraws just that row, then recomputes the chosen ids and
            // names from the whole list.
            BaseEntity item = adapterCategory.getData().get(position);
            item.setCheck(!item.isCheck());
            adapterCategory.notifyItemChanged(position);
            showSelect();
        });
        //点已选类目取消
        adapterCategorySelect.setOnItemChildClickListener((adapter, view, position) -> {
            // Chips carry only a name, so removal matches by name and unticks every ticked row
            // with that name, including rows with the same name under other parents.
            String name = (String) adapterCategorySelect.getData().get(position).getData();
            for (int i = 0; i < adapterCategory.getData().size(); i++) {
                BaseEntity item = adapterCategory.getData().get(i);
                if (item.isCheck() && name.equals(getName(item))) {
                    item.setCheck(false);
                    adapterCategory.notifyItemChanged(i);
                }
            }
            showSelect();
        });
    }

    @Override
    public void initData() {
        super.initData();
        RxHttp.get("/zwx-user/storecategory/tree")
                .asObject(CategoryBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        List<BaseEntity> list = new ArrayList<>();
                        for (CategoryBean.DataBean dataBean : bean.getData()) {
                            // Top-level categories are type 1 and their children start at level 2;
                            // each row's tick comes from selectIds, so showSelect afterwards turns
                            // the pre-ticked rows into the chip strip.
                            list.add(entity(1, dataBean.getId(), dataBean));
                            addChildren(list, 2, dataBean.getChildren());
                        }
                        adapterCategory.setNewData(list);
                        showSelect();
                    } else {
                        TShow.showShort(bean.getMsg());
                    }
                }, CategoryGetDataErrorHandler.INSTANCE);
    }

    /**
     * Adds children depth-first, each child right after its parent, so the flat list reads like an
     * expanded tree. Levels stop at 3: a child of a level-3 row is also level 3. A null child list
     * ends that branch.
     */
    private void addChildren(List<BaseEntity> list, int level, List<CategoryBean.DataBean.ChildrenBean> children) {
        if (children == null) {
            return;
        }
        for (CategoryBean.DataBean.ChildrenBean child : children) {
            list.add(entity(level, child.getId(), child));
            addChildren(list, Math.min(level + 1, 3), child.getChildren());
        }
    }

    /**
     * Ticks the new row when its id is already in selectIds; this is how the caller's choices
     * survive the load.
     */
    private BaseEntity entity(int level, String id, Object data) {
        BaseEntity entity = new BaseEntity(level, data);
        entity.setCheck(selectIds.contains(id));
        return entity;
    }

    /**
     * Type 1 rows hold a top-level bean and every other type a child bean, which matches how
     * initData and addChildren build the rows; getName uses the same split.
     */
    private String getId(BaseEntity item) {
        return item.getItemType() == 1 ? ((CategoryBean.DataBean) item.getData()).getId()
                : ((CategoryBean.DataBean.ChildrenBean) item.getData()).getId();
    }

    private String getName(BaseEntity item) {
        return item.getItemType() == 1 ? ((CategoryBean.DataBean) item.getData()).getName()
                : ((CategoryBean.DataBean.ChildrenBean) item.getData()).getName();
    }

    /**
     * 已选类目
     */
    private void showSelect() {
        // Ids and names are rebuilt from scratch in list order, so the result never keeps stale or
        // duplicate entries from earlier toggles.
        selectIds.clear();
        List<BaseEntity> names = new ArrayList<>();
        for (BaseEntity item : adapterCategory.getData()) {
            if (item.isCheck()) {
                selectIds.add(getId(item));
                names.add(new BaseEntity(1, getName(item)));
            }
        }
        adapterCategorySelect.setNewData(names);
    }

    @Override
    public void initDisable() {
        addDisposable(RxView.clicks(iv_left).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish()),
                RxView.clicks(tv_category_commit).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    // An empty selection only shows a toast; the screen stays open and no result
                    // is set.
                    if (selectIds.size() == 0) {
                        TShow.showShort("请选择经营类目");
                        return;
                    }
                    Intent intent = new Intent();
                    // For example, the ids "3" and "7" are returned as "3,7", the same format
                    // launch accepts.
                    intent.putExtra("result_category", TextUtils.join(",", selectIds));
                    setResult(RESULT_OK, intent);
                    finish();
                }));
    }
}
