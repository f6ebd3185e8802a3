/*
 * Holds a pay response envelope whose DataBean carries the payment parameters, with Lombok
 * generating accessors.
 */
package com.example.zzproduct.data.bean;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class WebChatPayBean {

    private int code;
    private boolean success;
    private String msg;
    private DataBean data;

    @Data
    public class DataBean {

        private String appid;
        private String noncestr;
        /**
         * The field can't be named package because that word is a Java keyword, so Gson maps the
         * JSON key "package" onto packageX.
         */
        @SerializedName("package")
        private String packageX;
        private String partnerid;
        private String prepayid;
        private String sign;
        private String timestamp;

    }
}
