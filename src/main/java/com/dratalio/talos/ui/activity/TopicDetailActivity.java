/*
 * Opens with the topic id that start put in the extras and reads it back in initView. It hands the
 * id to the presenter, which answers through onDataLoaded; the answer is then built into an HTML
 * page and shown in the web view. The web view is released when the activity is destroyed.
 */
package com.dratalio.talos.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dratalio.talos.R;
import com.dratalio.talos.mvp.presenter.impl.TopicDetailPresenterImpl;
import com.dratalio.talos.mvp.view.TopicDetailView;
import com.alnevel.library.bridge.core.BaseActivity;
import com.alnevel.library.bridge.core.base.IPresenter;
import com.alnevel.library.bridge.view.HtmlUtils;
import com.alnevel.library.net.entity.marking.TopicDetailEntity;
import com.alnevel.library.widget.custom.CustomWebView;

/**
 * Shows the detail of the topic whose id is passed in the extras ("topicId") in a web view.
 */
public class TopicDetailActivity extends BaseActivity implements TopicDetailView {

    CustomWebView mWebView;

    private String mTopicId;

    /**
     * The id travels under the same "topicId" key that initView reads back, so the two must change
     * together.
     */
    public static void start(Context context, String topicId) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected IPresenter createPresenter() {
        return new TopicDetailPresenterImpl(this);
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        mToolbar.setCenterTvText(R.string.grade_topic_detail_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing bundle leaves the id null, and loadData still passes that null on to the
        // presenter.
        mTopicId = mBundle == null ? null : mBundle.getString("topicId");
        loadData();
    }

    /**
     * The cast holds because createPresenter builds a TopicDetailPresenterImpl.
     */
    @Override
    protected void loadData() {
        ((TopicDetailPresenterImpl) mPresenter).onTopicSelected(mTopicId);
    }

    @Override
    public void onDataLoaded(TopicDetailEntity data) {
        // The heading joins topic number and type name with a space, e.g. "3" and "Essay" give
        // <h3>3 Essay</h3>, and it is placed before the answer's HTML.
        String title = "<h3>" + data.getTopicNoText() + " " + data.getTopicTypeName() + "</h3>";
        mWebView.loadHtml(HtmlUtils.buildHtml(this, title + data.getTopicAnswer(), data.getTopicNoText()));
    }

    @Override
    protected void onDestroy() {
        // The web view is released before the base class finishes destroying the activity.
        mWebView.release();
        super.onDestroy();
    }
}
