/*
 * Mutable snapshot of one topic's marking progress. It holds identifiers; topic type, marking type
 * and marking mode, each as a code with a display name; the topic score; task, teacher and
 * rejected counts; and two lists of per-batch progress, one of AllProgressesEntity and one of
 * MyProgressesEntity. It has no logic: every accessor stores or returns its field directly, so
 * callers share the same list instances they pass in.
 */
package com.alnevel.library.net.entity.marking;

import java.util.List;

public class MarkingProgressEntity {
    private String examId;
    private String topicId;
    /**
     * A String here but an int in ItemMarkingRecordEntity, so comparing topic numbers across the
     * two types needs a conversion first.
     */
    private String topicNo;
    private String topicNoText;
    private int subjectId;
    private int rejectedNum;
    private int topicType;
    private String topicTypeName;
    /**
     * Also a String here, whereas MarkingTopicsEntity keeps topicScore as a double.
     */
    private String topicScore;
    /**
     * Each code field is paired with a name field (markingType with markingTypeName, markingMode
     * with markingModeName, topicType with topicTypeName). Each half of a pair is set separately,
     * so nothing keeps a code and its name in step.
     */
    private int markingType;
    private String markingTypeName;
    private int markingMode;
    private String markingModeName;
    private int markingTaskCount;
    private int markingTeacherCount;
    /**
     * Both lists are null until their setters are called, so readers must check for null before
     * iterating.
     */
    private List<AllProgressesEntity> allProgresses;
    private List<MyProgressesEntity> myProgresses;

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public int getMarkingMode() {
        return markingMode;
    }

    public void setMarkingMode(int markingMode) {
        this.markingMode = markingMode;
    }

    public String getMarkingModeName() {
        return markingModeName;
    }

    public void setMarkingModeName(String markingModeName) {
        this.markingModeName = markingModeName;
    }

    public int getMarkingTaskCount() {
        return markingTaskCount;
    }

    public void setMarkingTaskCount(int markingTaskCount) {
        this.markingTaskCount = markingTaskCount;
    }

    public int getMarkingTeacherCount() {
        return markingTeacherCount;
    }

    public void setMarkingTeacherCount(int markingTeacherCount) {
        this.markingTeacherCount = markingTeacherCount;
    }

    public int getMarkingType() {
        return markingType;
    }

    public void setMarkingType(int markingType) {
        this.markingType = markingType;
    }

    public String getMarkingTypeName() {
        return markingTypeName;
    }

    public void setMarkingTypeName(String markingTypeName) {
        this.markingTypeName = markingTypeName;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicNo() {
        return topicNo;
    }

    public void setTopicNo(String topicNo) {
        this.topicNo = topicNo;
    }

    public String getTopicNoText() {
        return topicNoText;
    }

    public void setTopicNoText(String topicNoText) {
        this.topicNoText = topicNoText;
    }

    public String getTopicScore() {
        return topicScore;
    }

    public void setTopicScore(String topicScore) {
        this.topicScore = topicScore;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public String getTopicTypeName() {
        return topicTypeName;
    }

    public void setTopicTypeName(String topicTypeName) {
        this.topicTypeName = topicTypeName;
    }

    public int getRejectedNum() {
        return rejectedNum;
    }

    public void setRejectedNum(int rejectedNum) {
        this.rejectedNum = rejectedNum;
    }

    public List<AllProgressesEntity> getAllProgresses() {
        return allProgresses;
    }

    /**
     * Stores the reference as given, without a copy, so later changes to the caller's list show
     * through getAllProgresses.
     */
    public void setAllProgresses(List<AllProgressesEntity> allProgresses) {
        this.allProgresses = allProgresses;
    }

    public List<MyProgressesEntity> getMyProgresses() {
        return myProgresses;
    }

    public void setMyProgresses(List<MyProgressesEntity> myProgresses) {
        this.myProgresses = myProgresses;
    }
}
