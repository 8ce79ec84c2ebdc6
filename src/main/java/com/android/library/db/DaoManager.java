/*
 * Static access point for the one database session. init stores the application context, and the
 * first DAO access opens the database file and builds a shared session. Each public method then
 * sends one entity type to its DAO. init must run before any other call, because the holder reads
 * the stored context when it is first loaded.
 */
package com.android.library.db;

import android.annotation.SuppressLint;
import android.content.Context;

import com.android.library.db.entity.DaoMaster;
import com.android.library.db.entity.DaoSession;
import com.android.library.db.entity.KeyboardEntity;
import com.android.library.db.entity.KeyboardEntityDao;
import com.android.library.db.entity.StepScoreDbEntity;
import com.android.library.db.entity.StepScoreDbEntityDao;

public class DaoManager {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    public static void init(Context context) {
        DaoManager.context = context.getApplicationContext();
    }

    /**
     * Loaded on the first use of getDaoSession, so the database opens once, guarded by JVM
     * class-initialisation locking.
     */
    private static class DaoSessionHolder {
        private static final DaoSession daoSession = new DaoMaster(new AppOpenHelper(context, "talos.db", null).getWritableDatabase()).newSession();
    }

    private static DaoSession getDaoSession() {
        return DaoSessionHolder.daoSession;
    }

    private static StepScoreDbEntityDao getStepScoreDao() {
        return getDaoSession().getStepScoreDbEntityDao();
    }

    private static KeyboardEntityDao getKeyboardDao() {
        return getDaoSession().getKeyboardEntityDao();
    }

    public static void saveStepScore(StepScoreDbEntity stepScoreDbEntity) {
        // save inserts when the entity has no id and updates that row otherwise.
        getStepScoreDao().save(stepScoreDbEntity);
    }

    public static void saveKeyboard(KeyboardEntity keyboardEntity) {
        getKeyboardDao().insertOrReplace(keyboardEntity);
    }

    public static void updateStepScore(StepScoreDbEntity stepScoreDbEntity) {
        getStepScoreDao().insertOrReplace(stepScoreDbEntity);
    }

    public static StepScoreDbEntity findStepScore(String topicId) {
        // unique returns null when no row matches and throws when several do.
        return getStepScoreDao().queryBuilder().where(StepScoreDbEntityDao.Properties.topicId.eq(topicId)).unique();
    }

    public static KeyboardEntity findKeyboard(String topicId) {
        return getKeyboardDao().queryBuilder().where(KeyboardEntityDao.Properties.topicId.eq(topicId)).unique();
    }
    /**
     * 清除缓存
     */
    public static void clearCache() {
        try {
            getDaoSession().clearDaoCache();
        } catch (Exception ignored) {
        }
    }
}
