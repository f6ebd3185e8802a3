package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (see README): Android can't be had here, so Robolectric plays its part.
 * It starts the shop server stand-in on the port of the manifest's server_url, creates the
 * Application from the manifest, starts the launcher activity (or -Dactivity=<class> with
 * -Dextras=key=value;key=value, as `am start` does), starts each activity the app asks for, lets
 * the main looper run for -Dseconds (default 8), then prints the text on screen and writes
 * target/screen.png. -Dinput=id;id=text;… acts as the user once the first screen has settled, as
 * `input tap` / `input text` do: it clicks the view of that id name, or types the text into it, on
 * the top window, letting the looper run 4 s after each step.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("server_url");
        ShopServer server = new ShopServer(Uri.parse(url).getPort()).start();
        try {
            top = launch(firstIntent(app));
            run(app, 1000L * Integer.getInteger("seconds", 8));
            for (String step : System.getProperty("input", "").split(";")) {
                if (step.isEmpty()) {
                    continue;
                }
                int eq = step.indexOf('=');
                View v = screen().findViewById(app.getResources().getIdentifier(eq > 0 ? step.substring(0, eq) : step, "id", app.getPackageName()));
                if (v == null) {
                    System.out.println("== no view " + step + " on screen");
                } else if (eq > 0) {
                    ((TextView) v).setText(step.substring(eq + 1));
                } else {
                    v.performClick();
                }
                run(app, 4000);
            }
            View screen = screen();
            StringBuilder text = new StringBuilder();
            collect(screen, text);
            System.out.println("== " + top.getClass().getName() + (screen != top.getWindow().getDecorView() ? " (dialog)" : ""));
            System.out.println(text);
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screen written to target/screen.png");
        } finally {
            server.stop();
        }
    }

    private Activity top;

    /** Lets the main looper run for the time given, starting each activity the app asks for. */
    private void run(Application app, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                top = launch(next);
            }
        }
    }

    /** The top window: the dialog showing, else the top activity's. */
    private View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
    }

    private static Intent firstIntent(Application app) {
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        for (String pair : System.getProperty("extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
