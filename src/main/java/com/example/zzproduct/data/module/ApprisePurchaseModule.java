/*
 * Carries one purchase entry, a service product id and a purchase quantity, both held as strings.
 */
package com.example.zzproduct.data.module;

import lombok.Data;

@Data
public class ApprisePurchaseModule {
    private String productId;//'服务商品id',
    private String buyNum;//'采购数量',
}
