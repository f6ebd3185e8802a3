/*
 * One place with names, codes, coordinates, a selection flag and distance text. Serializable lets
 * it travel as an Intent extra, and @Data supplies accessors plus equals and hashCode over all
 * fields.
 */
package com.example.zzproduct.data.module;

import java.io.Serializable;

import lombok.Data;

/**
 * 地图上的一个地点（POI 或逆地理结果），经 Intent 传回店铺信息页
 */
@Data
public class MapSearch implements Serializable {

    private String title;
    private String desc;
    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;
    private String adName;
    private String adId;
    private String businessArea;
    private double latitude;
    private double longitude;
    private boolean select;
    private String distance;
}
