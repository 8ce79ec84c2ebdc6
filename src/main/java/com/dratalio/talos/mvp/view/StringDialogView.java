package com.dratalio.talos.mvp.view;

import com.alnevel.library.bridge.core.base.BaseDataView;

/**
 * String对话框界面接口
 */
public interface StringDialogView extends BaseDataView<String> {

    /**
     * 显示提示对话框
     *
     * @param title   标题
     * @param message 消息
     * @param flag    标识
     */
    void showConfirm(String title, String message, boolean flag);

    /**
     * Dismisses the dialog opened by showConfirm.
     */
    void hideConfirm();
}
