/*
 * Mutable set of topic marking statistics: average score and average and total time as doubles, a
 * score rate as a string, and marked and total counts. Values are read and written through plain
 * accessors; nothing is computed here.
 */
package com.alnevel.library.net.entity.marking;

public class MarkingTopicProgressEntity {
    private double markedAvgScore;
    private double markedAvgTime;
    private double markedCountTime;
    /**
     * The rate is kept as text while the other statistics are numeric; it is not derived here from
     * markedCount and totalCount.
     */
    private String markedScoreRate;
    private int markedCount;
    private int totalCount;

    public double getMarkedAvgScore() {
        return markedAvgScore;
    }

    public void setMarkedAvgScore(double markedAvgScore) {
        this.markedAvgScore = markedAvgScore;
    }

    public double getMarkedAvgTime() {
        return markedAvgTime;
    }

    public void setMarkedAvgTime(double markedAvgTime) {
        this.markedAvgTime = markedAvgTime;
    }

    public double getMarkedCountTime() {
        return markedCountTime;
    }

    public void setMarkedCountTime(double markedCountTime) {
        this.markedCountTime = markedCountTime;
    }

    public String getMarkedScoreRate() {
        return markedScoreRate;
    }

    public void setMarkedScoreRate(String markedScoreRate) {
        this.markedScoreRate = markedScoreRate;
    }

    public int getMarkedCount() {
        return markedCount;
    }

    public void setMarkedCount(int markedCount) {
        this.markedCount = markedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
