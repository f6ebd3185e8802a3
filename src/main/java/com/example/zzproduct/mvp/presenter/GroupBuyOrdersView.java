/*
 * Callbacks for GroupBuyOrdersPresenter: the address list response and the order creation
 * response.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.data.bean.BizuseraddressListBean;
import com.example.zzproduct.data.bean.OrderListBean;
import com.evrolix.appbase.view.widget.statusview.StatusView;

public interface GroupBuyOrdersView extends StatusView {
    void showAddress(BizuseraddressListBean result);
    void checkResult(OrderListBean result);
}
