/*
 * Holds a reply with a status code, success flag, message and a nested page of records; Lombok's
 * @Data generates getters, setters, equals, hashCode and toString at each level.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

@Data
public class MessageBean {

    private int code;
    private boolean success;
    private String msg;
    private DataBean data;

    /**
     * A non-static inner class, so constructing one in plain Java needs an enclosing MessageBean
     * instance.
     */
    @Data
    public class DataBean {

        private List<RecordsBean> records;
        private int total;
        private int size;
        private int current;
        private int pages;
        private List<RecordsBean> orders;
        private boolean hitCount;
        private boolean searchCount;

        /**
         * Also non-static, so each RecordsBean needs an enclosing DataBean instance.
         */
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
            private String userId;
            private int userType;
            private String bizData;
            private String bizType;
            private int type;
            private String title;
            private String description;
            private int isRead;

        }
    }
}
