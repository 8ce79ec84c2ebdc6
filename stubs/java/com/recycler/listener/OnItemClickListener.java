/*
 * Stand-in for the maker's own small recycler library (not served by any registry): a tap on a
 * row.
 */
package com.recycler.listener;

import android.view.View;

public interface OnItemClickListener<T> {

    void onItemClick(View view, int position, T item);
}
