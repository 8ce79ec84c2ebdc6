/*
 * View contract for completed-marking tasks, typed on CompletedEntity through BaseTaskView, that
 * also receives a list of LesseeListEntity through showLesseeList.
 */
package com.dratalio.talos.mvp.view;

import com.alnevel.library.bridge.core.base.BaseTaskView;
import com.alnevel.library.net.entity.marking.CompletedEntity;
import com.alnevel.library.net.entity.marking.LesseeListEntity;

import java.util.List;

/**
 * 已完成批改视图接口
 */
public interface CompletedLesseeView extends BaseTaskView<CompletedEntity> {

    void showLesseeList(List<LesseeListEntity> entities);

}
