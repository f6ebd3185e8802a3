package com.example.zzproduct;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zzproduct.utils.RxBus;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the shopping screens' tests: popups, texts, the next activity's Intent, RxBus events; screens closed after each test. */
public abstract class ShopTestCase extends AppTestCase {

    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final List<Disposable> listening = new ArrayList<>();

    @Override
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    /** Starts the activity the app asked for last (checked to be cls) with the Intent it sent. */
    protected <T extends Activity> T startNext(Class<T> cls) {
        Intent next = nextStarted(cls);
        return start(cls, next);
    }

    protected Intent nextStarted(Class<?> cls) {
        Intent next = nextStarted();
        assertNotNull("nothing started, wanted " + cls.getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    protected Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @After
    public void closeScreens() {
        for (Disposable d : listening) {
            d.dispose();
        }
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        idle();
    }

    /** Collects the RxBus events of a type from now on. */
    protected <E> List<E> listen(Class<E> type) {
        List<E> events = new ArrayList<>();
        listening.add(RxBus.getDefault().toObservable(type).subscribe(events::add));
        return events;
    }

    protected View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", p);
        return p.getContentView();
    }

    /** The texts of the popup shown last ("" while none). */
    protected String popupText() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null || !p.isShowing() ? "" : texts(p.getContentView());
    }

    protected View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d.getWindow().getDecorView();
    }

    protected void clickIn(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), v);
        v.performClick();
        idle();
    }

    protected void typeIn(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        idle();
    }

    /** Clicks the (first shown) view whose text is text, as a user taps a tag, a row or a key. */
    protected void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            fail("no text " + text + " in\n" + texts(root));
        }
        v.performClick();
        idle();
    }

    protected static String texts(View root) {
        layout(root);
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        layout(v);
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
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

    /** Popups are not laid out by the host: lay out a root that never was (recycler rows appear then). */
    private static void layout(View v) {
        if (v.getParent() == null || v.getRootView() == v) {
            if (v.getWidth() == 0 || v.isLayoutRequested()) {
                v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            }
        }
    }
}
