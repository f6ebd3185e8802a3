/*
 * Plain data holder for stored-value recharge options: a status code, success flag and message
 * wrap a list of entries, each holding its own list of coupon items, with Lombok generating
 * accessors, equality and toString at all three levels.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;
import lombok.ToString;

/**
 * 类： 储值充值
 */
@Data
@ToString
public class RechageBean {

    private int code;
    private boolean success;
    private String msg;
    private List<DataBean> data;

    @Data
    @ToString
    public class DataBean {

        private String id;
        private String createUser;
        private String createDept;
        private String createTime;
        private String updateUser;
        private String updateTime;
        private int status;
        private int isDeleted;
        private String storedValueManagementId;
        /**
         * The amounts are boxed Long, so unlike the int fields they stay null when unset.
         */
        private Long overAmount;
        private Long amount;
        private String couponId;
        private String couponNum;
        private List<CouponListsBean> couponLists;

        @Data
        @ToString
        public class CouponListsBean {

            private String couponId;
            private int num;
            private String couponName;
        }
    }
}
