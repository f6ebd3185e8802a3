/*
 * Concrete item row that hands the include_item_layout_rev layout to the ItemLayout base, which
 * inflates it during construction; each constructor only forwards to the matching base
 * constructor.
 */
package com.evrolix.appbase.view.widget.itemlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.evrolix.appbase.R;

public class RevItemLayout extends ItemLayout{
    public RevItemLayout(Context context) {
        super(context);
    }

    public RevItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RevItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_item_layout_rev;
    }


}
