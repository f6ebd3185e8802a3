/*
 * Carries one int position; Lombok @Data adds getters, setters, equals and toString.
 */
package com.example.zzproduct.data.sent;

import lombok.Data;

@Data
public class AdapterSortOneSent {

    int pos;

    public AdapterSortOneSent(int pos) {
        this.pos = pos;
    }
}
