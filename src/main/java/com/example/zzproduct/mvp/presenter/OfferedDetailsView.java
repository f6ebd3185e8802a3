/*
 * Callbacks for OfferedDetailsPresenter: the order detail on success, or the server message on
 * failure.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.mvp.model.OfferedDetailsBean;
import com.evrolix.appbase.view.widget.statusview.StatusView;

public interface OfferedDetailsView extends StatusView {
    void getOfferedDetailSuccess(OfferedDetailsBean.DetailBean data);

    void getOfferedDetailFail(String msg);
}
