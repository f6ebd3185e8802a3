/*
 * Serializable record of one typed content entry linked by productInfoId; Lombok @Data generates
 * accessors, equals, hashCode and toString.
 */
package com.example.zzproduct.mvp.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class IntroductionsBean implements Serializable {

    private String id;
    private String productInfoId;
    private int contentType;
    private String content;
    private String contentAttribute;
    private int serial;
}
