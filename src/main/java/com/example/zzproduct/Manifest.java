package com.example.zzproduct;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * This is a generated constant. Change the permission in the manifest, not here.
     */
    public static final String JPUSH_MESSAGE="com.example.storeapp.permission.JPUSH_MESSAGE";
  }
}
