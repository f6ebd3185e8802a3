/*
 * Carries login results: tokens with expiry and scope, plus user identity, role and account
 * details; Lombok generates accessors, equals, hashCode and toString.
 */
package com.example.zzproduct.data.bean;

import lombok.Data;

@Data
public class LoginBean {
    private String access_token;
    private String token_type;
    private String refresh_token;
    private Long expires_in;
    private String scope;
    private String sys_account_user_id;
    private String role_name;
    private String license;
    private String user_id;
    private String role_id;
    private String user_name;
    private String nick_name;
    private String real_name;
    private String avatar;
    private String dept_id;
    private String client_id;
    private String user_type;
    private String is_sub_account;
    private String account;
    private String tenant_code;
    private String jti;
    /**
     * Primitive, so it reads 0 when never set, whereas the boxed expires_in stays null.
     */
    private int has_vip;
}
