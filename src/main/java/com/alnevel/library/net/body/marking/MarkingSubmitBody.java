package com.alnevel.library.net.body.marking;

import java.util.List;

/**
 * Request body of {m}/submit: the scores of one or more students of a topic. The topic is named by
 * examId, subjectId and topicId, which the progress request after the submit reads too.
 */
public class MarkingSubmitBody implements IBody {

    /**
     * Gson sends each field under its own name.
     */
    private int taskId;
    /**
     * Time spent scoring, in milliseconds.
     */
    private long scoreTime;
    private int submitType;
    private String markingUserId;
    private List<StudentsBean> students;
    private String examId;
    private int subjectId;
    private String topicId;

    /**
     * examId, subjectId and topicId are not set here. If left unset, a default Gson leaves the
     * strings out and sends subjectId as 0.
     */
    public MarkingSubmitBody(int taskId, long scoreTime, int submitType, String markingUserId, List<StudentsBean> students) {
        this.taskId = taskId;
        this.scoreTime = scoreTime;
        this.submitType = submitType;
        this.markingUserId = markingUserId;
        this.students = students;
    }

    public String getExamId() {
        return examId;
    }

    public MarkingSubmitBody setExamId(String examId) {
        this.examId = examId;
        return this;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public MarkingSubmitBody setSubjectId(int subjectId) {
        this.subjectId = subjectId;
        return this;
    }

    public String getTopicId() {
        return topicId;
    }

    public MarkingSubmitBody setTopicId(String topicId) {
        this.topicId = topicId;
        return this;
    }

    /**
     * One student's score, with the score of each sub-question.
     */
    public static class StudentsBean {
        private int batchNo;
        private int flag;
        private String scoring;
        /**
         * One entry per sub-question, given as text like the total in scoring.
         */
        private List<String> smallScores;
        private String studentId;

        public StudentsBean(int batchNo, int flag, String scoring, List<String> smallScores, String studentId) {
            this.batchNo = batchNo;
            this.flag = flag;
            this.scoring = scoring;
            this.smallScores = smallScores;
            this.studentId = studentId;
        }
    }
}
