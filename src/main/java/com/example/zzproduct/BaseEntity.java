/*
 * List item for multi-type adapters. itemType picks the row layout, spanSize holds a second
 * integer whose meaning depends on the type, data carries the payload, and check is a mutable
 * selection flag.
 */
package com.example.zzproduct;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 多类型列表项：类型、第二个整数（包裹号、主/子订单标记等）、数据、选中标记
 */
public class BaseEntity<T> implements MultiItemEntity {

    private int itemType;
    private int spanSize;
    private T data;
    private boolean check;

    /**
     * spanSize stays 0 with this constructor.
     */
    public BaseEntity(int itemType, T data) {
        this.itemType = itemType;
        this.data = data;
    }

    public BaseEntity(int itemType, int spanSize, T data) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public T getData() {
        return data;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
