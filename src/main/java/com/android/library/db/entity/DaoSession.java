package com.android.library.db.entity;

import java.util.Map;

public class DaoSession extends org.a.a.c_2 {

    private final org.a.a.c.a_2 keyboardEntityDaoConfig;
    private final org.a.a.c.a_2 stepScoreDbEntityDaoConfig;

    private final KeyboardEntityDao keyboardEntityDao;
    private final StepScoreDbEntityDao stepScoreDbEntityDao;

    public DaoSession(org.a.a.a.a_2 db, org.a.a.b.d type,
            Map<Class<? extends org.a.a.a_2<?, ?>>, org.a.a.c.a_2> daoConfigMap) {
        super(db);

        // Each config is copied so this session's identity scope and cache do not affect other
        // sessions.
        keyboardEntityDaoConfig = daoConfigMap.get(KeyboardEntityDao.class).a();
        keyboardEntityDaoConfig.a(type);

        stepScoreDbEntityDaoConfig = daoConfigMap.get(StepScoreDbEntityDao.class).a();
        stepScoreDbEntityDaoConfig.a(type);

        keyboardEntityDao = new KeyboardEntityDao(keyboardEntityDaoConfig, this);
        stepScoreDbEntityDao = new StepScoreDbEntityDao(stepScoreDbEntityDaoConfig, this);

        // Registering each entity class lets generic session calls find the matching DAO.
        a(KeyboardEntity.class, keyboardEntityDao);
        a(StepScoreDbEntity.class, stepScoreDbEntityDao);
    }

    /**
     * Clears both identity caches so later reads reload rows from the database instead of
     * returning cached entity objects.
     */
    public void clearDaoCache() {
        keyboardEntityDaoConfig.c();
        stepScoreDbEntityDaoConfig.c();
    }

    public KeyboardEntityDao getKeyboardEntityDao() {
        return keyboardEntityDao;
    }

    public StepScoreDbEntityDao getStepScoreDbEntityDao() {
        return stepScoreDbEntityDao;
    }

}
