/*
 * Holds code, success flag and message, with data as a plain boolean.
 */
package com.example.zzproduct.data.bean;

import lombok.Data;

@Data
public class BaseBean2 {

    private int code;
    private boolean success;
    private String msg;
    private boolean data;

}
