/*
 * Keeps a reference to the view and republishes each lifecycle callback as a Lifecycle.Event on a
 * BehaviorSubject. Both detachView and onDestroy set the view to null, so getView returns null
 * after either call. Subclasses must check for null before using the view.
 */
package com.alnevel.library.bridge.core;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.alnevel.library.bridge.core.base.IPresenter;
import com.alnevel.library.bridge.core.base.IView;

import io.reactivex.subjects.BehaviorSubject;

public abstract class MVPLifecyclePresenterImpl<V extends IView> implements IPresenter {

    /**
     * A BehaviorSubject keeps the most recent event, so a subscriber attached later first receives
     * the current lifecycle stage.
     */
    final private BehaviorSubject<Lifecycle.Event> lifecycleSubject = BehaviorSubject.create();

    private V view;

    public MVPLifecyclePresenterImpl(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        lifecycleSubject.onNext(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        lifecycleSubject.onNext(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        lifecycleSubject.onNext(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        lifecycleSubject.onNext(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        lifecycleSubject.onNext(Lifecycle.Event.ON_STOP);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // ON_DESTROY is emitted while the view is still set, and the view is cleared only after
        // that.
        lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY);
        if (view != null) {
            view = null;
        }
    }

    /**
     * This returns null once detachView or onDestroy has run.
     */
    public V getView() {
        return view;
    }
}
