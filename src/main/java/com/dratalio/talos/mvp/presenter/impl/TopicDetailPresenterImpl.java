package com.dratalio.talos.mvp.presenter.impl;

import com.dratalio.talos.mvp.presenter.TopicDetailPresenter;
import com.dratalio.talos.mvp.view.TopicDetailView;
import com.alnevel.library.bridge.core.MVPresenterImpl;

/**
 * Presenter for the topic detail screen. Its handlers perform no work, and detach only calls
 * through to the base class.
 */
public class TopicDetailPresenterImpl extends MVPresenterImpl<TopicDetailView> implements TopicDetailPresenter {

    public TopicDetailPresenterImpl(TopicDetailView view) {
        super(view);
    }

    public void onTopicSelected(String topicId) {

    }

    public void onTopicDataChanged(String mTopicId, String result) {

    }

    @Override
    public void detachView() {
        super.detachView();
    }
}
