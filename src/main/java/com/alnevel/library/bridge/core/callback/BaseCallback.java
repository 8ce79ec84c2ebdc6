package com.alnevel.library.bridge.core.callback;

import com.alnevel.library.bridge.core.base.IView;
import com.alnevel.library.bridge.core.observer.EntityObserver;

/**
 * A request callback: onStart when it begins, onSuccess with each result, onError when it fails and
 * onEnd when it is done; the view shows the loading and the error unless the UI is skipped.
 */
public abstract class BaseCallback<T> extends EntityObserver<T> {

    public BaseCallback(IView view) {
        super(view);
    }

    /**
     * Completion goes through onEnd, so an override of onEnd must call super to keep the base end
     * handling.
     */
    @Override
    public void onComplete() {
        onEnd();
    }

    public void onEnd() {
        super.onComplete();
    }
}
