/*
 * Base adapter for an ExpandableListView over a list of group items. Subclasses supply the two
 * layout ids, child counts and child lookup, and bind each inflated row through a UViewHolder.
 * Every getGroupView and getChildView call inflates a new view and ignores the recycled one.
 */
package com.evrolix.appbase.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class UExpandableListAdapter<P, C> extends BaseExpandableListAdapter {

    public Context mContext;

    /**
     * The constructor replaces this list with the caller's list, so both share the same object.
     */
    private List<P> mList = new ArrayList<>();

    public UExpandableListAdapter(Context context, List<P> datas) {
        mList = datas;
        mContext = context;
    }

    abstract protected int getGroupLayoutId();

    abstract protected int getChildLayoutId();

    abstract protected void onBindParent(UViewHolder viewHolder, boolean isExpanded, int groupPosition, P groupData);

    abstract protected void onBindChild(UViewHolder viewHolder, P groupData, int childPosition);

    public void update(List<P> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Page 1 replaces the list, and any other page appends to the current one. For example, 10
     * groups plus page 2 with 5 more gives a count of 15.
     */
    public void updateForPage(List<P> data, int page) {

        if (page == 1) {
            mList = data;
        }
        else {
            mList.addAll(data);
        }

        notifyDataSetChanged();
    }

    public List<P> getArray() {
        return mList;
    }

    /**
     * Returns 0 when the list is null.
     */
    public int getArraySize() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public abstract int getChildrenCount(int i);

    @Override
    public P getGroup(int i) {
        // A position past the end gives null instead of throwing, so onBindParent can receive
        // null.
        return getGroupCount() > i ? mList.get(i) : null;
    }

    @Override
    public abstract C getChild(int i, int i1);

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // A child's id is its position within its group.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        View contentView =
                LayoutInflater.from(mContext).inflate(getGroupLayoutId(), null);
        // The expanded flag b reaches onBindParent as isExpanded.
        onBindParent(new UViewHolder(contentView), b, i, getGroup(i));
        return contentView;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        View contentView = LayoutInflater.from(mContext).inflate(getChildLayoutId(), viewGroup, false);
        onBindChild(new UViewHolder(contentView), getGroup(i), i1);
        return contentView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }
}
