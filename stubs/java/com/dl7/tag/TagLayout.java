// Stand-in for TagLayout (com.dl7.tag, not served): written from this app's calls.
// A ViewGroup that shows one TagView per text, flowing into rows; setCheckTag marks the given
// tags checked (the others unchecked) and a click on a tag is reported to OnTagClickListener.
package com.dl7.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TagLayout extends ViewGroup {

    /** The mode reported with each click: tags here are checked by the app (single choice). */
    private static final int TAG_MODE_SINGLE_CHOICE = 2;

    private TagView.OnTagClickListener tagClickListener;
    private final int horizontalSpace;
    private final int verticalSpace;

    public TagLayout(Context context) {
        this(context, null);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        horizontalSpace = (int) (10 * density + 0.5f);
        verticalSpace = (int) (10 * density + 0.5f);
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        if (tags == null) return;
        for (int i = 0; i < tags.size(); i++) {
            final int position = i;
            final String text = tags.get(i);
            TagView tagView = new TagView(getContext(), text);
            tagView.setOnClickListener(v -> {
                if (tagClickListener != null) tagClickListener.onTagClick(position, text, TAG_MODE_SINGLE_CHOICE);
            });
            addView(tagView);
        }
    }

    public void setCheckTag(int... indices) {
        for (int i = 0; i < getChildCount(); i++) {
            boolean checked = false;
            for (int index : indices) {
                if (index == i) {
                    checked = true;
                    break;
                }
            }
            ((TagView) getChildAt(i)).setChecked(checked);
        }
    }

    public void setTagClickListener(TagView.OnTagClickListener listener) {
        this.tagClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = Math.min(child.getMeasuredWidth(), maxWidth);
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight + verticalSpace;
                x = 0;
                rowHeight = 0;
            }
            x += w + horizontalSpace;
            widest = Math.max(widest, x - horizontalSpace);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = Math.min(child.getMeasuredWidth(), maxWidth);
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight + verticalSpace;
                x = 0;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + w, top + h);
            x += w + horizontalSpace;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
