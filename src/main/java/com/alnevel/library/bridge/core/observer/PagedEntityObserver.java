package com.alnevel.library.bridge.core.observer;

import com.alnevel.library.bridge.core.base.PagedView;

/**
 * Hands one checked ListEntity page to a paged list view; see PageObserver.
 */
public class PagedEntityObserver<T> extends PageObserver<T> {

    public PagedEntityObserver(PagedView<T> view, int loadFlag) {
        super(view, loadFlag);
    }
}
