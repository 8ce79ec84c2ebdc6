package com.dratalio.talos.mvp.view;

import com.alnevel.library.bridge.core.base.BaseDataView;
import com.alnevel.library.net.entity.user.UserAvatarEntity;

/**
 * 用户头像视图接口
 */
public interface UserAvatarView extends BaseDataView<UserAvatarEntity> {

    /**
     * 显示头像
     * @param path 头像地址
     */
    void showAvatar(String path);

    /**
     * 显示错误信息时
     *
     * @param message 错误的消息
     */
    void showAvatarError(String message);
}
