/*
 * Holds the per-paper scoring state of the activity: the current ScoreZipEntity, the topic list
 * parsed from the score entity, a seconds counter driven by mChronometer, and several flags. It
 * also keeps the preferences for automatic paging, page size and page arrows. Most getters resolve
 * through getCurrentTopic or getCurrentTaskTurn, which read scoreZip first, so setScoreZip must be
 * called before topic-level values reflect the loaded list. The later methods return the same
 * state under other names, and topic types 5, 7 and 18 change how scoring, the drag view and page
 * arrows behave.
 */
package com.dratalio.talos.ui.activity;

import android.os.Bundle;
import android.os.SystemClock;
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

@SuppressWarnings("NullableProblems")
public abstract class ScoreItemDelegate extends ScorePagerActivity {
    /**
     * Seconds spent on the current paper. It grows by one per chronometer tick once scoreZip is
     * set, and it seeds the chronometer base on resume.
     */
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

    /**
     * Returned by getStudentId when identity is hidden or there is no current turn. It starts as
     * an empty string.
     */
    private String studentIdFallback = "";

    protected List<MarkingTopicsEntity> topics;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Without a score entity the tick listener is not attached and topics stays null, so
        // getTopics yields an empty list.
        if (ToastUtil.isEmpty(getScoreEntity())) return;
        mChronometer.setOnChronometerTickListener(this);
        // The score entity's value holds a JSON array of topics, which is parsed into the list
        // here.
        topics = JsonUtils.fromJson(getScoreEntity()
                .getValue(), new TypeToken<List<MarkingTopicsEntity>>() {
        }.getType());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mChronometer != null) {
            // Moving the base back by the stored seconds makes the display continue where it
            // stopped. With 30 seconds stored, the base is now minus 30000 ms and the display
            // shows 00:30.
            mChronometer.setBase(SystemClock.elapsedRealtime() - getElapsedTime() * 1000);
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
        // Ticks that arrive before a paper is loaded are not counted.
        if (scoreZip == null) return;
        setElapsedTime(getElapsedTime() + 1);
    }


    /**
     * Clears markingLoaded and, for fill-in topics (type 5), also clears scoreAllowed. It then
     * caches the current topic's full score under the topic key through ScoreHelper.
     */
    public void submitScore() {
        setMarkingLoaded(false);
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
        // Returns an empty string when no paper data is loaded.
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
        // Concatenates topic id and exam id with no separator, so "12" and "7" give "127". This
        // string is the score cache key.
        return getCurrentTopicId() + getExamId();
    }

    public int getScorePageState() {
        // Returns -1 to mark that no paper data or no topics are present.
        if (scoreZip == null || ToastUtil.isEmpty(topics)) return -1;
        return scoreZip.getScorePageState();
    }

    public String getExamId() {
        return getCurrentTopic().getExamId();
    }

    public void setTopics(List<MarkingTopicsEntity> topics) {
        this.topics = topics;
    }

    public List<MarkingTopicsEntity> getTopics() {
        // Never returns null. When topics is unset, a new empty list stands in, and changes made
        // to it are not kept.
        return topics == null ? new ArrayList<>() : topics;
    }

    public List<QuestionEntity> getQuestionEntities() {
        // Returns an empty list when the data or its question entities are missing, so callers can
        // iterate without checks.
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
        // Read from the current topic on each call, so it changes when scoreZip moves to another
        // topic.
        return getCurrentTopic().getTopicType();
    }

    public int getSubjectId() {
        return getCurrentTopic().getSubjectId();
    }

    public boolean hasSmallQuestion() {
        // Only the value 1 counts as having small questions; any other value counts as none.
        return getCurrentTopic().getHasSmallQuestion() == 1;
    }

    @Override
    public boolean isAutomaticPage() {
        // Kept in preferences, so the choice survives restarts and is shared by every instance.
        return PrefUtils.getBoolean("automaticPage", false);
    }

    @Override
    public void setAutomaticPage(boolean value) {
        PrefUtils.putBoolean("automaticPage", value);
    }

    public int getAmount() {
        // Defaults to 5 when it has never been set.
        return PrefUtils.getInt("amount", 5);
    }

    @Override
    public ScoreItemDelegate setAmount(int amount) {
        // Flags the change, so isPendingRefresh reports that the lists must be loaded again with
        // the new size.
        setAmountChanged(true);
        PrefUtils.putInt("amount", amount);
        return this;
    }

    public List<FileEntity> getFileEntities() {
        // Returns null rather than an empty list when there is no current turn.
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
        // Fill-in topics (type 5) never allow scoring here, whatever the stored flag says.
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
        // The drag view is shown whenever the topic has small questions, even if the flag is
        // false. The flag is stored unchanged, and isDragViewVisible still masks type 5.
        dragView.setVisibility(hasSmallQuestion() || dragViewVisible ? View.VISIBLE : View.GONE);
        this.dragViewVisible = dragViewVisible;
    }

    @Override
    public boolean isPageArrowPreferred() {
        // While scoring is allowed, the arrows are off whatever the stored preference says.
        if (5 != getTopicType() && isScoreAllowed()) return false;
        return PrefUtils.getBoolean("showPageArrow", false);
    }

    @Override
    public void setPageArrowPreferred(boolean value) {
        // For types 7 and 18 with scoring allowed, the stored preference is left unchanged.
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
        // The flag is stored first, so it still holds when the adapter has not been built yet.
        if (ToastUtil.isEmpty(getPagerAdapter())) return;
        getPagerAdapter().setPagingEnabled(pagingEnabled);
    }

    public boolean hasMultipleFiles() {
        // True only when the current turn has more than one file. A null turn or a null list gives
        // false.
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

    public String getStudentId() {
        // Hiding the identity takes precedence over a real student id.
        return isIdentityHidden() || ToastUtil.isEmpty(getCurrentTaskTurn()) ? studentIdFallback : getCurrentTaskTurn
                ().getStudentId();
    }

    public int getMarkingMode() {
        return getCurrentTaskType();
    }

    public int getQuestionIndex() {
        if (ToastUtil.isEmpty(scoreZip) || ToastUtil.isEmpty(scoreZip.getQuestionEntities())) {
            return -1;
        }
        // Returns -1 when there are no question entities; otherwise it returns the index that
        // MarkingScores picks as selected.
        return MarkingScores.selectedItemIndex(scoreZip.getQuestionEntities());
    }

    // ---- the same state under the names the fragments, keyboards and header use ----

    public ScoreZipEntity getScoreZipEntity() {
        return scoreZip;
    }

    public ScoreZipEntity getScoreData() {
        return scoreZip;
    }

    public ScoreZipEntity getScoreState() {
        return scoreZip;
    }

    public ScoreZipEntity getTaskEntity() {
        return scoreZip;
    }

    public void setScoreZipEntity(ScoreZipEntity scoreZip) {
        setScoreZip(scoreZip);
    }

    public MarkingTopicsEntity getTopicEntity() {
        return getCurrentTopic();
    }

    public MarkingTopicsEntity getCurrentTopicEntity() {
        return getCurrentTopic();
    }

    public String getTopicId() {
        return getCurrentTopicId();
    }

    @Override
    public String getTopicNo() {
        return getCurrentTopicNo();
    }

    public String getAnswerContent() {
        return getCurrentTopicAnswer();
    }

    public MarkingTopicProgressEntity getHeaderData() {
        return getTopicProgress();
    }

    /** Shows the topic progress of the current list in the header. */
    public void refreshProgress() {
        // Does nothing when no progress entity is loaded.
        if (ToastUtil.isNotEmpty(getTopicProgress())) scoreHeader.setProgress(getTopicProgress());
    }

    public double getFullScore() {
        return getCurrentTopicScore();
    }

    public double getTopicScore() {
        return getCurrentTopicScore();
    }

    public double getPaperScore() {
        return getCurrentTopicScore();
    }

    public double getCacheData() {
        return getCurrentTopicScore();
    }

    public String getCacheKey() {
        return getTopicKey();
    }

    public String getQuestionKey() {
        return getTopicKey();
    }

    public MarkingTaskTurnEntity getTaskTurn() {
        return getCurrentTaskTurn();
    }

    public MarkingTaskTurnEntity getTaskTurnEntity() {
        return getCurrentTaskTurn();
    }

    public MarkingTaskTurnEntity getCurrentTaskTurnEntity() {
        return getCurrentTaskTurn();
    }

    public MarkingTaskTurnEntity getCurrentTurn() {
        return getCurrentTaskTurn();
    }

    public MarkingTaskTurnEntity getCurrentStudent() {
        return getCurrentTaskTurn();
    }

    public List<MarkingTaskTurnEntity> getTaskTurnList() {
        return getTaskTurnEntities();
    }

    public List<MarkingTaskTurnEntity> getTurns() {
        return getTaskTurnEntities();
    }

    public int getTaskCount() {
        return getTaskTurnEntities().size();
    }

    /**
     * Papers of the list not marked yet.
     */
    public int getPendingCount() {
        int count = 0;
        for (MarkingTaskTurnEntity turn : getTaskTurnEntities()) {
            // Status 1 counts as marked and any other status as pending. For example, statuses 1,
            // 0 and 2 give 2.
            if (turn.getStatus() != 1) count++;
        }
        return count;
    }

    public int getUnmarkedCount() {
        return getPendingCount();
    }

    /** 1 when the current paper was scored before (its score is changed), else 0. */
    public int getSubmitType() {
        // Uses the same status-1 test as getPendingCount. When there is no current turn, the
        // result is 0.
        return ToastUtil.isNotEmpty(getCurrentTaskTurn()) && getCurrentTaskTurn().getStatus() == 1 ? 1 : 0;
    }

    /** The original paper is the current student's. */
    public String getPaperId() {
        return getStudentId();
    }

    public List<FileEntity> getChildImages() {
        return getFileEntities();
    }

    public List<MarkingTopicsEntity> getTopicList() {
        return getTopics();
    }

    public List<MarkingTopicsEntity> getTopicEntities() {
        return getTopics();
    }

    public void setTopicEntities(List<MarkingTopicsEntity> topics) {
        setTopics(topics);
    }

    public boolean isLastTopic() {
        // Compares the current topic's position with the last index. The third of three topics has
        // index 2, which equals size 3 minus 1, so the result is true.
        return MarkingScores.indexOfTopic(getCurrentTopicId(), getTopics()) == getTopics().size() - 1;
    }

    /** Only one topic is scored here. */
    public boolean isSingleGroup() {
        // Also true when the list is empty.
        return getTopics().size() <= 1;
    }

    /** Choice topics are scored by the machine. */
    public boolean isObjectiveTopic() {
        // Any non-zero topic option counts as objective.
        return getCurrentTopic().getTopicOption() != 0;
    }

    public List<QuestionEntity> getSmallQuestions() {
        return getQuestionEntities();
    }

    public List<QuestionEntity> getSubmitQuestions() {
        return getQuestionEntities();
    }

    public int getSelectedPosition() {
        return getQuestionIndex();
    }

    public boolean hasSmallQuestions() {
        return hasSmallQuestion();
    }

    public boolean isQuestionMode() {
        return hasSmallQuestion();
    }

    public boolean isAutoNext() {
        return isAutomaticPage();
    }

    /** The load type of the shown list (BaseScoreFragment.loadTask). */
    public int getLoadType() {
        return getScoreNetType();
    }

    /** The page size sent with the lists. */
    public int getMarkingStatus() {
        return getAmount();
    }

    public boolean isPendingRefresh() {
        return isAmountChanged();
    }

    public void setNeedRefresh(boolean needRefresh) {
        setAmountChanged(needRefresh);
    }

    public long getDuration() {
        return getElapsedTime();
    }

    /** Restarts the time spent on the paper from the given seconds. */
    public void setScoreTime(long seconds) {
        setElapsedTime(seconds);
        // Unlike onResume, this does not check mChronometer for null, so initView must already
        // have run. It does not start or stop the chronometer.
        mChronometer.setBase(SystemClock.elapsedRealtime() - seconds * 1000);
    }

    public void setMarkingTime(long seconds) {
        setScoreTime(seconds);
    }

    /** Loads the topic's list again. */
    public void refreshTask() {
        reloadTopic(true);
    }

    /** Starts the topic again from its first paper. */
    public void refreshTopic() {
        // Clears the turn held in scoreZip before the reload. Until a new turn is set, the
        // turn-based getters return null or their fallbacks.
        if (scoreZip != null) scoreZip.setCurrentTaskTurnEntity(null);
        reloadTopic(true);
    }
}
