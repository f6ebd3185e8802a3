/*
 * Holds a shopping-cart list response: a status code, success flag and message wrapping a payload
 * that splits cart entries into valid and invalid lists. Each entry carries a product summary with
 * category and charge unit details plus the concrete product record with SKU and prices. Lombok's
 * @Data generates accessors, equals, hashCode and toString for every bean.
 */
package com.example.zzproduct.data.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ShopCartMyListBean implements Serializable {

    /**
     * Code and success are set independently; nothing here derives one from the other, so callers
     * check each.
     */
    private int code;
    private boolean success;
    private String msg;
    private DataBean data;


    @Data
    public static class DataBean implements Serializable {
        /**
         * Neither list is initialized, so either stays null until set and needs a guard before
         * iterating.
         */
        private List<ValidDatasBean> validDatas;
        private List<InvalidDatasBean> invalidDatas;

        @Data
        public static class ValidDatasBean implements Serializable {
            private ProductInfoBean productInfo;
            private String id;
            /**
             * Quantities are kept as text; a value such as "3" must be parsed with
             * Integer.parseInt, which throws NumberFormatException on non-numeric text.
             */
            private String buyNum;
            private String minSale;
            private int status;
            private ProductBean product;

            @Data
            public static class ProductInfoBean implements Serializable {
                private String id;
                private String name;
                private String image;
                private ChargeUnitBean chargeUnit;
                private String category1Id;
                private String category2Id;
                private String category3Id;
                private String category1Name;
                private String category2Name;
                private String category3Name;

                @Data
                public static class ChargeUnitBean implements Serializable {
                    /**
                     * Boxed Long can be null when no unit id is present, unlike chargeWay, which
                     * defaults to 0.
                     */
                    private Long chargeUnitId;
                    private int chargeWay;
                    private String attrResult;
                    private String chargeWayName;
                    private String chargeUnitName;
                    private List<AttrsBean> attrs;
                    private String formula;

                    @Data
                    public static class AttrsBean implements Serializable {
                        private String attrName;
                        private String attrUnitName;
                        private String attrVal;
                    }
                }
            }

            @Data
            public static class ProductBean implements Serializable {
                private String id;
                private String image;
                private String sku;
                private String minimumSale;
                /**
                 * Prices stay as strings so decimal text is kept as received; parsing with
                 * BigDecimal avoids float rounding.
                 */
                private String purchasePrice;
                private String vipPurchasePrice;
            }
        }

        /**
         * Being non-static, this class needs an enclosing DataBean to construct, as in
         * dataBean.new InvalidDatasBean(), and each instance keeps a reference to that DataBean.
         */
        @Data
        public class InvalidDatasBean implements Serializable {
            private ProductInfoBean productInfo;
            private String id;
            private String buyNum;
            private int status;
            private ProductBean product;

            @Data
            public class ProductInfoBean implements Serializable {
                private String id;
                private String name;
                private String image;
                /**
                 * Defaults to 0 when never set.
                 */
                private int productState;
                private String supplierId;
                /**
                 * Uses the valid entries' charge unit type, so both lists share one pricing-unit
                 * shape.
                 */
                private ValidDatasBean.ProductInfoBean.ChargeUnitBean chargeUnit;
                private String category1Id;
                private String category2Id;
                private String category3Id;
                private String category1Name;
                private String category2Name;
                private String category3Name;

                @Data
                public class ChargeUnitBean {
                    private Long chargeUnitId;
                    private int chargeWay;
                    private String attrResult;
                    private String chargeUnitName;
                    private List<ValidDatasBean.ProductInfoBean.ChargeUnitBean.AttrsBean> attrs;
                    private String formula;

                    @Data
                    public class AttrsBean {
                        private String attrName;
                        private String attrUnitName;
                        private String attrVal;
                    }
                }
            }

            /**
             * Same fields as the valid product bean but a separate type, so instances cannot be
             * assigned across the two.
             */
            @Data
            public class ProductBean implements Serializable {
                private String id;
                private String image;
                private String sku;
                private String minimumSale;
                private String purchasePrice;
                private String vipPurchasePrice;
            }
        }
    }
}
