/*
 * Base BaseAdapter for a ListView or GridView over a single item list. The ItemDataInterface
 * methods change the list and then notify. getView inflates a new row each time and passes it, its
 * position and its item to onBind.
 */
package com.evrolix.appbase.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class UListGridListAdapter<T> extends BaseAdapter implements ItemDataInterface<T> {

    protected abstract int getLayoutId();

    protected abstract void onBind(UViewHolder UViewHolder, int i, T s);

    public Context mContext;

    /**
     * Replaced by the constructor's list, which the adapter then shares and mutates.
     */
    private List<T> mList = new ArrayList<>();

    public UListGridListAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mList = datas;
    }

    @Override
    public void add(T data) {
        mList.add(data);
        notifyDataSetChanged();
    }

    @Override
    public void add(int position, T data) {
        mList.add(position, data);
        notifyDataSetChanged();
    }

    @Override
    public void add(List<T> data) {
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void add(int position, List<T> data) {
        mList.addAll(position, data);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void remove(T position) {
        // Removes the first item equal to the argument; nothing changes if none matches.
        mList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void remove(List<T> position) {
        // Each element removes one equal item, so removing duplicates from the adapter list needs
        // the same duplicates here.
        for (T t : position) {
            mList.remove(t);
        }
        notifyDataSetChanged();
    }

    @Override
    public void update(int position) {

    }

    @Override
    public void update(int position, T data) {
        // A position outside the list throws IndexOutOfBoundsException; the size never changes.
        mList.set(position, data);
        notifyDataSetChanged();
    }

    @Override
    public void update(List<T> list) {
        // Swaps in the caller's list without copying it.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public void updateForPage(int page, List<T> list) { }

    @Override
    public List<T> getArray() {
        return mList;
    }

    @Override
    public int getArraySize() {
        return mList.size();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        // A position past the end returns null, so onBind may receive null.
        return mList.size() > position ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView =
                LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        onBind(new UViewHolder(contentView), position, getItem(position));
        return contentView;
    }

}
