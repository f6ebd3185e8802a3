/*
 * Downloads a share poster from a URL to a local file and tells the view where it was saved.
 */
package com.example.zzproduct.mvp.presenter;

import android.text.TextUtils;

import com.evrolix.appbase.presenter.BaseImp;
import com.evrolix.appbase.presenter.BasePresenter;
import com.evrolix.appbase.presenter.observer.LObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

public class GroupBuySharePresenter extends BasePresenter<GroupBuyShareView, BaseImp> {
    public void downLoadSharePoster(
            String posterUrl,
            String savePath
    ){
        // posterUrl is used as the full request URL. asDownload writes the file to savePath and
        // emits a path string. The view is only notified for a non-empty result, and it receives
        // savePath itself. msg sets the text shown while the download is loading.
        RxHttp.get(posterUrl)
                .asDownload(savePath)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LObserver<String>(mView, "show_err_msg", "show_loading_shade_out"){
                    @Override
                    protected void onResult(String result) {
                        if (mView != null && result != null && !TextUtils.isEmpty(result) ) {
                            mView.downLoadSharePosterSuccess(savePath);
                        }
                    }
                }.msg("正在下载..."));
    }

}
