/*
 * An empty generic interface that declares no members.
 */
package com.example.zzproduct.app;

public interface BaseView <T>{

}
