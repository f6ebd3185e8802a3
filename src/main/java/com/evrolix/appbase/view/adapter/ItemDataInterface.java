/*
 * Package-private contract for adapters that own a list of items. It covers inserting, removing by
 * position, item or list, replacing, page-aware updating, and reading back the list, its size and
 * single items.
 */
package com.evrolix.appbase.view.adapter;

import java.util.List;

interface ItemDataInterface<T> {

    void add(T data);

    void add(int position, T data);

    void add(List<T> data);

    void add(int position, List<T> data);

    void removeAll();

    void remove(int position);

    void remove(T position);

    void remove(List<T> position);

    void update(int position);

    void update(int position, T data);

    void update(List<T> position);

    void updateForPage(int page, List<T> position);

    List<T> getArray();

    int getArraySize();

    T getItem(int position);

    boolean isEmpty();
}
