package com.dratalio.talos.mvp.view;

import com.alnevel.library.bridge.core.base.BaseDataView;
import com.alnevel.library.net.entity.marking.MarkingTopicProgressEntity;

/**
 * 题目进度视图接口
 */
public interface TopicProgressView extends BaseDataView<MarkingTopicProgressEntity> {

    /**
     * 显示题目批阅统计
     */
    void showTopicProgress(MarkingTopicProgressEntity entity);
}
