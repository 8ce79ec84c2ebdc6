/*
 * Mutable record of one marking entry. It holds exam, subject, topic and student identifiers, the
 * topic number and its text, the score as a double, the marking time as a string and a problem
 * flag. Values are written through setters and read through getters; the class has no logic of its
 * own.
 */
package com.alnevel.library.net.entity.marking;

public class ItemMarkingRecordEntity {
    private String examId;
    private int subjectId;
    private String topicId;
    private String studentId;
    private int no;
    private int topicNo;
    private String topicNoText;
    /**
     * Kept as a double here, while MarkingRecordBody holds scoring as a String, so moving a score
     * between the two needs an explicit conversion, such as 2.5 to "2.5".
     */
    private double scoring;
    private String markingTime;
    /**
     * An int rather than a boolean; any value is stored as given.
     */
    private int isProblem;

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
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

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public int getTopicNo() {
        return topicNo;
    }

    public void setTopicNo(int topicNo) {
        this.topicNo = topicNo;
    }

    public String getTopicNoText() {
        return topicNoText;
    }

    public void setTopicNoText(String topicNoText) {
        this.topicNoText = topicNoText;
    }

    public double getScoring() {
        return scoring;
    }

    public void setScoring(double scoring) {
        this.scoring = scoring;
    }

    public String getMarkingTime() {
        return markingTime;
    }

    public void setMarkingTime(String markingTime) {
        this.markingTime = markingTime;
    }

    public int getIsProblem() {
        return isProblem;
    }

    public void setIsProblem(int isProblem) {
        this.isProblem = isProblem;
    }
}
