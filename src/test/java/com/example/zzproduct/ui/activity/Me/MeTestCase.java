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

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the "me" screens' tests: Intents, the popup or dialog shown last, clicks by id or by text. */
public abstract class MeTestCase extends AppTestCase {

    protected static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    protected View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", p);
        return p.getContentView();
    }

    protected boolean dialogShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    protected View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d.getWindow().getDecorView();
    }

    /** The last shown dialog of that class, still showing (the loading dialog may have come after it). */
    protected View dialog(Class<? extends Dialog> cls) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (cls.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return shown.get(i).getWindow().getDecorView();
            }
        }
        fail("no " + cls.getSimpleName() + " showing");
        return null;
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

    protected static String textOf(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the first visible view under root whose text is exactly text. */
    protected void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view with text " + text, v);
        v.performClick();
        idle();
    }

    /** Clicks the list item (a view of id itemId) that shows text, waiting for the list to show it. */
    protected void clickItem(View root, int itemId, String text) {
        for (int i = 0; i < 100; i++) {
            View item = item(root, itemId, text);
            if (item != null) {
                item.performClick();
                idle();
                return;
            }
            advance(20);
        }
        fail("no item showing " + text);
    }

    private static View item(View v, int itemId, String text) {
        if (v.getId() == itemId && find(v, text) != null) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = item(((ViewGroup) v).getChildAt(i), itemId, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the digits on the pay-password pad shown last and confirms (确定). */
    protected void enterPayPassword(String digits) {
        View pad = popup();
        for (char c : digits.toCharArray()) {
            clickText(pad, String.valueOf(c));
        }
        clickText(pad, "确定");
    }

    /** The row of the list at position, scrolled to and laid out as the user would see it. */
    protected View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        for (int i = 0; i < 100; i++) {
            advance(20);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
            if (h != null) {
                return h.itemView;
            }
        }
        fail("no row " + position);
        return null;
    }

    protected static String textOf(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
