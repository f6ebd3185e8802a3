/*
 * Base fragment adding lazy loading, state kept in the arguments bundle across recreation, a
 * loading dialog and status views. setUserVisibleHint, onHiddenChanged and onActivityCreated all
 * lead into onVisible. In lazy mode that calls loadDataLazy once per created view, then
 * onVisibleToUser. onDestroy stores saveState's bundle in the arguments, and onActivityCreated
 * hands it back to restoreState. Status calls hide the loading dialog and switch a StatusViewImpl,
 * which exists only when getFillStatsView returns a view.
 */
package com.evrolix.appbase.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.evrolix.appbase.R;
import com.evrolix.appbase.view.dialog.LoadingDialog;
import com.evrolix.appbase.view.widget.statusview.StatusView;
import com.evrolix.appbase.view.widget.statusview.StatusViewImpl;
import com.evrolix.libmvp.view.PBaseFragment;
import com.evrolix.libutil.ToastUtil;

public abstract class MBaseFragment extends PBaseFragment implements StatusView {

    /**
     * true :懒加载，提供setUserVisibleHint更新
     * false:非懒加载，需要进行view和data的初始化
     * 默认：false
     *
     * @see #setLazyLoad()
     */
    public static final String IS_LAZY_LOAD = "is_lazy_load";
    protected static final String SAVE_STATE_FLAG = "save_state_flag";

    /**
     * Starts false and changes only when loadLazy reads the IS_LAZY_LOAD argument.
     */
    private boolean isLazyLoad = false;
    protected boolean isInitView = false;
    public boolean isVisibleToUser;
    /**
     * True means the current view still needs its lazy load; reset on each new view and on
     * destroy.
     */
    protected boolean isViewDestroy = true;

