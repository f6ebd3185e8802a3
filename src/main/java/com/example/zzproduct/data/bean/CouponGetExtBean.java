/*
 * Holds a coupon response as three nested beans: an envelope with code, success flag and message,
 * a data part with its own success flag and error details, and the coupon itself. Lombok @Data
 * generates accessors, equals, hashCode and toString for each.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

@Data
public class CouponGetExtBean {

    private int code;
    private boolean success;
    private String msg;
    private DataBean data;

    @Data
    public class DataBean {

        /**
         * Separate from the outer success flag, so the envelope and this inner result can
         * disagree, with errorCode and errorMsg describing the inner one.
         */
        private boolean success;
        private String errorCode;
        private String errorMsg;
        private CoupontBean coupon;

        @Data
        public class CoupontBean {

            private String id;
            private String name;
            private int platform;
            private int used;
            private int type;
            /**
             * The amount and discount fields are strings, not numbers, so any arithmetic must
             * parse them first.
             */
            private String withAmount;
            private String usedAmount;
            private String usedDiscount;
            private int publishType;
            private String remark;
            private String categoryId;
            private String categoryName;
            private int categoryGrade;
            private List<String> productInfoIds;
            private int quota;
            private int takeCount;
            private int validType;
            private String validStartTime;
            private String validEndTime;
            private int validDays;
            private int takeLimit;
            private int myTakeCount;
        }
    }
}
