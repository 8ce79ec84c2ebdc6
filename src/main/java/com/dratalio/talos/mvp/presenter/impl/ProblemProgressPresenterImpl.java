/*
 * Drives a problem-progress screen: one call fetches the progress list for an exam subject and
 * then the topic list, and each result goes to the view as it arrives. The progress request is
 * tagged with the class's simple name and the topics request with a fixed route string. detachView
 * cancels both tags, so they must stay in step with the ones used by the two load methods.
 */
package com.dratalio.talos.mvp.presenter.impl;

import com.dratalio.talos.mvp.presenter.ProblemProgressPresenter;
import com.dratalio.talos.mvp.view.MarkingProgressTopicsView;
import com.alnevel.library.bridge.core.MVPresenterImpl;
import com.alnevel.library.bridge.core.base.StatusView;
import com.alnevel.library.bridge.core.observer.EntityObserver;
import com.alnevel.library.bridge.core.observer.PagedListObserver;
import com.alnevel.library.net.RequestManager;
import com.alnevel.library.net.entity.BaseEntity;
import com.alnevel.library.net.entity.marking.MarkingProgressEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicsEntity;

import java.util.List;

public class ProblemProgressPresenterImpl extends MVPresenterImpl<MarkingProgressTopicsView> implements ProblemProgressPresenter {

    public ProblemProgressPresenterImpl(MarkingProgressTopicsView view) {
        super(view);
    }

    public void loadProblemProgress(String examId, int subjectId, int type) {
        // The progress list goes through a PagedListObserver built from the view cast to
        // StatusView and the caller's type; only its success path is overridden here.
        RequestManager.getInstance().subscribeEntity(getClass().getSimpleName(),
                RequestManager.getInstance().getApiService().getProblemProgress(examId, subjectId)
                , new PagedListObserver<List<MarkingProgressEntity>>((StatusView) getView(), type) {
                    @Override
                    public void onSuccess(List<MarkingProgressEntity> markingProgressEntities) {
                        // An empty list sets the Empty status and never reaches showProgress; a
                        // non-empty list is shown before the status switches to Success.
                        if (markingProgressEntities.isEmpty()) {
                            getView().setStatus("StatusLayout:Empty");
                        } else {
                            getView().showProgress(markingProgressEntities);
                            getView().setStatus("StatusLayout:Success");
                        }
                    }
                });
        // The topics request is started right after the progress request is subscribed, without
        // waiting for its result.
        loadProblemTopics(examId, subjectId);
    }

    public void loadProblemTopics(String examId, int subjectId) {
        RequestManager.getInstance().subscribeEntity("marking/problem/topics/{examId}/{subjectId}",
                RequestManager.getInstance().getApiService().getProblemTopics(examId, subjectId)
                , new EntityObserver<BaseEntity<List<MarkingTopicsEntity>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<MarkingTopicsEntity>> markingTopicsEntityBaseEntityStatus) {
                        // A missing entity or missing data is dropped silently: the view keeps
                        // whatever topics it had and no status is set.
                        if (null == markingTopicsEntityBaseEntityStatus || null == markingTopicsEntityBaseEntityStatus.getData()) {
                            return;
                        }
                        getView().showTopics(markingTopicsEntityBaseEntityStatus.getData());
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        RequestManager.getInstance().unsubscribe(getClass().getSimpleName(), "marking/problem/topics/{examId}/{subjectId}");
    }
}
