/*
 * Serializable store summary holding image, name and creation time as plain strings.
 */
package com.example.zzproduct.mvp.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class StoreInfoBean implements Serializable {

    private String img;
    private String storeName;
    private String createTime;
}
