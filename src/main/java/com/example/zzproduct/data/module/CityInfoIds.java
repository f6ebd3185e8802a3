/*
 * Groups the provinceId, cityId and adId strings that identify one location.
 */
package com.example.zzproduct.data.module;

import lombok.Data;

@Data
public class CityInfoIds {
    private String provinceId;
    private String cityId;
    private String adId;
}
