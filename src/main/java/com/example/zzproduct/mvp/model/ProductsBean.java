/*
 * Serializable record of one product variant, with its sale property IDs, names and prices.
 */
package com.example.zzproduct.mvp.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ProductsBean implements Serializable {

    private String id;
    private String productInfoId;
    private String image;
    private List<String> salePropValIds;
    private List<String> salePropValNames;
    /**
     * Prices and minimumSale are strings, so any arithmetic needs parsing first.
     */
    private String purchasePrice;
    private String factoryPrice;
    private String vipPurchasePrice;
    private String minimumSale;
}
