package com.example.zzproduct.data.bean;

import lombok.Data;

@Data
public class UpdateBean {
    private int code;
    private boolean success;
    private String msg;
    private DataBean data;

    /**
     * Non-static inner class: each DataBean needs and keeps a reference to an enclosing
     * UpdateBean.
     */
    @Data
    public class DataBean{
        private String id; // id
        private String createUser; // 创建者
        private String createDept; // 创建部门
        /**
         * Timestamps stay as raw strings; nothing in this class parses or checks their format.
         */
        private String createTime; // 创建时间
        private String updateUser; // 更新者
        private String updateTime; // 更新时间
        private int status; // 状态
        private int isDeleted; // 是否已删除
        private String tenantCode; // 租户号
        private int mobileSystem; // 手机系统
        private int forceUpdate; // 是否强制更新
        private String editionCode; // 版本号
        private String editionSerialCode; // 版本序列号
        private String lowestEditionCode; // 最低版本号
        private String effectiveTime; // 生效时间
        private String updateContent; //  更新内容
        private String androidDownloadAddress; // 安卓下载地址
        private String iosDownloadAddress; // 苹果下载地址
        private String appIcon; // 应用图标
        private String companyName; // 公司名称
        private String appName; // 应用名称

    }
}
