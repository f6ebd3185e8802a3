package com.example.zzproduct;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zzproduct.utils.RxBus;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the shopping screens' tests: popups, texts, the next activity, RxBus events. */
public abstract class ShopTestCase extends AppTestCase {

    /**
     * RxBus subscriptions made by listen, disposed after each test.
     */
    private final List<Disposable> listening = new ArrayList<>();

    /** Starts the activity the app asked for last (checked to be cls) with the Intent it sent. */
    protected <T extends Activity> T startNext(Class<T> cls) {
        return start(cls, nextStarted(cls));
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
    public void stopListening() {
        for (Disposable d : listening) {
            d.dispose();
        }
    }

    /** Collects the RxBus events of a type from now on. */
    protected <E> List<E> listen(Class<E> type) {
        List<E> events = new ArrayList<>();
        listening.add(RxBus.getDefault().toObservable(type).subscribe(events::add));
        return events;
    }

    protected View popup() {
        // The latest popup, even if already dismissed; popupText checks isShowing, this does not.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", p);
        return p.getContentView();
    }

    /** The texts of the popup shown last ("" while none is shown). */
    protected String popupText() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null || !p.isShowing() ? "" : texts(p.getContentView());
    }

    protected void clickIn(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), v);
        v.performClick();
        idle();
    }

    /** The text of a TextView of the activity. */
    protected static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected void typeIn(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        idle();
    }

    /** Clicks the first shown view whose text is text, as a user taps a tag, a key or a button. */
    protected void clickText(View root, String text) {
        // The first match in depth-first order, a parent before its children.
        View v = find(root, text);
        assertNotNull("no text " + text + " in\n" + texts(root), v);
        v.performClick();
        idle();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly: no trimming, no substring.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // The condition is checked each turn, so a view that is not a group has no children to
        // search.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The shown texts under root, one a line. */
    protected static String texts(View v) {
        // A hidden view adds nothing, and neither do its children.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
