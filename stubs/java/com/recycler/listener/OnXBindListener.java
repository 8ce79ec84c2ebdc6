/*
 * Stand-in for the maker's own small recycler library (not served by any registry): binds the
 * item at a position to its row.
 */
package com.recycler.listener;

import com.recycler.holder.RecyclerViewHolder;

public interface OnXBindListener<T> {

    void onXBind(RecyclerViewHolder holder, int position, T item);
}
