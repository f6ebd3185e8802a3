/*
 * Pairs a string with an ImageView reference; Lombok @Data generates accessors, equals and
 * toString.
 */
package com.example.zzproduct.data.sent;

import android.widget.ImageView;

import lombok.Data;

@Data
public class EventImage {

    String string;
    ImageView iv;

    public EventImage(String string, ImageView iv) {
        this.string = string;
        this.iv = iv;
    }
}
