/*
 * Each load goes through a ResultObserver for the view and is tagged with the class's simple name,
 * the same tag that detachView cancels.
 */
package com.dratalio.talos.mvp.presenter.impl;

import com.dratalio.talos.mvp.presenter.TopicDetailPresenter;
import com.dratalio.talos.mvp.view.TopicDetailView;
import com.alnevel.library.bridge.core.MVPresenterImpl;
import com.alnevel.library.bridge.core.observer.ResultObserver;
import com.alnevel.library.net.RequestManager;
import com.alnevel.library.net.entity.marking.TopicDetailEntity;

/**
 * Presenter for the topic detail screen: loads the topic's detail into the view when a topic is
 * picked, and loads it again when the topic's data changed.
 */
public class TopicDetailPresenterImpl extends MVPresenterImpl<TopicDetailView> implements TopicDetailPresenter {

    public TopicDetailPresenterImpl(TopicDetailView view) {
        super(view);
    }

    public void onTopicSelected(String topicId) {
        RequestManager.getInstance().subscribeEntity(getClass().getSimpleName(),
                RequestManager.getInstance().getApiService().getTopicDetail(topicId),
                new ResultObserver<TopicDetailEntity>(getView()) {
                    @Override
                    protected void onSuccess(TopicDetailEntity data) {
                        // Only the success path is overridden; other outcomes are left to
                        // ResultObserver.
                        getView().onDataLoaded(data);
                    }
                });
    }

    public void onTopicDataChanged(String mTopicId, String result) {
        // Reloads through onTopicSelected with the same id, so it uses the same tag and observer
        // as a fresh pick.
        onTopicSelected(mTopicId);
    }

    @Override
    public void detachView() {
        super.detachView();
        RequestManager.getInstance().unsubscribe(getClass().getSimpleName());
    }
}
