package com.dratalio.talos.mvp.presenter.impl;

import com.dratalio.talos.mvp.presenter.NotePresenter;
import com.dratalio.talos.mvp.view.AnnotationListView;
import com.alnevel.library.bridge.core.MVPresenterImpl;

/**
 * Note presenter whose change callbacks currently do nothing.
 */
public class NotePresenterImpl extends MVPresenterImpl<AnnotationListView> implements NotePresenter {
    public NotePresenterImpl(AnnotationListView view) {
        super(view);
    }

    public void onIndexChanged(int pageNo) {

    }

    public void onTitleChanged(String id) {

    }

    public void onStatusChanged(int status) {

    }

    @Override
    public void detachView() {
        super.detachView();
    }
}
