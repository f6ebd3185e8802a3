package com.example.zzproduct.data.sent;

/**
 * 用户订单刷新 事件
 */
public class EventRefreshOrders {
}
