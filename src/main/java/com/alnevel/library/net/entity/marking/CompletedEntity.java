/*
 * Holds the text fields of one completed marking exam, read only through getters; there is no
 * constructor or setter, so each field stays null until it is filled from outside the class.
 */
package com.alnevel.library.net.entity.marking;

/**
 * 已完成的阅卷考试
 */
public class CompletedEntity {

    /**
     * subjectName : 科目名称
     * mechName : 机构名称
     * beginTime : 开始时间
     * endTime : 结束时间
     * examName : 考试名称
     * typeName : 考试类型
     */

    private String subjectName;
    private String mechName;
    /**
     * The begin and end times are plain strings and are never parsed here, so whatever format
     * arrives passes through unchanged.
     */
    private String beginTime;
    private String endTime;
    private String examName;
    private String typeName;

    public String getSubjectName() {
        return subjectName;
    }

    public String getMechName() {
        return mechName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExamName() {
        return examName;
    }

    public String getTypeName() {
        return typeName;
    }
}
