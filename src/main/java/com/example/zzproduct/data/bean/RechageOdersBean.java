/*
 * Plain data holder pairing a status code, success flag and message with a single order record;
 * Lombok's @Data supplies accessors, equals, hashCode and toString.
 */
package com.example.zzproduct.data.bean;

import lombok.Data;

@Data
public class RechageOdersBean {

    private int code;
    private boolean success;
    private String msg;
    private DataBean data;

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
        private String sn;
        private String userId;
        private String recordId;
        /**
         * The amount is kept as text here, unlike the Long amounts in RechageBean.
         */
        private String amount;
        private int orderStatus;

    }
}
