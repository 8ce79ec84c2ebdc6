/*
 * View contract typed on TopicDetailEntity, whose onDataLoaded receives the loaded topic detail
 * object.
 */
package com.dratalio.talos.mvp.view;

import com.alnevel.library.bridge.core.base.BaseDataView;
import com.alnevel.library.net.entity.marking.TopicDetailEntity;

/**
 * 题目明细视图接口
 */
public interface TopicDetailView extends BaseDataView<TopicDetailEntity> {

    void onDataLoaded(TopicDetailEntity data);
}
