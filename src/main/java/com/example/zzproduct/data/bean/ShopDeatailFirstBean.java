/*
 * Models one row of a sectioned list built on SectionEntity: a header row carries a title plus the
 * isMore and numHead values, while an item row wraps a PropValsBean and adds a selection flag that
 * callers toggle.
 */
package com.example.zzproduct.data.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ShopDeatailFirstBean extends SectionEntity<SearchKeyValByCategoryBean.DataBean.PropValsBean> {
    private boolean isMore;

    private int numHead;

    public ShopDeatailFirstBean(boolean isHeader, String header,boolean isMore,int numHead) {
        super(isHeader, header);
        this.isMore = isMore;
        this.numHead = numHead;
    }

    /**
     * Item rows built here keep the field defaults, so isMore is false and numHead is 0 unless
     * setNumHead is called later.
     */
    public ShopDeatailFirstBean(SearchKeyValByCategoryBean.DataBean.PropValsBean dataBean1) {
        super(dataBean1);
    }

    /**
     * Starts false for every row and changes only through setIsSelected.
     */
    private boolean isSelected;
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setNumHead(int numHead) {
        this.numHead = numHead;
    }

    public int getNumHead() {
        return numHead;
    }

    public boolean isMore() {
        return isMore;
    }
}
