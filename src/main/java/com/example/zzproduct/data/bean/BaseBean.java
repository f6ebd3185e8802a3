/*
 * Holds code, success flag, message and a data object with no fields.
 */
package com.example.zzproduct.data.bean;

import lombok.Data;

@Data
public class BaseBean {

    private int code;
    private boolean success;
    private String msg;
    private DataBean data;

    @Data
    public class DataBean {
    }
}
