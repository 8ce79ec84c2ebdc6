/*
 * View contract for a loaded list of AnnotationEntity, declaring onDataLoaded with the same list
 * type as its BaseDataView parameter.
 */
package com.dratalio.talos.mvp.view;

import com.alnevel.library.bridge.core.base.BaseDataView;
import com.alnevel.library.net.entity.marking.AnnotationEntity;

import java.util.List;

/**
 * 标注备注列表视图接口
 */
public interface AnnotationListView extends BaseDataView<List<AnnotationEntity>> {

    void onDataLoaded(List<AnnotationEntity> data);
}
