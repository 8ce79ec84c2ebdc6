/*
 * Mutable holder for five values that a single all-arguments constructor sets together: exam and
 * topic ids, a page index, a scoring string and a subject id. Each value can later be replaced
 * through its setter and read through its getter. Because it implements IBody, it inherits the
 * shared tag and the empty Log hook.
 */
package com.alnevel.library.net.body.marking;

public class MarkingRecordBody implements IBody {
    private String examId;
    private int pageIndex;
    /**
     * Kept as a String rather than a number, so the text passed in is stored and returned
     * unchanged.
     */
    private String scoring;
    private int subjectId;
    private String topicId;

    public MarkingRecordBody(String examId, int pageIndex, String scoring, int subjectId, String topicId) {
        this.examId = examId;
        this.pageIndex = pageIndex;
        this.scoring = scoring;
        this.subjectId = subjectId;
        this.topicId = topicId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getScoring() {
        return scoring;
    }

    public void setScoring(String scoring) {
        this.scoring = scoring;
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
}
