/*
 * Holds one marking to-do item for an exam: exam, grade, subject and institution identity, the
 * marked, pending, arbitration, problem and rejected counts, the flags that decide which counts
 * and buttons are shown, and status and type codes with their names. Apart from plain getters and
 * setters, the only logic is getShowProgressNum, which counts how many of the three count-display
 * flags are set. Instances can cross Android component boundaries as a Parcelable. writeToParcel
 * flattens every field in a fixed sequence, the protected Parcel constructor reads them back in
 * that same sequence, and CREATOR is the hook the platform uses to rebuild single objects and
 * arrays.
 */
package com.alnevel.library.net.entity.marking;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 改卷待办
 */

public class TodoEntity implements Parcelable {

    /**
     * arbitrateCount : 仲裁数量
     * arbitratedCount : 已仲裁数量
     * beginTime : 开始时间
     * endTime : 结束时间
     * examId : 考试id
     * grade : 年级id
     * markedCount : 已批量
     * markingCount : 待批量
     * mechId : 机构id
     * mechName : 机构名称
     * rejectedNum : 退回数量
     * showArbitrateNum : 是否显示仲裁数量
     * showMarkingNum : 是否显示待批数量
     * showProblemNum : 是否显示问题数量
     */

    private int arbitrateCount;
    private int arbitratedCount;
    private String beginTime;
    private String endTime;
    private String examId;
    private String examName;
    private int grade;
    private String gradeName;
    private int markedCount;
    private int markingCount;
    private String mechId;
    private String mechName;
    private int problemCount;
    private int problemSolvedCount;
    private int rejectedNum;
    private boolean showArbitrateNum;
    private boolean showMarkingNum;
    private boolean showProblemNum;
    /**
     * These three button flags are separate from the three count-display flags above, and
     * getShowProgressNum ignores them.
     */
    private boolean showMarkingBtn;
    private boolean showArbitrateBtn;
    private boolean showProblemBtn;
    /**
     * Numeric code that travels alongside statusName; nothing here ties one to the other, so a
     * caller must set both.
     */
    private int status;
    private String statusName;
    private int subjectId;
    private String subjectName;
    private int type;
    private String typeName;

    public int getArbitrateCount() {
        return arbitrateCount;
    }

    public void setArbitrateCount(int arbitrateCount) {
        this.arbitrateCount = arbitrateCount;
    }

    public int getArbitratedCount() {
        return arbitratedCount;
    }

