package com.alnevel.library.bridge.core.observer;

import com.alnevel.library.bridge.core.base.IView;
import com.alnevel.library.net.entity.BaseEntity;

/**
 * Hands the data of each checked reply to onSuccess; the flag says whether the view shows loading.
 */
public abstract class ResultObserver<T> extends ViewObserver<BaseEntity<T>> {

    public ResultObserver(IView view) {
        this(view, true);
    }

    public ResultObserver(IView view, boolean showLoading) {
        super(view, showLoading);
    }

    /**
     * Same as ResponseObserver except for the hook name: the data goes to onSuccess.
     */
    @Override
    public void onNext(BaseEntity<T> entity) {
        onSuccess(entity.getData());
    }

    protected abstract void onSuccess(T data);
}
