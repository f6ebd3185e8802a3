/*
 * Lombok @Data holder pairing an error code with its description text.
 */
package com.example.zzproduct.data.module;

import lombok.Data;

@Data
public class LoginErrorModule {

    private String error;
    private String error_description;
}
