/*
 * Mutable holder for seven filter and paging values used to request a task list. The constructor
 * sets them all at once, and each can then be read or replaced field by field. Like the other
 * marking bodies, it implements IBody.
 */
package com.alnevel.library.net.body.marking;

public class MarkingTaskListBody implements IBody {

    private String examId;
    private int pageSize;
    private String redirectStudentId;
    /**
     * An integer flag like showRejected below; the code stores any int it is given and does not
     * limit it to 0 or 1.
     */
    private int showNotMark;
    private int showRejected;//是否仅显示被打回的试卷：0-否，1-是
    private int subjectId;
    private String topicId;

    /**
     * Four of the arguments (pageSize, showNotMark, showRejected and subjectId) are int, so
     * swapping any two of them compiles silently; call sites must keep this exact order.
     */
    public MarkingTaskListBody(String examId, int pageSize, String redirectStudentId, int showNotMark, int showRejected, int subjectId, String topicId) {
        this.examId = examId;
        this.pageSize = pageSize;
        this.redirectStudentId = redirectStudentId;
        this.showNotMark = showNotMark;
        this.showRejected = showRejected;
        this.subjectId = subjectId;
        this.topicId = topicId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getRedirectStudentId() {
        return redirectStudentId;
    }

    public void setRedirectStudentId(String redirectStudentId) {
        this.redirectStudentId = redirectStudentId;
    }

    public int getShowNotMark() {
        return showNotMark;
    }

    public void setShowNotMark(int showNotMark) {
        this.showNotMark = showNotMark;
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

    public int getShowRejected() {
        return showRejected;
    }

    public void setShowRejected(int showRejected) {
        this.showRejected = showRejected;
    }
}
