package com.dratalio.talos.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alnevel.library.bridge.UserSession;
import com.alnevel.library.bridge.core.BaseActivity;
import com.alnevel.library.bridge.core.base.IPresenter;
import com.alnevel.library.bridge.view.PrefUtils;
import com.alnevel.library.widget.custom.CustomViewPager;
import com.dratalio.talos.R;
import com.dratalio.talos.c.listener.ScoreActionRouter;
import com.dratalio.talos.entity.BaseScoreEntity;
import com.dratalio.talos.entity.ScoreMultiEntity;
import com.dratalio.talos.entity.ScoreParameterEntity;
import com.dratalio.talos.keyboard.host.ScoreViewCallback;
import com.dratalio.talos.ui.adapter.ScoreMenuAdapter;
import com.dratalio.talos.ui.adapter.ScorePagerAdapter;
import com.dratalio.talos.widget.ScoreHeaderLayout;
import com.dratalio.talos.widget.ScoreToolbarLayout;
import com.dratalio.talos.widget.keyboard.ScoreLandKeyboardLayout;
import com.dratalio.talos.widget.keyboard.ScorePortKeyboardLayout;
import com.dratalio.talos.widget.touch.DragRecyclerView;

import java.util.List;

/**
 * Root of the scoring screen: the toolbar, topic header, pager of papers, small-question bar,
 * keyboards and the drawer menu, the ScoreParameterEntity it was started with (extra
 * GRADE_SCORE_ENTITY) and the modes the score fragments read. The drawer menu (ScoreMenuAdapter)
 * talks to it through ScoreViewCallback; its rows are listed in ScoreMultiEntity.
 */
