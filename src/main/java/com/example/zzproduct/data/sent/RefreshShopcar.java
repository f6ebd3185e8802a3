package com.example.zzproduct.data.sent;

/**
 * 刷新购物车
 */
public class RefreshShopcar {
}
