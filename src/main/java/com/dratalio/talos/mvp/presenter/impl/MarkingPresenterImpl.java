/*
 * Presenter for an ObjectDataView with only a constructor that passes the view to MVPresenterImpl;
 * it starts no requests.
 */
package com.dratalio.talos.mvp.presenter.impl;

import com.dratalio.talos.mvp.presenter.MarkingPresenter;
import com.dratalio.talos.mvp.view.ObjectDataView;
import com.alnevel.library.bridge.core.MVPresenterImpl;

public class MarkingPresenterImpl extends MVPresenterImpl<ObjectDataView> implements MarkingPresenter {

    public MarkingPresenterImpl(ObjectDataView view) {
        super(view);
    }
}
