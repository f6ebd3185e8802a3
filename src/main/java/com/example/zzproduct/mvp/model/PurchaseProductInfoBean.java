/*
 * Serializable aggregate of images, product details, introductions, variants, coupon count and
 * property key names.
 */
package com.example.zzproduct.mvp.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PurchaseProductInfoBean implements Serializable {

    private List<GroupImageBean> images;
    private ProductInfoBean productInfo;
    private List<IntroductionsBean> introductions;
    private List<ProductsBean> products;
    /**
     * Being primitive, it reads false when unset; Lombok names its getter isMyFavourite.
     */
    private boolean myFavourite;
    private int couponCount;
    private List<String> paramPropKeyNames;
    private List<String> salePropKeyNames;

}
