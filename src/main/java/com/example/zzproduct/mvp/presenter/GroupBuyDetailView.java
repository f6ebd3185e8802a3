/*
 * Callbacks through which GroupBuyDetailPresenter delivers the activity details, a failure code
 * and message, or the matched variant index.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.mvp.model.GroupBuyDetailBean;
import com.evrolix.appbase.view.widget.statusview.StatusView;

public interface GroupBuyDetailView extends StatusView {

    void getGroupBuyDetailSuccess(GroupBuyDetailBean.DetailBean dataBean);

    void getGroupBuyDetailFail(int code,String msg);

    void getProductPosition(int position);
}
