/*
 * Holds a nested order listing as plain Lombok data classes, with no logic or call order of their
 * own. An outer object with a code, a success flag and a message wraps a DataBean. The DataBean's
 * records list holds orders, and each order carries child orders, product lines and an optional
 * group-purchase activity. @Data generates the getters, setters, equals, hashCode and toString for
 * every class. Every nested class is a non-static inner class, so each instance belongs to an
 * instance of its enclosing class.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

@Data
public class OrdersBean {

    private int code;
    private boolean success;
    private String msg;
    /**
     * Null until something assigns it, so callers reading getData().getRecords() must handle both
     * a null envelope body and a null list.
     */
    private DataBean data;
    /**
     * Because DataBean is an inner class, creating one in code takes an outer instance, as in
     * outerOrders.new DataBean().
     */
    @Data
    public class DataBean {

        /**
         * Each element is an order record; an empty or null list means there are no records in
         * this object.
         */
        private List<RecordsBean> records;
        private int total;
        private int size;
        private int current;
        /**
         * Elements are typed only as Object, so anything read from this list needs a cast chosen
         * by the caller.
         */
        private List<Object> orders;
        private boolean searchCount;
        private int pages;

        /**
         * One order, carrying the same address, money and status fields that its child orders
         * repeat, plus a group type, a group activity id and end time, and an attached activity
         * object.
         */
        @Data
        public class RecordsBean {

            private String id;
            private String createUser;
            private String createDept;
            private String createTime;
            private String updateUser;
            private String updateTime;
            private int status;
            /**
             * Kept as an int, not a boolean, so Lombok names its accessors getIsDeleted and
             * setIsDeleted.
             */
            private int isDeleted;
            private String tenantCode;
            private String sn;
            private String parentId;
            private String parentSn;
            /**
             * For a boolean field whose name starts with "is", Lombok generates isParentOrder()
             * and setParentOrder(), not getIsParentOrder(); isPay below likewise gets isPay() and
             * setPay().
             */
            private boolean isParentOrder;
            private boolean isPay;
            private int payWay;
            private int orderType;
            private int groupType;
            private int orderStatus;
            private String groupPurchaseActiveId;
            private String groupActiveEndTime;
            /**
             * Money values here and in the nested classes are strings, so arithmetic needs a parse
             * first, for example new BigDecimal(totalMoney), after checking for null or empty
             * text.
             */
            private String originalMoney;
            private String totalMoney;
            private String couponMoney;
            private String couponId;
            private String supplierId;
            private String storeId;
            private String customerName;
            private String customerPhone;
            private String province;
            private String provinceId;
            private String city;
            private String cityId;
            private String area;
            private String areaId;
            private String street;
            private String streetId;
            private String address;
            private String estimatedShipDate;
            private int deliveryWay;
            private String remark;
            private boolean estimatedShip;
            /**
             * Child orders use ChildListBean, which has no group fields and no activity object,
             * unlike this record.
             */
            private List<ChildListBean> childList;
            private List<ProductListBean> productList;
            /**
             * At most one activity object per order; it is null when nothing was set.
             */
            private PurchaseActivityVOBean purchaseActivityVO;

            /**
             * A child order. It repeats the order fields of RecordsBean but holds lists of its own
             * nested ProductListBean.
             */
            @Data
            public class ChildListBean {

                private String id;
                private String createUser;
                private String createDept;
                private String createTime;
                private String updateUser;
                private String updateTime;
                private int status;
                private int isDeleted;
                private String tenantCode;
                private String sn;
                private String parentId;
                private String parentSn;
                private boolean isParentOrder;
                private boolean isPay;
                private int payWay;
                private int orderType;
                private int orderStatus;
                private String originalMoney;
                private String totalMoney;
                private String couponMoney;
                private String couponId;
                private String supplierId;
                private String storeId;
                private String customerName;
                private String customerPhone;
                private String province;
                private String provinceId;
                private String city;
                private String cityId;
                private String area;
                private String areaId;
                private String street;
                private String streetId;
                private String address;
                private String estimatedShipDate;
                private int deliveryWay;
                private String remark;
                private boolean estimatedShip;
                /**
                 * Inside ChildListBean the simple name ProductListBean resolves to the nested
                 * class below, not to RecordsBean.ProductListBean, so both lists here hold that
                 * inner type.
                 */
                private List<ProductListBean> childList;
                private List<ProductListBean> productList;

                /**
                 * A product line of a child order. Its field set matches
                 * RecordsBean.ProductListBean, but Java treats the two as unrelated types, so
                 * values must be copied field by field to move between them.
                 */
                @Data
                public class ProductListBean {

                    private String id;
                    private String createUser;
                    private String createDept;
                    private String createTime;
                    private String updateUser;
                    private String updateTime;
                    private int status;
                    private int isDeleted;
                    private String purchaseOrderId;
                    private String categoryId;
                    private String productId;
                    private String productInfoId;
                    private String supplierId;
                    private String productName;
                    private String productPropVal;
                    private String productPrice;
                    private String productCouponMoney;
                    private String productMoney;
                    private String productTotalMoney;
                    private String attrVals;
                    private String productSpecification;
                    private String productImg;
                    private int productNum;
                    private String productChargeUnitId;
                    private String productChargeUnitName;
                    private String expressDeliveryId;
                    private int isDelivery;
                    private String remark;
                    /**
                     * Typed with the qualified name RecordsBean.ProductListBean.AttrsBean, so its
                     * elements are the order-level attribute class rather than the AttrsBean
                     * declared inside this class.
                     */
                    private List<RecordsBean.ProductListBean.AttrsBean> attrs;
                    /**
                     * Also qualified, so the charge object is the order-level ChargeVOBean, whose
                     * attrs in turn use that class's nested AttrsBean.
                     */
                    private RecordsBean.ProductListBean.ChargeVOBean chargeVO;

                    /**
                     * Same fields as the order-level ChargeVOBean; chargeUnitId is a boxed Long
                     * and can be null, while chargeWay defaults to 0.
                     */
                    @Data
                    public class ChargeVOBean {

                        private Long chargeUnitId;
                        private int chargeWay;
                        private String chargeUnitName;
                        private String attrResult;
                        /**
                         * Qualified to the order-level charge attribute class, so assigning a list
                         * of this class's own nested AttrsBean will not compile.
                         */
                        private List<RecordsBean.ProductListBean.ChargeVOBean.AttrsBean> attrs;
                        private String formula;
                        @Data
                        public class AttrsBean {

                            private String attrName;
                            private String attrUnitName;
                            private String attrVal;
                        }
                    }
                    /**
                     * Name, unit name and value of one attribute, all as text.
                     */
                    @Data
                    public class AttrsBean {

                        private String attrName;
                        private String attrUnitName;
                        private String attrVal;
                    }
                }
            }
            /**
             * A product line of a top-level order, referenced from RecordsBean.productList and,
             * through qualified names, from child product lines.
             */
            @Data
            public class ProductListBean {

                private String id;
                private String createUser;
                private String createDept;
                private String createTime;
                private String updateUser;
                private String updateTime;
                private int status;
                private int isDeleted;
                private String purchaseOrderId;
                private String categoryId;
                private String productId;
                private String productInfoId;
                private String supplierId;
                private String productName;
                private String productPropVal;
                private String productPrice;
                private String productCouponMoney;
                private String productMoney;
                private String productTotalMoney;
                private String attrVals;
                private String productSpecification;
                private String productImg;
                private int productNum;
                private String productChargeUnitId;
                private String productChargeUnitName;
                private String expressDeliveryId;
                private int isDelivery;
                private String remark;
                /**
                 * Here the simple name AttrsBean resolves to the class nested in this
                 * ProductListBean.
                 */
                private List<AttrsBean> attrs;
                /**
                 * Null when no charge information was set; chargeWay and the formula text come
                 * with it.
                 */
                private ChargeVOBean chargeVO;

                /**
                 * Describes how a line is charged: unit id and name, a charge way code, a formula
                 * string and the result as text.
                 */
                @Data
                public class ChargeVOBean {

                    private Long chargeUnitId;
                    private int chargeWay;
                    private String chargeUnitName;
                    private String attrResult;
                    /**
                     * Inside ChargeVOBean the simple name resolves to its own nested AttrsBean,
                     * distinct from the product-level AttrsBean below.
                     */
                    private List<AttrsBean> attrs;
                    private String formula;
                    @Data
                    public class AttrsBean {

                        private String attrName;
                        private String attrUnitName;
                        private String attrVal;
                    }
                }
                /**
                 * Attribute of a product line, separate from the charge attribute class although
                 * the fields match.
                 */
                @Data
                public class AttrsBean {

                    private String attrName;
                    private String attrUnitName;
                    private String attrVal;
                }
            }
            /**
             * Group-purchase activity attached to an order, with text start and end times, counts
             * kept as ints and price kept as text.
             */
            @Data
            public class PurchaseActivityVOBean {

                private String id;
                private String createUser;
                private String createDept;
                private String createTime;
                private String updateUser;
                private String updateTime;
                private int status;
                private int isDeleted;
                private String tenantCode;
                private String activityName;
                private String productId;
                private String productName;
                private String activityProductImg;
                private String unit;
                private int salesNum;
                private String price;
                private int peopleNum;
                private int orderNum;
                private String sales;
                private String shareDescribe;
                private String shareTitle;
                private String imagePath;
                private String shareRedirectUrl;
                private String startTime;
                private String endTime;
                private int isRefund;
                /**
                 * current and size here are ints on the activity itself, apart from the DataBean
                 * counters of the same names.
                 */
                private int current;
                private int size;
                private int showStatus;
                private String selectField;
                /**
                 * Price and quantity tiers for the activity; each entry refers back to an activity
                 * through gpaId.
                 */
                private List<BizGroupPurchaseConditionsBean> bizGroupPurchaseConditions;
                /**
                 * One tier: a price as text and an int count, num.
                 */
                @Data
                public class BizGroupPurchaseConditionsBean {

                    private String id;
                    private String createUser;
                    private String createDept;
                    private String createTime;
                    private String updateUser;
                    private String updateTime;
                    private int status;
                    private int isDeleted;
                    private String gpaId;
                    private String price;
                    private int num;
                }
            }
        }
    }
}
