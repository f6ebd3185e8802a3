/*
 * Base activity that adds shared behaviour on top of the MVP base activity. During initVariables
 * it binds views with ButterKnife. During initView it builds a status-view helper, but only when a
 * subclass supplies a fill view. Loading, empty, error and no-network states then go to that
 * helper, or to a loading dialog and toasts. Two static flags track whether the app is in the
 * foreground. A logout-action receiver is registered on each resume and unregistered on pause, and
 * RxJava disposables are collected and disposed on destroy. Toolbar setup, per-fragment custom
 * title views and fragment add/hide/show/replace helpers all go through the support
 * FragmentManager.
 */
package com.example.zzproduct;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.zzproduct.Receiver.LoginOutBroadcastReceiver;
import com.evrolix.appbase.presenter.manager.RefreshHeaderFootManager;
import com.evrolix.appbase.view.activity.FragmentInterface;
import com.evrolix.appbase.view.dialog.LoadingDialog;
import com.evrolix.appbase.view.widget.statusbar.StatusBarUtil;
import com.evrolix.appbase.view.widget.statusview.StatusView;
import com.evrolix.appbase.view.widget.statusview.StatusViewImpl;
import com.evrolix.libmvp.view.PBaseActivity;
import com.evrolix.libutil.LogUtil;
import com.evrolix.libutil.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基础Activity
 */

public abstract class MBaseActivity extends PBaseActivity implements StatusView, FragmentInterface {

    /**
     * Holds every Disposable passed to addDisposable; onDestroy disposes them together, and per
     * RxJava, anything added to a disposed CompositeDisposable is disposed at once.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Stays null unless getFillStatsView returns a view when initView runs; each status method
     * checks for null, so such activities get only dialog and toast feedback.
     */
    private StatusViewImpl mStatusViewHelper;
    /**
     * Fragment last shown by addFragment without a back-stack tag; the next addFragment call hides
     * it before showing the new one.
     */
    private Fragment mCurrentFragment;
    /**
     * Container for fragment-specific title views, looked up by bindToolBarView; it replaces
     * mTitleTv while it holds views.
     */
    public LinearLayout mContainerLly;
    public TextView mTitleTv;
    public EditText mTitleEdt;
    public Toolbar mToolbar;
    protected LoadingDialog mLoadingDialog;
    /**
     * Time in milliseconds of the last accepted title or menu click, read and written only by
     * isEventTrigger.
     */
    protected long mClickCurrentTime; //防止快速点击Tag
    /**
     * Keyed by fragment class name; the first views bound for a class, even an empty array, are
     * kept and reused on later calls for that class.
     */
    private Map<String, View[]> mTitleViewMaps = new HashMap<>();

    /**
     * Static, so it is shared by every activity built on this base; onStop sets it from
     * isAppOnForeground and onDestroy resets it to true.
     */
    protected static boolean isAppOnForeground = true;
    /**
     * Set in onStop when the process is no longer in the foreground, and cleared by the next
     * onResume.
     */
    protected static boolean isBackGroundNow;
    protected LoginOutBroadcastReceiver localReceiver;


    /**
     * A click within 800 ms of the last accepted one returns false without calling the hook or
     * super, so the item counts as unhandled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (isEventTrigger()) {
            onOptionsItemSelectedWithTimeLimit(item);
            return super.onOptionsItemSelected(item);
        } else {
            return false;
        }

    }

    /**
     * Empty hook for subclasses to handle menu items; it is reached only after isEventTrigger
     * accepts the click.
     */
    public void onOptionsItemSelectedWithTimeLimit(MenuItem item) {

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Without a title view from initToolbar, menu titles keep their own styling.
        if (mTitleTv == null) {
            return super.onPrepareOptionsMenu(menu);
        }
        int color = mTitleTv.getTextColors().getDefaultColor();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);// 菜单文字使用标题文字的颜色
        for (int i = 0, size = menu.size(); i < size; i++) {
            MenuItem item = menu.getItem(i);
            SpannableString spanString = new SpannableString(item.getTitle());
            // One span object, covering the full title length, is reused for every item.
            spanString.setSpan(colorSpan, 0, spanString.length(), 0);// 字体的颜色在这里进行了设置
            item.setTitle(spanString);

        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        // ButterKnife binds this activity's annotated fields here, after the base class has
        // handled the bundle.
        initViewBinder();
    }

