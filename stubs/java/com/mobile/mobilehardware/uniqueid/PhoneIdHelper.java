// Stand-in for MobileInfo's PhoneIdHelper (not served): written from this app's call.
// getUniqueID() has no Context parameter and the app makes no init call, so the Application is
// taken from android.app.ActivityThread.currentApplication() (the process's own application).
// The id is a UUID derived from Settings.Secure.ANDROID_ID when the device has one; otherwise a
// random UUID stored once in the app's own preferences (stable until the app's data is cleared).
// With no Application at all, a random UUID kept for the life of the process.
package com.mobile.mobilehardware.uniqueid;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PhoneIdHelper {

    private static final String PREFS = "mobilehardware_uniqueid";
    private static final String KEY = "unique_id";
    /** The ANDROID_ID many emulators and old devices share: not an id. */
    private static final String SHARED_ANDROID_ID = "9774d56d682e549c";

    private static String processId;

    public static synchronized String getUniqueID() {
        Context app = currentApplication();
        if (app == null) {
            if (processId == null) processId = UUID.randomUUID().toString();
            return processId;
        }
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        if (androidId != null && !androidId.trim().isEmpty() && !SHARED_ANDROID_ID.equals(androidId)) {
            return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
        }
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }

    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }
}
