/*
 * Serializable data for one choice in an option dialog; options can nest through childModel and
 * the parent id fields, and the row adapters read value, isSelect and isShowSelectIcon to draw
 * them.
 */
package com.evrolix.appbase.view.dialog.option.model;

import java.io.Serializable;
import java.util.List;

public class OptionModel implements Serializable {
    /**
     * Fixed value so serialized instances stay readable after fields are added.
     */
    private static final long serialVersionUID = 6185512301334721254L;

    public String value;
    public String type;
    public int id;
    public String idStr;
    public int parentId;
    public String parentIdStr;
    public int layer;                //层级
    public int number;               //个数
    public boolean isDefault;
    public List<OptionModel> childModel;
    public boolean isUnLimit;        //不限
    public String parentValue;
    public boolean isSelect;

    /**
     * 选中时是否显示选中图标
     */
    public boolean isShowSelectIcon = true;
    /**
     * 默认：0
     */
    public int selectLimit;
    public static final String OPTION_TIME = "time";
    public static final String OPTION_LIMITED = "check_limited";
    public static final String OPTION_UNLIMITED = "check_unlimited";
}
