/*
 * Lombok generates accessors for the status fields and the order string.
 */
package com.example.zzproduct.data.bean;

import lombok.Data;

/**
 * 统一支付（支付宝 APP）下单：data 为签好的订单串
 */
@Data
public class AlipayBean {

    private int code;
    private boolean success;
    private String msg;
    private String data;
}
