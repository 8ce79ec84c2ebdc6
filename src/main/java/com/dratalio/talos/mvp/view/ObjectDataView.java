package com.dratalio.talos.mvp.view;

import com.alnevel.library.bridge.core.base.BaseDataView;

/**
 * 对象数据视图接口
 */
public interface ObjectDataView extends BaseDataView<Object> {
}
