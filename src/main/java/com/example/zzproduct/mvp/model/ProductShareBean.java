/*
 * Serializable holder for a product's share text, image and redirect target, with Lombok-generated
 * accessors and equality.
 */
package com.example.zzproduct.mvp.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProductShareBean implements Serializable {

    private String shareDescribe;
    private String shareTitle;
    private String imagePath;
    private String shareRedirectUrl;
    private String activityProductImg;
}
