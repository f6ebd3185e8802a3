package com.example.zzproduct.utils;

/**
 * 短 Toast：与 com.evrolix.libutil.ToastUtil 同一实现
 */
public class TShow extends com.evrolix.libutil.ToastUtil {
}
