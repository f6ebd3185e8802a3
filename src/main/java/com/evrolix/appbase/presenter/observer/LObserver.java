/*
 * Connects an RxJava 2 Observer to a StatusView. The constructor turns ShowFlag strings into
 * booleans. onSubscribe shows a loading shade or a loading state, onNext marks success and hands
 * the value to onResult, and onError picks an error display based on network state. Any loading
 * text given through msg must be set before subscribing, because onSubscribe reads it at that
 * moment. With no StatusView, every display step is skipped and only onResult runs.
 */
package com.evrolix.appbase.presenter.observer;

import android.text.TextUtils;

import com.evrolix.appbase.R;
import com.evrolix.appbase.view.widget.statusview.StatusView;
import com.evrolix.libutil.NetworkUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/*基于 rxjava 2 的观察者抽象类
* 传入 ShowFlag 中的标记展示不同的状态
* 例如可以传入 ， StatusView 进行状态设置
* LObserver<String> observer = new LObserver<String>(mStatusView,
        ShowFlag.ANIM_SHADE, ShowFlag.STATS, ShowFlag.MSG) {
  * 可以设置进度条展示的信息是
*  observer.msg(msgId) 或者 observer.msg(msg)
* */
public abstract class LObserver<T> implements Observer<T> {

    /**
     * Loading text as a string resource id. It is used only when greater than zero, so 0 means
     * unset.
     */
    private int mLoadingMsgId;

    private StatusView mStatusView;

    private String mLoadingMsg;

    private boolean isShowErrMsg;

    private boolean isShowStats;

    private boolean isShowLoadingShade;

    private boolean isShowLoadingShadeOut;

    private boolean isShowLoadingStats;

    protected abstract void onResult(T t);

    public LObserver() {
    }

    /**
     * Unknown strings are ignored. A null entry stops the loop, so flags after it are not applied;
     * for example, (view, ANIM_SHADE, null, MSG) sets only the shade flag.
     */
    public LObserver(StatusView statusView, String... flags) {
        this.mStatusView = statusView;
        for (String show : flags) {
            if (show == null) {
                return;
            }

            switch (show) {
                case ShowFlag.ANIM_SHADE:
                    isShowLoadingShade = true;
                    break;
                case ShowFlag.ANIM_SHADE_OUT:
                    isShowLoadingShadeOut = true;
                    break;
                case ShowFlag.ANIM_STATS:
                    isShowLoadingStats = true;
                    break;
                case ShowFlag.MSG:
                    isShowErrMsg = true;
                    break;

                case ShowFlag.STATS:
                    isShowStats = true;
            }
        }
    }

    /**
     * An Integer sets the resource id and a String sets the text, and either returns this for
     * chaining. Any other type, null included, matches neither instanceof check and throws
     * ClassCastException.
     */
    public LObserver<T> msg(Object object) {
        if (object instanceof Integer) {
            this.mLoadingMsgId = (int) object;
            return this;
        }

        if (object instanceof String) {
            this.mLoadingMsg = (String) object;
            return this;
        }
        throw new ClassCastException("LObserver dialog msg type must be Integer or String");
    }

    @Override
    public void onSubscribe(Disposable d) {

        if (mStatusView == null) {
            return;
        }
        // The shade takes priority over the stats loading view. For the text, a resource id above
        // zero wins, then a non-empty string, then the default dialog_loading string.
        if (isShowLoadingShade || isShowLoadingShadeOut) {
            if (mLoadingMsgId > 0) {
                mStatusView.showLoadingShade(mLoadingMsgId, isShowLoadingShadeOut);
            }
            else if (!TextUtils.isEmpty(mLoadingMsg)) {
                mStatusView.showLoadingShade(mLoadingMsg, isShowLoadingShadeOut);
            }
            else {
                mStatusView.showLoadingShade(R.string.dialog_loading, isShowLoadingShadeOut);
            }
        }
        else if (isShowLoadingStats) {
            if (mLoadingMsgId > 0) {
                mStatusView.showLoadingStats(mLoadingMsgId);
            }
            else if (!TextUtils.isEmpty(mLoadingMsg)) {
                mStatusView.showLoadingStats(mLoadingMsg);
            }
            else {
                mStatusView.showLoadingStats(R.string.dialog_loading);
            }
        }
    }

    @Override
    public void onNext(T t) {
        // Success is shown before onResult runs. An exception thrown by onResult is printed and
        // swallowed here instead of reaching onError.
        try {
            onNextDialogManager(true);
            onResult(t);
        } catch (Exception e) {
            e.printStackTrace();
            onNextDialogManager(false);
        }
    }

    /**
     * Shows success whenever a view exists and any loading or stats flag is set. MSG on its own
     * shows nothing here.
     */
    public void onNextDialogManager(boolean isSuccess) {

        if (mStatusView != null &&
                (isShowLoadingStats || isShowLoadingShade || isShowLoadingShadeOut || isShowStats)) {
            mStatusView.showLoadingSuccess();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();

        if (mStatusView == null) {
            return;
        }

        // When online, it shows the error state and the throwable's message. When offline, it
        // shows the network-failure text and view. For example, ANIM_STATS while offline calls
        // showLoadingFail with toast_net_fail.
        boolean isNet = NetworkUtil.isConnected();
        if (isNet) {
            if (isShowStats || isShowLoadingStats) {
                mStatusView.showErrorFail();
            }
            if (isShowErrMsg) {
                mStatusView.showLoadingFail(e.getMessage());
            }

        }
        else {
            if (isShowErrMsg || isShowLoadingStats) {
                mStatusView.showLoadingFail(R.string.toast_net_fail);
            }

            if (isShowStats) {
                mStatusView.showNetWordFail();
            }
        }

        // The shade is hidden after either branch, whatever the connectivity.
        if (isShowLoadingShade || isShowLoadingShadeOut) {
            mStatusView.hindLoading();
        }
    }

    @Override
    public void onComplete() {
    }
}
