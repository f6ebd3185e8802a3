/*
 * Mutable holder of a code, success flag, message and one nested DataBean address record; Lombok's
 * @Data generates accessors, equals, hashCode and toString.
 */
package com.example.zzproduct.data.module;

import lombok.Data;

@Data
public class AddressDetailModule {

    private int code;
    private boolean success;
    private DataBean data;
    private String msg;


    /**
     * DataBean is a non-static inner class, so creating one directly requires an enclosing
     * AddressDetailModule instance.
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
        private String userId;
        /**
         * Lombok gives this boolean the accessors isDefault() and setDefault().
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
