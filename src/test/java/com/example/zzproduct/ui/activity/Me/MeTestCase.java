/*
 * Adds helpers for the "me" screens' tests on top of AppTestCase: a recorder of every object
 * posted on EventBus or RxBus during one test, lookups of the latest popup window or dialog, and
 * clicks or typing on views found by id or by shown text. The recorder is attached before each
 * test and detached after it, so posted counts only what that test posted. Each click and typing
 * helper calls idle() before returning to the test. clickItem and scrollTo poll with advance(20),
 * at most 100 times each, while lists load and lay out.
 */
package com.example.zzproduct.ui.activity.Me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zzproduct.AppTestCase;
import com.example.zzproduct.utils.RxBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the "me" screens' tests: the events posted, the popup or dialog shown last, clicks by text. */
public abstract class MeTestCase extends AppTestCase {

    /**
     * Copy-on-write, so posted iterates a snapshot and events added by either bus during a count
     * do not throw ConcurrentModificationException.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    /**
     * Kept so stopRecording can dispose it; otherwise the subscription would go on adding RxBus
     * events after the test ends.
     */
    private Disposable rxEvents;

    @Before
    public void recordEvents() {
        // EventBus refuses to register a class without @Subscribe methods; onEvent below provides
        // one.
        EventBus.getDefault().register(this);
        rxEvents = RxBus.getDefault().toObservable(Object.class).subscribe(events::add);
    }

    @After
    public void stopRecording() {
        EventBus.getDefault().unregister(this);
        // Dispose pairs with the subscribe in recordEvents, just as unregister pairs with
        // register.
        rxEvents.dispose();
    }

    /**
     * The parameter type is Object, so with EventBus's default event inheritance every posted
     * event of any type reaches this method.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    /** Events of that type posted (EventBus or RxBus). */
    protected int posted(Class<?> type) {
        // Counts with isInstance, so subclasses count too; e.g. two EventNewPassword posts make
        // posted(EventNewPassword.class) 2 and posted(Object.class) at least 2.
        int n = 0;
        for (Object e : events) {
            n += type.isInstance(e) ? 1 : 0;
        }
        return n;
    }

    protected static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    protected View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails with "no popup" when no popup window was recorded; the returned content view may
        // belong to a popup that is already dismissed, which popupShown checks instead.
        assertNotNull("no popup", p);
        return p.getContentView();
    }

    protected boolean popupShown() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing();
    }

    protected boolean dialogShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    /**
     * Precondition: a dialog was shown in this test, since getLatestDialog() is dereferenced
     * without a check.
     */
    protected View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The last dialog of that class shown (the loading dialog may come after it). */
    protected View dialog(Class<? extends Dialog> cls) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog back; e.g. with [menu, loading] shown, loading fails the
        // class test and the menu at index 0 is returned. Dismissed dialogs of the class are
        // skipped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (cls.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return shown.get(i).getWindow().getDecorView();
            }
        }
        // fail throws AssertionError, so the return below is never reached.
        fail("no " + cls.getSimpleName());
        return null;
    }

    protected void clickIn(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /**
     * setText replaces the whole text at once, so any TextWatcher sees one change and not one
     * change per character.
     */
    protected void typeIn(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        idle();
    }

    protected static String textOf(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String textOf(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected void clickText(View root, String text) {
        // itemId 0 matches any visible TextView whose whole text equals text; when two views show
        // the same text, the one earlier in depth-first order is clicked.
        View v = item(root, 0, text);
        assertNotNull("no view with text " + text, v);
        v.performClick();
        idle();
    }

    protected void clickItem(View root, int itemId, String text) {
        clickItem(root, itemId, text, itemId);
    }

    /** Clicks childId of the item (a view of id itemId) showing text, scrolling the list on to it. */
    protected void clickItem(View root, int itemId, String text, int childId) {
        for (int i = 0; i < 100; i++) {
            View item = item(root, itemId, text);
            if (item != null) {
                item.findViewById(childId).performClick();
                idle();
                return;
            }
            if (root instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) root;
                // Steps through positions i modulo the item count, e.g. 0, 1, 2, 0, … with 3
                // items; Math.max keeps the divisor at 1 for an empty adapter.
                list.scrollToPosition(i % Math.max(1, list.getAdapter().getItemCount()));
            }
            advance(20);
        }
        fail("no item showing " + text);
    }

    protected void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Stops once a holder is bound for position or after 100 polls, and does not fail if the
        // position never appears.
        for (int i = 0; i < 100 && list.findViewHolderForAdapterPosition(position) == null; i++) {
            advance(20);
        }
    }

    /** Types on the pay-password pad shown last and confirms. */
    protected void enterPayPassword(String digits) {
        // The latest popup is taken as the pad and each character is clicked as a key by its text;
        // e.g. "123" clicks the 1, 2 and 3 keys and then the confirm key.
        View pad = popup();
        for (char c : digits.toCharArray()) {
            clickText(pad, String.valueOf(c));
        }
        clickText(pad, "确定");
    }

    /** The first visible view under v with id itemId (0: any TextView) holding a TextView that shows text. */
    private static View item(View v, int itemId, String text) {
        // A hidden or gone view cuts off its whole subtree from the search.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // With itemId 0 a view matches by its own text; otherwise it must have id itemId and hold,
        // itself included, a visible TextView showing text, found by a recursive call with itemId
        // 0.
        if (itemId == 0 ? v instanceof TextView && text.equals(((TextView) v).getText().toString())
                : v.getId() == itemId && item(v, 0, text) != null) {
            return v;
        }
        // Depth-first over the children in order; for a leaf that is not a ViewGroup the loop ends
        // at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = item(((ViewGroup) v).getChildAt(i), itemId, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
