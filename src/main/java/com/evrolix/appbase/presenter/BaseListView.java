/*
 * Callbacks a list screen gets when loading a list succeeds with its data or fails with a message,
 * on top of the StatusView state calls.
 */
package com.evrolix.appbase.presenter;

import com.evrolix.appbase.view.widget.statusview.StatusView;

import java.util.List;

/**
 * 列表界面
 */
public interface BaseListView<T> extends StatusView {

    void listLoadSuccess(List<T> data, String... msg);

    void listLoadFail(String msg);
}
