/*
 * Models a response that carries one order: a result code, a success flag, a message and a
 * DataBean holding the order with its products, charge details and log entries. Lombok's @Data
 * generates getters, setters, equals, hashCode and toString for every class, so each class's
 * behaviour follows from its fields alone. Every nested bean is an inner (non-static) class, so
 * creating one directly in code needs an instance of its enclosing class.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

@Data
public class OrderListBean {

    private int code;
    private boolean success;
    /**
     * data holds a single DataBean, not a list.
     */
    private DataBean data;
    private String msg;

    @Data
    public class DataBean {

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
        /**
         * Long fields such as parentId, couponId and supplierId stay null when a value is absent,
         * while int fields such as payWay default to 0, so an absent int cannot be told apart from
         * zero.
         */
        private Long parentId;
        private String parentSn;
        /**
         * Because this boolean field starts with "is", Lombok names its accessors isParentOrder()
         * and setParentOrder(), while the int isDeleted gets getIsDeleted() and setIsDeleted().
         */
        private boolean isParentOrder;
        private int payWay;
        private int orderStatus;
        /**
         * Money amounts are kept as strings, so any arithmetic on them needs parsing first.
         */
        private String originalMoney;
        private String totalMoney;
        private String couponMoney;
        private Long couponId;
        private Long supplierId;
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
        private Long deliveryWay;
        private String remark;
        private List<ProductListBean> productList;
        /**
         * Child orders are held as plain Object, so callers must cast or convert each entry
         * themselves.
         */
        private List<Object> childList;
        private OrderBillBean orderBill;
        private List<OrderExpressMapBean> orderExpressMap;
        private List<LogListBean> logList;
        private String reason;
        /**
         * Lombok generates isEstimatedShip() for this flag, which is separate from the
         * estimatedShipDate string.
         */
        private boolean estimatedShip;

        @Data
        public class ProductListBean {

            private String id;
            /**
             * Here createUser and createDept are Long, unlike the String fields of the same names
             * in DataBean and LogListBean.
             */
            private Long createUser;
            private Long createDept;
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
            private int expressDeliveryId;
            private int isDelivery;
            private String remark;
            /**
             * This attrs uses ProductListBean.AttrsBean.
             */
            private List<AttrsBean> attrs;
            private ChargeVOBean chargeVO;

            @Data
            public class ChargeVOBean {

                private Long chargeUnitId;
                private int chargeWay;
                private String chargeUnitName;
                private String attrResult;
                /**
                 * This attrs resolves to the innermost declaration, ChargeVOBean.AttrsBean, which
                 * is a different type from ProductListBean.AttrsBean even though both declare the
                 * same three fields, so a list of one cannot be assigned to a field of the other.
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

            @Data
            public class AttrsBean {

                private String attrName;
                private String attrUnitName;
                private String attrVal;

            }
        }

        @Data
        public class OrderBillBean {
        }

        @Data
        public class OrderExpressMapBean {
        }

        @Data
        public class LogListBean {

            private String id;
            private String createUser;
            private String createDept;
            private String createTime;
            private String updateUser;
            private String updateTime;
            private int status;
            private int isDeleted;
            private String purchaseOrderId;
            /**
             * logType and orderType are plain ints, so they read as 0 when absent.
             */
            private int logType;
            private int orderType;
            private String content;
        }
    }
}
