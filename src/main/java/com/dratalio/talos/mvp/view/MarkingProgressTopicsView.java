/*
 * Declares the same shape as the other progress views: MarkingProgressEntity list data from
 * BaseProgressView plus showTopics for the topic list.
 */
package com.dratalio.talos.mvp.view;

import com.alnevel.library.bridge.core.base.BaseProgressView;
import com.alnevel.library.net.entity.marking.MarkingProgressEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicsEntity;

import java.util.List;

public interface MarkingProgressTopicsView  extends BaseProgressView<List<MarkingProgressEntity>> {
    void showTopics(List<MarkingTopicsEntity> entities);
}
