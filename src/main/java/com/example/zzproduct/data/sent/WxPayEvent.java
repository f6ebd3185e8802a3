package com.example.zzproduct.data.sent;

/**
 * 微信支付后的回调刷新
 */
public class WxPayEvent {
}
