/*
 * Holds one product's data as a serializable value object: ids, three category levels, brand,
 * supplier, media links, integer flags and min/max price pairs, plus a nested charge unit with its
 * own attribute list. Lombok's @Data generates accessors, equals, hashCode and toString, so there
 * is no hand-written logic.
 */
package com.example.zzproduct.mvp.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 商品信息实体
 */

@Data
public class ProductInfoBean implements Serializable {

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
    private String category1Name;
    private String category2Name;
    private String category3Name;
    private int productState;
    private String supplierId;
    private String supplierName;
    /**
     * Prices are kept as strings, in min/max pairs, so this class never parses or compares them
     * numerically.
     */
    private String minFactoryPrice;
    private String maxFactoryPrice;
    private String minPurchasePrice;
    private String maxPurchasePrice;
    private String minVipPurchasePrice;
    private String maxVipPurchasePrice;
    private int sample;
    private int shareProfit;

    /**
     * A non-static inner class, so each instance must be created through an enclosing
     * ProductInfoBean instance.
     */
    @Data
    public class ChargeUnitBean implements Serializable {

        private int chargeUnitId;
        private int chargeWay;
        private String chargeWayName;
        private String chargeUnitName;
        private String attrResult;
        /**
         * Attribute entries sit beside the attrResult and formula strings, and nothing here
         * combines them.
         */
        private List<AttrsBean> attrs;
        private String formula;

        @Data
        public class AttrsBean implements Serializable {

            private String attrName;
            private String attrUnitName;
            private String attrVal;
        }
    }
}
