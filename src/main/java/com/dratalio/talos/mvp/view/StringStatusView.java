package com.dratalio.talos.mvp.view;

import com.alnevel.library.bridge.core.base.BaseDataView;

/**
 * String状态视图接口
 */
public interface StringStatusView extends BaseDataView<String> {

    /**
     * 显示提示信息
     *
     * @param prompt  是否提示
     */
    void showMessage(String message, boolean prompt);

    /**
     * 设置可用状态
     */
    void setEnabledState(boolean enabled, boolean loading);

    /**
     * 隐藏加载中对话框
     */
    void hideLoading();

    /**
     * 密码已修改
     */
    void onPasswordModified();
}
