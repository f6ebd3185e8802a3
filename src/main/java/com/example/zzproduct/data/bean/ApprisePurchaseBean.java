/*
 * Holds a nested result: a status envelope (code, success, msg) wrapping data, whose two lists of
 * entries each pair a discount outcome with a coupon record and that record's coupon definition.
 * Lombok @Data generates accessors, equals, hashCode and toString, so the classes carry no logic.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

@Data

public class ApprisePurchaseBean {

    private int code;
    private boolean success;
    private String msg;
    private DataBean data;


    /**
     * Non-static inner class, so building one directly needs an enclosing instance; this holds at
     * every level below.
     */
    @Data

    public class DataBean {

        private List<ValidDatasBean> validDatas;
        /**
         * Invalid entries reuse ValidDatasBean, so both lists share one shape.
         */
        private List<ValidDatasBean> invalidDatas;


        @Data

        public class ValidDatasBean {

            private double discountAmount;
            private boolean result;
            private String failReason;
            private CouponRecordBean couponRecord;


            @Data

            public class CouponRecordBean {

                private String id;
                /**
                 * Times stay strings; the record and its coupon each keep their own validity
                 * window.
                 */
                private String validStartTime;
                private String validEndTime;
                private String useTime;
                private int status;
                private CoupontBean coupon;


                @Data

                public class CoupontBean {

                    private String id;
                    private String name;
                    private String platform;
                    private String used;
                    private String type;
                    /**
                     * Amounts here are strings, unlike the double discountAmount.
                     */
                    private String withAmount;
                    private String usedAmount;
                    private String usedDiscount;
                    private int publishType;
                    private String remark;
                    private String categoryId;
                    private String categoryName;
                    private String categoryGrade;
                    private List<String> productInfoIds;
                    private int quota;
                    private int takeCount;
                    private int validType;
                    private String validStartTime;
                    private String validEndTime;
                    private int validDays;
                    private int takeLimit;
                }
            }
        }
    }
}
