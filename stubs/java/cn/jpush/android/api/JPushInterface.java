// Stand-in for the JPush Android SDK (not served; push needs JPush's servers and native code):
// written from this app's calls. It remembers what the app set (init, tags, alias, stopped) and,
// as the SDK does once it has registered the device, hands the app its registration id in the
// ACTION_REGISTRATION_ID broadcast; it receives no pushes.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";

    private static final String TAG = "JPushInterface";

    private static boolean debugMode;
    private static boolean initialized;
    private static boolean stopped;
    private static Set<String> tags = Collections.emptySet();
    private static String alias;

    public static synchronized void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void init(Context context) {
        initialized = true;
        stopped = false;
        if (debugMode) Log.d(TAG, "init " + context.getPackageName());
        SharedPreferences sp = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        String id = sp.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString("registration_id", id).apply();
        }
        context.sendBroadcast(new Intent(ACTION_REGISTRATION_ID).setPackage(context.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, id));
    }

    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags = Collections.unmodifiableSet(new LinkedHashSet<>(newTags));
        Log.i(TAG, "setTags #" + sequence + " " + tags);
    }

    public static synchronized void resumePush(Context context) {
        stopped = false;
        Log.i(TAG, "resumePush (initialized: " + initialized + ")");
    }

    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        Log.i(TAG, "setAlias #" + sequence + " " + alias);
    }
}
