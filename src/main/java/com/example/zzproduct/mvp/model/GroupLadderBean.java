/*
 * Serializable ladder tier record; Lombok @Data supplies accessors, equals, hashCode and toString.
 */
package com.example.zzproduct.mvp.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class GroupLadderBean implements Serializable {

    private String id;
    private String createTime;
    private String updateTime;
    private int status;
    private int isDeleted;
    private long gpaId;
    private int num;
    private String price;
    private String unit;
    /**
     * For these boolean fields named with an is prefix, Lombok drops the duplicate prefix, so the
     * accessors are isReach/setReach and isSelect/setSelect.
     */
    private boolean isReach;//是否达到
    private boolean isSelect;//是否选中
}
