/*
 * Bundles what a scoring page shows for one topic: the marking turns and progress, the original
 * papers, the current topic and turn, the derived small-question list, and two int codes.
 * createFirst is the only factory that fills any fields. createPrev, createNext and createUn
 * return blank objects for callers to populate. All setters chain except setOriginalPaperList,
 * which returns void and must be called as a separate statement.
 */
package com.dratalio.talos.entity;

import com.dratalio.talos.score.dialog.MarkingScores;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.net.entity.marking.FileEntity;
import com.alnevel.library.net.entity.marking.MarkingTaskTurnEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicProgressEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicsEntity;

import java.util.List;

/**
 * 阅卷压缩体对象
 */
public class ScoreZipEntity {

    private int scoreNetType;
    /**
     * createFirst sets this to -1. The blank factories leave it at 0.
     */
    private int scorePageState;

    /**
     * 批阅轮次列表
     */
    private List<MarkingTaskTurnEntity> taskTurnEntities;
    /**
     * 题目批阅状态
     */
    private MarkingTopicProgressEntity topicProgressEntity;
    /**
     * 原卷列表
     */
    private List<FileEntity> originalPaperList;
    /**
     * 当前题目实体
     */
    private MarkingTopicsEntity currentTopicEntity;
    /**
     * 当前批阅轮次实体
     */
    private MarkingTaskTurnEntity currentTaskTurnEntity;
    /**
     * 小题目数据列表
     */
    private List<QuestionEntity> questionEntities;


    /**
     * When ToastUtil.isNull reports the given turn, createFirst falls back to the first element of
     * taskTurnEntities, or to a new empty turn if the list is empty. For example, turns [A, B]
     * with a null current turn resolve to A. taskTurnEntities and currentTopicEntity are
     * dereferenced unchecked, so neither may be null.
     */
    public static ScoreZipEntity createFirst(int scoreNetType, List<MarkingTaskTurnEntity> taskTurnEntities, MarkingTopicProgressEntity topicProgressEntity, MarkingTaskTurnEntity currentTaskTurnEntity, MarkingTopicsEntity currentTopicEntity) {
        if (ToastUtil.isNull(currentTaskTurnEntity)) {
            if (taskTurnEntities.isEmpty()) {
                currentTaskTurnEntity = new MarkingTaskTurnEntity();
            } else {
                currentTaskTurnEntity = taskTurnEntities.get(0);
            }
        }
        // Stays null when the topic has no small questions, so readers of getQuestionEntities must
        // allow null.
        List<QuestionEntity> questionEntities = null;
        if (currentTopicEntity.getHasSmallQuestion() != 0) {
            // Combines the topic's small-question list with the resolved turn's scoring list. It
            // runs after the turn fallback so that step never sees a null turn.
            questionEntities = MarkingScores.buildQuestions(currentTopicEntity.getSmallQuestionList(), currentTaskTurnEntity.getSmallQuestionScoringList(), false);
        }
        // scoreNetType is passed through unchanged, scorePageState starts at -1, and
        // originalPaperList is left null.
        return new ScoreZipEntity().setScoreNetType(scoreNetType).setScorePageState(-1)
                .setTaskTurnEntities(taskTurnEntities)
                .setTopicProgressEntity(topicProgressEntity)
                .setCurrentTopicEntity(currentTopicEntity)
                .setQuestionEntities(questionEntities)
                .setCurrentTaskTurnEntity(currentTaskTurnEntity);
    }

    /**
     * Like createNext and createUn, this returns an object with all references null and both ints
     * at 0.
     */
    public static ScoreZipEntity createPrev() {
        return new ScoreZipEntity();
    }

    public static ScoreZipEntity createNext() {
        return new ScoreZipEntity();
    }

    public static ScoreZipEntity createUn() {
        return new ScoreZipEntity();
    }


    public int getScoreNetType() {
        return scoreNetType;
    }

    public ScoreZipEntity setScoreNetType(int scoreNetType) {
        this.scoreNetType = scoreNetType;
        return this;
    }

    public List<MarkingTaskTurnEntity> getTaskTurnEntities() {
        return taskTurnEntities;
    }

    public ScoreZipEntity setTaskTurnEntities(List<MarkingTaskTurnEntity> taskTurnEntities) {
        this.taskTurnEntities = taskTurnEntities;
        return this;
    }

    public MarkingTopicProgressEntity getTopicProgressEntity() {
        return topicProgressEntity;
    }

    public ScoreZipEntity setTopicProgressEntity(MarkingTopicProgressEntity topicProgressEntity) {
        this.topicProgressEntity = topicProgressEntity;
        return this;
    }

    public List<FileEntity> getOriginalPaperList() {
        return originalPaperList;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be chained.
     */
    public void setOriginalPaperList(List<FileEntity> originalPaperList) {
        this.originalPaperList = originalPaperList;
    }

    public MarkingTopicsEntity getCurrentTopicEntity() {
        return currentTopicEntity;
    }

    public ScoreZipEntity setCurrentTopicEntity(MarkingTopicsEntity currentTopicEntity) {
        this.currentTopicEntity = currentTopicEntity;
        return this;
    }


    public MarkingTaskTurnEntity getCurrentTaskTurnEntity() {
        return currentTaskTurnEntity;
    }

    public ScoreZipEntity setCurrentTaskTurnEntity(MarkingTaskTurnEntity currentTaskTurnEntity) {
        this.currentTaskTurnEntity = currentTaskTurnEntity;
        return this;
    }

    public int getScorePageState() {
        return scorePageState;
    }

    public ScoreZipEntity setScorePageState(int scorePageState) {
        this.scorePageState = scorePageState;
        return this;
    }

    public List<QuestionEntity> getQuestionEntities() {
        return questionEntities;
    }

    public ScoreZipEntity setQuestionEntities(List<QuestionEntity> questionEntities) {
        this.questionEntities = questionEntities;
        return this;
    }
}
