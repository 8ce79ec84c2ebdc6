/*
 * Holds one DAO per entity type, each with its own copy of the master's configuration, so identity
 * caches belong to this session alone. Construction clones each configuration, sets its identity
 * scope, builds the DAO and registers it under the entity class.
 */
package com.android.library.db.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig keyboardEntityDaoConfig;
    private final DaoConfig stepScoreDbEntityDaoConfig;

    private final KeyboardEntityDao keyboardEntityDao;
    private final StepScoreDbEntityDao stepScoreDbEntityDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning leaves the master's map unchanged, so another session can choose a different
        // scope type.
        keyboardEntityDaoConfig = daoConfigMap.get(KeyboardEntityDao.class).clone();
        keyboardEntityDaoConfig.initIdentityScope(type);

        stepScoreDbEntityDaoConfig = daoConfigMap.get(StepScoreDbEntityDao.class).clone();
        stepScoreDbEntityDaoConfig.initIdentityScope(type);

        keyboardEntityDao = new KeyboardEntityDao(keyboardEntityDaoConfig, this);
        stepScoreDbEntityDao = new StepScoreDbEntityDao(stepScoreDbEntityDaoConfig, this);

        registerDao(KeyboardEntity.class, keyboardEntityDao);
        registerDao(StepScoreDbEntity.class, stepScoreDbEntityDao);
    }

    public void clearDaoCache() {
        // Clears cached objects for both tables; rows in the database are untouched.
        keyboardEntityDaoConfig.clearIdentityScope();
        stepScoreDbEntityDaoConfig.clearIdentityScope();
    }

    public KeyboardEntityDao getKeyboardEntityDao() {
        return keyboardEntityDao;
    }

    public StepScoreDbEntityDao getStepScoreDbEntityDao() {
        return stepScoreDbEntityDao;
    }

}
