/*
 * Mutable holder for eight values describing a turn request: batch number, rejected-only flag,
 * exam and student ids, page size, subject, topic and turn type. One constructor fills them all,
 * they are exposed through getters and setters, and a toString gives a text summary.
 */
package com.alnevel.library.net.body.marking;

public class MarkingTaskTurnBody implements IBody {

    private int batchNo;
    private int showRejected; //1查看被打回
    private String examId;
    private int pageSize;
    private String studentId;
    private int subjectId;
    private String topicId;
    private int turnType;

    /**
     * Five of the eight arguments (batchNo, showRejected, pageSize, subjectId and turnType) are
     * int, so a positional swap among them compiles without error; keep call sites in this exact
     * order.
     */
    public MarkingTaskTurnBody(int batchNo, int showRejected, String examId, int pageSize, String studentId, int subjectId, String topicId, int turnType) {
        this.batchNo = batchNo;
        this.showRejected = showRejected;
        this.examId = examId;
        this.pageSize = pageSize;
        this.studentId = studentId;
        this.subjectId = subjectId;
        this.topicId = topicId;
        this.turnType = turnType;
        this.showRejected = showRejected;
    }

    public int getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(int batchNo) {
        this.batchNo = batchNo;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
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

    public int getTurnType() {
        return turnType;
    }

    public void setTurnType(int turnType) {
        this.turnType = turnType;
    }

    public int getShowRejected() {
        return showRejected;
    }

    public void setShowRejected(int showRejected) {
        this.showRejected = showRejected;
    }

    /**
     * Builds the text by plain string concatenation, so a null examId, studentId or topicId
     * appears as the word null instead of throwing.
     */
    @Override
    public String toString() {
        return "MarkingTaskTurnBody{" +
                "batchNo=" + batchNo +
                ", examId='" + examId + '\'' +
                ", studentId='" + studentId + '\'' +
                ", subjectId=" + subjectId +
                ", topicId=" + topicId +
                ", turnType=" + turnType +
                ", pageSize=" + pageSize +
                '}';
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
