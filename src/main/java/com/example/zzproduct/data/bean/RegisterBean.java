/*
 * Holds a status code, success flag, message and a single string payload.
 */
package com.example.zzproduct.data.bean;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class RegisterBean {

    private int code;
    private boolean success;
    private String msg;
    private String data;
}
