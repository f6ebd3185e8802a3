/*
 * Mutable data holders shaped after a nested response: an envelope with code, success and msg
 * wraps a DataBean payload, which in turn holds images, introductions, product variants and a
 * ProductInfoBean with its charge unit. Lombok's @Data generates the getters, setters, equals and
 * hashCode, and @ToString the text form. No logic runs here, so any checks on the values fall to
 * the code that reads them. Each nested type is an inner class, so an instance is tied to an
 * enclosing instance of the class that declares it.
 */
package com.example.zzproduct.data.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class ShopDetailBean implements Serializable {

    /**
     * Primitive fields default to 0 or false when unset, so an absent code reads the same as code
     * 0.
     */
    private int code;
    private boolean success;
    private DataBean data;
    private String msg;


    @Data
    @ToString
    public class DataBean implements Serializable{
        private List<String> paramPropKeyIds;
        private List<String> paramPropKeyNames;
        private List<String> paramVals;
        private List<String> paramValIds;
        private List<ImageBean> images;
        private List<IntroductionsBean> introductions;
        private List<String> salePropKeyIds;
        private List<String> salePropKeyNames;
        private ProductInfoBean productInfo;
        private List<ProductsBean> products;
        /**
         * Held as text rather than a number, so any arithmetic needs parsing by the caller.
         */
        private String couponCount;
        private boolean myFavourite;
    }

    @Data
    @ToString
    public class ImageBean implements Serializable{
        private String id;
        private String productInfoId;
        private String url;
        /**
         * The int serial defaults to 0 when never set, which matches an explicit 0.
         */
        private int serial;

    }

    @Data
    @ToString
    public class IntroductionsBean implements Serializable{
        private String id;
        private String productInfoId;
        private int contentType;
        private String content;
        private String contentAttribute;
        private int serial;

    }

    @Data
    @ToString
    public class ProductsBean implements Serializable{
        private String id;
        private String productInfoId;
        private String image;
        /**
         * Quantities and prices here are Strings, so no numeric range or format is enforced on
         * them.
         */
        private String minimumSale;
        private List<String> salePropValIds;
        private List<String> salePropValNames;
        private String purchasePrice;
        private String factoryPrice;
        private String vipPurchasePrice;

    }

    @Data
    @ToString
    public class ProductInfoBean implements Serializable{
        private String id;
        private String category1Id;
        private String category2Id;
        private String category3Id;
        private String name;
        private int productState;
        private String image;
        private int productType;
        private String virtualUrl;
        private String videoUrl;
        private int serial;
        private int mini;
        private int sample;
        private int shareProfit;
        /**
         * ChargeUnitBean in turn holds its AttrsBean list, giving the deepest level of the object
         * tree.
         */
        private ChargeUnitBean chargeUnit;
        private String category1Name;
        private String category2Name;
        private String category3Name;
        private String minFactoryPrice;
        private String maxFactoryPrice;
        private String minPurchasePrice;
        private String maxPurchasePrice;
        private String minVipPurchasePrice;
        private String maxVipPurchasePrice;

        @Data
        @ToString
        public class ChargeUnitBean implements Serializable{
            private int chargeUnitId;
            private int chargeWay;
            private String chargeWayName;
            private String chargeUnitName;
            private String attrResult;
            private List<AttrsBean> attrs;
            private String formula;

            @Data
            @ToString
            public class AttrsBean implements Serializable{
                private String attrName;
                private String attrUnitName;

            }

        }
    }

}
