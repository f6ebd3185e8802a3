/*
 * Holds one displayed order line: image, title, label and its value, plus quantity, price and
 * service product id, all as strings.
 */
package com.example.zzproduct.data.module;

import lombok.Data;

@Data
public class CommitOrder {
    private String img;
    private String title;
    private String label;
    private String label_value;
    private String productNum;//采购数量
    private String price;//价格
    private String id;//服务商品id
}
