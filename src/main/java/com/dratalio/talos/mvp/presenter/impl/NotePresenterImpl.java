/*
 * Three tagged requests, one per action, share the view. Add and delete refresh through
 * onIndexChanged(0) rather than updating the view themselves, so the view only ever receives whole
 * pages through onDataLoaded. detachView cancels all three tags.
 */
package com.dratalio.talos.mvp.presenter.impl;

import com.dratalio.talos.mvp.presenter.NotePresenter;
import com.dratalio.talos.mvp.view.AnnotationListView;
import com.alnevel.library.bridge.core.MVPresenterImpl;
import com.alnevel.library.bridge.core.observer.EntityObserver;
import com.alnevel.library.bridge.core.observer.ResultObserver;
import com.alnevel.library.net.BaseEntityChecker;
import com.alnevel.library.net.RequestManager;
import com.alnevel.library.net.body.marking.AnnotationBody;
import com.alnevel.library.net.entity.ListEntity;
import com.alnevel.library.net.entity.marking.AnnotationEntity;

/**
 * Note presenter: loads a page of the teacher's annotation labels into the view, and adds or
 * deletes one, loading the first page again afterwards.
 */
public class NotePresenterImpl extends MVPresenterImpl<AnnotationListView> implements NotePresenter {

    /**
     * Sent as the page size with every label request; no other size is used.
     */
    private static final int PAGE_SIZE = 100;

    public NotePresenterImpl(AnnotationListView view) {
        super(view);
    }

    /**
     * pageNo counts from 0; the server's pages count from 1.
     */
    public void onIndexChanged(int pageNo) {
        // For pageNo 0 the request asks for page 1 with size 100. The result goes through
        // BaseEntityChecker, and the list inside the wrapper's data is handed to onDataLoaded.
        RequestManager.getInstance().subscribe(getClass().getSimpleName(),
                RequestManager.getInstance().getApiService().getAnnotationLabels(pageNo + 1, PAGE_SIZE).map(new BaseEntityChecker<>()),
                new EntityObserver<ListEntity<AnnotationEntity>>(getView()) {
                    @Override
                    protected void onSuccess(ListEntity<AnnotationEntity> entity) {
                        getView().onDataLoaded(entity.getData().getList());
                    }
                });
    }

    public void onTitleChanged(String id) {
        // The id string is wrapped in AnnotationBody and posted. On success the first page is
        // reloaded instead of the new label being inserted locally.
        RequestManager.getInstance().subscribeEntity("marking/label",
                RequestManager.getInstance().getApiService().addAnnotationLabel(new AnnotationBody(id)),
                new ResultObserver<String>(getView()) {
                    @Override
                    protected void onSuccess(String data) {
                        onIndexChanged(0);
                    }
                });
    }

    public void onStatusChanged(int status) {
        // status is passed to deleteAnnotationLabel as given; after a successful delete the first
        // page is reloaded.
        RequestManager.getInstance().subscribeEntity("marking/label/delete",
                RequestManager.getInstance().getApiService().deleteAnnotationLabel(status),
                new ResultObserver<String>(getView()) {
                    @Override
                    protected void onSuccess(String data) {
                        onIndexChanged(0);
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        RequestManager.getInstance().unsubscribe(getClass().getSimpleName(), "marking/label", "marking/label/delete");
    }
}
