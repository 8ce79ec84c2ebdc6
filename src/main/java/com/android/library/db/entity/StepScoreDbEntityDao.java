/*
 * Maps StepScoreDbEntity objects to the three-column STEP_SCORE_DB_ENTITY table: id, topicId and a
 * score list stored as JSON text through TopicListConverter. Property ordinals, column order and
 * cursor offsets all run 0 to 2, with statement bind positions one higher. DaoManager uses it to
 * save, replace and find step scores by topicId.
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
 * DAO for table "STEP_SCORE_DB_ENTITY".
 */
public class StepScoreDbEntityDao extends AbstractDao<com.android.library.db.entity.StepScoreDbEntity, Long> {

    public static final String TABLENAME = "STEP_SCORE_DB_ENTITY";

    /**
     * Properties of entity StepScoreDbEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark _id as the primary key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property topicId = new Property(1, String.class, "topicId", false, "TOPIC_ID");
        /**
         * Typed String because the column stores the converted JSON.
         */
        public final static Property scoreList = new Property(2, String.class, "scoreList", false, "SCORE_LIST");
    }

    private final TopicListConverter scoreListConverter = new TopicListConverter();

    public StepScoreDbEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY aliases the SQLite row id; only SCORE_LIST may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"STEP_SCORE_DB_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TOPIC_ID\" TEXT NOT NULL ," + // 1: topicId
                "\"SCORE_LIST\" TEXT);"); // 2: scoreList
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping a missing table succeeds.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEP_SCORE_DB_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StepScoreDbEntity entity) {
        // Clearing first makes an unbound position NULL rather than a value left from the previous
        // entity on this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves position 1 NULL, so SQLite assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getTopicId());

        List<ScoreItem> scoreList = entity.getScoreList();
        // A null list stays NULL; otherwise its JSON is bound at position 3.
        if (scoreList != null) {
            stmt.bindString(3, scoreListConverter.convertToDatabaseValue(scoreList));
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for the plain Android statement; both must bind the
     * same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StepScoreDbEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getTopicId());

        List<ScoreItem> scoreList = entity.getScoreList();
        if (scoreList != null) {
            stmt.bindString(3, scoreListConverter.convertToDatabaseValue(scoreList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public StepScoreDbEntity readEntity(Cursor cursor, int offset) {
        // Reads id, topicId and scoreList at offset, offset plus 1 and offset plus 2; a NULL score
        // column gives null without parsing.
        return new StepScoreDbEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // topicId
                cursor.isNull(offset + 2) ? null : scoreListConverter.convertToEntityProperty(cursor.getString(offset + 2)) // scoreList
        );
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(StepScoreDbEntity entity, long rowId) {
        // Stores the new row id in the entity, so a later save updates that row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(StepScoreDbEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public void readEntity(Cursor cursor, StepScoreDbEntity entity, int offset) {
        // Overwrites all three fields of an existing entity from the row, which is how refresh
        // reloads it.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTopicId(cursor.getString(offset + 1));
        entity.setScoreList(cursor.isNull(offset + 2) ? null : scoreListConverter.convertToEntityProperty(cursor.getString(offset + 2)));
    }

    @Override
    public boolean hasKey(StepScoreDbEntity entity) {
        // save inserts when this is false and updates when it is true.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
