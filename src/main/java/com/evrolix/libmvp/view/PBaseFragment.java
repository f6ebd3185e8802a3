/*
 * Fragment template. Presenters are bound once in onCreate and detached in onDestroy, while the
 * layout is inflated and the hooks run each time the fragment's view is created. The view can be
 * created and destroyed more than once between those two points, for example when the fragment
 * goes to the back stack and returns. initVariables and loadData can therefore run several times
 * against the same presenters.
 */
package com.evrolix.libmvp.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrolix.libmvp.presenter.PresenterProxy;
import com.evrolix.libmvp.presenter.PresenterProxyImp;

/**
 * 基础 Fragment 模板：
 * onCreate → 绑定 {@link com.evrolix.libmvp.presenter.InjectPresenter} presenter；
 * onCreateView → 加载 getLayoutId() 为 mView；onViewCreated → initVariables(savedInstanceState) → loadData()；
 * onDestroy 解绑 presenter
 */
public abstract class PBaseFragment extends Fragment {

    protected View mView;
    protected FragmentActivity mActivity;
    private PresenterProxy mPresenterProxy;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached when attached, so subclasses can use mActivity without calling getActivity.
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenterProxy = new PresenterProxyImp<>(this);
        // Runs before onCreateView, so presenters exist before the view does.
        mPresenterProxy.bindPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container but not attached, since the framework adds the returned
        // view. getLayoutId must return a real layout; unlike PBaseActivity there is no 0
        // shortcut.
        mView = inflater.inflate(getLayoutId(), container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initVariables(savedInstanceState);
        // mView is set by now, so loadData can update views directly.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenterProxy != null) {
            // Runs once per fragment instance, not per view, so presenters outlive a destroyed
            // view until then.
            mPresenterProxy.unbindPresenter();
        }
    }

    /**
     * 布局 id
     */
    protected abstract int getLayoutId();

    /**
     * mView 已加载；初始化变量（参数为 savedInstanceState）
     */
    public void initVariables(Bundle savedInstanceState) {
    }

    /**
     * 加载数据（presenter 已绑定）
     */
    public void loadData() {
    }
}
