/*
 * Wraps an int position; this constructor means @Data adds no no-arg one.
 */
package com.example.zzproduct.data.sent;

import lombok.Data;

@Data
public class EventMainCurrent {

    int pos;

    public EventMainCurrent(int pos) {
        this.pos = pos;
    }
}
