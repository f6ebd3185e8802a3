package com.example.zzproduct.data.sent;

/**
 * 成功绑定/解绑 银行卡后的消息总线
 */
public class EventSuccessBankcard {
}
