/*
 * Holds a response envelope (code, success flag, message) wrapped around a nested data tree of
 * product parameters, sale properties, images, product info and products. Every class here carries
 * only fields, and Lombok @Data generates their getters, setters, equals, hashCode and toString.
 */
package com.example.zzproduct.mvp.model;

import java.util.List;

import lombok.Data;

@Data
public class MiniShopBean {

    private int code;
    private boolean success;
    private String msg;
    private DataBean data;

    /**
     * Like every nested class here, this is a non-static inner class, so each instance keeps a
     * reference to an enclosing instance and creating one in code needs one, e.g. outer.new
     * DataBean().
     */
    @Data
    public class DataBean {

        private List<String> paramPropKeyIds;
        private List<String> paramPropKeyNames;
        private List<String> paramVals;
        private List<String> paramValIds;
        private List<String> salePropKeyIds;
        private List<String> salePropKeyNames;
        private int couponCount;
        private List<ImageBean> images;
        /**
         * The element type is Object, so this class fixes no structure for introductions.
         */
        private List<Object> introductions;
        private ProductInfo productInfo;
        private List<ProductsBean> products;

        @Data
        public class ImageBean {

            private String id;
            private String productInfoId;
            private String url;
            private int serial;
        }

        @Data
        public class ProductInfo {

            private String id;
            private String category1Id;
            private String category2Id;
            private String category3Id;
            private String name;
            private String image;
            private int productType;
            private int mini;
            private String virtualUrl;
            private String videoUrl;
            private int serial;
            private ChargeUnitBean chargeUnit;
            private String brandId;
            private String brandName;
            private String tenantCode;
            private String category1Name;
            private String category2Name;
            private String category3Name;
            private String storeId;
            private String storeName;
            private int miniProductState;
            private String minSalePrice;
            private String maxSalePrice;
            private String minOrignPrice;
            private String maxOrignPrice;

            @Data
            public class ChargeUnitBean {

                /**
                 * This is a boxed Long, unlike the int fields, so it can be null when unset, while
                 * the int fields default to 0.
                 */
                private Long chargeUnitId;
                private int chargeWay;
                private String chargeWayName;
                private String chargeUnitName;
                private String attrResult;
                private String formula;
                private List<AttrsBean> attrs;

                /**
                 * With no fields, the Lombok-generated equals only checks the type, so any two
                 * instances compare equal.
                 */
                @Data
                public class AttrsBean {
                }
            }
        }
    }
}
