package com.example.zzproduct.data.sent;

/**
 * 自定义消息刷新
 */
public class NewsEvent {
}
