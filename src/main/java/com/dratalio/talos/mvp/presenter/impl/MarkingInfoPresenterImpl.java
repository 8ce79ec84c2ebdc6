/*
 * Fetches the progress of one topic from one of three endpoints, chosen by progressType, and shows
 * the result in a TopicProgressView. All three endpoints return the same entity type, so a single
 * ResultObserver serves them. The subscription is tagged with the class's simple name, which
 * detachView uses to cancel it.
 */
package com.dratalio.talos.mvp.presenter.impl;

import com.dratalio.talos.mvp.presenter.MarkingInfoPresenter;
import com.dratalio.talos.mvp.view.TopicProgressView;
import com.alnevel.library.bridge.core.MVPresenterImpl;
import com.alnevel.library.bridge.core.observer.ResultObserver;
import com.alnevel.library.net.RequestManager;
import com.alnevel.library.net.entity.BaseEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicProgressEntity;

import io.reactivex.Observable;

public class MarkingInfoPresenterImpl extends MVPresenterImpl<TopicProgressView> implements MarkingInfoPresenter {

    public MarkingInfoPresenterImpl(TopicProgressView view) {
        super(view);
    }

    public void loadTopicProgress(String examId, int subjectId, String topicId, int progressType) {
        // Assigned on every switch branch, so it is always set before the subscription below.
        Observable<BaseEntity<MarkingTopicProgressEntity>> entityObservable;
        // 2 selects the arbitration progress, 3 the problem progress, and any other value falls
        // back to the marking progress.
        switch (progressType) {
            case 2:
                entityObservable = RequestManager.getInstance().getApiService().getArbitrateTopicProgress(examId, subjectId, topicId);
                break;
            case 3:
                entityObservable = RequestManager.getInstance().getApiService().getProblemTopicProgress(examId, subjectId, topicId);
                break;
            // For example, a progressType of 1 lands here.
            default:
                entityObservable = RequestManager.getInstance().getApiService().getMarkingTopicProgress(examId, subjectId, topicId);
                break;
        }
        RequestManager.getInstance().subscribeEntity(getClass().getSimpleName(),
                entityObservable, new ResultObserver<MarkingTopicProgressEntity>(getView()) {
                    @Override
                    protected void onSuccess(MarkingTopicProgressEntity data) {
                        // handleEntity passes the entity to showTopicProgress as is, with no null
                        // check.
                        handleEntity(data);
                    }

                    protected void handleEntity(MarkingTopicProgressEntity data) {
                        getView().showTopicProgress(data);
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        RequestManager.getInstance().unsubscribe(getClass().getSimpleName());
    }
}