    public void setArbitratedCount(int arbitratedCount) {
        this.arbitratedCount = arbitratedCount;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getMarkedCount() {
        return markedCount;
    }

    public void setMarkedCount(int markedCount) {
        this.markedCount = markedCount;
    }

    public int getMarkingCount() {
        return markingCount;
    }

    public void setMarkingCount(int markingCount) {
        this.markingCount = markingCount;
    }

    public String getMechId() {
        return mechId;
    }

    public void setMechId(String mechId) {
        this.mechId = mechId;
    }

    public String getMechName() {
        return mechName;
    }

    public void setMechName(String mechName) {
        this.mechName = mechName;
    }

    public int getProblemCount() {
        return problemCount;
    }

    public void setProblemCount(int problemCount) {
        this.problemCount = problemCount;
    }

    public int getProblemSolvedCount() {
        return problemSolvedCount;
    }

    public void setProblemSolvedCount(int problemSolvedCount) {
        this.problemSolvedCount = problemSolvedCount;
    }

    public int getRejectedNum() {
        return rejectedNum;
    }

    public void setRejectedNum(int rejectedNum) {
        this.rejectedNum = rejectedNum;
    }

    public boolean isShowArbitrateNum() {
        return showArbitrateNum;
    }

    public void setShowArbitrateNum(boolean showArbitrateNum) {
        this.showArbitrateNum = showArbitrateNum;
    }

    public boolean isShowMarkingNum() {
        return showMarkingNum;
    }

    public void setShowMarkingNum(boolean showMarkingNum) {
        this.showMarkingNum = showMarkingNum;
    }

    public boolean isShowProblemNum() {
        return showProblemNum;
    }

    public void setShowProblemNum(boolean showProblemNum) {
        this.showProblemNum = showProblemNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isShowMarkingBtn() {
        return showMarkingBtn;
    }

    public void setShowMarkingBtn(boolean showMarkingBtn) {
        this.showMarkingBtn = showMarkingBtn;
    }

    public boolean isShowArbitrateBtn() {
        return showArbitrateBtn;
    }

    public void setShowArbitrateBtn(boolean showArbitrateBtn) {
        this.showArbitrateBtn = showArbitrateBtn;
    }

    public boolean isShowProblemBtn() {
        return showProblemBtn;
    }

    public void setShowProblemBtn(boolean showProblemBtn) {
        this.showProblemBtn = showProblemBtn;
    }

    /**
     * Adds one for each of showMarkingNum, showProblemNum and showArbitrateNum that is true, so
     * the result is always 0 to 3; for example, marking and arbitrate true with problem false
     * gives 2.
     */
    public int getShowProgressNum() {
        int count = 0;
        if (isShowMarkingNum()) count += 1;
        if (isShowProblemNum()) count += 1;
        if (isShowArbitrateNum()) count += 1;
        return count;
    }

    /**
     * Ints start at 0, booleans at false and strings at null until setters run. Declaring the
     * Parcel constructor removes Java's implicit no-arg constructor, so this one has to be written
     * out.
     */
    public TodoEntity() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores values by position with no field names, so the constructor must consume
        // exactly these types in exactly this order. If one read is out of step, every later field
        // is decoded from the wrong bytes. The flags argument is not used.
        dest.writeInt(this.arbitrateCount);
        dest.writeInt(this.arbitratedCount);
        dest.writeString(this.beginTime);
        dest.writeString(this.endTime);
        dest.writeString(this.examId);
        dest.writeString(this.examName);
        dest.writeInt(this.grade);
        dest.writeString(this.gradeName);
        dest.writeInt(this.markedCount);
        dest.writeInt(this.markingCount);
        dest.writeString(this.mechId);
        dest.writeString(this.mechName);
        dest.writeInt(this.problemCount);
        dest.writeInt(this.problemSolvedCount);
        dest.writeInt(this.rejectedNum);
        // Each boolean is written as a single byte, 1 for true and 0 for false; the constructor
        // turns any non-zero byte back into true.
        dest.writeByte(this.showArbitrateNum ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showMarkingNum ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showProblemNum ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showMarkingBtn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showArbitrateBtn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showProblemBtn ? (byte) 1 : (byte) 0);
        // Any field not written here comes back null after a round trip; a new field needs a write
        // here and a read at the same position.
        dest.writeInt(this.status);
        // Parcel.writeString accepts null, and readString gives null back, so unset string fields
        // survive the round trip.
        dest.writeString(this.statusName);
        dest.writeInt(this.subjectId);
        dest.writeString(this.subjectName);
        dest.writeInt(this.type);
        dest.writeString(this.typeName);
    }

    /**
     * Mirrors writeToParcel read for read. It is protected, so outside code gets instances from a
     * parcel through CREATOR.
     */
    protected TodoEntity(Parcel in) {
        this.arbitrateCount = in.readInt();
        this.arbitratedCount = in.readInt();
        this.beginTime = in.readString();
        this.endTime = in.readString();
        this.examId = in.readString();
        this.examName = in.readString();
        this.grade = in.readInt();
        this.gradeName = in.readString();
        this.markedCount = in.readInt();
        this.markingCount = in.readInt();
        this.mechId = in.readString();
        this.mechName = in.readString();
        this.problemCount = in.readInt();
        this.problemSolvedCount = in.readInt();
        this.rejectedNum = in.readInt();
        this.showArbitrateNum = in.readByte() != 0;
        this.showMarkingNum = in.readByte() != 0;
        this.showProblemNum = in.readByte() != 0;
        this.showMarkingBtn = in.readByte() != 0;
        this.showArbitrateBtn = in.readByte() != 0;
        this.showProblemBtn = in.readByte() != 0;
        this.status = in.readInt();
        this.statusName = in.readString();
        this.subjectId = in.readInt();
        this.subjectName = in.readString();
        this.type = in.readInt();
        this.typeName = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * requested size with every slot null.
     */
    public static final Parcelable.Creator<TodoEntity> CREATOR = new Parcelable.Creator<TodoEntity>() {
        @Override
        public TodoEntity createFromParcel(Parcel source) {
            return new TodoEntity(source);
        }

        @Override
        public TodoEntity[] newArray(int size) {
            return new TodoEntity[size];
        }
    };
}
