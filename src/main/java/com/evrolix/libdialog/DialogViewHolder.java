/*
 * Wraps a dialog's root view and caches findViewById results by id in a SparseArray, so repeated
 * lookups skip walking the view tree.
 */
package com.evrolix.libdialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 弹框根视图的 holder：按 id 查找并缓存子 view
 */
public class DialogViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public DialogViewHolder(View convertView) {
        mConvertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // A null result is stored too, but reads back as a miss, so a missing id is searched
            // again on each call.
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }

    public void setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }
}
