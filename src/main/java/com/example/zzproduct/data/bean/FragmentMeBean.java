/*
 * Plain data holder for a nested result: a status code, a success flag and a message wrap a data
 * object that groups a store record, a wallet record, a coupon count and four order counts.
 * Lombok's @Data on each level generates the getters, setters, equals, hashCode and toString, so
 * none of the classes carry hand-written logic. The nested classes are not static, so each
 * instance is tied to an instance of its enclosing class.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

@Data
public class FragmentMeBean {

    private int code;
    private boolean success;
    private String msg;
    private DataBean data;

    /**
     * As a non-static inner class, a DataBean can only be created through an existing
     * FragmentMeBean, as in outer.new DataBean().
     */
    @Data
    public class DataBean {

        private StoreBean store;
        private WalletBean wallet;
        /**
         * Held as text, unlike the int counters in OrderDataBean, so any numeric use needs parsing
         * first.
         */
        private String couponCount;
        private OrderDataBean orderData;

        @Data
        public class StoreBean {

            private String id;
            private String createUser;
            private String createDept;
            private String createTime;
            private String updateUser;
            private String updateTime;
            private int status;
            private int isDeleted;
            private String tenantCode;
            private String partnerId;
            private String userId;
            private String storeName;
            private String storeImgs;
            private String storeOrcode;
            private String storeOrcodeRouteUrl;
            private String storeInfo;
            private String linkName;
            private String linkPhone;
            private String password;
            private String payPassword;
            private String provinceId;
            private String cityId;
            private String areaId;
            private String provinceName;
            private String cityName;
            private String areaName;
            private String detailedAddress;
            private String lng;
            private String lat;
            private int hasVip;
            private String vipExpireTime;
            private String categoryId;
            private String remark;
            private String storePhoto1;
            private String storePhoto2;
            private String storePhoto3;
            private String storePhoto4;
            /**
             * The only list-typed field in the store record, so the generated equals and toString
             * defer to the list's own.
             */
            private List<String> categoryNames;
            private String account;

        }

        @Data
        public class WalletBean {

            private String id;
            private String createUser;
            private String createDept;
            private String createTime;
            private String updateUser;
            private String updateTime;
            private int status;
            private int isDeleted;
            private String tenantCode;
            private int accountType;
            private String userId;
            /**
             * amount and peas are doubles, so stored sums are subject to binary floating-point
             * rounding.
             */
            private double amount;
            private double peas;
            private int state;
            private String storeName;
            private String linkName;
            private String content;
            private String linkPhone;
            private String startTime;
            private String endTime;
            private boolean orderWallet;
            private boolean orderPeas;
        }

        @Data
        public class OrderDataBean {

            /**
             * Four separate counters, one per order state, with no total derived from them here.
             */
            private int completeOrderCount;
            private int waitPayOrderCount;
            private int waitDeliveryOrderCount;
            private int waitReceiveOrderCount;
        }
    }
}
