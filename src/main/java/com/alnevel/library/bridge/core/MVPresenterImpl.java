/*
 * Adds one step to the lifecycle presenter's destroy handling: once the view is released, disposed
 * requests are removed from the shared RequestManager.
 */
package com.alnevel.library.bridge.core;

import android.arch.lifecycle.LifecycleOwner;

import com.alnevel.library.bridge.core.base.IView;
import com.alnevel.library.net.RequestManager;

public abstract class MVPresenterImpl<V extends IView> extends MVPLifecyclePresenterImpl<V> {

    public MVPresenterImpl(V view) {
        super(view);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // The removal is skipped when RequestManager.getInstance() returns null.
        if (RequestManager.getInstance() == null) return;
        RequestManager.getInstance().removeDisposed();
    }
}
