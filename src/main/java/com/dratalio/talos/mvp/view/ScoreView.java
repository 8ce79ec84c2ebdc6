package com.dratalio.talos.mvp.view;

import android.app.Activity;

import com.dratalio.talos.R;
import com.dratalio.talos.entity.ScoreZipEntity;
import com.alnevel.library.bridge.core.base.BaseDataView;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.net.entity.marking.MarkingTopicProgressEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicsEntity;

import java.util.List;

/**
 * Scoring page contract; page data arrives as a ScoreZipEntity, with index giving its position
 * among loaded pages.
 */
public interface ScoreView extends BaseDataView<ScoreZipEntity> {

    /**
     * 显示题目列表
     */
    void showTopicList(boolean reload, List<MarkingTopicsEntity> entities);

    /**
     * 显示题目进度信息
     *
     * @param entity 题目进度数据
     */
    void showTopicProgress(MarkingTopicProgressEntity entity);

    /**
     * 显示题目进度信息的明细
     *
     * @param entity 题目进度明细
     * @param flag   是否存在问题
     * @param name   大题名称
     * @param type   类型
     */
    void showTopicProgressDetail(MarkingTopicProgressEntity entity, int flag, String name, int type);


    /**
     * 显示题目压缩体
     */
    void showScoreZip(ScoreZipEntity entity, int index);

    /**
     * 显示题目压缩体
     *
     * @param reloadImage 是否重新加载点图片
     */
    void showScoreZipWithFlag(ScoreZipEntity entity, int index, boolean reloadImage);

    /**
     * 更新题目压缩体
     *
     * @param reloadImage 是否重新加载点图片
     */
    void updateScoreZip(ScoreZipEntity entity, int index, boolean reloadImage);

    /**
     * 显示异常信息
     */
    void showErrorMessage(String message);

    /**
     * 显示空状态
     */
    void showEmptyState();

    /**
     * 显示页面状态
     *
     * @param state 当前应该显示的页面状态
     */
    void showPageState(int state);

    /**
     * 显示首页无阅卷页的提示
     */
    default void showNoScorePage(){
        // Default shows a toast only; implementations may override to change how the missing first
        // page is signalled.
        ToastUtil.showToast(R.string.grade_first_no_score_page);
    }

    /**
     * 提示题目已不存在
     */
    default void showNoTopic() {
        ToastUtil.showToast(R.string.grade_no_topic);
    }

    /**
     * 显示下一页
     */
    void showNextPage();

    /**
     * 显示上一页
     */
    void showPrevPage();

    /**
     * 显示未定义页面
     */
    void showUnPage();


    /**
     * 关闭当前的loading
     */
    void dismissLoading();

    /**
     * 当前类
     */
    Activity getHostActivity();
}
