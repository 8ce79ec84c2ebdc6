/*
 * Presenter for an ObjectResultView that sends no requests.
 */
package com.dratalio.talos.mvp.presenter.impl;

import android.arch.lifecycle.LifecycleOwner;

import com.dratalio.talos.mvp.presenter.MainPresenter;
import com.dratalio.talos.mvp.view.ObjectResultView;
import com.alnevel.library.bridge.core.MVPresenterImpl;

public class MainPresenterImpl extends MVPresenterImpl<ObjectResultView> implements MainPresenter {

    public MainPresenterImpl(ObjectResultView view) {
        super(view);
    }

    /**
     * Left empty, so this presenter does nothing on the destroy lifecycle event, including
     * whatever the inherited version would do.
     */
    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {

    }
}
