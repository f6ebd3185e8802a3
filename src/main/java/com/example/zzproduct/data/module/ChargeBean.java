/*
 * Serializable charge record that pairs a charge unit id with a list of attribute values. Lombok
 * generates the accessors.
 */
package com.example.zzproduct.data.module;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ChargeBean implements Serializable {

    /**
     * As a primitive long, this reads 0 when never set rather than null.
     */
    private long chargeUnitId;
    private List<AttrsBean> attrs;

    @Data
    public static class AttrsBean implements Serializable {

        private String attrVal;
    }
}
