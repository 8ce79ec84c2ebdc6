package com.alnevel.library.bridge.core.base;

import java.util.List;

/**
 * A view that shows a list page by page (pages are 1-based). The load flag of a request is 0 for
 * the first load, 1 for a pull-to-refresh and 2 for loading the next page.
 */
public interface PageView<T> extends BaseDataView<T> {

    /** Appends the rows of a page. */
    void showData(List<T> data);

    /** The list starts over empty: before page 1's rows, or when page 1 has none. */
    void showEmpty();

    /** A page has arrived. */
    void onLoadComplete(int loadFlag);

    /** The last page has arrived: there is nothing more to load. */
    void onLoadEnd();

    /** A page could not be loaded. */
    void onLoadFailed(int loadFlag);

    /** Moves on to the next page once a page has been shown. */
    void increasePageIndex();

    /**
     * Index of the next page to ask for; it moves only after a page with rows.
     */
    int getPageIndex();
}
