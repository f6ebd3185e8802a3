/*
 * Holds a city name with its sort key. The explicit constructor stops Lombok from adding a
 * no-argument one.
 */
package com.example.zzproduct.data.module;

import lombok.Data;

@Data
public class CityInfo {
    private String name;
    private String nameSort;

    public CityInfo(String name, String nameSort) {
        this.name = name;
        this.nameSort = nameSort;
    }
}
