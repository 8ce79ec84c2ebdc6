/*
 * Fetches the arbitration progress list for one exam subject and then the arbitration topic list,
 * pushing each into the view as it arrives. loadProgress starts both requests, so a caller
 * normally needs only that one, while loadTopics can also be called alone. The two subscriptions
 * use different tags: the class's simple name for progress and a fixed path string for topics.
 * detachView cancels both.
 */
package com.dratalio.talos.mvp.presenter.impl;

import com.dratalio.talos.mvp.presenter.ArbitrationProgressPresenter;
import com.dratalio.talos.mvp.view.MarkingProgressListView;
import com.alnevel.library.bridge.core.MVPresenterImpl;
import com.alnevel.library.bridge.core.observer.PagedListObserver;
import com.alnevel.library.bridge.core.observer.EntityObserver;
import com.alnevel.library.bridge.core.base.StatusView;
import com.alnevel.library.net.RequestManager;
import com.alnevel.library.net.entity.BaseEntity;
import com.alnevel.library.net.entity.marking.MarkingProgressEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicsEntity;

import java.util.List;

/**
 * Loads arbitration progress and its topic list into the shared MarkingProgressListView.
 */
public class ArbitrationProgressPresenterImpl extends MVPresenterImpl<MarkingProgressListView> implements ArbitrationProgressPresenter {
    public ArbitrationProgressPresenterImpl(MarkingProgressListView view) {
        super(view);
    }

    /**
     * pageIndex goes only to PagedListObserver, not into the request, which takes just the exam
     * and subject ids.
     */
    public void loadProgress(String examId, int subjectId, int pageIndex) {
        RequestManager.getInstance().subscribeEntity(getClass().getSimpleName(),
                RequestManager.getInstance().getApiService().getArbitrateProgress(examId, subjectId),
                new PagedListObserver<List<MarkingProgressEntity>>((StatusView) getView(), pageIndex) {
                    @Override
                    public void onSuccess(List<MarkingProgressEntity> list) {
                        // An empty list sets the empty status without calling showProgress; a
                        // non-empty list is shown before the success status is set.
                        if (list.isEmpty()) {
                            getView().setStatus("StatusLayout:Empty");
                        } else {
                            getView().showProgress(list);
                            getView().setStatus("StatusLayout:Success");
                        }
                    }
                });
        // Issued right after the progress subscription without waiting for it, so the two
        // responses may reach the view in either order.
        loadTopics(examId, subjectId);
    }

    public void loadTopics(String examId, int subjectId) {
        RequestManager.getInstance().subscribeEntity("marking/arbitrate/topics/{examId}/{subjectId}",
                RequestManager.getInstance().getApiService().getArbitrateTopics(examId, subjectId),
                new EntityObserver<BaseEntity<List<MarkingTopicsEntity>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<MarkingTopicsEntity>> data) {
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
        RequestManager.getInstance().unsubscribe(getClass().getSimpleName(), "marking/arbitrate/topics/{examId}/{subjectId}");
    }
}
