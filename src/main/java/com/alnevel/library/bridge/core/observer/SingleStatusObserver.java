package com.alnevel.library.bridge.core.observer;

import com.alnevel.library.bridge.core.base.BaseDataView;
import com.alnevel.library.net.entity.BaseEntity;
import com.status.layout.StatusLayout;

/**
 * Loads one entity into a view with a status layout: loading while it runs, error when it fails.
 * The type is the request's kind (0 = a first load).
 */
public abstract class SingleStatusObserver<T> extends ViewObserver<BaseEntity<T>> {

    private final BaseDataView<?> view;
    private final int type;

    public SingleStatusObserver(BaseDataView<?> view, int type) {
        // Passing false stops the base class from calling showLoading. The status layout shows
        // loading instead.
        super(view, false);
        this.view = view;
        this.type = type;
    }

    @Override
    public void onStart() {
        // Only a first load switches the whole layout to loading. Other kinds keep the current
        // content on screen.
        if (type == 0) {
            view.setStatus(StatusLayout.LOADING);
        }
    }

    @Override
    public void onNext(BaseEntity<T> entity) {
        onSuccess(entity.getData());
    }

    @Override
    public void onError(Throwable e) {
        // Runs first so the base class can hide loading and show the error. The layout then turns
        // to ERROR, even when the UI is skipped.
        super.onError(e);
        view.setStatus(StatusLayout.ERROR);
    }

    protected abstract void onSuccess(T data);
}