public abstract class BaseScoreInitActivity<P extends IPresenter, E extends BaseScoreEntity> extends BaseActivity
        implements ScoreViewCallback, Chronometer.OnChronometerTickListener {
    @BindView(R.id.score_drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.score_drawer_menu)
    RecyclerView drawerMenu;
    @BindView(R.id.score_toolbar)
    ScoreToolbarLayout scoreToolbar;
    @BindView(R.id.score_header)
    ScoreHeaderLayout scoreHeader;
    @BindView(R.id.score_content_layout)
    FrameLayout contentLayout;
    @BindView(R.id.score_view_pager)
    CustomViewPager viewPager;
    @BindView(R.id.score_drag_view)
    DragRecyclerView dragView;
    @BindView(R.id.score_chronometer)
    Chronometer mChronometer;
    @BindView(R.id.score_next_page)
    View nextImage;
    @BindView(R.id.score_previous_page)
    View prevImage;
    @BindView(R.id.score_land_keyboard)
    ScoreLandKeyboardLayout scoreLandKeyboard;
    @BindView(R.id.score_port_keyboard)
    ScorePortKeyboardLayout scorePortKeyboard;

    protected ScoreMenuAdapter drawerAdapter;
    private ScoreParameterEntity parameterEntity;
    private boolean landscape;
    /** Only papers not marked yet are asked for (showNotMark). */
    private boolean dealMode;
    /** Papers sent back for re-marking are asked for (showRejected). */
    private boolean rejected;
    /** The list is asked for from one student on (redirectStudentId). */
    private boolean batchMode;
    private String batchStudentId;
    private boolean fromRecord;
    /** The floating score board is used instead of the key column. */
    private boolean expanded;
    private boolean menuVisible;
    private boolean contentReady;
    private boolean loadFinished;
    private boolean skipped;
    private boolean keyboardActive;
    private boolean scoreChanged;
    private String scoreText;
    private List<String> smallScores;

    @Override
    protected int getLayoutId() {
        return R.layout.grade_activity_score;
    }

    @Override
    protected boolean shouldShowToolbar() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only the rejected flag and the student id come from the start parameter. When the
        // GRADE_SCORE_ENTITY extra is missing, both stay false and unset, and every mode that
        // reads parameterEntity reports false.
        parameterEntity = getParcelable("GRADE_SCORE_ENTITY");
        if (parameterEntity != null) {
            rejected = parameterEntity.isShowRejected();
            setStudentId(parameterEntity.getStudentId());
        }
        // This is the orientation the activity is actually showing now. The stored landscape
        // preference (isFilterEnabled) may differ from it.
        landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // When the preference and the current orientation disagree, the preferred one is
        // requested. The rest of initView still runs with the current value of landscape.
        if (isFilterEnabled() != landscape) {
            setRequestedOrientation(isFilterEnabled() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // papers are turned by the screen, not by dragging the outer pager
        viewPager.setNoScroll(true);
        // The drawer menu adapter gets this activity as its ScoreViewCallback. The overrides below
        // answer for its rows.
        drawerAdapter = new ScoreMenuAdapter(this);
        drawerMenu.setLayoutManager(new LinearLayoutManager(this));
        drawerMenu.setAdapter(drawerAdapter);
        // One router instance serves the toolbar, the header and both keyboards, so they all send
        // their actions to the same handler.
        ScoreActionRouter scoreAction = createActionRouter();
        scoreToolbar.setOnScoreToolbarAction(scoreAction);
        scoreHeader.setOnScoreHeaderAction(scoreAction);
        scorePortKeyboard.setActions(scoreAction, scoreAction);
        scoreLandKeyboard.setDefaultLayoutAction(scoreAction);
        mChronometer.setVisibility(isTimerEnabled() ? View.VISIBLE : View.GONE);
        // This runs last, after the listeners are set, so the header and keyboards get their
        // first-show refresh with everything wired.
        refreshViews(0);
    }

    /**
     * The handler of the header, toolbar and keyboard actions.
     */
    protected abstract ScoreActionRouter createActionRouter();

    public abstract ScorePagerAdapter getPagerAdapter();

    public abstract void reloadTopic(boolean update);

    public abstract void updateImageButtons(boolean visible);

    public abstract boolean hasLandKeyboard();

    public abstract void onMenuItemClick(View v, int position, ScoreMultiEntity menu);

    public abstract void onPreviousQuestion();

    public abstract void onNextQuestion();

    public abstract void onSubmitScore();

    /** Told when the drawer menu is made available (true) or taken away. */
    public abstract void onMenuVisibilityChanged(boolean visible);

    public abstract int getTopicType();

    public abstract boolean isAutomaticPage();

    public abstract void setAutomaticPage(boolean value);

    public abstract ScoreItemDelegate setAmount(int amount);

    public abstract boolean isLocked();

    public abstract void setLocked(boolean locked);

    public abstract boolean isMarkingLoaded();

    public abstract void setMarkingLoaded(boolean markingLoaded);

    /** Step scores: taps on the answer add step scores. */
    public abstract boolean isScoreAllowed();

    public abstract void setScoreAllowed(boolean scoreAllowed);

    public abstract boolean isDragViewVisible();

    public abstract void setDragViewVisible(boolean dragViewVisible);

    public abstract boolean isPageArrowPreferred();

    public abstract void setPageArrowPreferred(boolean value);

    public abstract boolean isPagingEnabled();

    public abstract void setPagingEnabled(boolean pagingEnabled);

    public abstract String getTopicNo();

    /**
     * Tells the header and the keyboards what changed: 0 first show, 1 topic reloaded, 2 screen
     * turned, 4 score type switched (3 leaves them as they are).
     */
    public void refreshViews(int action) {
        // Only a ScoreActivity may run this. Any other subclass throws ClassCastException here,
        // already from initView.
        ScoreActivity activity = (ScoreActivity) this;
        scoreHeader.onScoreItemAction(action, activity);
        scorePortKeyboard.onScoreItemAction(action, activity);
        scoreLandKeyboard.onScoreItemAction(action, activity);
        refreshToolbar();
        // Re-applies the current drag-bar state so the subclass setter can bring the view in line
        // after the refresh.
        setDragViewVisible(isDragViewVisible());
    }

    public void refreshToolbar() {
        // The toolbar is shown only in portrait. isHeaderHidden follows the same flag.
        scoreToolbar.setVisibility(isLandscape() ? View.GONE : View.VISIBLE);
        scoreToolbar.setTopicNo(getTopicNo());
    }

    public void switchScoreType(int scoreType) {
        // Action 4 reaches the header and both keyboards through refreshViews.
        refreshViews(4);
    }

    public FragmentManager getPageManager() {
        return getSupportFragmentManager();
    }

    public ScoreParameterEntity getParameterEntity() {
        return parameterEntity;
    }

    public ScoreParameterEntity getScoreParameter() {
        return parameterEntity;
    }

    public ScoreParameterEntity getScoreEntity() {
        return parameterEntity;
    }

    public int getQuestionType() {
        return getTopicType();
    }

    public int getScoreType() {
        return getTopicType();
    }

    public int getScoreMode() {
        return getTopicType();
    }

    public int getCurrentTaskType() {
        return getTopicType();
    }

    public int getDrawerMenuState() {
        return getTopicType();
    }

    public boolean isProblemMode() {
        return parameterEntity != null && parameterEntity.isProblem();
    }

    public boolean isArbitrationMode() {
        return parameterEntity != null && parameterEntity.isArbitration();
    }

    /** The task type the records and the submit name: 2 arbitration, 3 problem papers, 0 marking. */
    public int getTaskId() {
        // Arbitration is checked before problem papers, so a parameter with both flags set gives
        // 2, not 3.
        return isArbitrationMode() ? 2 : isProblemMode() ? 3 : 0;
    }

    public String getMarkingUserId() {
        // The logged-in user's mobile number is what serves as the marking user id.
        return UserSession.loadUser().getMobile();
    }

    /** Problem papers are looked at again with their doubt settled. */
    public boolean isDoubtMode() {
        return isProblemMode();
    }

    /** Re-marking papers sent back: only forwards, to the next unscored paper. */
    public boolean isCheckMode() {
        return isRejected();
    }

    /** Opened on one student's paper (from the parameter or the marking record). */
    public boolean isReviewMode() {
        // An empty student id counts the same as none.
        return parameterEntity != null && !TextUtils.isEmpty(parameterEntity.getStudentId());
    }

    public boolean isRecordMode() {
        return fromRecord;
    }

    public void setFromRecord(boolean fromRecord) {
        this.fromRecord = fromRecord;
    }

    public boolean isMarkingMode() {
        return isPageArrowPreferred();
    }

    public boolean isAdvancedMode() {
        return isScoreAllowed();
    }

    public boolean isStepScoreMode() {
        return isScoreAllowed();
    }

    public boolean isStepScore() {
        return isScoreAllowed();
    }

    public boolean getKeyboardConfig() {
        return isScoreAllowed();
    }

    public boolean isKeyboardMode() {
        return isExpanded();
    }

    public boolean isKeyboardPopup() {
        return isKeyboardMode();
    }

    public boolean isKeyboardHidden() {
        return isKeyboardMode();
    }

    /** The score board shows its header without the problem key. */
    public boolean isKeyboardExtended() {
        return isProblemMode();
    }

    public boolean isHeaderHidden() {
        return isLandscape();
    }

    public boolean isGuideDisabled() {
        return isReviewMode();
    }

    public boolean isExpandLocked() {
        return isLocked();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public boolean isDealMode() {
        return dealMode;
    }

    public void setDealMode(boolean dealMode) {
        this.dealMode = dealMode;
    }

    public boolean isRejected() {
        return rejected;
    }

    public void setRejected(boolean rejected) {
        this.rejected = rejected;
    }

    public boolean isReverseOrder() {
        return isRejected();
    }

    public boolean isBatchMode() {
        return batchMode;
    }

    public boolean isBatch() {
        return isBatchMode();
    }

    public void setBatchMode(boolean batchMode) {
        this.batchMode = batchMode;
    }

    /** The student the next list starts from. */
    public String getBatchNo() {
        return batchStudentId;
    }

    /**
     * Batch mode always follows the student id: a non-empty id turns it on, while null or empty
     * turns it off. initView passes the parameter's id, so a review start is also a batch start.
     */
    public void setStudentId(String studentId) {
        batchStudentId = studentId;
        setBatchMode(!TextUtils.isEmpty(studentId));
    }

    public void setLoadFinished(boolean loadFinished) {
        this.loadFinished = loadFinished;
    }

    public void setContentReady(boolean contentReady) {
        this.contentReady = contentReady;
    }

    public void prepareReload() {
        setContentReady(false);
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public void setKeyboardActive(boolean keyboardActive) {
        this.keyboardActive = keyboardActive;
    }

    public void setScoreChanged(boolean scoreChanged) {
        this.scoreChanged = scoreChanged;
    }

    public void setScoreInfo(String scoreText, List<String> smallScores, boolean scoreChanged) {
        this.scoreText = scoreText;
        this.smallScores = smallScores;
        setScoreChanged(scoreChanged);
    }

    /** The soft input mode of the window, e.g. 3 always hidden, 4 shown. */
    public void setInputMode(int mode) {
        getWindow().setSoftInputMode(mode);
    }

    public void setProgressVisible(boolean visible) {
        if (visible) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /** Offers the drawer menu only when visible. */
    public void setMenuVisible(boolean visible) {
        menuVisible = visible;
        // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut and stops it being swiped open. The
        // subclass is told after the lock is set.
        drawer.setDrawerLockMode(visible ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        onMenuVisibilityChanged(visible);
    }

    public void openDrawer() {
        // This unlocks even after setMenuVisible(false) locked the drawer. menuVisible is left as
        // it was.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        drawer.openDrawer(GravityCompat.END);
    }

    /** The toolbar's menu key: opens the drawer menu, or closes it when open. */
    public void closeDialog() {
        // The drawer menu sits at the END edge. Opening and closing must use the same gravity.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            openDrawer();
        }
    }

    public void releaseResources() {
        // The tick listener is removed as well as the timer stopped, so onChronometerTick is not
        // called after release.
        mChronometer.stop();
        mChronometer.setOnChronometerTickListener(null);
    }

    // ---- the drawer menu rows (ScoreMenuAdapter positions) ----

    @Override
    public int getCurrentPosition() {
        return getTopicType();
    }

    /** Row 1: turn to the next paper after a score. */
    @Override
    public boolean hasMoreItems() {
        return isAutomaticPage();
    }

    @Override
    public void setPreviewEnabled(boolean enabled) {
        setAutomaticPage(enabled);
    }

    /** Turning pages automatically takes the place of the page arrows. */
    @Override
    public void clearScores() {
        // Turns the arrows off before the image buttons are updated, so updateImageButtons sees
        // the new preference.
        setPageArrowPreferred(false);
        updateImageButtons(hasLandKeyboard());
    }

    /** Row 2: only papers not marked yet. */
    @Override
    public boolean isCompleted() {
        return isDealMode();
    }

    @Override
    public void setCompleted(boolean completed) {
        setDealMode(completed);
    }

    @Override
    public void onPreviousPage() {
        reloadTopic(true);
    }

    /** Row 3: step scores. */
    @Override
    public boolean isAllScored() {
        return isScoreAllowed();
    }

    @Override
    public void setToolbarVisible(boolean visible) {
        setScoreAllowed(visible);
    }

    /** Row 4: the timer. */
    @Override
    public boolean isTimerEnabled() {
        // The timer is shown by default. initView reads the same key to set the chronometer's
        // first visibility.
        return PrefUtils.getBoolean("showTimer", true);
    }

    @Override
    public void setTimerEnabled(boolean enabled) {
        // The choice is stored first, so the next start of the screen shows the timer the same
        // way.
        PrefUtils.putBoolean("showTimer", enabled);
        mChronometer.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** Row 5: the page arrows; not with step scores. */
    @Override
    public boolean hasUnsavedChanges() {
        return isPageArrowPreferred();
    }

    @Override
    public void setBarVisible(boolean visible) {
        setPageArrowPreferred(visible);
    }

    @Override
    public boolean canSubmit() {
        return isScoreAllowed();
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        updateImageButtons(enabled);
    }

    /** Row 6: read only; the papers are not swiped. */
    @Override
    public boolean isReadOnly() {
        return isLocked();
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        setLocked(readOnly);
    }

    @Override
    public void onNextPage() {
        // Paging is always the opposite of the lock: a locked screen cannot be paged.
        setPagingEnabled(!isLocked());
    }

    /** Row 7: several answer images side by side instead of one under the other. */
    @Override
    public boolean isAnnotationShown() {
        return PrefUtils.getBoolean("horizontalImages", false);
    }

    @Override
    public void setAnnotationEnabled(boolean shown) {
        // The choice is kept for later starts, and the current pager adapter is told at once.
        PrefUtils.putBoolean("horizontalImages", shown);
        getPagerAdapter().setAnswerEnabled(shown);
    }

    public boolean isHorizontal() {
        return isAnnotationShown();
    }

    public boolean isVerticalLayout() {
        return isAnnotationShown();
    }

    /** Row 8: landscape screen. */
    @Override
    public boolean isFilterEnabled() {
        return PrefUtils.getBoolean("landscape", false);
    }

    @Override
    public void setFilterEnabled(boolean filterEnabled) {
        // This only stores the preference. The screen turns when initView next compares it with
        // the current orientation.
        PrefUtils.putBoolean("landscape", filterEnabled);
    }

    /** Row 9: how many papers a fill-in page holds. */
    @Override
    public ScoreItemDelegate getScoreDelegate(int amount) {
        // Delegates to setAmount, which returns the delegate for that amount.
        return setAmount(amount);
    }

    /** Rows 10 to 12: refresh the task, refresh the topic, the marking record. */
    @Override
    public void onScoreItemClick(View view, int position, ScoreMultiEntity entity) {
        onMenuItemClick(view, position, entity);
    }

    /** Closes the drawer menu. */
    @Override
    public void refreshScoreList() {
        // Only closes the drawer; the lock mode is left as it is.
        drawer.closeDrawer(GravityCompat.END);
    }
}
