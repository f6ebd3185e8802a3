/*
 * Callbacks for an item swiped at a position and for an item moved between positions.
 */
package com.evrolix.appbase.view.adapter;

public interface ItemTouchInterface {

    void onSwipe(int position);

    void onMove(int fromPosition, int toPosition);
}
