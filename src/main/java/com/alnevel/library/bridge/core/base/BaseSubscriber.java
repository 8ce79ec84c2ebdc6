/*
 * Forwards each stage of a request to onRequest* hooks: start, then each result, then either
 * failure or completion.
 */
package com.alnevel.library.bridge.core.base;

import com.logging.printer.LogPrinter;

import io.reactivex.observers.DisposableObserver;

/**
 * A request observer that hands its start, result, failure and end to onRequest* hooks.
 */
public abstract class BaseSubscriber<T> extends DisposableObserver<T> {

    /**
     * DisposableObserver calls onStart once on subscription, before any item.
     */
    @Override
    public void onStart() {
        onRequestStart();
    }

    @Override
    public void onNext(T data) {
        onRequestSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        onRequestError(e);
    }

    @Override
    public void onComplete() {
        onRequestComplete();
    }

    public void onRequestStart() {
    }

    public void onRequestError(Throwable throwable) {
        // By default a failure is only logged, under the subclass's simple name.
        LogPrinter.print(getClass().getSimpleName(), throwable);
    }

    public abstract void onRequestComplete();

    public abstract void onRequestSuccess(T data);
}
