package com.dratalio.talos.mvp.view;

import com.alnevel.library.bridge.core.base.BaseDataView;

/**
 * Object响应视图接口
 */
public interface ObjectResultView extends BaseDataView<Object> {
}
