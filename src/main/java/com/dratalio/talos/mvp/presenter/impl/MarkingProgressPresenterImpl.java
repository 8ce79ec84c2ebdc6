/*
 * Fetches the marking progress list for one exam subject and then the marking topic list, handing
 * each to a MarkingProgressTopicView as it arrives. Calling loadProgress starts both requests,
 * while loadTopics can also be called alone to refresh only the topics. The progress request is
 * tagged with the class's simple name and the topics request with a fixed path string, and
 * detachView cancels both.
 */
package com.dratalio.talos.mvp.presenter.impl;

import com.dratalio.talos.mvp.presenter.MarkingProgressPresenter;
import com.dratalio.talos.mvp.view.MarkingProgressTopicView;
import com.alnevel.library.bridge.core.MVPresenterImpl;
import com.alnevel.library.bridge.core.observer.PagedListObserver;
import com.alnevel.library.bridge.core.observer.EntityObserver;
import com.alnevel.library.bridge.core.base.StatusView;
import com.alnevel.library.net.RequestManager;
import com.alnevel.library.net.entity.BaseEntity;
import com.alnevel.library.net.entity.marking.MarkingProgressEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicsEntity;

import java.util.List;

public class MarkingProgressPresenterImpl extends MVPresenterImpl<MarkingProgressTopicView> implements MarkingProgressPresenter {
    public MarkingProgressPresenterImpl(MarkingProgressTopicView view) {
        super(view);
    }

    public void loadProgress(String examId, int subjectId, int pageIndex) {
        RequestManager.getInstance().subscribeEntity(getClass().getSimpleName(),
                RequestManager.getInstance().getApiService().getMarkingProgress(examId, subjectId),
                new PagedListObserver<List<MarkingProgressEntity>>((StatusView) getView(), pageIndex) {
                    @Override
                    public void onSuccess(List<MarkingProgressEntity> list) {
                        // An empty list only sets the empty status; otherwise the progress is
                        // shown first and the success status is set after it.
                        if (list.isEmpty()) {
                            getView().setStatus("StatusLayout:Empty");
                        } else {
                            getView().showProgress(list);
                            getView().setStatus("StatusLayout:Success");
                        }
                    }
                });
        loadTopics(examId, subjectId);
    }

    public void loadTopics(String examId, int subjectId) {
        RequestManager.getInstance().subscribeEntity("marking/topics/{examId}/{subjectId}",
                RequestManager.getInstance().getApiService().getMarkingTopics(examId, subjectId),
                new EntityObserver<BaseEntity<List<MarkingTopicsEntity>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<MarkingTopicsEntity>> data) {
                        // A missing wrapper or missing data ends the callback without touching the
                        // view.
                        if (data == null || data.getData() == null) {
                            return;
                        }
                        getView().showTopics(data.getData());
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        RequestManager.getInstance().unsubscribe(getClass().getSimpleName(), "marking/topics/{examId}/{subjectId}");
    }
}
