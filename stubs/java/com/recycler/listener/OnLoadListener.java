/*
 * Stand-in for the maker's own small recycler library (not served by any registry): asks for the
 * list again (pull-to-refresh) or for more of it.
 */
package com.recycler.listener;

public interface OnLoadListener {

    void onRefresh();

    void onLoadMore();
}
