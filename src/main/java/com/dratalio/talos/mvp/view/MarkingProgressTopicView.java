/*
 * Progress view typed on a list of MarkingProgressEntity through BaseProgressView, adding
 * showTopics to receive the MarkingTopicsEntity list on its own.
 */
package com.dratalio.talos.mvp.view;

import com.alnevel.library.bridge.core.base.BaseProgressView;
import com.alnevel.library.net.entity.marking.MarkingProgressEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicsEntity;

import java.util.List;

public interface MarkingProgressTopicView  extends BaseProgressView<List<MarkingProgressEntity>> {

    void showTopics(List<MarkingTopicsEntity> entities);
}
