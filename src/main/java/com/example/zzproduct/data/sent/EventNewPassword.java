package com.example.zzproduct.data.sent;

/**
 * 用户重置密码 抛出刷新事件
 */
public class EventNewPassword {

}
