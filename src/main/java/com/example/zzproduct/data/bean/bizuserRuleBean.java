/*
 * Mutable holder of a code, success flag, message and one nested DataBean record; Lombok's @Data
 * generates accessors, equals, hashCode and toString.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

@Data
public class  bizuserRuleBean{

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
        private String tenantCode;
        private String name;
        private int activeStatus;
        /**
         * Lombok names this boolean's accessors isUsing() and setUsing(), while the int isDeleted
         * gets getIsDeleted().
         */
        private boolean isUsing;
        private String startTime;
        private String endTime;
        private String content;
        private List<Object> lists;

    }

}
