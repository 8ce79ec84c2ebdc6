/*
 * Maps KeyboardEntity objects to rows of the KEYBOARD_ENTITY table for greenDAO. It defines the
 * table's columns, creates and drops the table, binds an entity's fields into insert and update
 * statements, and rebuilds entities from cursor rows. Column index, Property ordinal, constructor
 * argument and cursor offset all follow the same order 0 to 11, while statement bind positions are
 * that index plus one. The three list fields pass through TopicListConverter, so they live in the
 * database as JSON text.
 */
package com.android.library.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import com.android.library.db.converter.TopicListConverter;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KEYBOARD_ENTITY".
 */
public class KeyboardEntityDao extends AbstractDao<com.android.library.db.entity.KeyboardEntity, Long> {

    public static final String TABLENAME = "KEYBOARD_ENTITY";

    /**
     * Properties of entity KeyboardEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark the primary key, mapped to the _id column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property topicId = new Property(1, String.class, "topicId", false, "TOPIC_ID");
        public final static Property topicScore = new Property(2, double.class, "topicScore", false, "TOPIC_SCORE");
        public final static Property topicCount = new Property(3, int.class, "topicCount", false, "TOPIC_COUNT");
        public final static Property hasLand = new Property(4, boolean.class, "hasLand", false, "HAS_LAND");
        public final static Property hasAutomaticSubmit = new Property(5, boolean.class, "hasAutomaticSubmit", false, "HAS_AUTOMATIC_SUBMIT");
        public final static Property hasShowUnAnswerScore = new Property(6, boolean.class, "hasShowUnAnswerScore", false, "HAS_SHOW_UN_ANSWER_SCORE");
        public final static Property hasDecimal = new Property(7, boolean.class, "hasDecimal", false, "HAS_DECIMAL");
        public final static Property hasReverse = new Property(8, boolean.class, "hasReverse", false, "HAS_REVERSE");
        /**
         * The three list properties are typed String because the column holds converted JSON, so
         * query conditions on them compare JSON text.
         */
        public final static Property scoreList = new Property(9, String.class, "scoreList", false, "SCORE_LIST");
        public final static Property selectList = new Property(10, String.class, "selectList", false, "SELECT_LIST");
        public final static Property defaultScoreList = new Property(11, String.class, "defaultScoreList", false, "DEFAULT_SCORE_LIST");
    }

    /**
     * One converter per list column; each one both writes its column in bindValues and reads it
     * back in readEntity.
     */
    private final TopicListConverter scoreListConverter = new TopicListConverter();
    private final TopicListConverter selectListConverter = new TopicListConverter();
    private final TopicListConverter defaultScoreListConverter = new TopicListConverter();

    public KeyboardEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table does nothing instead of failing;
        // DaoMaster.DevOpenHelper passes false.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY aliases the SQLite row id, so an insert with no bound id gets
        // a new one assigned; the three list columns are the only nullable ones.
        db.execSQL("CREATE TABLE " + constraint + "\"KEYBOARD_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TOPIC_ID\" TEXT NOT NULL ," + // 1: topicId
                "\"TOPIC_SCORE\" REAL NOT NULL ," + // 2: topicScore
                "\"TOPIC_COUNT\" INTEGER NOT NULL ," + // 3: topicCount
                "\"HAS_LAND\" INTEGER NOT NULL ," + // 4: hasLand
                "\"HAS_AUTOMATIC_SUBMIT\" INTEGER NOT NULL ," + // 5: hasAutomaticSubmit
                "\"HAS_SHOW_UN_ANSWER_SCORE\" INTEGER NOT NULL ," + // 6: hasShowUnAnswerScore
                "\"HAS_DECIMAL\" INTEGER NOT NULL ," + // 7: hasDecimal
                "\"HAS_REVERSE\" INTEGER NOT NULL ," + // 8: hasReverse
                "\"SCORE_LIST\" TEXT," + // 9: scoreList
                "\"SELECT_LIST\" TEXT," + // 10: selectList
                "\"DEFAULT_SCORE_LIST\" TEXT);"); // 11: defaultScoreList
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // For example ifExists true yields DROP TABLE IF EXISTS "KEYBOARD_ENTITY", which
        // AppOpenHelper relies on so an upgrade does not fail on a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEYBOARD_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyboardEntity entity) {
        // Statements are reused across entities, so clearing first makes any skipped bind below go
        // in as NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves position 1 NULL, letting SQLite pick the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getTopicId());
        stmt.bindDouble(3, entity.getTopicScore());
        // topicCount is bound as a long here and read back with getInt.
        stmt.bindLong(4, entity.getTopicCount());
        // Booleans are written as 1 or 0; for example hasLand true binds 1 at position 5.
        stmt.bindLong(5, entity.isHasLand() ? 1L : 0L);
        stmt.bindLong(6, entity.isHasAutomaticSubmit() ? 1L : 0L);
        stmt.bindLong(7, entity.isHasShowUnAnswerScore() ? 1L : 0L);
        stmt.bindLong(8, entity.isHasDecimal() ? 1L : 0L);
        stmt.bindLong(9, entity.isHasReverse() ? 1L : 0L);

        List<ScoreItem> scoreList = entity.getScoreList();
        // A null list is skipped and stays NULL; otherwise, for example, property 9 binds its JSON
        // at position 10.
        if (scoreList != null) {
            stmt.bindString(10, scoreListConverter.convertToDatabaseValue(scoreList));
        }

        List<ScoreItem> selectList = entity.getSelectList();
        if (selectList != null) {
            stmt.bindString(11, selectListConverter.convertToDatabaseValue(selectList));
        }

        List<ScoreItem> defaultScoreList = entity.getDefaultScoreList();
        if (defaultScoreList != null) {
            stmt.bindString(12, defaultScoreListConverter.convertToDatabaseValue(defaultScoreList));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the plain Android statement; the two
     * must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyboardEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getTopicId());
        stmt.bindDouble(3, entity.getTopicScore());
        stmt.bindLong(4, entity.getTopicCount());
        stmt.bindLong(5, entity.isHasLand() ? 1L : 0L);
        stmt.bindLong(6, entity.isHasAutomaticSubmit() ? 1L : 0L);
        stmt.bindLong(7, entity.isHasShowUnAnswerScore() ? 1L : 0L);
        stmt.bindLong(8, entity.isHasDecimal() ? 1L : 0L);
        stmt.bindLong(9, entity.isHasReverse() ? 1L : 0L);

        List<ScoreItem> scoreList = entity.getScoreList();
        if (scoreList != null) {
            stmt.bindString(10, scoreListConverter.convertToDatabaseValue(scoreList));
        }

        List<ScoreItem> selectList = entity.getSelectList();
        if (selectList != null) {
            stmt.bindString(11, selectListConverter.convertToDatabaseValue(selectList));
        }

        List<ScoreItem> defaultScoreList = entity.getDefaultScoreList();
        if (defaultScoreList != null) {
            stmt.bindString(12, defaultScoreListConverter.convertToDatabaseValue(defaultScoreList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is in the first of this entity's columns; offset locates those columns within
        // the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public KeyboardEntity readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its property ordinal; for offset 0, topicId comes from
        // column 1 and defaultScoreList from column 11. NULL list columns give null without
        // calling the converter.
        return new KeyboardEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // topicId
                cursor.getDouble(offset + 2), // topicScore
                cursor.getInt(offset + 3), // topicCount
                cursor.getShort(offset + 4) != 0, // hasLand
                cursor.getShort(offset + 5) != 0, // hasAutomaticSubmit
                cursor.getShort(offset + 6) != 0, // hasShowUnAnswerScore
                cursor.getShort(offset + 7) != 0, // hasDecimal
                cursor.getShort(offset + 8) != 0, // hasReverse
                cursor.isNull(offset + 9) ? null : scoreListConverter.convertToEntityProperty(cursor.getString(offset + 9)), // scoreList
                cursor.isNull(offset + 10) ? null : selectListConverter.convertToEntityProperty(cursor.getString(offset + 10)), // selectList
                cursor.isNull(offset + 11) ? null : defaultScoreListConverter.convertToEntityProperty(cursor.getString(offset + 11)) // defaultScoreList
        );
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(KeyboardEntity entity, long rowId) {
        // Copies the new row id into the entity, since _id aliases the row id; later save calls on
        // it then update.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(KeyboardEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public void readEntity(Cursor cursor, KeyboardEntity entity, int offset) {
        // Refreshes an existing object in place with the same column layout as the constructing
        // readEntity; every field is overwritten.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTopicId(cursor.getString(offset + 1));
        entity.setTopicScore(cursor.getDouble(offset + 2));
        entity.setTopicCount(cursor.getInt(offset + 3));
        entity.setHasLand(cursor.getShort(offset + 4) != 0);
        entity.setHasAutomaticSubmit(cursor.getShort(offset + 5) != 0);
        entity.setHasShowUnAnswerScore(cursor.getShort(offset + 6) != 0);
        entity.setHasDecimal(cursor.getShort(offset + 7) != 0);
        entity.setHasReverse(cursor.getShort(offset + 8) != 0);
        entity.setScoreList(cursor.isNull(offset + 9) ? null : scoreListConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setSelectList(cursor.isNull(offset + 10) ? null : selectListConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setDefaultScoreList(cursor.isNull(offset + 11) ? null : defaultScoreListConverter.convertToEntityProperty(cursor.getString(offset + 11)));
    }

    @Override
    public boolean hasKey(KeyboardEntity entity) {
        // greenDAO's save uses this to choose between insert and update.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true enables greenDAO's refresh, which reloads a row into an existing entity
        // through the in-place readEntity overload.
        return true;
    }

}
