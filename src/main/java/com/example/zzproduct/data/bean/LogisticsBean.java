/*
 * Wraps a response holding a status code, success flag, message and nested lists of entries
 * describing logistics messages for purchase-order products.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

@Data
public class LogisticsBean {
    private int code;
    private boolean success;
    private String msg;
    /**
     * A list of lists, so each element of data is itself a list of entries.
     */
    private List<List<DataBean>> data;

    @Data
    public class DataBean {
        private String id;
        private String createUser;
        private String createDept;
        private String createTime;
        private String updateUser;
        private String updateTime;
        private int status;
        private int isDeleted;
        private String purchaseOrderId;
        private String purchaseOrderProductId;
        private String logisticsName;
        private String information;
        private String messageType;
        private String productName;
        private String picUrl;
        private String productPropVal;
        private int productNum;
    }
}
