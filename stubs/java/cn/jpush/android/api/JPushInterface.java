// Stand-in for the JPush Android SDK (not served; push needs JPush's servers and native code):
// written from this app's calls. It remembers what the app set (init, tags, alias, stopped);
// it receives no pushes and assigns no registration id.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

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
