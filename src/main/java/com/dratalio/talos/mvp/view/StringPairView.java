package com.dratalio.talos.mvp.view;

import com.alnevel.library.bridge.core.base.BaseDataView;

/**
 * String值对视图接口
 */
public interface StringPairView extends BaseDataView<String> {

    /**
     * 显示结果
     *
     * @param pair  结果
     * @param group 组
     */
    void showPairResult(String pair, String group);

    /**
     * 校验失败
     */
    void onVerifyError(Throwable throwable);
}
