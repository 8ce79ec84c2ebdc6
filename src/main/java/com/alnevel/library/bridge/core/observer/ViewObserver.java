/*
 * Base observer that mirrors a request on the view that started it. When showLoading is set,
 * loading is shown at start and hidden at completion. On error, loading is hidden and the error is
 * shown. Every callback goes through dataView(), so nothing is drawn when skipUi is set or the
 * view is not a BaseDataView.
 */
package com.alnevel.library.bridge.core.observer;

import com.alnevel.library.bridge.core.base.BaseDataView;
import com.alnevel.library.bridge.core.base.IView;

import io.reactivex.observers.DisposableObserver;

/**
 * Shows a request's progress and error on the view that asked for it, unless the UI is skipped.
 */
abstract class ViewObserver<E> extends DisposableObserver<E> {

    private final IView view;
    private final boolean showLoading;
    private boolean skipUi;

    ViewObserver(IView view, boolean showLoading) {
        this.view = view;
        this.showLoading = showLoading;
    }

    /**
     * Returns this so the call can be chained before subscribing, and the flag is read again at
     * each callback.
     */
    public DisposableObserver<E> setSkipUi(boolean skipUi) {
        this.skipUi = skipUi;
        return this;
    }

    private BaseDataView<?> dataView() {
        return !skipUi && view instanceof BaseDataView ? (BaseDataView<?>) view : null;
    }

    @Override
    public void onStart() {
        if (showLoading && dataView() != null) {
            dataView().showLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (dataView() != null) {
            dataView().hideLoading();
            dataView().showError(e);
        }
    }

    @Override
    public void onComplete() {
        if (showLoading && dataView() != null) {
            dataView().hideLoading();
        }
    }
}
