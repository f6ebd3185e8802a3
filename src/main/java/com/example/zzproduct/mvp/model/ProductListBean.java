/*
 * Holds one product line of a purchase order as a plain data bean. Lombok's @Data generates the
 * accessors, equals, hashCode and toString, and Serializable covers it along with its nested
 * charge and attribute beans.
 */
package com.example.zzproduct.mvp.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 订单详情列表
 */
@Data
public class ProductListBean implements Serializable {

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
    /**
     * Money amounts here and below are kept as strings, so any arithmetic needs parsing first.
     */
    private String productPrice;
    private String productCouponMoney;
    private String productMoney;
    private String productTotalMoney;
    private String attrVals;
    private String productSpecification;
    private String productImg;
    private int productNum;
    private int minSaleNum;
    private String productChargeUnitId;
    private String productChargeUnitName;
    private String expressDeliveryId;
    private int isDelivery;
    private String remark;
    /**
     * The element type is this class's own nested AttrsBean, not the same-named class inside
     * ChargeVOBean.
     */
    private List<AttrsBean> attrs;
    private ChargeVOBean chargeVO;

    @Data
    public class ChargeVOBean implements Serializable {
        /**
         * This is a boxed Long, so it can be null, unlike the int fields.
         */
        private Long chargeUnitId;
        private int chargeWay;
        private String chargeUnitName;
        private String attrResult;
        /**
         * Here AttrsBean resolves to ChargeVOBean's nested class, which shadows the outer class of
         * the same name.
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

    @Data
    public class AttrsBean implements Serializable {
        private String attrName;
        private String attrUnitName;
        private String attrVal;
    }
}
