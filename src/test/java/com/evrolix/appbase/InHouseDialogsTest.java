/*
 * Drives each in-house dialog inside a Robolectric host activity. Each test builds a dialog
 * through its factory and setters, shows it with the host's fragment manager, reads the inflated
 * views by id and taps them. It then checks texts, visibilities, toasts and the values passed to
 * the dialog's listener. Listener results are caught in one-element arrays or lists, because
 * lambdas can only capture effectively final locals. The helpers must run in order: show returns
 * the view that text, click and row read, and click idles so the dialog's reaction lands before
 * the next assertion.
 */
package com.evrolix.appbase;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrolix.appbase.view.dialog.ComEditDialog;
import com.evrolix.appbase.view.dialog.ConfirmDialog;
import com.evrolix.appbase.view.dialog.HandleDialog;
import com.evrolix.appbase.view.dialog.ImageDialog;
import com.evrolix.appbase.view.dialog.LoadingDialog;
import com.evrolix.appbase.view.dialog.bottomselect.BottomSelectDialog;
import com.evrolix.appbase.view.dialog.option.OptionCommonDialog;
import com.evrolix.appbase.view.dialog.option.model.OptionModel;
import com.evrolix.appbase.view.dialog.permission.PermissionDialog;
import com.evrolix.libdialog.BaseDialog;
import com.example.zzproduct.AppTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The in-house dialogs (com.evrolix.appbase.view.dialog): each shows its content and hands the user's choice back. */
public class InHouseDialogsTest extends AppTestCase {

