/*
 * Holds a result whose payload is one int in data.
 */
package com.example.zzproduct.data.bean;

import lombok.Data;

@Data
public class ShopCardNumBean {

    private int code;
    private boolean success;
    private String msg;
    private int data;
}
