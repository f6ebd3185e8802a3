/*
 * Status envelope whose data is the unread count as a plain int.
 */
package com.example.zzproduct.data.bean;

import lombok.Data;

/**
 * 未读消息数
 */
@Data
public class MessageUnReadBean {

    private int code;
    private boolean success;
    private String msg;
    private int data;
}
