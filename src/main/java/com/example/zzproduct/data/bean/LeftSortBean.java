/*
 * Plain data holder pairing a title with a checked flag.
 */
package com.example.zzproduct.data.bean;

import lombok.Data;

@Data
public class LeftSortBean {
    private String title;
    private boolean isCheck;
}
