/*
 * Keeps the logged-in user in the "USER" preference as JSON passed through CryptoUtils.crypt.
 * Reads use mode 2 and writes use mode 1, both with the same second argument. A record that is
 * missing, unparseable or null resets the whole session through clearUser.
 */
package com.alnevel.library.bridge;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alnevel.library.bridge.view.CryptoUtils;
import com.alnevel.library.bridge.view.JsonUtils;
import com.alnevel.library.bridge.view.PrefUtils;
import com.alnevel.library.net.RequestManager;
import com.alnevel.library.net.entity.user.UserEntity;

import com.android.library.db.DaoManager;

/**
 * 用户信息
 */
public class UserSession {

    /**
     * 获取登录获取到的用户信息
     *
     * @return 用户信息
     */
    public static UserEntity loadUser() {
        try {
            String json = PrefUtils.getString("USER");
            String dstr = CryptoUtils.crypt(json, "com.dratalio.talos", 2);
            UserEntity user = JsonUtils.fromJson(dstr, UserEntity.class);
            if (null != user) {
                return user;
            } else {
                clearUser();
            }
        } catch (Exception ignored) {
            // Any exception from the preference read, crypt or JSON parse resets the session, just
            // as a null result does.
            clearUser();
        }
        // Reached only after clearUser has run, so callers get a new empty UserEntity and never
        // null.
        return new UserEntity();

    }

    /**
     * 更新用户头像
     *
     * @return 用户信息
     */
    public static UserEntity updateAvatar(String avatar) {
        UserEntity user = loadUser();
        user.setAvatarUrl(avatar);
        PrefUtils.putString("USER", CryptoUtils.crypt(JsonUtils.toJson(user), "com.dratalio.talos", 1));
        return user;
    }

    /**
     * 清理用户信息 跳转登录界面
     */
    public static void clearUser() {
        // Preferences are wiped both before and after pending requests are disposed, the database
        // cache is cleared and the login route is opened.
        PrefUtils.clear();
        RequestManager.getInstance().disposeAll();
        DaoManager.clearCache();
        ARouter.getInstance().build("/app/login").navigation();
        PrefUtils.clear();
    }

}
