package com.example.zzproduct.data.sent;

/**
 * 登录成功后的 抛出刷新
 */
public class EventLoginSuccess {
}
