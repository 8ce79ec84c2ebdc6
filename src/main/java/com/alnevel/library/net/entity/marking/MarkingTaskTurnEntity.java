/*
 * Carries one student's answer for a marking task: its image urls, its scores as text, its status
 * and problem flags, and the teacher and student it belongs to. Most fields are only read. The
 * scoring, status and problem fields, the downloaded images and the selection flag can be changed
 * on the device after the row has been read.
 */
package com.alnevel.library.net.entity.marking;

import java.util.List;

/**
 * One student's answer of the topic in a marking task (one row of {m}/task/student-list).
 */
public class MarkingTaskTurnEntity {
    private int batchNo;
    private String studentId;
    private int subjectId;
    private String answerUrl;
    private List<String> compositionUrls;
    /**
     * The total score is kept as text, not as a number, so it is passed on without being parsed.
     */
    private String scoring;
    /**
     * The small-question scores are text entries, in the same form as scoring.
     */
    private List<String> smallQuestionScoringList;
    /**
     * 0 not yet scored, 1 scored.
     */
    private int status;
    private int problemStatus;
    private int isProblem;
    private String rejectScore;
    private String teacherName;
    private String teacherPhone;
    private String studentExamNo;
    /**
     * The downloaded answer images; filled on the device, never sent.
     */
    private transient List<FileEntity> fileList;
    /**
     * Unlike fileList, this on-device flag is not transient.
     */
    private boolean select;

    public int getBatchNo() {
        return batchNo;
    }

    public String getStudentId() {
        return studentId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getAnswerUrl() {
        return answerUrl;
    }

    public List<String> getCompositionUrls() {
        return compositionUrls;
    }

    public String getScoring() {
        return scoring;
    }

    public void setScoring(String scoring) {
        this.scoring = scoring;
    }

    public List<String> getSmallQuestionScoringList() {
        return smallQuestionScoringList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProblemStatus() {
        return problemStatus;
    }

    public void setProblemStatus(int problemStatus) {
        this.problemStatus = problemStatus;
    }

    public int getIsProblem() {
        return isProblem;
    }

    public void setIsProblem(int isProblem) {
        this.isProblem = isProblem;
    }

    public String getRejectScore() {
        return rejectScore;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherPhone() {
        return teacherPhone;
    }

    public String getStudentExamNo() {
        return studentExamNo;
    }

    /**
     * Null until setFileList is called, since nothing in this class fills the list.
     */
    public List<FileEntity> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileEntity> fileList) {
        this.fileList = fileList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
