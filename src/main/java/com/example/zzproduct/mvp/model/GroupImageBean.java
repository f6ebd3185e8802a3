/*
 * Serializable product image record; Lombok @Data generates its getters, setters, equals, hashCode
 * and toString.
 */
package com.example.zzproduct.mvp.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class GroupImageBean implements Serializable {

    private String id;
    private String productInfoId;
    private String url;
    private int serial;
}
