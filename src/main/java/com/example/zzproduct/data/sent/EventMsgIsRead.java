package com.example.zzproduct.data.sent;

/**
 * 消息是否 已读
 */
public class EventMsgIsRead {
}
