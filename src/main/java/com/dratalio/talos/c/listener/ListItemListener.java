/*
 * Callback for a change to one item by position, or a reset.
 */
package com.dratalio.talos.c.listener;

public interface ListItemListener<T> {

    void onItemChanged(int position, T item);

    void onReset();
}
