package com.dratalio.talos.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Chronometer;

import com.google.gson.reflect.TypeToken;
import com.dratalio.talos.factory.ScoreHelper;
import com.dratalio.talos.score.dialog.MarkingScores;
import com.dratalio.talos.entity.QuestionEntity;
import com.dratalio.talos.entity.ScoreZipEntity;
import com.alnevel.library.bridge.view.JsonUtils;
import com.alnevel.library.bridge.view.PrefUtils;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.net.entity.marking.FileEntity;
import com.alnevel.library.net.entity.marking.MarkingTaskTurnEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicProgressEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-screen scoring state. While scoreZip is null, most getters return a default instead: an
 * empty list, null, -1, 0 or "".
 */
@SuppressWarnings("NullableProblems")
public abstract class ScoreItemDelegate extends ScorePagerActivity {
    private long elapsedTime;
    private boolean identityHidden;
    private boolean amountChanged;
    private boolean locked;
    protected boolean markingLoaded;
    protected boolean submitted = false;
    private boolean scoreAllowed;
    private boolean pagingEnabled;
    private boolean dragViewVisible;
    private ScoreZipEntity scoreZip;

    private String studentIdFallback = "";

    protected List<MarkingTopicsEntity> topics;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Without a score entity, topics stay null and no tick listener is set. getTopics then
        // yields an empty list.
        if (ToastUtil.isEmpty(getScoreEntity())) return;
        mChronometer.setOnChronometerTickListener(this);
        topics = JsonUtils.fromJson(getScoreEntity()
                .getValue(), new TypeToken<List<MarkingTopicsEntity>>() {
        }.getType());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mChronometer != null) {
            // The chronometer restarts on every resume and stops on pause, so it runs only while
            // the screen is in the foreground.
            mChronometer.setBase(getElapsedTime());
            mChronometer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mChronometer != null) mChronometer.stop();
    }

    //计时
    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // Ticks before setScoreZip are not counted. Each later tick adds 1 to elapsedTime.
        if (scoreZip == null) return;
        setElapsedTime(getElapsedTime() + 1);
    }


    public void submitScore() {
        setMarkingLoaded(false);
        // For topic type 5, scoring is switched off on submit. The score is saved under
        // getTopicKey.
        if (getTopicType() == 5) {
            setScoreAllowed(false);
        }
        ScoreHelper.saveScore(getTopicKey(), getCurrentTopicScore());
    }

    public void setScoreZip(ScoreZipEntity scoreZip) {
        this.scoreZip = scoreZip;
    }

    public String getCurrentTopicNo() {
        return getCurrentTopic().getTopicNoText();
    }

    public String getCurrentTopicAnswer() {
        return scoreZip == null ? "" : scoreZip.getCurrentTopicEntity().getTopicAnswer();
    }

    public MarkingTopicProgressEntity getTopicProgress() {
        return scoreZip == null ? null : scoreZip.getTopicProgressEntity();
    }

    public int getScoreNetType() {
        return scoreZip == null ? 0 : scoreZip.getScoreNetType();
    }

    public double getCurrentTopicScore() {
        return getCurrentTopic().getTopicScore();
    }

    @SuppressWarnings("ConstantConditions")
    public MarkingTopicsEntity getCurrentTopic() {
        if (scoreZip != null) return scoreZip.getCurrentTopicEntity();
        else if (ToastUtil.isNotEmpty(getScoreEntity())) {
            return getScoreEntity().getTopicsEntity();
        } else {
            return getTopics().get(0);
        }
    }

    public MarkingTaskTurnEntity getCurrentTaskTurn() {
        return scoreZip == null ? null : scoreZip.getCurrentTaskTurnEntity();
    }

    public String getCurrentTopicId() {
        return getCurrentTopic().getTopicId();
    }


    public String getTopicKey() {
        // Topic id and exam id joined as strings, e.g. "12" and "34" give "1234".
        return getCurrentTopicId() + getExamId2();
    }

    public int getScorePageState() {
        // -1 when there is no scoreZip or no topics.
        if (scoreZip == null || ToastUtil.isEmpty(topics)) return -1;
        return scoreZip.getScorePageState();
    }

    public String getExamId2() {
        return getCurrentTopic().getExamId();
    }

    public void setTopics(List<MarkingTopicsEntity> topics) {
        this.topics = topics;
    }

    public List<MarkingTopicsEntity> getTopics() {
        // Never null. The empty list is new on each call and not stored, so adding to it leaves
        // topics unchanged.
        return topics == null ? new ArrayList<>() : topics;
    }

    public List<QuestionEntity> getQuestionEntities() {
        if (ToastUtil.isEmpty(scoreZip) || ToastUtil.isEmpty(scoreZip.getQuestionEntities())) {
            return new ArrayList<>();
        }
        return scoreZip.getQuestionEntities();
    }

    public List<MarkingTaskTurnEntity> getTaskTurnEntities() {
        return scoreZip == null ? new ArrayList<>() : scoreZip.getTaskTurnEntities();
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    @Override
    public int getTopicType() {
        return getCurrentTopic().getTopicType();
    }

    public int getSubjectId2() {
        return getCurrentTopic().getSubjectId();
    }

    public boolean hasSmallQuestion() {
        return getCurrentTopic().getHasSmallQuestion() == 1;
    }

    @Override
    public boolean isAutomaticPage() {
        return PrefUtils.getBoolean("automaticPage", false);
    }

    @Override
    public void setAutomaticPage(boolean value) {
        PrefUtils.putBoolean("automaticPage", value);
    }

    public int getAmount() {
        // Defaults to 5 when never stored. setAmount also sets amountChanged.
        return PrefUtils.getInt("amount", 5);
    }

    @Override
    public ScoreItemDelegate setAmount(int amount) {
        setAmountChanged(true);
        PrefUtils.putInt("amount", amount);
        return this;
    }

    public List<FileEntity> getFileList2() {
        // Returns null, not an empty list, when there is no current task turn.
        return ToastUtil.isEmpty(getCurrentTaskTurn()) ? null : getCurrentTaskTurn().getFileList();
    }

    public void setAmountChanged(boolean amountChanged) {
        this.amountChanged = amountChanged;
    }

    public boolean isIdentityHidden() {
        return identityHidden;
    }

    public void setIdentityHidden(boolean identityHidden) {
        this.identityHidden = identityHidden;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    @Override
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isAmountChanged() {
        return amountChanged;
    }

    @Override
    public boolean isMarkingLoaded() {
        return markingLoaded;
    }

    @Override
    public void setMarkingLoaded(boolean markingLoaded) {
        this.markingLoaded = markingLoaded;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    @Override
    public boolean isScoreAllowed() {
        // Type 5 topics always report false, whatever the stored flag.
        return scoreAllowed && getTopicType() != 5;
    }

    @Override
    public void setScoreAllowed(boolean scoreAllowed) {
        this.scoreAllowed = scoreAllowed;
    }

    @Override
    public boolean isDragViewVisible() {
        return dragViewVisible && getTopicType() != 5;
    }

    @Override
    public void setDragViewVisible(boolean dragViewVisible) {
        // The view is visible whenever the topic has small questions, even when the flag is false.
        // The field keeps the requested value, not the visibility.
        dragView.setVisibility(hasSmallQuestion() || dragViewVisible ? View.VISIBLE : View.GONE);
        this.dragViewVisible = dragViewVisible;
    }

    @Override
    public boolean isPageArrowPreferred() {
        // Non-type-5 topics with scoring allowed always report false. In every other case the
        // stored preference decides.
        if (5 != getTopicType() && isScoreAllowed()) return false;
        return PrefUtils.getBoolean("showPageArrow", false);
    }

    @Override
    public void setPageArrowPreferred(boolean value) {
        // For types 7 and 18 with scoring allowed, the new value is ignored and the preference
        // keeps its old value.
        if ((7 == getTopicType() || 18 == getTopicType()) && isScoreAllowed()) return;
        PrefUtils.putBoolean("showPageArrow", value);
    }

    @Override
    public boolean isPagingEnabled() {
        return pagingEnabled;
    }

    @Override
    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
        // The flag is kept even without an adapter, but it reaches the adapter only when one
        // exists.
        if (ToastUtil.isEmpty(getPagerAdapter())) return;
        getPagerAdapter().setPagingEnabled(pagingEnabled);
    }

    public boolean hasMultipleFiles() {
        return !ToastUtil.isEmpty(getCurrentTaskTurn()) &&
                !ToastUtil.isEmpty(getCurrentTaskTurn().getFileList()) &&
                getCurrentTaskTurn().getFileList().size() > 1;
    }

    public ScoreZipEntity getScoreZip() {
        return scoreZip;
    }

    public void setStudentIdFallback(String studentIdFallback) {
        this.studentIdFallback = studentIdFallback;
    }

    public String getStudentId2() {
        // Hidden identity or no task turn gives studentIdFallback, which is "" unless set.
        return isIdentityHidden() || ToastUtil.isEmpty(getCurrentTaskTurn()) ? studentIdFallback : getCurrentTaskTurn
                ().getStudentId();
    }

    public int getMarkingMode2() {
        return getCurrentTopic().getMarkingMode();
    }

    public int getQuestionIndex() {
        // -1 when there are no question entities.
        if (ToastUtil.isEmpty(scoreZip) || ToastUtil.isEmpty(scoreZip.getQuestionEntities())) {
            return -1;
        }
        return MarkingScores.selectedItemIndex(scoreZip.getQuestionEntities());
    }
}
