/*
 * Serializable response holder with a code, success flag, message and payload, whose accessors,
 * equals, hashCode and toString Lombok's @Data generates.
 */
package com.example.zzproduct.data.bean;

import java.io.Serializable;
import java.lang.reflect.Array;

import lombok.Data;

@Data
public class TestBean implements Serializable {
    private int code;
    private boolean success;
    private String msg;
    private BaseBean.DataBean data;
    private Array datas;

    @Data
    public class DataBean implements Serializable {
    }
}
