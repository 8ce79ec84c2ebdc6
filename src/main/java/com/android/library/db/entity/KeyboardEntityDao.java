package com.android.library.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import com.android.library.db.converter.TopicListConverter;
import org.a.a.g;

/**
 * DAO for table "KEYBOARD_ENTITY".
 */
public class KeyboardEntityDao extends org.a.a.a_2<com.android.library.db.entity.KeyboardEntity, Long> {

    /**
     * Column indexes in Properties, createTable, the bind methods and the cursor reader must stay
     * in the same order.
     */
    public static final String TABLENAME = "KEYBOARD_ENTITY";

    /**
     * Properties of entity KeyboardEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only id is the primary key; it maps to the "_id" column so the row id is used as the
         * key.
         */
        public final static g id = new g(0, Long.class, "id", true, "_id");
        public final static g topicId = new g(1, String.class, "topicId", false, "TOPIC_ID");
        public final static g topicScore = new g(2, double.class, "topicScore", false, "TOPIC_SCORE");
        public final static g topicCount = new g(3, int.class, "topicCount", false, "TOPIC_COUNT");
        public final static g hasLand = new g(4, boolean.class, "hasLand", false, "HAS_LAND");
        public final static g hasAutomaticSubmit = new g(5, boolean.class, "hasAutomaticSubmit", false, "HAS_AUTOMATIC_SUBMIT");
        public final static g hasShowUnAnswerScore = new g(6, boolean.class, "hasShowUnAnswerScore", false, "HAS_SHOW_UN_ANSWER_SCORE");
        public final static g hasDecimal = new g(7, boolean.class, "hasDecimal", false, "HAS_DECIMAL");
        public final static g hasReverse = new g(8, boolean.class, "hasReverse", false, "HAS_REVERSE");
        public final static g scoreList = new g(9, String.class, "scoreList", false, "SCORE_LIST");
        public final static g selectList = new g(10, String.class, "selectList", false, "SELECT_LIST");
        public final static g defaultScoreList = new g(11, String.class, "defaultScoreList", false, "DEFAULT_SCORE_LIST");
    }

    /**
     * Each list column has its own converter instance, though all three behave the same.
     */
    private final TopicListConverter scoreListConverter = new TopicListConverter();
    private final TopicListConverter selectListConverter = new TopicListConverter();
    private final TopicListConverter defaultScoreListConverter = new TopicListConverter();

    public KeyboardEntityDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        // With ifNotExists false, creating an existing table fails, as on first-time schema
        // creation.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Booleans are stored as INTEGER 0 or 1, and the three lists as JSON text that may be
        // NULL.
        db.a("CREATE TABLE " + constraint + "\"KEYBOARD_ENTITY\" (" +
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
    public static void dropTable(org.a.a.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEYBOARD_ENTITY\"";
        db.a(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void a(org.a.a.a.c_2 stmt, KeyboardEntity entity) {
        // Bindings are cleared first so a null id or list from a previous entity does not leave a
        // stale value in the reused statement.
        stmt.c();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite assigns a new row id on insert.
        if (id != null) {
            stmt.a(1, id);
        }
        // Bind positions are one-based while Properties ordinals are zero-based, so column N is
        // bound at position N + 1.
        stmt.a(2, entity.getTopicId());
        stmt.a(3, entity.getTopicScore());
        stmt.a(4, entity.getTopicCount());
        // Booleans are written as 1L or 0L to match the INTEGER columns read back with != 0.
        stmt.a(5, entity.isHasLand() ? 1L : 0L);
        stmt.a(6, entity.isHasAutomaticSubmit() ? 1L : 0L);
        stmt.a(7, entity.isHasShowUnAnswerScore() ? 1L : 0L);
        stmt.a(8, entity.isHasDecimal() ? 1L : 0L);
        stmt.a(9, entity.isHasReverse() ? 1L : 0L);

        List<ScoreItem> scoreList = entity.getScoreList();
        // A null list leaves the parameter unbound after clearing, which stores SQL NULL.
        if (scoreList != null) {
            stmt.a(10, scoreListConverter.convertToDatabaseValue(scoreList));
        }

        List<ScoreItem> selectList = entity.getSelectList();
        if (selectList != null) {
            stmt.a(11, selectListConverter.convertToDatabaseValue(selectList));
        }

        List<ScoreItem> defaultScoreList = entity.getDefaultScoreList();
        if (defaultScoreList != null) {
            stmt.a(12, defaultScoreListConverter.convertToDatabaseValue(defaultScoreList));
        }
    }

    @Override
    protected final void a(SQLiteStatement stmt, KeyboardEntity entity) {
        // Same binding order and null rules as the method above, for the platform statement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The topic id column is NOT NULL, so a null topic id makes the insert fail.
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
    public Long c(Cursor cursor, int offset) {
        // Reads only the key column at the given offset; an SQL NULL id becomes a Java null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public KeyboardEntity d(Cursor cursor, int offset) {
        // Any nonzero stored value reads back as true; NULL list columns skip the converter and
        // give null.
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
    protected final Long a(KeyboardEntity entity, long rowId) {
        // After insert the generated row id is written back into the entity so later updates
        // target the same row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long a(KeyboardEntity entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

}
