/*
 * Fetches one topic's marking progress through the presenter and writes five figures into text
 * views. Callers go through start, which packs the ids into a bundle; initView finds the views and
 * then calls loadData, and the result comes back in showTopicProgress.
 */
package com.dratalio.talos.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;

import com.dratalio.talos.R;
import com.dratalio.talos.mvp.presenter.impl.MarkingInfoPresenterImpl;
import com.dratalio.talos.mvp.view.TopicProgressView;
import com.alnevel.library.bridge.core.BaseActivity;
import com.alnevel.library.bridge.core.base.IPresenter;
import com.alnevel.library.bridge.view.NumberUtil;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.net.entity.marking.MarkingTopicProgressEntity;

/**
 * Shows the marking statistics of one topic: how many answers are marked, the average score, the
 * score rate and the time spent. taskId picks the progress of the task's mode (2 arbitration,
 * 3 problem, otherwise marking).
 */
public class MarkingInfoActivity extends BaseActivity implements TopicProgressView {
    /**
     * Set once in initView and filled again on each showTopicProgress call.
     */
    private AppCompatTextView tvCount;
    private AppCompatTextView tvAvgScore;
    private AppCompatTextView tvScoreRate;
    private AppCompatTextView tvAvgTime;
    private AppCompatTextView tvTotalTime;

    /**
     * The bundle keys here must match the ones loadData reads; the screen is opened through
     * ToastUtil with this bundle.
     */
    public static void start(String examId, String topicId, int subjectId, int taskId) {
        Bundle bundle = new Bundle();
        bundle.putString("examId", examId);
        bundle.putString("topicId", topicId);
        bundle.putInt("subjectId", subjectId);
        bundle.putInt("taskId", taskId);
        ToastUtil.startActivity(MarkingInfoActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_marking_info;
    }

    @Override
    protected IPresenter createPresenter() {
        return new MarkingInfoPresenterImpl(this);
    }

    @Override
    protected void setupToolbar() {
        mToolbar.setCenterTvText(R.string.marking_info_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvCount = findViewById(R.id.tv_marking_info_count);
        tvAvgScore = findViewById(R.id.tv_marking_info_avg_score);
        tvScoreRate = findViewById(R.id.tv_marking_info_score_rate);
        tvAvgTime = findViewById(R.id.tv_marking_info_avg_time);
        tvTotalTime = findViewById(R.id.tv_marking_info_total_time);
        // Loading comes after the lookups because showTopicProgress writes to these fields.
        loadData();
    }

    @Override
    protected void loadData() {
        ((MarkingInfoPresenterImpl) mPresenter).loadTopicProgress(mBundle.getString("examId"), mBundle.getInt("subjectId"),
                mBundle.getString("topicId"), mBundle.getInt("taskId"));
    }

    @Override
    public void showTopicProgress(MarkingTopicProgressEntity entity) {
        // Marked and total counts fill the two slots of the count string; the average score,
        // average time and total time go through NumberUtil.format first, while the score rate is
        // passed as it comes.
        tvCount.setText(getString(R.string.marking_info_count, entity.getMarkedCount(), entity.getTotalCount()));
        tvAvgScore.setText(getString(R.string.marking_info_avg_score, NumberUtil.format(entity.getMarkedAvgScore())));
        tvScoreRate.setText(getString(R.string.marking_info_score_rate, entity.getMarkedScoreRate()));
        tvAvgTime.setText(getString(R.string.marking_info_avg_time, NumberUtil.format(entity.getMarkedAvgTime())));
        tvTotalTime.setText(getString(R.string.marking_info_total_time, NumberUtil.format(entity.getMarkedCountTime())));
    }
}
