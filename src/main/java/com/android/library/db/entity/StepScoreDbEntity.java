package com.android.library.db.entity;

import java.util.List;

/**
 * Row for STEP_SCORE_DB_ENTITY; id is null until first insert, when the DAO sets it from the row id.
 */
public class StepScoreDbEntity {

    /**
     * Long, not long, so that null can mean the row is not yet inserted.
     */
    private Long id;

    private String topicId;

    private List<ScoreItem> scoreList;

    /**
     * Argument order must match the cursor order in StepScoreDbEntityDao.
     */
    public StepScoreDbEntity(Long id, String topicId, List<ScoreItem> scoreList) {
        this.id = id;
        this.topicId = topicId;
        this.scoreList = scoreList;
    }

    /**
     * The empty constructor lets a row be filled field by field before its first insert.
     */
    public StepScoreDbEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public List<ScoreItem> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<ScoreItem> scoreList) {
        this.scoreList = scoreList;
    }
}
