/*
 * Carries an exam's subject id, exam id, an integer score type, a list of topic entities and a
 * list of score strings between Android components as a Parcelable. The public constructor fills
 * all five fields. writeToParcel flattens them in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.dratalio.talos.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnevel.library.net.entity.marking.MarkingTopicsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Bundle 相关实体
 */
public class BundleEntity implements Parcelable {
    //考试号
    private String examId;
    private int scoreNetType;
    //题号列表
    private List<MarkingTopicsEntity> topicNumList;
    private List<String> scoringList;


    private int subjectId;

    /**
     * Arguments come in a different order from the fields, with subjectId first; both lists are
     * stored as given, not copied.
     */
    public BundleEntity(int subjectId, String examId, int scoreNetType, List<MarkingTopicsEntity> topicNumList, List<String> scoringList) {
        this.subjectId = subjectId;
        this.examId = examId;
        this.scoreNetType = scoreNetType;
        this.topicNumList = topicNumList;
        this.scoringList = scoringList;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public List<MarkingTopicsEntity> getTopicNumList() {
        return topicNumList;
    }

    public void setTopicNumList(List<MarkingTopicsEntity> topicNumList) {
        this.topicNumList = topicNumList;
    }

    public int getScoreNetType() {
        return scoreNetType;
    }

    public void setScoreNetType(int scoreNetType) {
        this.scoreNetType = scoreNetType;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is scoreNetType, subjectId, examId, topicNumList, scoringList. The Parcel
        // constructor must read in exactly this order, because Parcel values carry no names and
        // swapping the two ints would mix them up silently.
        dest.writeInt(this.scoreNetType);
        dest.writeInt(this.subjectId);
        dest.writeString(this.examId);
        dest.writeList(this.topicNumList);
        dest.writeStringList(this.scoringList);
    }

    protected BundleEntity(Parcel in) {
        this.scoreNetType = in.readInt();
        this.subjectId = in.readInt();
        this.examId = in.readString();
        // A fresh list is created because readList adds into an existing list, so topicNumList is
        // never null after unparceling.
        this.topicNumList = new ArrayList<MarkingTopicsEntity>();
        in.readList(this.topicNumList, MarkingTopicsEntity.class.getClassLoader());
        this.scoringList = in.createStringArrayList();
    }

    /**
     * Android rebuilds Parcelable objects through a public static field named CREATOR; newArray
     * backs typed array unparceling.
     */
    public static final Parcelable.Creator<BundleEntity> CREATOR = new Parcelable.Creator<BundleEntity>() {
        @Override
        public BundleEntity createFromParcel(Parcel source) {
            return new BundleEntity(source);
        }

        @Override
        public BundleEntity[] newArray(int size) {
            return new BundleEntity[size];
        }
    };
}
