/*
 * Describes a coupon list response: code, success and msg sit beside a DataBean whose records list
 * holds one RecordsBean per coupon, plus the total, size, current and pages counts. Lombok @Data
 * generates getters, setters, equals, hashCode and toString at each of the three levels.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

@Data
public class ShopDetailCoupontBean {

    private int code;
    private boolean success;
    private String msg;
    private DataBean data;

    /**
     * DataBean and RecordsBean are inner, non-static classes, so each instance belongs to an
     * instance of its enclosing class.
     */
    @Data
    public class DataBean {

        /**
         * Holds the coupon entries of this response, one RecordsBean each.
         */
        private List<RecordsBean> records;
        private int total;
        private int size;
        private int current;
        private List<Object> orders;
        private boolean hitCount;
        private boolean searchCount;
        private int pages;
        @Data
        public class RecordsBean {

            private String id;
            private String name;
            private int platform;
            private int used;
            private int type;
            /**
             * These amounts are kept as strings, so any arithmetic on them needs parsing first.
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