    @Override
    public void initView() {
        super.initView();
        // Runs after super.initView; MBaseListActivity looks up its list before calling this
        // method, so getFillStatsView is already non-null when the helper is built.
        initStatsView();
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses any visible loading dialog before the activity pauses.
        hindLoading();
        // Pairs with the registration in onResume, which creates a new receiver each time, so
        // there is one registration per resumed period.
        unregisterReceiver(localReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBackGroundNow) {
            isBackGroundNow = false;
        }
        IntentFilter filter = new IntentFilter();
        // The logout action is listened for only while this activity is resumed.
        filter.addAction("com.zzproduct.loginout");
        localReceiver = new LoginOutBroadcastReceiver();
        registerReceiver(localReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Asks ActivityManager whether this package's process is still in the foreground; if not,
        // the activity is marked as having gone to the background.
        isAppOnForeground = isAppOnForeground();
        if (!isAppOnForeground) {
            isBackGroundNow = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared foreground flag and disposes every subscription added through
        // addDisposable.
        isAppOnForeground = true;
        dispose();

    }

    public void addDisposable(Disposable... disposable) {

        // All varargs disposables are added in a single call.
        compositeDisposable.addAll(disposable);

    }

    public void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public Resources getResources() {

        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics metrice;
        metrice = res.getDisplayMetrics();

        // Keeps text at scale 1 regardless of the system font size: scaledDensity is set to
        // density times 1. For example, density 3.0 with a system fontScale of 1.15 gives
        // scaledDensity 3.0 instead of 3.45. Below API 17 the configuration is updated in place
        // instead.
        if (config.fontScale != 1) {
            config.fontScale = 1;
            if (Build.VERSION.SDK_INT >= 17) {
                Context context = createConfigurationContext(config);
                res = context.getResources();
                metrice.scaledDensity = metrice.density * config.fontScale;
            } else {
                res.updateConfiguration(config, metrice);
            }
        }

        return super.getResources();
    }

    private void initViewBinder() {
        ButterKnife.bind(this);
    }

    /**
     * 限制重复Title操作
     */
    protected boolean isEventTrigger() {
        long currentTime = new Date().getTime();
        // 800 ms window. A click accepted at t=1000 makes a click at 1500 fail (500 < 800) without
        // moving the timestamp, so a click at 1900 passes (900).
        if ((currentTime - mClickCurrentTime) < 800) {
            return false;
        }
        mClickCurrentTime = currentTime;
        return true;
    }


    /**
     * 是否在前台
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the device
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        // A missing ActivityManager counts as foreground, while a null process list counts as
        // background.
        if (activityManager == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only a process whose name equals the package name, at foreground importance, makes
            // this true.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 刷新菜单
     */
    public void refreshMenu() {
        // Rebuilds the options menu 20 ms later on a Handler tied to the calling thread's Looper,
        // so it must be called from a thread that has one, such as the main thread.
        new Handler().postDelayed(this::invalidateOptionsMenu, 20);

    }

    //<-------------------------------------Status相关操作----------------------------------------->

    /**
     * 基础状態管理
     */
    private void initStatsView() {
        // StatusViewImpl gets this activity both as context and as the StatusView that supplies
        // the fill view and retry hook.
        if (getFillStatsView() != null) {
            mStatusViewHelper = new StatusViewImpl(this, this);
            mStatusViewHelper.construct();
        }

    }

    /**
     * 获取状态视图
     */
    @Override
    public View getFillStatsView() {
        // Default null means no status helper; subclasses return the view that the loading, empty
        // and error views should cover.
        return null;
    }

    @Override
    public void reLoadDataTry() {

    }


    @Override
    public void showLoadingStats(int resId) {
        showLoadingStats(getString(resId));
    }

    @Override
    public void showLoadingStats(String msg) {

        // The loading dialog is dismissed first, so the page-level loading view replaces the
        // shade.
        hindLoading();
        if (mStatusViewHelper != null) {
            mStatusViewHelper.showLoadView(msg);
        }

    }

    @Override
    public void showLoadingShade(int resId) {
        showLoadingShade(getString(resId));
    }

    @Override
    public void showLoadingShade(String msg) {
        showLoadingShade(msg, false);
    }

    @Override
    public void showLoadingShade(int resId, boolean cancel) {
        showLoadingShade(getString(resId), cancel);
    }

    @Override
    public void showLoadingShade(String msg, boolean cancel) {
        // A new dialog is created when none exists or the previous one is no longer added;
        // otherwise the existing dialog is reused and only its message changes, and the cancel
        // flag is ignored.
        if (mLoadingDialog == null || !mLoadingDialog.isAdded()) {
            mLoadingDialog = LoadingDialog.newInstance(msg);
            mLoadingDialog.setOutCancel(cancel).show(getSupportFragmentManager());
        }
        mLoadingDialog.setLoadingMsg(msg);

    }

    @Override
    public void hindLoading() {
        // Only a visible dialog is dismissed; an unshown one is left as is.
        if (mLoadingDialog != null && mLoadingDialog.isVisible()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showLoadingSuccess(int resId) {
        showLoadingSuccess(getString(resId));
    }

    @Override
    public void showLoadingSuccess(String msg) {
        // Toasts the message, then switches to the data view through the no-argument overload.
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

    @Override
    public void showLoadingFail(int resId) {
        showLoadingFail(getString(resId));
    }

    @Override
    public void showLoadingFail(String msg) {
        // Only a toast; unlike the other failure methods, it leaves the status view untouched.
        hindLoading();
        ToastUtil.showShort(msg);
    }


    @Override
    public void showNoDataFail() {
        // Passes a null error to the empty view.
        showNoDataFail(null);
    }

    @Override
    public void showNoDataFail(String error) {
        hindLoading();
        if (mStatusViewHelper != null) {
            mStatusViewHelper.showEmptyView(error);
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


    //<-------------------------------------Fragment相关操作----------------------------------------->

    /**
     * 这是派生ToolBar操作
     */
    public void bindToolBarView(Fragment titleFgm, View... tbTitleViews) {

        // Requires tb_view_lly in the layout; without it nothing changes and the map is not
        // updated.
        mContainerLly = findViewById(R.id.tb_view_lly);
        if (mContainerLly == null) {
            return;
        }
        String tag = titleFgm.getClass().getName();
        // Cached views win: once a fragment class has an entry, the views passed in later are
        // ignored.
        if (mTitleViewMaps.get(tag) != null) {
            tbTitleViews = mTitleViewMaps.get(tag);
        } else {
            mTitleViewMaps.put(tag, tbTitleViews);
        }

        mContainerLly.removeAllViews();
        // No views means the container is hidden and the plain title TextView is shown again.
        if (tbTitleViews == null || tbTitleViews.length <= 0) {
            if (mContainerLly != null) {
                mContainerLly.setVisibility(View.GONE);
                if (mTitleTv != null) {
                    mTitleTv.setVisibility(View.VISIBLE);
                }
            }
            return;
        }
        if (tbTitleViews.length == 1) {
            // With a single view, the container takes that view's layout width, such as
            // WRAP_CONTENT, so the view must already carry layout params.
            mContainerLly.getLayoutParams().width = tbTitleViews[0].getLayoutParams().width;
        }
        for (View tbTitleView : tbTitleViews) {
            // The earlier removeAllViews detaches the previous fragment's views before these are
            // added.
            mContainerLly.addView(tbTitleView);
        }
        mContainerLly.setVisibility(View.VISIBLE);
        if (mTitleTv != null) {
            mTitleTv.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化ToolBar
     */
    protected void initToolbar(int navIconRes, String title, boolean isWhiteTheme) {

        // The title views are assigned even when the toolbar is missing, but no other setup is
        // done in that case.
        mToolbar = findViewById(R.id.main_tb);
        mTitleTv = findViewById(R.id.tb_tv_title);
        mTitleEdt = findViewById(R.id.tb_edt_title);
        if (mToolbar == null) {
            return;
        }
        if (isWhiteTheme) {
            setWhiteToolbarTheme();
        } else {
            updateTheme(getResources().getColor(R.color.colorPrimary));
        }

        // A resource id of 0 or less removes the navigation icon.
        if (navIconRes > 0) {
            mToolbar.setNavigationIcon(navIconRes);
        } else {
            mToolbar.setNavigationIcon(null);
        }
        if (mTitleTv != null) {
            // The toolbar's own title is cleared so only the custom TextView shows it; without a
            // TextView the toolbar title is left unset.
            mToolbar.setTitle("");
            mTitleTv.setText(title);
            mTitleTv.setVisibility(View.VISIBLE);
        }
        setSupportActionBar(mToolbar);
        // Navigation clicks behave like the back button.
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
    }


    protected void initToolbar(int navIconRes) {
        initToolbar(navIconRes, "", false);
    }

    /**
     * titleID 0 gives an empty title; if the lookup throws, the error is logged and a null title
     * is passed on.
     */
    protected void initToolbar(int navIconRes, @StringRes int titleID, boolean isWhiteTheme) {
        String title = null;
        try {
            title = titleID > 0 ? getResources().getString(titleID) : "";
        } catch (Exception e) {
            LogUtil.e("initToolbar err: " + e.getMessage());
        }
        initToolbar(navIconRes, title, isWhiteTheme);
    }


    protected void initToolbar(int navIconRes, @StringRes int titleID) {
        initToolbar(navIconRes, titleID, false);
    }

    protected void initToolbar(int navIconRes, String title) {
        initToolbar(navIconRes, title, false);
    }

    protected void hindToolbar() {
        // Hides the main_actionBar container rather than only the toolbar; it does nothing when
        // the layout lacks it.
        View view = findViewById(R.id.main_actionBar);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    protected void showToolbar() {
        View view = findViewById(R.id.main_actionBar);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs mToolbar to be set, as it is when called from initToolbar after its null check. It
     * applies a dark popup theme, a white background, dark title text and a light status-bar mode.
     */
    protected void setWhiteToolbarTheme() {

        mToolbar.setPopupTheme(R.style.ToolbarTheme_Black);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
        if (mTitleTv != null) {
            mTitleTv.setTextColor(getResources().getColor(R.color.blackTxt));
        }
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);

    }


    /**
     * Applies light title text and a status bar in the given colour, and passes the same colour to
     * the shared refresh header/footer manager so pull-to-refresh headers match.
     */
    private void updateTheme(int color) {
        mToolbar.setPopupTheme(R.style.ToolbarTheme);
        if (mTitleTv != null) {
            int textColorLight = getResources().getColor(R.color.whiteTxt);
            mTitleTv.setTextColor(textColorLight);
        }

        StatusBarUtil.setStatusBarMode(this, false, color);
        RefreshHeaderFootManager.getInstance().setHeaderAndFooter(color);
    }


    /**
     * 添加菜单键内的fgm
     */
    public void addMenuFragment(@IdRes int containerViewId, Fragment showFgm) {
        if (showFgm == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // A fragment that is already added is only shown. A new one is added and put on an unnamed
        // back-stack entry, so back removes it.
        if (showFgm.isAdded()) {
            transaction.show(showFgm).commitAllowingStateLoss();
        } else {
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            transaction.addToBackStack(null);
            transaction.add(containerViewId, showFgm).commitAllowingStateLoss();
        }
    }

    /**
     * 添加 Fgm（隐藏前个Fgm）
     */
    @Override
    public void addFragment(@IdRes int containerViewId, Fragment showFgm, String showTag, String addStackTag) {
        if (showFgm == null) {
            return;
        }
        // Asking for the fragment that is already current does nothing.
        if (mCurrentFragment == showFgm) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment is added only the first time, and it gets a back-stack entry only when
        // addStackTag is non-empty.
        if (!showFgm.isAdded()) {
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            transaction.add(containerViewId, showFgm, showTag);
            if (!TextUtils.isEmpty(addStackTag)) {
                transaction.addToBackStack(addStackTag);
            }
        }
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        // With a stack tag the current fragment stays unchanged. For example, with A current,
        // addFragment(B, "b") hides A and shows B, but A remains current.
        if (TextUtils.isEmpty(addStackTag)) {
            mCurrentFragment = showFgm;
        }
        transaction.show(showFgm).commitAllowingStateLoss();
    }

    @Override
    public void addFragment(@IdRes int containerViewId, Fragment showFgm, String showTag) {
        addFragment(containerViewId, showFgm, showTag, null);

    }

    /**
     * 替换Fgm
     */
    @Override
    public void replaceFragment(@IdRes int containerViewId, Fragment showFgm, String showTag) {
        if (showFgm == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // An added fragment is only shown; replace runs only for a fragment not yet added.
        if (showFgm.isAdded()) {
            transaction.show(showFgm).commitAllowingStateLoss();
        } else {
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            transaction.replace(containerViewId, showFgm, showTag).commitAllowingStateLoss();
        }
    }


    /**
     * 显示 Fgm
     */
    @Override
    public void showFragment(Fragment showFgm) {
        if (showFgm == null) {
            return;
        }
        // Acts only on a fragment that is both hidden and added; anything else is left unchanged.
        if (showFgm.isHidden()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (showFgm.isAdded()) {
                transaction.show(showFgm).commitAllowingStateLoss();
            }
        }
    }

    /**
     * 隐藏 Fgm
     */
    @Override
    public void hideFragment(Fragment showFgm) {
        if (showFgm == null) {
            return;
        }
        // Mirror of showFragment: hides only a fragment that is visible-flagged and added.
        if (!showFgm.isHidden()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (showFgm.isAdded()) {
                transaction.hide(showFgm).commitAllowingStateLoss();
            }
        }
    }

    /**
     * 获取fgm集合
     */
    @Override
    public List<Fragment> getFragmentList() {
        // Returns the support FragmentManager's own fragment list.
        return getSupportFragmentManager() == null ? Collections.emptyList() : getSupportFragmentManager().getFragments();
    }

    /**
     * 获取显示的 Fgm
     */
    @Override
    public Fragment getVisibleFragment() {
        // Returns the first visible fragment in the manager's list order, or null if none is
        // visible.
        if (getFragmentList() != null) {
            // 遍历找到存在的Fgm
            for (Fragment fragment : getFragmentList()) {
                if (fragment != null && fragment.isVisible()) {
                    return fragment;
                }
            }
        }
        return null;
    }

    /**
     * 判断fgm是否在显示
     */
    @Override
    public <T extends Fragment> T getFragmentIsShow(T showFgm) {
        // Matches by exact class among visible fragments and returns the managed instance, which
        // need not be the argument itself.
        if (showFgm == null) {
            return null;
        }
        for (Fragment fragment : getFragmentList()) {
            if (fragment != null && fragment.isVisible()) {
                if (fragment.getClass().equals(showFgm.getClass())) {
                    return (T) fragment;
                }
            }
        }
        return null;
    }


}
