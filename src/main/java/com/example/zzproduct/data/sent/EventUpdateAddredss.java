package com.example.zzproduct.data.sent;

/**
 * 修改/新建 地址后的 刷新通知
 */
public class EventUpdateAddredss {
}
