/*
 * Holds a success flag plus error code and message; DetailBean.serviceReturnDataDTO uses this
 * type.
 */
package com.example.zzproduct.mvp.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 拼团活动结束bean
 */
@Data
public class GroupActivityEndBean implements Serializable {

    private boolean success;
    private String errorCode;
    private String errorMsg;


}
