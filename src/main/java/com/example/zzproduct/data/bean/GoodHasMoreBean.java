/*
 * Holds a paged product-list response: an outer envelope with a code, a success flag and a msg
 * wraps a DataBean page, which carries the paging counters and a list of RecordsBean rows. Lombok
 * @Data generates the getters, setters, equals, hashCode and toString at every level, so no
 * methods are written by hand.
 */
package com.example.zzproduct.data.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 商品列表数据传递对象
 * @Data
 *     //get set equals toString hashCode canEqual
 */
@Data
public class GoodHasMoreBean {

    /**
     * code : 0
     * success : true
     * data : {"records":[],"total":0,"size":10,"current":1,"orders":[],"searchCount":true,"pages":0}
     * msg :
     */

    private int code;
    private boolean success;
    /**
     * Stays null until it is set, so callers should check it before reading records or the
     * counters.
     */
    private DataBean data;
    private String msg;

    /**
     * This is an inner, non-static class, so each DataBean instance belongs to an enclosing
     * GoodHasMoreBean instance.
     */
    @Data
    public class DataBean implements Serializable {
        /**
         * records : []
         * total : 0
         * size : 10
         * current : 1
         * orders : []
         * searchCount : true
         * pages : 0
         */




        private List<RecordsBean> records;
        /**
         * These counters describe paging; in the sample, total 0, size 10 and current 1 come with
         * pages 0.
         */
        private int total;
        private int size;
        private int current;
        private List<OrdersBean> orders;
        private boolean searchCount;
        private int pages;

        @Data
        public class RecordsBean implements Serializable {
            /**
             * isFirst : 0
             * minPrice : 0
             * maxPrice : 0
             * picUrl :
             * productInfoId :
             * actionSort : 0
             * chargeUnitName :
             * productName :
             * productState : 0
             * storeId :
             * storeName :
             */

            private int isFirst;
            /**
             * Both prices are strings, so they must be parsed before any numeric comparison or
             * arithmetic.
             */
            private String minPrice;
            private String maxPrice;
            private String picUrl;
            private String productInfoId;
            private int actionSort;
            private String chargeUnitName;
            private String productName;
            private int productState;
            private String storeId;
            private String storeName;

        }

        /**
         * Has no fields, so each entry in the orders list carries no data.
         */
        @Data
        public class OrdersBean {
        }
    }
}
