/*
 * Listens for the push service's registration broadcast and stores the registration id in
 * preferences, using the service's own extra key as the key. Other actions are ignored.
 */
package com.example.zzproduct.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.zzproduct.utils.SPUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * 保存极光推送的注册 ID（MainActivity 绑定设备时上传）
 */
public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            SPUtils.put(JPushInterface.EXTRA_REGISTRATION_ID, intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
        }
    }
}
