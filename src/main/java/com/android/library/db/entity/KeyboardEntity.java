/*
 * Plain in-memory row of the KEYBOARD_ENTITY table, with one field per column and getters and
 * setters the DAO uses to read and fill it.
 */
package com.android.library.db.entity;

import java.util.List;

public class KeyboardEntity {

    /**
     * Null until the row is inserted; the DAO then copies the SQLite row id in, and a non-null id
     * makes save update instead of insert.
     */
    private Long id;

    /**
     * Lookup value for DaoManager.findKeyboard; the column is NOT NULL, so it must be set before
     * any insert.
     */
    private String topicId;

    private double topicScore;

    private int topicCount;

    /**
     * Each of the five flags from here on is stored as an INTEGER, 1 for true and 0 for false, and
     * any non-zero value reads back as true.
     */
    private boolean hasLand;

    private boolean hasAutomaticSubmit;

    private boolean hasShowUnAnswerScore;

    private boolean hasDecimal;

    private boolean hasReverse;

    /**
     * Each of the three lists is stored as a JSON string in a TEXT column; null is kept as SQL
     * NULL and reads back as null.
     */
    private List<ScoreItem> scoreList;

    private List<ScoreItem> selectList;

    private List<ScoreItem> defaultScoreList;

    /**
     * Argument order mirrors column order 0 to 11, which readEntity relies on when building an
     * entity from a cursor row.
     */
    public KeyboardEntity(Long id, String topicId, double topicScore, int topicCount, boolean hasLand, boolean hasAutomaticSubmit,
                          boolean hasShowUnAnswerScore, boolean hasDecimal, boolean hasReverse, List<ScoreItem> scoreList,
                          List<ScoreItem> selectList, List<ScoreItem> defaultScoreList) {
        this.id = id;
        this.topicId = topicId;
        this.topicScore = topicScore;
        this.topicCount = topicCount;
        this.hasLand = hasLand;
        this.hasAutomaticSubmit = hasAutomaticSubmit;
        this.hasShowUnAnswerScore = hasShowUnAnswerScore;
        this.hasDecimal = hasDecimal;
        this.hasReverse = hasReverse;
        this.scoreList = scoreList;
        this.selectList = selectList;
        this.defaultScoreList = defaultScoreList;
    }

    /**
     * Leaves id null, every number zero, every flag false and every list null.
     */
    public KeyboardEntity() {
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

    public double getTopicScore() {
        return topicScore;
    }

    public void setTopicScore(double topicScore) {
        this.topicScore = topicScore;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public boolean isHasLand() {
        return hasLand;
    }

    public void setHasLand(boolean hasLand) {
        this.hasLand = hasLand;
    }

    public boolean isHasAutomaticSubmit() {
        return hasAutomaticSubmit;
    }

    public void setHasAutomaticSubmit(boolean hasAutomaticSubmit) {
        this.hasAutomaticSubmit = hasAutomaticSubmit;
    }

    public boolean isHasShowUnAnswerScore() {
        return hasShowUnAnswerScore;
    }

    public void setHasShowUnAnswerScore(boolean hasShowUnAnswerScore) {
        this.hasShowUnAnswerScore = hasShowUnAnswerScore;
    }

    public boolean isHasDecimal() {
        return hasDecimal;
    }

    public void setHasDecimal(boolean hasDecimal) {
        this.hasDecimal = hasDecimal;
    }

    public boolean isHasReverse() {
        return hasReverse;
    }

    public void setHasReverse(boolean hasReverse) {
        this.hasReverse = hasReverse;
    }

    public List<ScoreItem> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<ScoreItem> scoreList) {
        this.scoreList = scoreList;
    }

    public List<ScoreItem> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<ScoreItem> selectList) {
        this.selectList = selectList;
    }

    public List<ScoreItem> getDefaultScoreList() {
        return defaultScoreList;
    }

    public void setDefaultScoreList(List<ScoreItem> defaultScoreList) {
        this.defaultScoreList = defaultScoreList;
    }
}
