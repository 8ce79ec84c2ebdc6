/*
 * Mutable per-batch progress record with the same fields and accessors as AllProgressesEntity: a
 * label, marked, allotted, planned and total counts, and a completed flag. MarkingProgressEntity
 * holds a list of each type, and the two share no supertype, so one cannot be passed where the
 * other is expected.
 */
package com.alnevel.library.net.entity.marking;

public class MyProgressesEntity {
    private String batchNoText;
    private int markedNum;
    private int allotNum;
    private int planNum;
    /**
     * All counts are 0 until set, and nothing here checks that markedNum stays within totalNum.
     */
    private int totalNum;
    private boolean completed;

    public String getBatchNoText() {
        return batchNoText;
    }

    public void setBatchNoText(String batchNoText) {
        this.batchNoText = batchNoText;
    }

    public int getMarkedNum() {
        return markedNum;
    }

    public void setMarkedNum(int markedNum) {
        this.markedNum = markedNum;
    }

    public int getAllotNum() {
        return allotNum;
    }

    public void setAllotNum(int allotNum) {
        this.allotNum = allotNum;
    }

    public int getPlanNum() {
        return planNum;
    }

    public void setPlanNum(int planNum) {
        this.planNum = planNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
