/*
 * Holds a paged search response that shares the envelope and paging fields of the product list.
 * Here each RecordsBean row describes a product that was found, with its id, name, image, state,
 * category path and plain and VIP purchase price ranges. Lombok @Data generates the accessors,
 * equals, hashCode and toString at every level. The nested classes are inner classes, so each
 * instance is tied to an enclosing instance.
 */
package com.example.zzproduct.data.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 搜索返回结果
 */
@Data
public class HomePageSearchBean implements Serializable {


    /**
     * code : 0
     * success : true
     * data : {"records":[],"total":0,"size":10,"current":1,"orders":[],"searchCount":true,"pages":0}
     * msg :
     */

    private int code;
    private boolean success;
    /**
     * Stays null until it is set, so check it before reading records or the paging counters.
     */
    private DataBean data;
    private String msg;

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
         * The sample shows total 0, size 10, current 1 and pages 0 for an empty result page.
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
             * id : 100bb1ea78e64a8fa5803c74617b977
             * name : 工业粉碎机
             * productState : 7
             * image :
             * minPurchasePrice : 0
             * maxPurchasePrice : 0
             * minVipPurchasePrice : 0
             * maxVipPurchasePrice : 0
             * mini : 0
             * sample : 0
             * shareProfit : 0
             * categoryNamePath : 钢材板材/电动工具/工业粉碎机
             */

            private String id;
            private String name;
            private int productState;
            private String image;
            /**
             * All four purchase prices are strings, so numeric use needs parsing first, just as
             * with the product list prices.
             */
            private String minPurchasePrice;
            private String maxPurchasePrice;
            private String minVipPurchasePrice;
            private String maxVipPurchasePrice;
            private int mini;
            private int sample;
            private int shareProfit;
            /**
             * Holds the whole category chain as one string joined with '/', as the sample shows,
             * so splitting on '/' yields the separate levels.
             */
            private String categoryNamePath;


        }

        /**
         * Has no fields, so entries in orders hold no data.
         */
        @Data
        public class OrdersBean {
        }
    }
}
