/*
 * Wraps a row view and caches its children by id in a SparseArray, so findViewById runs once for
 * each id found. Helper methods look up a child and set its image, text, checked state or
 * visibility. The cache is also stored as the row view's tag, and URecyclerAdapter's touch
 * listener later replaces that tag with a coordinate string.
 */
package com.evrolix.appbase.view.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

public class UViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews;
    public View mConvertView;

    public UViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray();
        mConvertView = itemView;
        mConvertView.setTag(mViews);
    }

    /**
     * The unchecked cast lets the caller choose T; a wrong type fails with a ClassCastException
     * where the result is used.
     */
    public <T extends View> T getView(int viewId) {
        View view = (View) this.mViews.get(viewId);
        if (view == null) {
            view = this.mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ImageView getImageView(int viewId) {
        return (ImageView) getView(viewId);
    }

    public TextView getTextView(int viewId) {
        return (TextView) getView(viewId);
    }

    public Button getButton(int viewId) {
        return (Button) getView(viewId);
    }

    public ImageView setImageResource(int viewId, int resId) {
        ImageView view = getImageView(viewId);
        view.setImageResource(resId);
        return view;
    }

    public ImageView setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getImageView(viewId);
        getImageView(viewId).setImageBitmap(bitmap);
        return view;
    }

    public TextView setText(int viewId, CharSequence text) {
        CharSequence ch = text;
        // Null text is shown as an empty string.
        if (TextUtils.isEmpty(text)) {
            ch = "";
        }
        TextView view = getTextView(viewId);
        view.setText(ch);
        return view;
    }

    public TextView setText(int viewId, int resid) {
        TextView view = getTextView(viewId);
        try {
            view.setText(resid);
        } catch (Exception e) {
            view.setText(String.valueOf(resid));
        }
        return view;
    }

    public void setChecked(int viewId, boolean is) {
        // Only CheckBox and RadioButton are handled; any other view is left unchanged.
        if (getView(viewId) instanceof CheckBox) {
            ((CheckBox) getView(viewId)).setChecked(is);
        } else if (getView(viewId) instanceof RadioButton) {
            ((RadioButton) getView(viewId)).setChecked(is);
        }
    }

    public void setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }
}
