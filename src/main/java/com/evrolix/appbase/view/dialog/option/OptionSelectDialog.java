/*
 * Base bottom dialog for picking option tags, with a horizontal row of already-chosen options
 * above a vertical list of choices, a title, cancel and confirm buttons, and a loading overlay.
 * Subclasses supply the title and both lists and handle item clicks. The base creates each adapter
 * on first fill, reuses it afterwards, and on confirm hands the result list plus a caller-given
 * view to the listener. It also serves as the list view of a presenter that is bound in onCreate
 * and unbound in onDestroy. Load, empty, error and network states go to the overlay, a toast or a
 * status helper.
 */
package com.evrolix.appbase.view.dialog.option;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrolix.appbase.R;
import com.evrolix.appbase.presenter.BaseListView;
import com.evrolix.appbase.view.dialog.option.adapter.DialogOptionNormalAdapter;
import com.evrolix.appbase.view.dialog.option.adapter.DialogOptionSelectedAdapter;
import com.evrolix.appbase.view.dialog.option.model.OptionModel;
import com.evrolix.appbase.view.widget.statusview.StatusViewImpl;
import com.evrolix.libdialog.BaseDialog;
import com.evrolix.libdialog.DialogViewHolder;
import com.evrolix.libmvp.presenter.PresenterProxy;
import com.evrolix.libmvp.presenter.PresenterProxyImp;
import com.evrolix.libutil.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 基础标签选择dialog，该类实现用户不作修改，如果用户需要更改，请开发者自行声明抽象方法，实现接口，回调处理
 * 回调方法中的position，意义如下：
 * 点击选中列表中的对象，position为选中列表中的索引
 * 点击普通列表中的对象，position为普通列表中的索引
 */

