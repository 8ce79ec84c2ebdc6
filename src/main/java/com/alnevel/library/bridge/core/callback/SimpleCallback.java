/*
 * Passes each reply's data to onResponse, with ResponseObserver's loading flag on by default or
 * set by the caller.
 */
package com.alnevel.library.bridge.core.callback;

import com.alnevel.library.bridge.core.observer.ResponseObserver;
import com.alnevel.library.bridge.core.base.IView;

/**
 * A reply callback whose subclasses take the data in onResponse.
 */
public abstract class SimpleCallback<T> extends ResponseObserver<T> {

    public SimpleCallback(IView view) {
        super(view);
    }

    /**
     * false keeps the view's loading UI off for this request.
     */
    public SimpleCallback(IView view, boolean showLoading) {
        super(view, showLoading);
    }

    @Override
    protected void handleResult(T data) {
        onResponse(data);
    }

    protected abstract void onResponse(T result);
}
