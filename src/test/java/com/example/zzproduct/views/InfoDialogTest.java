/*
 * Builds an InfoDialog over a host activity with a title, message, text-field content and a right
 * button. It checks that each shows in its view and that pressing the button calls the listener
 * with that view and closes the dialog.
 */
package com.example.zzproduct.views;

import android.view.View;

import com.example.zzproduct.R;
import com.example.zzproduct.ui.activity.Me.AboutActivity;
import com.example.zzproduct.ui.activity.Me.MeTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InfoDialogTest extends MeTestCase {

    @Test
    public void showsTitleMessageAndTextAndAnswersItsButton() {
        AboutActivity host = start(AboutActivity.class);
        // A one-element array so the lambda can record the id of the view it was given.
        int[] clicked = {0};
        InfoDialog d = new InfoDialog.Builder(host, "info")
                .setTitle("提示")
                .setMessage("确定退出登录？")
                .setETMessage("备注")
                .setBtnRight("确定", v -> clicked[0] = v.getId())
                .create();
        d.show();
        idle();
        View root = d.getWindow().getDecorView();
        assertEquals("提示", textOf(root, R.id.tv_title));
        assertEquals("确定退出登录？", textOf(root, R.id.tv_message));
        assertEquals("备注", textOf(root, R.id.et_message));
        // Setting a right button makes its container visible.
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_right_buutton).getVisibility());
        clickIn(root, R.id.tv_info_dialog_right);
        assertEquals(R.id.tv_info_dialog_right, clicked[0]);
        // Pressing the button also dismisses the dialog.
        assertTrue(!d.isShowing());
    }
}
