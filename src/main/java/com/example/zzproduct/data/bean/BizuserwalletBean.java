/*
 * Holds a wallet response: a code, a success flag and a message wrapping one DataBean record.
 * Lombok's @Data generates the getters, setters, equals, hashCode and toString for both classes.
 */
package com.example.zzproduct.data.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class BizuserwalletBean implements Serializable {

    private int code;
    private boolean success;
    private String msg;
    private DataBean data;

    @Data
    public class DataBean implements Serializable {

        private String id;
        private String createUser;
        private String createDept;
        private String createTime;
        private String updateUser;
        private String updateTime;
        private int status;
        private int isDeleted;
        /**
         * userId is a boxed Long, so unlike the int fields it can be null when unset.
         */
        private Long userId;
        private int accountType;
        /**
         * amount and peas are stored as double, so any arithmetic on them uses binary floating
         * point.
         */
        private double amount;
        private double peas;
        private int state;
        private String storeName;
        private String linkName;
        private String linkPhone;

    }
}
