/*
 * Lombok @Data holder of a code, string data, message and boxed, possibly null, time.
 */
package com.example.zzproduct.data.bean;

import lombok.Data;

@Data
public class uploadTokenBean {

    private int code;
    private String data;
    private String msg;
    private Long time;

}
