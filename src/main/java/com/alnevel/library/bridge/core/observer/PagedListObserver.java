package com.alnevel.library.bridge.core.observer;

import com.alnevel.library.bridge.core.base.StatusView;
import com.alnevel.library.net.entity.BaseEntity;
import com.status.layout.StatusLayout;

/**
 * Loads a whole list: page 0 shows the loading and error states of the view's status layout; a
 * later page (load-more) ends the view's load-more instead, since the list comes whole.
 */
public abstract class PagedListObserver<T> extends ViewObserver<BaseEntity<T>> {

    private final StatusView view;
    private final int pageIndex;

    public PagedListObserver(StatusView view, int pageIndex) {
        // No loading from the base class; page 0 sets the status layout's loading state in onStart
        // instead.
        super(view, false);
        this.view = view;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onStart() {
        if (pageIndex == 0) {
            view.setStatus(StatusLayout.LOADING);
        }
    }

    @Override
    public void onNext(BaseEntity<T> entity) {
        onSuccess(entity.getData());
        // The whole list comes at once, so any load-more ends loading for good.
        if (pageIndex > 0) {
            view.finishLoading();
            view.onLoadEnd();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (pageIndex == 0) {
            view.setStatus(StatusLayout.ERROR);
        } else {
            // A load-more failure passes the page index on as the load type.
            view.onLoadFailed(pageIndex);
        }
    }

    protected abstract void onSuccess(T data);
}
