/*
 * Stand-in for the maker's own small recycler library (not served by any registry): a long press
 * on a row; true when it was handled.
 */
package com.recycler.listener;

import android.view.View;

public interface OnItemLongClickListener<T> {

    boolean onItemLongClick(View view, int position, T item);
}
