/*
 * Response whose data holds a list of membership privileges, each with a name, icon and
 * description. @Data generates accessors at every nesting level.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

/**
 * 会员权益
 */
@Data
public class ChargeVipDetailBean {

    private int code;
    private boolean success;
    private String msg;
    private DataBean data;

    @Data
    public static class DataBean {

        private List<PrivilegeListBean> privilegeList;

        @Data
        public static class PrivilegeListBean {

            private String privilegeName;
            private String privilegeIcon;
            private String privilegeDescribe;
        }
    }
}
