/*
 * View contract that receives marking progress as a list of MarkingProgressEntity through
 * BaseProgressView, and the topic list separately through showTopics.
 */
package com.dratalio.talos.mvp.view;

import com.alnevel.library.bridge.core.base.BaseProgressView;
import com.alnevel.library.net.entity.marking.MarkingProgressEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicsEntity;

import java.util.List;

/**
 * 批改进度列表视图接口
 */
public interface MarkingProgressListView extends BaseProgressView<List<MarkingProgressEntity>> {

    void showTopics(List<MarkingTopicsEntity> entities);


}
