/*
 * Holds a result made of a numeric code, a success flag, a message and a list of entries. Each
 * entry carries record metadata, a name, start and end times, a sort value, a location, a picture
 * URL and skip fields, and Lombok @Data generates the accessors for both levels.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

@Data
public class ScreenBean {

    private int code;
    private boolean success;
    private String msg;
    private List<DataBean> data;

    /**
     * DataBean is a non-static inner class, so building one directly needs an enclosing ScreenBean
     * instance.
     */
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
        private int flag;
        private String name;
        private String startTime;
        private String endTime;
        private int sort;
        private String location;
        private int terminal;
        private String picUrl;
        private String skipLocation;
        private String skipValue;
    }
}
