/*
 * Lombok data holder for four string fields, each starting as an empty string rather than null.
 */
package com.example.zzproduct.data.module;

import lombok.Data;

@Data
public class ReveiverInfo {
    private String alert = "";
    private String builder_id = "";
    private String bizType = "";
    private String bizData = "";
}
