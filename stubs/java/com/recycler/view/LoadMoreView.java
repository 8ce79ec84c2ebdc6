/*
 * Stand-in for the maker's own small recycler library (not served by any registry): the load-more
 * row at the end of a RecyclerAdapter's list, showing the adapter's load-more state.
 */
package com.recycler.view;

import android.view.View;

public interface LoadMoreView {

    /** The view shown as the list's last row. */
    View getView();

    /** Shows (again) with the given load-more state (RecyclerAdapter.LOADING_MORE, ...). */
    void setState(int loadMoreState);

    /** Shows or hides the row's content. */
    void setVisible(boolean visible);
}
