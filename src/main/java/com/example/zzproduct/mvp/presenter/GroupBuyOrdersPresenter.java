/*
 * Loads the user's address list and submits a single-product group-purchase order. checkData first
 * requires an address. It then builds an OrderListModule with one product entry and posts it
 * together with the activity id from the DetailBean. Attribute names and unit names come from the
 * product's charge unit, and the values come from the ChargeBean, paired by index. The view
 * receives addresses through showAddress and the order response through checkResult.
 */
package com.example.zzproduct.mvp.presenter;

import com.example.zzproduct.data.bean.BizuseraddressListBean;
import com.example.zzproduct.data.bean.OrderListBean;
import com.example.zzproduct.data.module.ChargeBean;
import com.example.zzproduct.data.module.OrderListModule;
import com.example.zzproduct.mvp.model.GroupBuyDetailBean;
import com.example.zzproduct.utils.TShow;
import com.evrolix.appbase.presenter.BaseImp;
import com.evrolix.appbase.presenter.BasePresenter;
import com.evrolix.appbase.presenter.observer.LObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.helper.StringUtil;

import rxhttp.wrapper.param.RxHttp;

public class GroupBuyOrdersPresenter extends BasePresenter<GroupBuyOrdersView, BaseImp> {
    /**
     * setAssemblyEnabled(true) turns on RxHttp's assembly of common parameters for this request.
     * Only successful responses reach the view.
     */
    public void getAddress(){
        RxHttp.get("/zwx-order/bizuseraddress/list")
                .setAssemblyEnabled(true)
                .asObject(BizuseraddressListBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LObserver<BizuseraddressListBean>(mView, "show_err_msg", "show_loading_shade_out") {
                    @Override
                    protected void onResult(BizuseraddressListBean result) {
                        if (mView != null && result != null) {
                            // A non-200 or unsuccessful response produces no view callback, so the
                            // view gets no address update.
                            if (result.getCode() == 200 && result.isSuccess()) {
                                mView.showAddress(result);
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }
                });
    }
    public void checkData(String addressId,String remark ,String productId,String productNum, String productRemark ,ChargeBean chargeBean,GroupBuyDetailBean.DetailBean detailBean){
        OrderListModule module = new OrderListModule();
        // With a blank address id, the user sees a toast and no order request is sent.
        if (StringUtil.isBlank(addressId)){
            TShow.showShort("请先选择地址");
            return;
        }
        module.setAddressId(addressId);
        module.setRemark(remark);
        List<OrderListModule.ProductListBean> productList = new ArrayList<>();
        OrderListModule.ProductListBean productListBean = new OrderListModule.ProductListBean();
        productListBean.setProductId(productId);
        productListBean.setProductNum(productNum);
        productListBean.setRemark(productRemark);
        // If chargeBean, its attrs or any step of the detail chain is null, the
        // NullPointerException is swallowed and the order goes out without attrs. setAttrs runs
        // only after the whole loop, so a null partway through leaves no partial list.
        try {
            // The i-th charge value is paired with the i-th charge-unit attribute of the product
            // info. The loop count follows chargeBean, so the product-info attribute list must be
            // at least as long.
            if ( chargeBean.getAttrs().size()!=0){
                List<OrderListModule.ProductListBean.AttrsBean> attrsBeanList = new ArrayList<>();
                for (int num = 0; num<chargeBean.getAttrs().size(); num++){
                    OrderListModule.ProductListBean.AttrsBean attrsBean = new OrderListModule.ProductListBean.AttrsBean();
                    attrsBean.setAttrName(detailBean.getPurchaseProductInfoDetailVO()
                            .getProductInfo().getChargeUnit().getAttrs().get(num).getAttrName());
                    attrsBean.setAttrUnitName(detailBean.getPurchaseProductInfoDetailVO()
                            .getProductInfo().getChargeUnit().getAttrs().get(num).getAttrUnitName());
                    attrsBean.setAttrVal(chargeBean.getAttrs().get(num).getAttrVal());
                    attrsBeanList.add(attrsBean);
                }
                productListBean.setAttrs(attrsBeanList);
            }
        }catch (NullPointerException e){
        }
        productList.add(productListBean);
        module.setProductList(productList);

        // The fields are read back from the module built above. couponId is not set in this
        // method. detailBean must be non-null here, because this line is outside the try block.
        RxHttp.postJson("/zwx-order/bizsalesorder/create")
                .add("addressId",module.getAddressId())
                .add("groupPurchaseActiveId",detailBean.getId())
                .add("couponId",module.getCouponId())
                .add("remark",module.getRemark())
                .add("productList",module.getProductList())
                .asObject(OrderListBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LObserver<OrderListBean>(mView, "show_err_msg", "show_loading_shade_out") {
                    @Override
                    protected void onResult(OrderListBean result) {
                        // The whole response is passed on whatever its code, so the view decides
                        // whether the order succeeded.
                        if (mView != null && result != null) {
                            mView.checkResult(result);
                        }
                    }
                });

    }
}
