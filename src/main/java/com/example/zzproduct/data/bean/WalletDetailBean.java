/*
 * Models a paged list response: an envelope of code, success flag and message wraps DataBean,
 * which holds one page of RecordsBean entries along with its paging counters. Lombok @Data
 * generates getters, setters, equals, hashCode and toString at each nesting level.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

@Data
public class WalletDetailBean {

    private int code;
    private boolean success;
    private String msg;
    private DataBean data;

    @Data
    public class DataBean {

        private List<RecordsBean> records;
        /**
         * total, size, current and pages describe where the records list sits within the full
         * result set.
         */
        private int total;
        private int size;
        private int current;
        private List<Object> orders;
        private boolean searchCount;
        private int pages;

        @Data
        public class RecordsBean {

            private String id;
            private String createUser;
            private String createDept;
            private String createTime;
            private String updateUser;
            private String updateTime;
            private int status;
            private int isDeleted;
            private String walletId;
            private int cashType;
            private String cashTypeValue;
            private int walletInout;
            /**
             * Amounts are doubles, so values in two-decimal units may not be exact.
             */
            private double amount;
            private double amountLeft;
            private String orderId;
            private String operatorUsername;
            private String remark;
            private String startTime;
            private String endTime;
            private int inoutType;

        }
    }
}