public abstract class OptionSelectDialog<T> extends BaseDialog implements
        BaseListView<T> {

    @Override
    public int intLayoutId() {
        return R.layout.dialog_option_select;
    }

    /*选中列表*/
    RecyclerView mOptionSelectedRv;
    /*普通列表*/
    RecyclerView mOptionNormalRv;
    /*容器*/
    RelativeLayout mOptionNormaRly;

    /*加载界面*/
    LinearLayout mLoadStatsLly;
    TextView mLoadStatsTv;
    /**
     * Stays null until initStatsView builds it, and every status callback checks it before use.
     */
    private StatusViewImpl mStatusViewHelper;
    /*操作类*/
    private PresenterProxy mPresenterProxy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound in onCreate, which runs before initView, so the presenter exists before any view
        // fields are set.
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenterProxy != null) {
            mPresenterProxy.unbindPresenter();
        }
    }

    @Override
    public void initView(DialogViewHolder holder, BaseDialog dialog) {
        /*加载界面*/
        mLoadStatsLly = (LinearLayout) holder.getView(R.id.dialog_loading_lly);
        mLoadStatsTv = (TextView) holder.getView(R.id.dialog_loading_tv);
        mOptionNormaRly = (RelativeLayout) holder.getView(R.id.option_select_rly);

        // Confirm does not dismiss the dialog; the listener receives the dialog, the stored view
        // and the current result, and decides what to do.
        holder.getView(R.id.option_select_tv_cancel).setOnClickListener(view -> dismiss());
        holder.getView(R.id.option_select_tv_sure).setOnClickListener(view -> {
            /*结果回调*/
            if (mOptionSelectListener != null)
                mOptionSelectListener.select(this, mView, getResultModels());
        });

        String dialogTitle = getDialogTitle();
        // An empty title leaves the text from the layout in place.
        if (!TextUtils.isEmpty(dialogTitle)) {
            holder.setText(R.id.option_select_tv_title, dialogTitle);
        }

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);

        mOptionSelectedRv = (RecyclerView) holder.getView(R.id.option_select_rv_selected);
        mOptionSelectedRv.setLayoutManager(layoutManager1);
        updateSelectedData(getSelectedData());

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mOptionNormalRv = (RecyclerView) holder.getView(R.id.option_select_rv_normal);
        mOptionNormalRv.setLayoutManager(layoutManager2);
        /*填充数据*/
        updateNormalData(getNormalData());
    }

    /**
     * 初始化操作类
     */
    private void initPresenter() {
        if (mPresenterProxy == null) {
            mPresenterProxy = new PresenterProxyImp<>(this);
        }
        mPresenterProxy.bindPresenter();
    }

    /**
     * 将父类提供的数据填充进去，如果执意需要更新数据，使用新的OptionSelectDialog
     */
    public void updateSelectedData(List<OptionModel> models) {
        // Null hides the row and leaves it without an adapter. getSelectedModels then returns
        // null, and getResultModels falls back to scanning the normal list.
        if (models == null) {
            mOptionSelectedRv.setVisibility(View.GONE);
            return;
        }
        /*通过适配器进行数据填充*/
        mOptionSelectedRv.setVisibility(View.VISIBLE);
        DialogOptionSelectedAdapter selectedAdapter;
        // The adapter and its click listener are attached only once; later calls just replace the
        // data.
        if (mOptionSelectedRv.getAdapter() == null) {
            selectedAdapter = new DialogOptionSelectedAdapter(getActivity());
            selectedAdapter.addItemClickListener(this::optionSelectedClick);
            mOptionSelectedRv.setAdapter(selectedAdapter);
        } else {
            selectedAdapter = (DialogOptionSelectedAdapter) mOptionSelectedRv.getAdapter();
        }
        selectedAdapter.update(models);
        // The row is hidden again if the new data left the adapter empty.
        mOptionSelectedRv.setVisibility(selectedAdapter.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 将父类提供的数据填充进去，如果执意需要更新数据，使用新的OptionSelectDialog
     */
    public void updateNormalData(List<OptionModel> models) {
        if (models == null) {
            return;
        }
        /*通过适配器进行数据填充*/
        DialogOptionNormalAdapter normalAdapter;
        if (mOptionNormalRv.getAdapter() == null) {
            normalAdapter = new DialogOptionNormalAdapter(getActivity());
            normalAdapter.addItemClickListener(this::optionNormalClick);
            mOptionNormalRv.setAdapter(normalAdapter);
        } else {
            normalAdapter = (DialogOptionNormalAdapter) mOptionNormalRv.getAdapter();
        }
        normalAdapter.update(models);

        /*强制自动定位至选中刚开始的item*/
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).isSelect) {
                mOptionNormalRv.scrollToPosition(i);
            }
        }
    }

    /**
     * 选中列表被点击
     *
     * @param position     位置
     * @param optionModels 对象
     */
    public abstract void optionSelectedClick(int position, OptionModel optionModels);

    /**
     * 普通列表被点击
     *
     * @param position     位置
     * @param optionModels 对象
     */
    public abstract void optionNormalClick(int position, OptionModel optionModels);

    /**
     * 得到已经选择的列表
     *
     * @return 选中列表
     */
    public List<OptionModel> getSelectedModels() {
        // Null before updateSelectedData has attached an adapter.
        if (mOptionSelectedRv.getAdapter() != null) {
            return ((DialogOptionSelectedAdapter) mOptionSelectedRv.getAdapter()).getArray();
        }
        return null;
    }

    /**
     * 得到正常标签列表
     *
     * @return 正常标签列表
     */
    public List<OptionModel> getNormalModels() {
        if (mOptionNormalRv.getAdapter() != null) {
            return ((DialogOptionNormalAdapter) mOptionNormalRv.getAdapter()).getArray();
        }
        return null;
    }

    /**
     * 得到最终结果列表
     *
     * @return 结果
     */
    public List<OptionModel> getResultModels() {
        // Whenever the selected row has an adapter, its array is returned as is. Otherwise the
        // result collects the normal models whose isSelect is true, and it is an empty list if
        // there are none or no adapter exists.
        if (getSelectedModels() != null) {
            return getSelectedModels();
        }
        List<OptionModel> result = new ArrayList<>();
        List<OptionModel> array = getNormalModels();//求普通标签列表
        if (array != null) {
            for (OptionModel model : array) {
                if (model.isSelect) {
                    result.add(model);
                }
            }
        }
        return result;
    }

    /**
     * 刷新数据
     */
    public void notifyOptionAdapter() {
        // Both lists are refreshed because click handlers change isSelect flags on shared models
        // without telling the adapters.
        if (mOptionSelectedRv.getAdapter() != null) {
            mOptionSelectedRv.getAdapter().notifyDataSetChanged();
        }
        if (mOptionNormalRv.getAdapter() != null) {
            mOptionNormalRv.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * @return 对话框的标题
     */
    public abstract String getDialogTitle();

    /**
     * @return 已经选中列表
     */
    public abstract List<OptionModel> getSelectedData();

    /**
     * @return 普通列表
     */
    public abstract List<OptionModel> getNormalData();


    /**
     * Stored by setOptionSelectListener and passed back unchanged in the confirm callback.
     */
    private View mView;

    /**
     * 确定监听回调
     */
    public interface OptionSelectListener {

        void select(DialogFragment dialog, View v, List<OptionModel> resultModels);
    }

    /*确定监听回调*/
    private OptionSelectListener mOptionSelectListener;

    /**
     * 设置更改监听
     */
    public OptionSelectDialog setOptionSelectListener(View v, OptionSelectListener l) {
        // Returns this so calls can chain after getInstance.
        mOptionSelectListener = l;
        mView = v;
        return this;
    }

    /**
     * 初始化无数据空态和加载失败，断网视图处理类
     */
    private void initStatsView() {
        // The helper is built only when the fill container exists, which requires initView to have
        // run first.
        if (getFillStatsView() != null) {
            mStatusViewHelper = new StatusViewImpl(getActivity(), this);
            mStatusViewHelper.construct();
        }
    }

    @Override
    public View getFillStatsView() {
        // Container that the status helper swaps between data, empty, error and no-network views.
        return mOptionNormaRly;
    }

    @Override
    public void reLoadDataTry() {
        /*无实现，如果需要请重写*/
    }

    @Override
    public void showLoadingShade(int txtId) {
        // Each int overload resolves the resource id through getString and delegates to its String
        // form.
        showLoadingShade(getString(txtId));
    }

    @Override
    public void showLoadingShade(String txt) {
        showLoadingShade(txt, false);
    }

    @Override
    public void showLoadingShade(int txtId, boolean isTouch) {
        showLoadingShade(getString(txtId), isTouch);
    }

    /**
     * Both views are null-checked because this can be called before initView has found them.
     */
    @Override
    public void showLoadingShade(String txt, boolean isTouch) {
        if (mLoadStatsLly != null) {
            mLoadStatsLly.setVisibility(View.VISIBLE);
        }
        if (mLoadStatsTv != null) {
            mLoadStatsTv.setText(txt);
        }
    }

    @Override
    public void showLoadingStats(int txtId) {
        showLoadingStats(getString(txtId));
    }

    @Override
    public void showLoadingStats(String text) {
        // The overlay is hidden first so only the status helper's loading view is shown.
        hindLoading();
        if (mStatusViewHelper != null) {
            mStatusViewHelper.showLoadView(text);
        }
    }

    @Override
    public void hindLoading() {
        if (mLoadStatsLly != null) {
            mLoadStatsLly.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingSuccess(int txtId) {
        showLoadingSuccess(getString(txtId));
    }

    @Override
    public void showLoadingSuccess(String text) {
        // Toasts the message, then switches to the data view through the no-argument overload.
        ToastUtil.showShort(text);
        showLoadingSuccess();
    }

    @Override
    public void showLoadingSuccess() {
        hindLoading();
        if (mStatusViewHelper != null) {
            mStatusViewHelper.showDataView();
        }
    }

    @Override
    public void showLoadingFail(int txtId) {
        showLoadingFail(getString(txtId));
    }

    @Override
    public void showLoadingFail(String text) {
        // A load failure only hides the overlay and toasts; the status helper is not changed.
        hindLoading();
        ToastUtil.showShort(text);
    }

    @Override
    public void showNoDataFail() {
        // Delegates with null text to the String overload.
        showNoDataFail(null);
    }

    @Override
    public void showNoDataFail(String text) {
        hindLoading();
        if (mStatusViewHelper != null) {
            mStatusViewHelper.showEmptyView(text);
        }
    }

    @Override
    public void showErrorFail() {
        hindLoading();
        if (mStatusViewHelper != null) {
            mStatusViewHelper.showErrorView();
        }
    }

    @Override
    public void showNetWordFail() {
        hindLoading();
        if (mStatusViewHelper != null) {
            mStatusViewHelper.showNoNetWordView();
        }
    }
}
