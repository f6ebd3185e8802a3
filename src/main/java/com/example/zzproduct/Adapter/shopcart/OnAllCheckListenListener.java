/*
 * Callback that reports whether every cart item is now checked.
 */
package com.example.zzproduct.Adapter.shopcart;

public interface OnAllCheckListenListener {
    void allCheck(boolean isCheckAll);
}
