/*
 * Carries one scoring page's parameters between Android components as a Parcelable. It holds a
 * student id, three flags (problem, arbitration, show-rejected), the topic list flattened to a
 * JSON string, and the current topic as an object. The static factories fix the
 * problem/arbitration pair and serialize the list through JsonUtils.toJson. Every setter returns
 * this, so each factory is a single chained expression. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, or the values are read into the wrong fields.
 */
package com.dratalio.talos.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnevel.library.bridge.view.JsonUtils;
import com.alnevel.library.net.entity.marking.MarkingTopicsEntity;

import java.util.List;

public class ScoreParameterEntity implements Parcelable {

    /**
     * 学生id
     */
    private String studentId;
    /**
     * 是否有问题
     */
    private boolean problem;
    /**
     * 是否是仲裁
     */
    private boolean arbitration;
    /**
     * 是否显示驳回
     */
    private boolean showRejected;
    /**
     * 题目列表转换后的值
     */
    private String value;
    /**
     * 当前题目
     */
    private MarkingTopicsEntity topicsEntity;

    /**
     * The no-argument constructor is private, so outside code gets instances from the factories
     * below or from the deprecated constructor.
     */
    public static ScoreParameterEntity newInstance() {
        return new ScoreParameterEntity();
    }

    /**
     * A normal entry has problem=false and arbitration=false. studentId is left null, and the full
     * topic list is stored only as its JSON text in value.
     */
    public static ScoreParameterEntity newNormalProgress(boolean showRejected, List<MarkingTopicsEntity> topics, MarkingTopicsEntity topicEntity) {
        return newInstance().setProblem(false).setArbitration(false).setShowRejected(showRejected).setTopicsEntity(topicEntity).setValue(JsonUtils.toJson(topics));
    }

    /**
     * Same as the normal factory except problem=true.
     */
    public static ScoreParameterEntity newProblemInstance(boolean showRejected, List<MarkingTopicsEntity> topics, MarkingTopicsEntity topicEntity) {
        return newInstance().setProblem(true).setArbitration(false).setShowRejected(showRejected).setTopicsEntity(topicEntity).setValue(JsonUtils.toJson(topics));
    }

    /**
     * Same as the normal factory except arbitration=true. No factory sets both flags to true.
     */
    public static ScoreParameterEntity newArbitrationInstance(boolean showRejected, List<MarkingTopicsEntity> topics, MarkingTopicsEntity topicEntity) {
        return newInstance().setProblem(false).setArbitration(true).setShowRejected(showRejected).setTopicsEntity(topicEntity).setValue(JsonUtils.toJson(topics));
    }

    /**
     * Mutates and returns the passed instance rather than a copy, so every holder of that
     * reference sees the new topic. A null entity throws NullPointerException.
     */
    public static ScoreParameterEntity newReplaceInstance(ScoreParameterEntity entity, MarkingTopicsEntity topicEntity) {
        return entity.setTopicsEntity(topicEntity);
    }

    private ScoreParameterEntity() {
    }

    /**
     * Leaves topicsEntity null, unlike the factories.
     */
    @Deprecated
    public ScoreParameterEntity(String studentId, boolean problem, boolean arbitration, boolean showRejected, String value) {
        this.studentId = studentId;
        this.problem = problem;
        this.arbitration = arbitration;
        this.showRejected = showRejected;
        this.value = value;
    }


    public String getStudentId() {
        return studentId;
    }

    public ScoreParameterEntity setStudentId(String studentId) {
        this.studentId = studentId;
        return this;
    }

    public boolean isProblem() {
        return problem;
    }

    public ScoreParameterEntity setProblem(boolean problem) {
        this.problem = problem;
        return this;
    }

    public boolean isArbitration() {
        return arbitration;
    }

    public ScoreParameterEntity setArbitration(boolean arbitration) {
        this.arbitration = arbitration;
        return this;
    }

    public boolean isShowRejected() {
        return showRejected;
    }

    public ScoreParameterEntity setShowRejected(boolean showRejected) {
        this.showRejected = showRejected;
        return this;
    }

    public String getValue() {
        return value;
    }

    public ScoreParameterEntity setValue(String value) {
        this.value = value;
        return this;
    }

    public MarkingTopicsEntity getTopicsEntity() {
        return topicsEntity;
    }

    public ScoreParameterEntity setTopicsEntity(MarkingTopicsEntity topicsEntity) {
        this.topicsEntity = topicsEntity;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.studentId);
        // Each boolean takes one byte, 1 or 0. The Parcel constructor turns any non-zero byte back
        // into true.
        dest.writeByte(this.problem ? (byte) 1 : (byte) 0);
        dest.writeByte(this.arbitration ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showRejected ? (byte) 1 : (byte) 0);
        dest.writeString(this.value);
        // Written last, so it must also be read last. The nested object is written with
        // MarkingTopicsEntity's own parcel code.
        dest.writeParcelable(this.topicsEntity, flags);
    }

    protected ScoreParameterEntity(Parcel in) {
        this.studentId = in.readString();
        this.problem = in.readByte() != 0;
        this.arbitration = in.readByte() != 0;
        this.showRejected = in.readByte() != 0;
        this.value = in.readString();
        // MarkingTopicsEntity's class loader is passed so the framework can instantiate the nested
        // class.
        this.topicsEntity = in.readParcelable(MarkingTopicsEntity.class.getClassLoader());
    }

    /**
     * Android finds this factory by the field name CREATOR when unparcelling; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<ScoreParameterEntity> CREATOR = new Creator<ScoreParameterEntity>() {
        @Override
        public ScoreParameterEntity createFromParcel(Parcel source) {
            return new ScoreParameterEntity(source);
        }

        @Override
        public ScoreParameterEntity[] newArray(int size) {
            return new ScoreParameterEntity[size];
        }
    };
}
