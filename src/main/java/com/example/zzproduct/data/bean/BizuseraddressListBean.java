/*
 * Holds a paged list of user addresses wrapped in a response envelope: a status code, success flag
 * and message around a page whose records are individual addresses. Lombok's @Data supplies
 * accessors, equals, hashCode and toString at all three levels.
 */
package com.example.zzproduct.data.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class BizuseraddressListBean implements Serializable {

    private int code;
    private boolean success;
    private DataBean data;
    private String msg;


    /**
     * This is a non-static inner class, so each instance is tied to an enclosing outer instance.
     */
    @Data
    public class DataBean implements Serializable {

        private int total;
        private int size;
        private int current;
        private List<String> orders;
        private boolean searchCount;
        private int page;
        private List<RecordsBean> records;



        @Data
        public class RecordsBean implements Serializable {

            private String id;
            private String createUser;
            private String createDept;
            private String createTime;
            private String updateUser;
            private String updateTime;
            private int status;
            private int isDeleted;
            private String tenantCode;
            /**
             * This is a boxed Long, so unlike the primitive fields it can hold null.
             */
            private Long userId;
            /**
             * Because this boolean field already starts with "is", Lombok names its accessors
             * isDefault() and setDefault().
             */
            private boolean isDefault;
            private String name;
            private String phone;
            private String province;
            private String provinceId;
            private String city;
            private String cityId;
            private String area;
            private String areaId;
            private String street;
            private String streetId;
            private String address;
        }
    }
}