    /**
     * Set up fresh before each test. Every dialog is shown in this activity's support fragment
     * manager, and the permission test checks that it finishes.
     */
    private FragmentActivity host;

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * advance(50) lets the fragment transaction run and inflate the view, because getView returns
     * null until then.
     */
    private View show(BaseDialog dialog) {
        dialog.show(host.getSupportFragmentManager());
        advance(50);
        return dialog.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * idle runs the work a tap posts, such as a dismiss or a toast, before the caller asserts.
     */
    private void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /**
     * findViewHolderForAdapterPosition only returns rows already laid out, so the row must be on
     * screen or this fails on a null.
     */
    private static View row(View root, int recyclerId, int position) {
        return ((RecyclerView) root.findViewById(recyclerId)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void comEditDialogRejectsEmptyTextAndHandsBackTheTyped() {
        // The slot stays null unless the sure listener fires.
        String[] result = {null};
        ComEditDialog dialog = ComEditDialog.newInstance("修改店名", "老店").setSureClickListener(s -> result[0] = s);
        View v = show(dialog);
        assertEquals("修改店名", text(v, R.id.dialog_edit_tv_title));
        assertEquals("老店", text(v, R.id.dialog_edit_edt_message));

        // The delete icon empties the edit box, so the next sure tap meets empty text. The dialog
        // toasts and the listener does not fire.
        click(v, R.id.dialog_edit_iv_delete);
        click(v, R.id.dialog_edit_tv_sure);
        assertEquals("输入框内容不能为空", lastToast());
        assertNull(result[0]);

        ((EditText) v.findViewById(R.id.dialog_edit_edt_message)).setText("新店");
        click(v, R.id.dialog_edit_tv_sure);
        assertEquals("新店", result[0]);
        // A valid sure tap hands back the typed text and also dismisses, so the dialog is no
        // longer added to the host.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void comEditDialogWithDefaultContentCanBeConfirmed() {
        String[] result = {null};
        // setContent after the one-argument factory fills the box like the two-argument form, so
        // sure is clickable and the delete icon shows at once.
        View v = show(ComEditDialog.newInstance("修改店名").setContent("老店").setSureClickListener(s -> result[0] = s));
        assertTrue(v.findViewById(R.id.dialog_edit_tv_sure).isClickable());
        assertEquals(View.VISIBLE, v.findViewById(R.id.dialog_edit_iv_delete).getVisibility());
        click(v, R.id.dialog_edit_tv_sure);
        assertEquals("老店", result[0]);
    }

    @Test
    public void confirmDialogShowsItsTextsAndHandsBackTheButton() {
        List<Boolean> choices = new ArrayList<>();
        View v = show(ConfirmDialog.newInstance("提示", "确定删除该地址？")
                .setButtonContent("删除", "再想想").setDismissListener(choices::add));
        assertEquals("提示", text(v, R.id.dialog_confirm_tv_title));
        assertEquals("确定删除该地址？", text(v, R.id.dialog_confirm_tv_message));
        assertEquals("删除", text(v, R.id.dialog_confirm_tv_sure));
        assertEquals("再想想", text(v, R.id.dialog_confirm_tv_cancel));
        click(v, R.id.dialog_confirm_tv_cancel);

        // hitCancelBtn leaves only the sure button. With a single argument the text goes to the
        // message and the title is hidden.
        View one = show(ConfirmDialog.newInstance("确定退出登录？").hitCancelBtn().setDismissListener(choices::add));
        assertEquals(View.GONE, one.findViewById(R.id.dialog_confirm_tv_title).getVisibility());
        assertEquals(View.GONE, one.findViewById(R.id.dialog_confirm_tv_cancel).getVisibility());
        click(one, R.id.dialog_confirm_tv_sure);
        // The listener gets false for cancel and true for sure, in the order the two dialogs were
        // tapped.
        assertEquals(Arrays.asList(false, true), choices);
    }

    @Test
    public void handleDialogShowsTheMessageAndClosesOnItsButton() {
        HandleDialog dialog = HandleDialog.newInstance("提现申请已提交", "知道了");
        View v = show(dialog);
        assertEquals("提现申请已提交", text(v, R.id.dialog_handle_tv_title));
        assertEquals("知道了", text(v, R.id.dialog_handle_tv_sure));
        click(v, R.id.dialog_handle_tv_sure);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void imageDialogShowsTheBase64ImageAndHandsBackTheButton() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 8 by 8 bitmap compressed to PNG gives real image bytes. The dialog receives them
        // Base64-encoded and must decode them into a drawable.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        List<Boolean> choices = new ArrayList<>();
        View v = show(ImageDialog.newInstance(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT))
                .setButtonContent("保存").setDismissListener(choices::add));
        assertNotNull(((ImageView) v.findViewById(R.id.dialog_confirm_iv_image)).getDrawable());
        assertEquals("保存", text(v, R.id.dialog_confirm_tv_sure));
        click(v, R.id.dialog_confirm_tv_sure);
        assertEquals(Arrays.asList(true), choices);
    }

    @Test
    public void loadingDialogShowsAndChangesItsMessage() {
        LoadingDialog dialog = LoadingDialog.newInstance("正在提交...");
        View v = show(dialog);
        assertEquals("正在提交...", text(v, R.id.dialog_loading_tv));
        // The message can change while the dialog is shown, and the same view is read straight
        // after with no idle.
        dialog.setLoadingMsg("上传图片中");
        assertEquals("上传图片中", text(v, R.id.dialog_loading_tv));
    }

    @Test
    public void bottomSelectDialogListsTheOptionsUnderItsTitleAndHandsBackTheChosen() {
        List<String> chosen = new ArrayList<>();
        View v = show(BottomSelectDialog.getInstance(new ArrayList<>(Arrays.asList("拍照", "从相册选择")))
                .setDialogTitle("更换头像")
                .setOnSelectClickListener((d, s, position) -> chosen.add(s + "@" + position)));
        // Row 0 of the list holds the title, so the options start at row 1 and 从相册选择 sits at row
        // 2.
        assertEquals("更换头像", text(row(v, R.id.bottom_select_rv, 0), R.id.bottom_select_tv));
        assertEquals("从相册选择", text(row(v, R.id.bottom_select_rv, 2), R.id.bottom_select_tv));
        // The tap on the title row must not reach the listener. Only the row 2 tap does, passing
        // its text and adapter position 2.
        row(v, R.id.bottom_select_rv, 0).performClick();
        row(v, R.id.bottom_select_rv, 2).performClick();
        assertEquals(Arrays.asList("从相册选择@2"), chosen);
    }

    @Test
    public void bottomSelectDialogWithoutOptionsAsksForThemAndCloses() {
        // An empty option list is refused on show: the dialog toasts and removes itself from the
        // host.
        BottomSelectDialog dialog = BottomSelectDialog.getInstance(new ArrayList<>());
        show(dialog);
        assertEquals("请先配置可选选项", lastToast());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void optionCommonDialogMarksTheTappedOptionAndHandsItBack() {
        ArrayList<OptionModel> options = new ArrayList<>();
        // Each option uses its name as both its value and its id.
        for (String name : new String[]{"五金", "板材", "涂料"}) {
            OptionModel m = new OptionModel();
            m.value = name;
            m.idStr = name;
            options.add(m);
        }
        List<String> result = new ArrayList<>();
        OptionCommonDialog dialog = OptionCommonDialog.getInstance("选择分类", options);
        // The listener receives the selected models when sure is tapped. Its first argument is
        // passed as null here.
        dialog.setOptionSelectListener(null, (d, view, models) -> {
            for (OptionModel m : models) {
                result.add(m.value);
            }
        });
        View v = show(dialog);
        assertEquals("选择分类", text(v, R.id.option_select_tv_title));
        assertEquals("板材", text(row(v, R.id.option_select_rv_normal, 1), R.id.option_select_tv_normal));
        // A row tap only marks the option. idle lets the list rebind so the tick icon of row 1
        // becomes visible.
        row(v, R.id.option_select_rv_normal, 1).performClick();
        idle();
        assertEquals(View.VISIBLE, row(v, R.id.option_select_rv_normal, 1).findViewById(R.id.option_select_iv_stats).getVisibility());
        click(v, R.id.option_select_tv_sure);
        assertEquals(Arrays.asList("板材"), result);
    }

    @Test
    public void permissionDialogExplainsEachPermissionAndHandsBackTheChoice() {
        boolean[] requested = {false};
        PermissionDialog dialog = new PermissionDialog();
        // Each permission name is shown as a fixed explanation line, one per row, in the order
        // given.
        dialog.setData(Arrays.asList("android.permission.CAMERA", "android.permission.CALL_PHONE"));
        dialog.setPermissionDialogCallback(() -> requested[0] = true);
        View v = show(dialog);
        assertEquals("• 附件上传，摄像机拍摄权限", text(row(v, R.id.permission_rv_list, 0), R.id.permission_tv_right_info));
        assertEquals("• 平台联系，拨打电话权限", text(row(v, R.id.permission_rv_list, 1), R.id.permission_tv_right_info));
        click(v, R.id.permission_tv_request);
        assertTrue(requested[0]);

        // A second dialog with no data checks that, with finish-activity set, cancel closes the
        // host activity as well as the dialog.
        PermissionDialog refuse = new PermissionDialog();
        refuse.setIsFinishActivity(true);
        click(show(refuse), R.id.permission_tv_cancel);
        assertTrue(host.isFinishing());
    }
}
