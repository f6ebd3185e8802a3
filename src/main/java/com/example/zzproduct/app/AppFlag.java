/*
 * A runtime-retained annotation for fields and parameters that also holds one string constant.
 */
package com.example.zzproduct.app;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER})
public @interface AppFlag {
    String LOGIN_OUT_ACTION = "com.zzproduct.loginout";
}
