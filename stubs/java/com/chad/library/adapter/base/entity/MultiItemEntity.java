// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (not served): written from this app's calls.
// An item of a BaseMultiItemQuickAdapter: its type picks the layout given to addItemType.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
