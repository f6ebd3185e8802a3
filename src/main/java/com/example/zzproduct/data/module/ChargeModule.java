/*
 * Wraps one charge whose unit id is a boxed Long, so it can be null, along with attribute values
 * kept in nested static classes.
 */
package com.example.zzproduct.data.module;

import java.util.List;

import lombok.Data;

@Data
public class ChargeModule {

    private Charge charge;

    @Data
    public static class Charge {

        private Long chargeUnitId;
        private List<Attrs> attrs;

        @Data
        public static class Attrs {

            private String attrVal;
        }
    }
}
