package com.dratalio.talos.mvp.view;

import com.alnevel.library.bridge.core.base.BaseDataView;

/**
 * 空视图
 */
public interface StringEmptyView extends BaseDataView<String> {

    /**
     * 显示空提示
     */
    void showEmptyMessage();

    /**
     * 设置失败
     */
    void onSettingError(Throwable e);
}
