/*
 * Mutable description of one topic to be marked. It holds identifiers, topic number and text,
 * score, type, option, answer, a has-sub-question flag and a list of sub-question strings, and it
 * can be passed between Android components as a Parcelable. writeToParcel writes the fields in one
 * fixed order, and the protected Parcel constructor reads them back in exactly that order; CREATOR
 * calls that constructor. The no-argument constructor plus setters is the other way to build an
 * instance.
 */
package com.alnevel.library.net.entity.marking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MarkingTopicsEntity implements Parcelable {
    /**
     * examId : string
     * subjectId : 0
     * markingMode : 0
     * markingType : 0
     * topicId : string
     * topicNo : string
     * topicNoText : string
     * topicScore : 0
     * topicTypeName : string
     * topicType : 0
     * hasSmallQuestion : 0
     * topicAnswer : string
     * smallQuestion : ["string"]
     */

    private String examId;
    private int subjectId;
    private int markingMode;
    private int markingType;
    private String topicId;
    private String topicNo;
    private String topicNoText;
    private int topicOption;
    private double topicScore;
    private String topicTypeName;
    private int topicType;
    private int hasSmallQuestion;
    private String topicAnswer;
    /**
     * The field is named smallQuestionList, while the comment above calls it smallQuestion;
     * getSmallQuestion and getSmallQuestionList both return this same reference.
     */
    private List<String> smallQuestionList;

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public int getHasSmallQuestion() {
        return hasSmallQuestion;
    }

    public void setHasSmallQuestion(int hasSmallQuestion) {
        this.hasSmallQuestion = hasSmallQuestion;
    }

    public int getMarkingMode() {
        return markingMode;
    }

    public void setMarkingMode(int markingMode) {
        this.markingMode = markingMode;
    }

    public int getMarkingType() {
        return markingType;
    }

    public void setMarkingType(int markingType) {
        this.markingType = markingType;
    }

    /**
     * Same result as getSmallQuestionList: both return the stored list itself, not a copy.
     */
    public List<String> getSmallQuestion() {
        return smallQuestionList;
    }

    /**
     * Stores the caller's list reference; a null list is carried through the parcel and comes back
     * as null.
     */
    public void setSmallQuestionList(List<String> smallQuestionList) {
        this.smallQuestionList = smallQuestionList;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getTopicAnswer() {
        return topicAnswer;
    }

    public void setTopicAnswer(String topicAnswer) {
        this.topicAnswer = topicAnswer;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicNo() {
        return topicNo;
    }

    public void setTopicNo(String topicNo) {
        this.topicNo = topicNo;
    }

    public String getTopicNoText() {
        return topicNoText;
    }

    public void setTopicNoText(String topicNoText) {
        this.topicNoText = topicNoText;
    }

    public int getTopicOption() {
        return topicOption;
    }

    public void setTopicOption(int topicOption) {
        this.topicOption = topicOption;
    }

    public double getTopicScore() {
        return topicScore;
    }

    public void setTopicScore(double topicScore) {
        this.topicScore = topicScore;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public String getTopicTypeName() {
        return topicTypeName;
    }

    public void setTopicTypeName(String topicTypeName) {
        this.topicTypeName = topicTypeName;
    }

    /**
     * Needed alongside the Parcel constructor, because declaring that one removes the implicit
     * default; it leaves every int at 0, topicScore at 0.0 and every reference null.
     */
    public MarkingTopicsEntity() {}

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, the only content flag Parcelable
        // defines.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. A Parcel stores no field names, so this order must
        // match the Parcel constructor field for field; adding a field in only one of the two
        // shifts every later read.
        dest.writeString(this.examId);
        dest.writeInt(this.hasSmallQuestion);
        dest.writeInt(this.markingMode);
        dest.writeInt(this.markingType);
        dest.writeStringList(this.smallQuestionList);
        dest.writeInt(this.subjectId);
        dest.writeString(this.topicAnswer);
        dest.writeString(this.topicId);
        dest.writeString(this.topicNo);
        dest.writeString(this.topicNoText);
        dest.writeInt(this.topicOption);
        dest.writeDouble(this.topicScore);
        dest.writeInt(this.topicType);
        dest.writeString(this.topicTypeName);
    }

    /**
     * Mirrors writeToParcel step by step: examId is read first and topicTypeName last, exactly as
     * written, so both methods must be edited together.
     */
    protected MarkingTopicsEntity(Parcel in) {
        this.examId = in.readString();
        this.hasSmallQuestion = in.readInt();
        this.markingMode = in.readInt();
        this.markingType = in.readInt();
        this.smallQuestionList = in.createStringArrayList();
        this.subjectId = in.readInt();
        this.topicAnswer = in.readString();
        this.topicId = in.readString();
        this.topicNo = in.readString();
        this.topicNoText = in.readString();
        this.topicOption = in.readInt();
        this.topicScore = in.readDouble();
        this.topicType = in.readInt();
        this.topicTypeName = in.readString();
    }

    /**
     * Used by Android to rebuild instances from a Parcel; createFromParcel delegates to the
     * protected constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<MarkingTopicsEntity> CREATOR = new Creator<MarkingTopicsEntity>() {
        @Override
        public MarkingTopicsEntity createFromParcel(Parcel source) {
            return new MarkingTopicsEntity(source);
        }

        @Override
        public MarkingTopicsEntity[] newArray(int size) {
            return new MarkingTopicsEntity[size];
        }
    };

    public List<String> getSmallQuestionList() {
        return smallQuestionList;
    }
}
