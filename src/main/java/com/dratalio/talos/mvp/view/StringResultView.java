package com.dratalio.talos.mvp.view;

import com.alnevel.library.bridge.core.base.BaseDataView;
import com.alnevel.library.net.entity.BaseEntity;

/**
 * String响应结果视图接口
 */
public interface StringResultView extends BaseDataView<BaseEntity<String>> {

    /**
     * 显示成功视图
     */
    void showSuccess();
}
