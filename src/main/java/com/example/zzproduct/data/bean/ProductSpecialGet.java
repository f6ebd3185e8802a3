/*
 * Unlike the other responses, this one nests its result under payload instead of data. Each record
 * carries a product name and a photo URL, and Lombok supplies the accessors.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

/**
 * 专题商品（payload 信封）
 */
@Data
public class ProductSpecialGet {

    private int code;
    private boolean success;
    private String msg;
    private PayloadBean payload;

    @Data
    public static class PayloadBean {

        private List<RecordsBean> records;

        @Data
        public static class RecordsBean {

            private String productName;
            private String showPhotoUrl;
        }
    }
}