    protected Context mContext;
    protected LoadingDialog mLoadingDialog;
    private StatusViewImpl mStatusViewHelper;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        restoreStateFromArguments();
        // If setUserVisibleHint(true) arrived before the view existed, isInitView was false then,
        // so this is where loadDataLazy first runs.
        onVisible();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isViewDestroy = true;
        isInitView = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        int textColor = getResources().getColor(R.color.blackTxt);  //整个menu的文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(textColor);
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            SpannableString spannableString = new SpannableString(item.getTitle());
            // 改变item的文字颜色
            spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), 0);
            item.setTitle(spannableString);
        }
    }

    @Override
    public void initVariables(Bundle mBundle) {
        super.initVariables(mBundle);    //父类已进行initVariables
        // Binding uses mView from the parent, so it must follow super.initVariables.
        initViewBinder(mView);
        mContext = getContext();
    }

    @Override
    public void loadData() {
        // The status helper is built before super.loadData so it is in place for anything that
        // loading triggers.
        initStatsView();
        super.loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        hindLoading();    //隐藏loading弹窗
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
        isViewDestroy = true;
        //存入bundle状态
        saveStateToArguments();
    }

    /**
     * (必须)目的bind注解方法
     */
    private void initViewBinder(View root) {
        ButterKnife.bind(this, root);
    }

    public void refreshMenu() {
        // new Handler() binds to the calling thread's Looper, so call this on the main thread; the
        // 20 ms delay defers the menu rebuild.
        new Handler().postDelayed(() -> mActivity.invalidateOptionsMenu(), 20);
    }

    /**
     * 懒加载模式下，根据可见性回调onVisible/onInvisible
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // loadLazy may switch isLazyLoad to true. Example: with IS_LAZY_LOAD true in the
        // arguments, the first call reads it, and that same call goes on into the visibility
        // branch below.
        if (!isLazyLoad) {
            loadLazy();
        }
        if (isLazyLoad) {
            if (getUserVisibleHint()) {//当前可见
                this.isVisibleToUser = true;
                onVisible();
            } else {
                this.isVisibleToUser = false;
                onInvisible();
            }
        }
    }

    /**
     * show/hide切换时回调可见性
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            isVisibleToUser = false;
            onInvisible();
        } else {
            isVisibleToUser = true;
            onVisible();
        }
    }

    private void onVisible() {
        if (!isLazyLoad) {
            loadLazy();
        }
        if (isLazyLoad && isVisibleToUser && isInitView) {
            // Keeps loadDataLazy to once per view. onCreateView sets the flag, it is cleared here,
            // and onCreateView or onDestroy sets it again. onVisibleToUser runs on every visible
            // call.
            if (isViewDestroy) {
                loadDataLazy();
                isViewDestroy = false;
            }
            onVisibleToUser();
        }
    }

    /**
     * 对用户不可见
     */
    private void onInvisible() {
        // With no view yet there is nothing to hide, so the callback is skipped.
        if (!isInitView) {
            return;
        }
        onInvisibleToUser();
    }

    /**
     * fragment对用户可见时执行的方法
     */
    protected void onVisibleToUser() {
    }

    /**
     * 懒加载(ViewPager中)，再该方法中加载数据
     */
    public void loadDataLazy(){}

    /**
     * fragment对用户不可见时执行的方法
     */
    protected void onInvisibleToUser() {
    }

    /**
     * 根据arguments判断是否处理懒加载模式
     * 默认：false
     */
    public boolean loadLazy() {
        // Re-read on each call, so a later setLazyLoad takes effect; without arguments the current
        // value is kept.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            isLazyLoad = mBundle.getBoolean(IS_LAZY_LOAD);
        }
        return isLazyLoad;
    }

    /**
     * 设置当前界面为懒加载
     */
    public MBaseFragment setLazyLoad() {
        // Reuses existing arguments so other keys survive, and returns this for chaining.
        Bundle mBundle = getArguments();
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        mBundle.putBoolean(IS_LAZY_LOAD, true);
        setArguments(mBundle);
        return this;
    }

    /**
     * (可选) 保存用户的输入状态
     */
    protected Bundle saveState() {
        return null;
    }

    /**
     * (可选) 恢复用户的输入状态
     */
    protected void restoreState(Bundle inState) {
    }

    /**
     * 从arguments中恢复状态
     */
    private void restoreStateFromArguments() {
        Bundle b = getArguments();
        if (b == null)
            return;
        Bundle bundle = b.getBundle(SAVE_STATE_FLAG);
        if (bundle != null) {
            restoreState(bundle);
        }
    }

    /**
     * 保存数据到argument中
     */
    private void saveStateToArguments() {
        // Nothing is stored unless the subclass returns a bundle and the fragment already has
        // arguments.
        Bundle b = saveState();
        Bundle bundle = getArguments();
        if (b != null && bundle != null)
            bundle.putBundle(SAVE_STATE_FLAG, b);
    }

    /**
     * 指定使用loading填充的view
     */
    @Override
    public View getFillStatsView() {
        // Returning a view enables the status helper; with null the status methods only hide the
        // dialog or toast.
        return null;
    }

    private void initStatsView() {
        if (getFillStatsView() != null) {
            this.mStatusViewHelper = new StatusViewImpl(mActivity, this);
            this.mStatusViewHelper.construct();
        }
    }

    /**
     * 开启弹窗Loading
     */
    @Override
    public void showLoadingShade(int resData) {
        showLoadingShade(getString(resData));
    }

    @Override
    public void showLoadingShade(String msg) {
        showLoadingShade(msg, false);
    }

    @Override
    public void showLoadingShade(int resData, boolean cancelable) {
        showLoadingShade(getString(resData), cancelable);
    }

    /**
     * *提示用户进行耗时操作*
     */
    @Override
    public void showLoadingShade(String msg, boolean cancelable) {
        // A dialog is created only when none is attached; otherwise the existing one just gets the
        // new text, so cancelable applies only at creation.
        if (mLoadingDialog == null || !mLoadingDialog.isAdded()) {
            mLoadingDialog = LoadingDialog.newInstance(msg);
            mLoadingDialog.setOutCancel(cancelable).show(getChildFragmentManager());
        }
        mLoadingDialog.setLoadingMsg(msg);
    }

    /**
     * 开启LoadView
     */
    @Override
    public void showLoadingStats(int resData) {
        showLoadingStats(getString(resData));
    }

    @Override
    public void showLoadingStats(String msg) {
        hindLoading();
        if (mStatusViewHelper != null) {
            mStatusViewHelper.showLoadView(msg);
        }
    }

    /**
     * 隐藏LoadingDialog
     */
    @Override
    public void hindLoading() {
        // Only a visible dialog is dismissed, so calling this with none shown does nothing.
        if (mLoadingDialog != null && mLoadingDialog.isVisible()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 不开启Loading
     */
    @Override
    public void showLoadingSuccess(int resId) {
        showLoadingSuccess(getString(resId));
    }

    /**
     * 不开启Loading
     */
    @Override
    public void showLoadingSuccess(String msg) {
        ToastUtil.showShort(msg);
        showLoadingSuccess();
    }

    @Override
    public void showLoadingSuccess() {
        hindLoading();
        if (mStatusViewHelper != null) {
            mStatusViewHelper.showDataView();
        }
    }

    /**
     * *已进入加载请求失败，请进行操作*
     */
    @Override
    public void showLoadingFail(int resData) {
        showLoadingFail(getString(resData));
    }

    @Override
    public void showLoadingFail(String msg) {
        // Unlike the other failure calls, this leaves the status view unchanged and only toasts.
        hindLoading();
        ToastUtil.showShort(msg);
    }

    /**
     * *当前数据存在，但该数据为空展示*
     */
    @Override
    public void showNoDataFail() {
        // Passes null, leaving the empty view's text to StatusViewImpl.
        showNoDataFail(null);
    }

    @Override
    public void showNoDataFail(String msg) {
        hindLoading();
        if (mStatusViewHelper != null) {
            mStatusViewHelper.showEmptyView(msg);
        }
    }

    /**
     * 当前接口访问错误
     */
    @Override
    public void showErrorFail() {
        hindLoading();
        if (mStatusViewHelper != null) {
            mStatusViewHelper.showErrorView();
        }
    }

    /**
     * 当前网络不可用
     */
    @Override
    public void showNetWordFail() {
        hindLoading();
        if (mStatusViewHelper != null) {
            mStatusViewHelper.showNoNetWordView();
        }
    }

    /**
     * 点击界面重新尝试刷新
     */
    @Override
    public void reLoadDataTry() {
    }
}
