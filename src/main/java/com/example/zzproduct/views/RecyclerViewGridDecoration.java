/*
 * Splits a gap, given in dp, among the columns of a grid so that every column gets the same total
 * horizontal inset, and puts the gap above every item past the first spanCount positions. Layout
 * managers other than the two grid types count as one column, so a plain list gets only the top
 * gap.
 */
package com.example.zzproduct.views;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 列表/网格的项间距（dp）：列与列之间、行与行之间各留 spacing，外边不留
 */
public class RecyclerViewGridDecoration extends RecyclerView.ItemDecoration {

    private final int spacingDp;

    public RecyclerViewGridDecoration(int spacing) {
        this.spacingDp = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION, for example a view that is being removed, gets no offsets.
        if (position < 0) {
            return;
        }
        int spacing = Math.round(spacingDp * parent.getResources().getDisplayMetrics().density);
        int spanCount = 1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
        }
        int column = position % spanCount;
        // Adjacent items' right plus left always add up to spacing. For example, with spacing 12
        // and 3 columns, column 0 gets left/right 0/8, column 1 gets 4/4 and column 2 gets 8/0.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Positions 0 to spanCount-1 count as the first row and get no top gap.
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
