package com.example.zzproduct.data.sent;

/**
 * 版本更新事件
 */
public class VersionEvent {
}
