/*
 * Carries a position held as a String rather than an int.
 */
package com.example.zzproduct.data.sent;

import lombok.Data;

@Data
public class EventCalltoOrders {

    String pos;

    public EventCalltoOrders(String pos) {
        this.pos = pos;
    }
}
