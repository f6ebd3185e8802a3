package com.example.zzproduct;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zzproduct.app.Constant;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.RxBus;
import com.example.zzproduct.utils.SPUtils;
import com.evrolix.libutil.ActivityManagerUtils;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;
import shopserver.ShopServer;
import shopserver.State;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the Application from the manifest (Robolectric), a fresh shop server
 * (stubs/server) for each test, and the app's server address pointed at it.
 * Requests run on RxJava's io threads and answer on the main looper: wait with {@link #waitUntil}.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestCase {

    /**
     * It may throw; waitUntil turns any exception into a failure naming what was awaited.
     */
    public interface Condition {
        boolean holds() throws Exception;
    }

    protected ShopServer server;
    protected State state;

    /**
     * Robolectric runs the tests in one process: the app's static singletons (the shared loading
     * dialog, the event buses, the activity stack) start afresh, as in a new process.
     */
    @Before
    public void newProcess() throws Exception {
        AppUtil.alertDialog = null;
        // With the field null, the next getDefault() builds a new bus. The screens of an earlier
        // test then receive nothing.
        reset(EventBus.class, "defaultInstance");
        reset(RxBus.class, "sDefault");
        reset(ActivityManagerUtils.class, "sInstance");
    }

    /**
     * A static field, so the target object is null.
     */
    private static void reset(Class<?> cls, String field) throws Exception {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Before
    public void startServer() throws IOException {
        server = new ShopServer(0).start();
        state = server.state();
        // Every request the app makes goes to this test's server.
        RxHttp.setBaseUrl(server.url());
    }

    /**
     * Each screen the test started, in start order, so it can be closed afterwards.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /** Closes the screens the test started (they would go on running in the next test), then the server. */
    @After
    public void closeScreensAndServer() {
        // The screen started last is closed first, as the back stack would close it.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                // Screens the app finished itself are skipped. Taking a finished one through its
                // lifecycle may throw.
                if (!controllers.get(i).get().isDestroyed())
                    controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // finished already
            }
        }
        // Work posted by the destroys runs while the server still answers.
        idle();
        server.stop();
    }

    /** The seeded store signed in, its session kept as ActivityLogin keeps it. */
    protected void signIn() {
        State.Account user = state.user();
        // The header value is "bearer " followed by the token the server issued for this account.
        SPUtils.put(Constant.Zafix_Auth, "bearer " + state.issueToken(user));
        SPUtils.put(Constant.USER_ID, user.id);
        SPUtils.put(Constant.ACCOUNT, user.account);
        SPUtils.put(Constant.HAS_VIP, "1");
    }

    /** Creates, starts and resumes the activity with the Intent its caller sends, and runs the main looper. */
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        return controller(cls, intent).get();
    }

    /** As {@link #start}; the test takes the activity on through its lifecycle. */
    protected <T extends Activity> ActivityController<T> controller(Class<T> cls, Intent intent) {
        // setup() creates, starts, resumes and shows the activity. idle() then runs what those
        // steps posted.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        idle();
        return c;
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Runs the main looper until the condition holds (answers from the server arrive on it), at most 10 s. */
    protected void waitUntil(String what, Condition condition) {
        // A wall-clock limit. In PAUSED mode the main looper runs only when idled, so each turn
        // idles it first.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                idle();
                // The condition is tested before the deadline, so one that holds at the last turn
                // still passes.
                if (condition.holds()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for: " + what);
                }
                // Gives the io threads time to post their answers.
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }

    protected void idle() {
        // In PAUSED mode, posted work runs only when this is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on (countdowns, delayed posts). */
    protected void advance(long millis) {
        // Runs the tasks that fall due within millis, which idle() alone never reaches.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Clicks the view as a user does. Clicks are throttled by the screens (1 s): a second click on the same view needs {@link #pause}. */
    protected void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        if (v == null) {
            fail("no view " + activity.getResources().getResourceEntryName(id));
        }
        v.performClick();
        idle();
    }

    /**
     * Real time passes, then posted work runs.
     */
    protected void pause(long millis) throws InterruptedException {
        Thread.sleep(millis);
        idle();
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    /** The next activity the app started (as Android would be asked to), or null. */
    protected Intent nextStarted() {
        // Each call removes the Intent it returns. A second call gives the next one, or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts shown on the activity's screen, one per line. */
    protected static String text(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A hidden view's whole subtree is skipped.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }
}
