/*
 * Adapts a data list to a RecyclerView, with caller-supplied header and footer views around it:
 * positions run headers first, then data rows, then footers. Each mutator edits the list and then
 * sends item-level notifications shifted by the header count, or a single notifyDataSetChanged
 * once closeItemAnim has been called. View types encode which header or footer a position holds,
 * so onCreateViewHolder wraps that exact view, while data rows are inflated from getLayoutId and
 * filled by the subclass's onBind. Grid and staggered-grid layouts give headers and footers the
 * full width, and onMove and onSwipe turn adapter positions into data indices for drag and swipe.
 */
package com.evrolix.appbase.view.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class URecyclerAdapter<T> extends RecyclerView.Adapter<UViewHolder>
        implements ItemDataInterface<T>, ItemViewInterface,ItemTouchInterface {


    /**
     * The list given to the constructor or to update(List) is held by reference, so edits made to
     * it elsewhere change what is shown without any notification.
     */
    private List<T> mList = new ArrayList();
    public Context mContext;

    /**
     * Header i sits at adapter position i and gets view type i + 1.
     */
    public List<View> mHeaderViews=new ArrayList<>();
    public List<View> mFooterViews=new ArrayList<>();

    private OnItemClickListener<T> mOnItemClickListener;
    private OnItemLongClickListener<T> mOnItemLongClickListener;

    /**
     * Set only by closeItemAnim and never cleared; while true, every mutator falls back to
     * notifyDataSetChanged.
     */
    private boolean isCloseItemAnim;

    public URecyclerAdapter(Context context) {
        mContext = context;
    }

    public URecyclerAdapter(Context context, List<T> list) {
        mContext = context;
        // A null list keeps the empty ArrayList, so mList is not null after construction.
        if (list == null) {
            return;
        }
        mList = list;
    }

    @Override
    public void add(T t) {
        // Appends after the last data row, which is still before any footers.
        add(mList.size(), t);
    }

    @Override
    public void add(int index, T t) {
        mList.add(index, t);

        if (isCloseItemAnim) {
            notifyDataSetChanged();
        } else {
            // The data index is shifted by the header count to get the adapter position; with 2
            // headers, data index 3 is notified as position 5.
            notifyItemInserted(index+mHeaderViews.size());
            // Rebinds the new row and every data row after it, since all of them moved down by
            // one; with 6 items after inserting at 3, that is 3 rows.
            notifyItemRangeChanged(index + mHeaderViews.size(), mList.size() - index);
        }
    }

    @Override
    public void add(List<T> list) {
        add(mList.size(), list);
    }

    @Override
    public void add(int index, List<T> list) {
        // Null or empty input changes nothing and sends no notification.
        if (list == null || list.isEmpty()) {
            return;
        }
        mList.addAll(index, list);
        if (isCloseItemAnim) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(index+mHeaderViews.size(), list.size());
            notifyItemRangeChanged(index + mHeaderViews.size(), mList.size() - index);
        }
    }

    @Override
    public void removeAll() {
        if(mList.isEmpty()){
            return;
        }
        if (isCloseItemAnim) {
            mList.clear();
            notifyDataSetChanged();
        } else {
            // The removal range starts right after the headers and covers every data row, and it
            // is sent while the list still holds them.
            notifyItemRangeRemoved(mHeaderViews.size(),mList.size());
            mList.clear();
        }
    }

    @Override
    public void remove(int index) {
        if (mList.isEmpty() || index - mHeaderViews.size() > mList.size() - 1) {
            return;
        }
        if (isCloseItemAnim) {
            mList.remove(index);
            notifyDataSetChanged();
        } else {
            mList.remove(index);
            notifyItemRemoved(index+mHeaderViews.size());
            notifyItemRangeChanged(index+mHeaderViews.size(),getItemCount());
        }
    }

    @Override
    public void remove(T t) {
        // Finds the first entry equal to t; an item that is not in the list is ignored.
        int index=mList.indexOf(t);
        if(index!=-1){
            remove(index);
        }
    }

    @Override
    public void remove(List<T> list) {
        // Drops the first equal entry for each given item, then redraws every row, whatever
        // isCloseItemAnim is set to.
        for(T t:list){
            mList.remove(t);
        }
        notifyDataSetChanged();
    }

    @Override
    public T getItem(int index) {
         // Takes an adapter position and subtracts the headers; past the data it returns null,
         // e.g. with 1 header and 3 items, position 4 gives 3 > 2, so null.
         return  index - mHeaderViews.size() > mList.size() - 1 ? null:mList.get(index-mHeaderViews.size());
    }

    @Override
    public List<T> getArray() {
        return mList;
    }

    @Override
    public int getArraySize() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void update(List<T> list) {
        // Swaps in the new reference without copying it and redraws every row.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public void update(int index) {
        if (isCloseItemAnim) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(index + mHeaderViews.size());
        }
    }

    @Override
    public void update(int index, T t) {
        if (t == null) {
            // A null item removes the row instead of storing null in the list.
            remove(index);
            return;
        }
        mList.set(index, t);
        if (isCloseItemAnim) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(index + mHeaderViews.size());
        }
    }

    @Override
    public void updateForPage(int page, List<T> list) {
        // Pages above 1 are appended; page 1 or lower replaces the whole list.
        if (page > 1) {
            add(list);
        } else {
            update(list);
        }
    }

    @Override
    public boolean isEmpty() {
        return mList.isEmpty();
    }

    @Override
    public void addHeaderView(View view) {
        // Null views and views already present are ignored, so one view never fills two positions.
        if(view==null||mHeaderViews.contains(view)){
            return;
        }
        mHeaderViews.add(view);
        // The new header goes at the end of the header block, at position size - 1.
        notifyItemInserted(mHeaderViews.size()-1);
        notifyItemRangeChanged(mHeaderViews.size()-1, getItemCount() - mHeaderViews.size()-1);

    }

    @Override
    public void removeHeaderView(View view) {
        int size;
        if(mHeaderViews!=null&&mHeaderViews.contains(view)){
            size=mHeaderViews.size();
            for (int i = 0; i < size; i++) {
                // Matches by identity and removes only the first match; a header's index is also
                // its adapter position.
                if(mHeaderViews.get(i)==view){
                    mHeaderViews.remove(i);
                    notifyItemRemoved(i);
                    notifyItemRangeChanged(i,getItemCount()-i);
                    return;
                }
            }
        }
    }

    @Override
    public void addFooterView(View view) {
        if(view==null||mFooterViews.contains(view)){
            return;
        }
        mFooterViews.add(view);
        // getItemCount already counts the new footer, so the last position is the one just added.
        notifyItemInserted(getItemCount() - 1);
        notifyItemRangeChanged(getItemCount(), mFooterViews.size());
    }

    @Override
    public void removeFooterView(View view) {
        if(view==null||!mFooterViews.contains(view)){
            return;
        }
        int size=mFooterViews.size();
        int index;
        for (int i = 0; i < size; i++) {
            if(mFooterViews.get(i)==view){
                // Footer i comes after every header and data row; with 2 headers, 5 items and i =
                // 1, that is position 8.
                index=mHeaderViews.size()+mList.size()+i;
                notifyItemRemoved(index);
                notifyItemRangeChanged(index,(mFooterViews.size())-i);
                mFooterViews.remove(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The total is headers plus data rows plus footers.
        return mList == null ? 0 : mList.size()+mHeaderViews.size()+mFooterViews.size();
    }

    public void closeItemAnim() {
        isCloseItemAnim = true;
    }

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = -1;
    public static final int TYPE_MAIN = 0;


    // Headers get types 1, 2, ... and footers -1, -2, ..., so each maps back to its own view
    @Override
    public int getItemViewType(int position) {
        if(position<mHeaderViews.size()){
            return position+TYPE_HEADER;
        }
        if(position>=mHeaderViews.size()+mList.size()){
            // With 2 headers and 3 items, position 6 is footer 1 and gets -1 - (6 - 5) = -2.
            return TYPE_FOOTER-(position-(mHeaderViews.size()+mList.size()));
        }
        return TYPE_MAIN;
    }

    @Override
    public UViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses the encoding from getItemViewType: a positive type v is header v - 1.
        if(viewType>0){
            return new UViewHolder(mHeaderViews.get(viewType-1));
        }
        if(viewType<=TYPE_FOOTER){
            // Footer type -k maps to footer index k - 1, so -2 gives index 1.
            return new UViewHolder(mFooterViews.get(-viewType-1));
        }
        // With this class's getItemViewType, only TYPE_MAIN reaches this point.
        View view= LayoutInflater.from(mContext).inflate(getLayoutId(viewType),parent,false);
        return  new UViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final UViewHolder holder, final int position) {
        // Header and footer holders wrap views the caller supplied, so they are not bound.
        if(!mHeaderViews.isEmpty()||!mFooterViews.isEmpty()){
            if(getItemViewType(position)!=TYPE_MAIN){
                return;
            }
        }
        // The subclass gets the data index and the item, not the adapter position.
        onBind(holder, position - mHeaderViews.size(), getItem(position));

        // Remembers the last touch point as "x,y" in the item view's tag
        holder.itemView.setOnTouchListener((v,ev)->{
            v.setTag(ev.getX()+","+ev.getY());
            return false;
        });

        if(mOnItemClickListener!=null){
            holder.itemView.setOnClickListener(v -> {
               // Reports the holder's current adapter position, but the item comes from the
               // position captured when the row was bound.
               mOnItemClickListener.itemClick(holder.getAdapterPosition(),getItem(position));
            });
        }
        if(mOnItemLongClickListener!=null){
            holder.itemView.setOnLongClickListener(v -> {
                 // Returning true consumes the long press, so no click follows it.
                 mOnItemLongClickListener.itemSelect(holder,holder.getAdapterPosition(),getItem(position));
                 return true;
            });
        }
    }

    @Override
    public void onViewRecycled(UViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manger=recyclerView.getLayoutManager();
        // In a grid, headers and footers take every span and stretch across the row, while data
        // rows take one span.
        if(manger instanceof GridLayoutManager){
            final GridLayoutManager gridManager= (GridLayoutManager) manger;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return  ((getItemViewType(position) != URecyclerAdapter.TYPE_MAIN) ? gridManager.getSpanCount() : 1);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(UViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams=holder.itemView.getLayoutParams();
        // Staggered grids get the same full-width rule, set on each view's own layout params as
        // the view is attached.
        if(layoutParams!=null&&layoutParams instanceof StaggeredGridLayoutManager.LayoutParams){
            ((StaggeredGridLayoutManager.LayoutParams)layoutParams)
                    .setFullSpan(getItemViewType(holder.getAdapterPosition())!=TYPE_MAIN);
        }
    }

    /**
     * Returns the layout resource inflated for data rows of the given view type.
     */
    public abstract int getLayoutId(int viewType);

    /**
     * Fills a data row; realPosition is the index into the data list.
     */
    public abstract void onBind(UViewHolder holder, int realPosition, T itemData);

    public void addItemClickListener(OnItemClickListener<T> onItemClickListener) {
        // A null listener is ignored and the earlier one stays; listeners are attached in
        // onBindViewHolder, so rows bound before the listener was set have none.
        if (onItemClickListener == null) {
            return;
        }
        mOnItemClickListener = onItemClickListener;
    }

    public void addItemLongClickListener(OnItemLongClickListener<T> onItemLongClickListener) {
        // Unlike the click setter, this one accepts null and clears the listener.
        mOnItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener<T> {
        void itemClick(int position, T itemData);
    }

    public interface OnItemLongClickListener<T> {
        void itemSelect(UViewHolder holder,int position, T itemData);
    }


    @Override
    public void onMove(int from, int to) {
        // Moves the item one step at a time rather than swapping the two ends; with no headers,
        // moving 1 to 3 in [a,b,c,d] gives [a,c,d,b].
        if (from < to) {
            for (int i = from; i <to ; i++) {
                Collections.swap(mList, i - mHeaderViews.size(), i + 1 - mHeaderViews.size());
            }
        } else {
            for (int i = from; i >to ; i--) {
                Collections.swap(mList, i - mHeaderViews.size(), i - 1 - mHeaderViews.size());
            }
        }
        notifyItemMoved(from, to);
    }

    @Override
    public void onSwipe(int position) {
           // The adapter position is turned into a data index by subtracting the headers, and only
           // that row is notified.
           mList.remove(position - mHeaderViews.size());
           notifyItemRemoved(position);
    }
}
