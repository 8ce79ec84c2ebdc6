/*
 * Holds one sub-question row: its label, the entered score text, the full-score text and a
 * selected flag. Scores stay strings, so a blank entry can be stored; MarkingScores.parseFraction
 * turns them into numbers.
 */
package com.dratalio.talos.entity;

/**
 * 评分页面相关实体
 */

public class QuestionEntity {
    //题号
    private String topicNum;
    //分数
    private String fraction;
    //满分分数
    private String fullFraction;
    //选中标识 true:选中
    private boolean itemSelect;

    public QuestionEntity(String topicNum, String fraction, String fullFraction, boolean itemSelect) {
        this.topicNum = topicNum;
        this.fraction = fraction;
        this.fullFraction = fullFraction;
        this.itemSelect = itemSelect;
    }

    public String getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(String topicNum) {
        this.topicNum = topicNum;
    }

    public String getFraction() {
        return fraction;
    }

    public void setFraction(String fraction) {
        this.fraction = fraction;
    }

    /**
     * fullFraction has no setter, so it is fixed at construction.
     */
    public String getFullFraction() {
        return fullFraction;
    }

    public boolean isItemSelect() {
        return itemSelect;
    }

    public void setItemSelect(boolean itemSelect) {
        this.itemSelect = itemSelect;
    }
}
