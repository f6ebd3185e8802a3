package com.evrolix.appbase.view.widget;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * RecyclerView 分割线：即 recyclerview-v7 的 DividerItemDecoration（主题的 listDivider）
 */
public class RecycleViewDivider extends DividerItemDecoration {

    /**
     * @param orientation LinearLayoutManager.VERTICAL / HORIZONTAL
     */
    public RecycleViewDivider(Context context, int orientation) {
        super(context, orientation);
    }
}
