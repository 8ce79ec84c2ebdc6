/*
 * Holds the descriptive text of one exam paper, read only through getters; with no constructor or
 * setters, every field stays null until it is filled from outside the class.
 */
package com.alnevel.library.net.entity.marking;

/**
 * An exam paper's information: exam, type, institution, dates, subject and description.
 */
public class PaperInfoEntity {

    private String examName;
    private String typeName;
    private String mechName;
    /**
     * The begin and end times stay strings here and are never parsed or checked, so their format
     * is whatever the source supplies.
     */
    private String beginTime;
    private String endTime;
    private String subjectName;
    private String detailText;

    public String getExamName() {
        return examName;
    }

    public String getTypeName() {
        return typeName;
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

    public String getSubjectName() {
        return subjectName;
    }

    public String getDetailText() {
        return detailText;
    }
}
