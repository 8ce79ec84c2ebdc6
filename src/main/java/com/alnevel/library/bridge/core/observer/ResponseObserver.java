package com.alnevel.library.bridge.core.observer;

import com.alnevel.library.bridge.core.base.IView;
import com.alnevel.library.net.entity.BaseEntity;

/**
 * Hands the data of each checked reply to handleResult; the flag says whether the view shows
 * loading.
 */
public abstract class ResponseObserver<T> extends ViewObserver<BaseEntity<T>> {

    public ResponseObserver(IView view) {
        this(view, true);
    }

    public ResponseObserver(IView view, boolean showLoading) {
        super(view, showLoading);
    }

    /**
     * Only the data is passed on; the one-argument constructor shows loading.
     */
    @Override
    public void onNext(BaseEntity<T> entity) {
        handleResult(entity.getData());
    }

    protected abstract void handleResult(T data);
}
