/*
 * Order submission payload: address, shopping-cart, group-buy activity and coupon ids plus a
 * remark, and a list of products that each carry supplier, quantity, remark and name/value/unit
 * attributes; Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.example.zzproduct.data.module;

import java.util.List;

import lombok.Data;

@Data
public class OrderListModule {

    private String addressId;//地址Id
    private String shoppingCartId;//购物车Id
    private String groupPurchaseActiveId;//拼团活动Id
    private String couponId;//优惠券Id
    private List<ProductListBean> productList;//商品列表
    private String remark;//备注
    @Data
    public static class ProductListBean {

        private String productId;//商品Id
        /**
         * Quantity is a String rather than a number, so any parsing is left to the caller.
         */
        private String productNum;//商品数量
        private String supplierId;//供应商Id
        private String remark;//备注
        private List<AttrsBean> attrs;

        @Data
        public static class AttrsBean {

            private String attrVal;
            private String attrName;
            private String attrUnitName;
        }
    }
}
