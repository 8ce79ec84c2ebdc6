package com.alnevel.library.bridge.core.base;

/**
 * A list view whose first page drives its status layout and whose later pages come by load-more.
 */
public interface StatusView extends IView {

    /**
     * Used for the first page only; later pages use finishLoading, onLoadFailed and onLoadEnd.
     */
    void setStatus(String status);

    /** A load-more page arrived. */
    void finishLoading();

    /** A load-more page failed. */
    void onLoadFailed(int type);

    /** Nothing more to load. */
    void onLoadEnd();
}
