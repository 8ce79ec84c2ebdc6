/*
 * Passes each emitted value straight to onSuccess, with ViewObserver's loading flag set on.
 */
package com.alnevel.library.bridge.core.observer;

import com.alnevel.library.bridge.core.base.IView;

/**
 * Hands each result as it arrives to onSuccess.
 */
public abstract class EntityObserver<T> extends ViewObserver<T> {

    public EntityObserver() {
        // With no view, null goes to the parent.
        this(null);
    }

    public EntityObserver(IView view) {
        super(view, true);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    protected abstract void onSuccess(T data);
}
