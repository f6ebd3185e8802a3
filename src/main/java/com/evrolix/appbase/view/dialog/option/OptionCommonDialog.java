/*
 * Concrete option dialog built from a title and a serializable list of OptionModel, both passed
 * through fragment arguments. It supplies no preselected list, so the base class hides the
 * selected row and builds the result from the isSelect flags of the normal list. A tapped
 * unlimited item toggles within its selectLimit cap. Any other tapped item becomes the only
 * selected one, matched by idStr or else by value.
 */
package com.evrolix.appbase.view.dialog.option;

import android.os.Bundle;
import android.text.TextUtils;

import com.evrolix.appbase.view.dialog.option.model.OptionModel;
import com.evrolix.libutil.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 通用标签选择
 */

public class OptionCommonDialog extends OptionSelectDialog<OptionModel> {

    private static final String TITLE = "title";
    private static final String LIST = "list";

    public static OptionCommonDialog getInstance(String title,ArrayList<OptionModel> list){
        Bundle bundle = new Bundle();
        bundle.putSerializable(LIST,list);
        bundle.putString(TITLE, title);
        OptionCommonDialog dialog = new OptionCommonDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public String getDialogTitle() {
        String title = "";
        if (getArguments() != null) {
            title = getArguments().getString(TITLE);
        }

        // Falls back to the default prompt both when there are no arguments and when the stored
        // title is null or empty.
        title = TextUtils.isEmpty(title) ? "请选择" : title;
        return title;
    }

    @Override
    public List<OptionModel> getSelectedData() {
        /*可以将之前已经选择的数据填充进去，这里不需要*/
        return null;
    }

    @Override
    public List<OptionModel> getNormalData() {
        List<OptionModel> optionModels = null;
        if (getArguments() != null) {
            optionModels = (List<OptionModel>) getArguments().getSerializable(LIST);
        }
        return optionModels;
    }

    @Override
    public void listLoadSuccess(List<OptionModel> data, String... flag) {

    }

    @Override
    public void listLoadFail(String msg) {

    }

    @Override
    public void optionSelectedClick(int position, OptionModel optionModels) {
        /*处理成功选中的标签选中状态,包括不限制*/
    }

    @Override
    public void optionNormalClick(int position, OptionModel optionModels) {
         /*处理正常标签选中状态，以及不限制转化*/
        if (optionModels.isUnLimit) {
            List<OptionModel> resultModels = getResultModels();
            // Example: selectLimit 3 with 3 models already selected: tapping an unselected item
            // only shows the toast, while tapping a selected one deselects it. The count covers
            // every selected model in the list, not only unlimited ones. A selectLimit of 0 or
            // less means no cap.
            if (!optionModels.isSelect && optionModels.selectLimit > 0 && resultModels.size() >= optionModels.selectLimit) {
                ToastUtil.showShort("最多可添加" + String.valueOf(optionModels.selectLimit) + "个");
            } else {
                optionModels.isSelect = !optionModels.isSelect;
                notifyOptionAdapter();
            }
        } else {
            List<OptionModel> array = getNormalModels();//求普通标签列表
            // Single-choice pass over every model. Ids are compared when both are non-null,
            // otherwise values are compared; if neither pair is complete, that model's flag is
            // left unchanged.
            for (OptionModel model : array) {
                if (optionModels.idStr != null && model.idStr != null) {
                    model.isSelect = (optionModels.idStr.equals(model.idStr)) ? true : false;
                } else if (optionModels.value != null && model.value != null) {
                    model.isSelect = (optionModels.value.equals(model.value)) ? true : false;
                }
            }
            notifyOptionAdapter();
        }
    }
}
