/*
 * Empty class with no fields or methods, so its instances carry only their type.
 */
package com.example.zzproduct.data.module;

public class RefreshMe {
}
