/*
 * Lets a marker score one answer image at a time, shown in a pager, by taking a total or
 * per-small-question scores from a step-score panel, a score keyboard, a "more" dialog and click
 * callbacks, then submitting them through submitMarking and moving on through loadTask. Most state
 * lives on the host ScoreActivity: the current task turn, the question entities, the mode flags
 * and the full score, so most entry points return early when that activity is absent. The text of
 * tvTopicScore doubles as state, because getCurrentScore reads it back and the full-score prompt
 * or the unknown string in it stand for "not yet scored" and "cannot assign a score".
 * createPagerAdapter must run before the adapter-based methods do anything; onPageLoaded loads the
 * images and then calls refreshPage, which in turn calls updateToolbarVisibility and
 * bindMarkingData to copy the task turn into the views.
 */
package com.dratalio.talos.ui.fragment;

import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.imageedit.core.EditListener;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.android.library.db.DaoManager;
import com.android.library.db.entity.KeyboardEntity;
import com.dratalio.talos.R;
import com.dratalio.talos.animation.AnimationCallback;
import com.dratalio.talos.animation.AnimatorHelper;
import com.dratalio.talos.c.listener.QuestionListener;
import com.dratalio.talos.c.listener.ScoreDialogView;
import com.dratalio.talos.c.listener.ScoreView;
import com.dratalio.talos.entity.QuestionEntity;
import com.dratalio.talos.entity.ScoreParameterEntity;
import com.dratalio.talos.mvp.view.ScoreSubView;
import com.dratalio.talos.ui.activity.ScoreActivity;
import com.dratalio.talos.ui.adapter.ScoreImagePagerAdapter;
import com.dratalio.talos.ui.dialog.AnswerScoreMoreDialog;
import com.dratalio.talos.score.dialog.MarkingScores;
import com.dratalio.talos.score.dialog.ScoreDialogs;
import com.dratalio.talos.widget.answer.AnswerListener;
import com.dratalio.talos.widget.answer.AnswerScoringContainerView;
import com.dratalio.talos.widget.keyboard.ScoreKeyboardLayout;
import com.alnevel.library.bridge.annotation.ToolType;
import com.alnevel.library.bridge.view.LocationHolder;
import com.alnevel.library.bridge.view.NumberUtil;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.bridge.view.VisibilityUtils;
import com.alnevel.library.net.body.marking.MarkingSubmitBody;
import com.alnevel.library.net.entity.marking.FileEntity;
import com.alnevel.library.net.entity.marking.MarkingTaskTurnEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicProgressEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 屏幕操作打分的fragment
 */
public class AnswerScoreFragment extends BaseScoreFragment implements EditListener,
        SubsamplingScaleImageView.OnStateChangedListener,
        AnimationCallback, ScoreView, QuestionListener, ScoreDialogView, ScoreSubView,
        AnswerScoreMoreDialog.OnScoreSelectListener, AnswerListener, PopupWindow.OnDismissListener {

    @BindView(R.id.tv_score_animation)
    AppCompatTextView tvScoreAnimation;
    @BindView(R.id.score_control_panel)
    AnswerScoringContainerView scoreControlContainerView;
    @BindView(R.id.iv_answer_drawer_menu)
    AppCompatImageView ivDrawerMenu;
    @BindView(R.id.tv_score_now)
    AppCompatTextView tvTopicScore;
    @BindView(R.id.tv_topic_no)
    AppCompatTextView tvTopicNoText;
    @BindView(R.id.iv_topic_finish)
    AppCompatImageView ivTopicFinish;
    /**
     * Portrait variant of the rejected-score label; showRejectedScore shows at most one of this
     * and the landscape label, chosen by the activity's orientation.
     */
    @BindView(R.id.tv_reject_score_port)
    AppCompatTextView tvPortRejectedScore;
    @BindView(R.id.tv_reject_score_land)
    AppCompatTextView tvLandRejectedScore;
    @BindView(R.id.tv_teacher_number)
    AppCompatTextView tvTeacherAndNumber;
    /**
     * Score keyboard; showScore checks its visibility to decide whether to reset the step panel,
     * and setupScoreboard shows it only in keyboard mode.
     */
    @BindView(R.id.scoreboard_keyboard)
    ScoreKeyboardLayout scoreboardKeyboardLayout;

    /**
     * Arguments are kept in a Bundle so the framework can restore them when it recreates the
     * fragment, which constructor parameters would not survive.
     */
    public static AnswerScoreFragment newInstance(ScoreParameterEntity parameterEntity) {
        Bundle args = new Bundle();
        args.putParcelable("GRADE_SCORE_ENTITY", parameterEntity);
        AnswerScoreFragment fragment = new AnswerScoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Deprecated
    @Override
    public void undo() {
        // scoreAdapter stays null until createPagerAdapter runs, so this is a no-op before the
        // pager exists.
        if (ToastUtil.isEmpty(scoreAdapter)) {
            return;
        }
        scoreAdapter.undo();
    }

    @Deprecated
    @Override
    public void hideLoadingState() {
    }

    @Deprecated
    @Override
    public void redo() {
        if (ToastUtil.isEmpty(scoreAdapter)) {
            return;
        }
        scoreAdapter.redo();
    }

    @Deprecated
    @Override
    public void showErrorState() {
    }

    @Deprecated
    @Override
    public void dismiss() {
    }

    @BindString(R.string.grade_teacher_name_with_number)
    String mTeacherNameAndCardNumber;
    /**
     * Used both as a format for the full-score prompt and, by its first two characters, as a
     * prefix that tells the navigation methods the prompt is still showing.
     */
    @BindString(R.string.grade_answer_score_full_score_format)
    String mGradeFullScoreFormat;
    @BindString(R.string.grade_full_score)
    String mGradeFullScore;
    @BindString(R.string.grade_max_score)
    String mGradeMoreMaxScore;
    @BindString(R.string.grade_answer_score_small_question_bar)
    String mGradeScoreTitle;
    @BindString(R.string.grade_max_score_bar)
    String mGradeMoreMaxScoreBoard;
    /**
     * Sentinel text for "score cannot be assigned"; it is written into fractions and the shown
     * score, and is compared with TextUtils.equals throughout, so any other string is read as a
     * number.
     */
    @BindString(R.string.grade_unknown_score)
    String mGradeUnknown;
    @BindString(R.string.grade_reject_score)
    String mRejectScore;

    /**
     * Assigned only in createPagerAdapter; the methods that use it check for null first.
     */
    private ScoreImagePagerAdapter scoreAdapter;
    private AnimatorHelper presenter;
    private float animationTop;
    private float animationLeft;
    private float centerX;
    private float centerY;

    /**
     * Set by onScaleChanged when the image is enlarged past 1.5 times its minimum scale outside
     * keyboard mode; while it is true, onPreviousTopic and onNextTopic ignore the swipe.
     */
    private boolean zoomed = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes toolbar visibility for the new orientation, which also rebinds the score,
        // rejected score and teacher views from the task turn.
        updateToolbarVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.grade_fragment_answer_score;
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        // The step-score panel is shown only in step-score mode; in other modes its visibility is
        // left as the layout defines it.
        if (this.getScoreActivity() != null && getScoreActivity().isStepScoreMode()) {
            scoreControlContainerView.setVisibility(View.VISIBLE);
            scoreControlContainerView.setEditType(ToolType.STEP_SCORE);
        }
        scoreControlContainerView.setOnAnswerScoreChangeListener(this);
        // Keeps the keyboard's location in step with the shared LocationHolder, which
        // setupScoreboard later copies into the activity as the keyboard source.
        scoreboardKeyboardLayout.setCurrentLocation(LocationHolder.INSTANCE.getLocation());
    }

    @OnClick({R.id.iv_answer_drawer_menu, R.id.score_toolbar_land_title, R.id.score_toolbar_land_finish})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_answer_drawer_menu:
                if (ToastUtil.isNotEmpty(this.getScoreActivity())) {
                    getScoreActivity().openDrawer();
                }
                break;
            case R.id.score_toolbar_land_title:
                if (ToastUtil.isNotEmpty(this.getScoreActivity())) {
                    getScoreActivity().onScoreToolbarSelectTopic(view);
                }
                break;
            case R.id.score_toolbar_land_finish:
                // Finishing the activity closes the whole scoring screen, not just this fragment.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public PagerAdapter createPagerAdapter() {
        // The assignment is a side effect of building the adapter, so every other method can reach
        // the same adapter that the pager shows.
        return scoreAdapter = new ScoreImagePagerAdapter(this,
                getScoreActivity(), this, scoreControlContainerView);
    }

    @Override
    public void refreshPage(int extra) {
        if (ToastUtil.isEmpty(getScoreActivity())) {
            return;
        }
        // Refreshes nothing while auto-next is active or when the activity has no tasks; otherwise
        // it updates the drawer, the layout direction, the toolbar, the drag data, the header and
        // then the keyboard, in that order.
        if (!isAutoNext() && getScoreActivity().getTaskCount() != 0) {
            getScoreActivity().updateDrawerMenu(getScoreActivity().getScoreMode());
            if (ToastUtil.isNotEmpty(scoreAdapter)) {
                scoreAdapter.setLayoutVertical(getScoreActivity().isVerticalLayout());
            }
            updateToolbarVisibility(getScoreActivity().isLandscape());
            getScoreActivity().setDragData(this, getScoreActivity().getQuestionEntities(), true);
            getScoreActivity().updateHeader();
            setupScoreboard(0);
        }
    }

    public void updateToolbarVisibility(boolean isLandscape) {
        if (ToastUtil.isEmpty(getScoreActivity())) {
            return;
        }
        // In step-score mode the floating score text is hidden in both orientations.
        if (getScoreActivity().isStepScoreMode()) {
            tvScoreAnimation.setVisibility(View.INVISIBLE);
        }
        // The drawer button appears only in landscape keyboard mode, the same rule that
        // setupScoreboard applies.
        ivDrawerMenu.setVisibility(isLandscape
                && getScoreActivity().isKeyboardMode() ? View.VISIBLE : View.GONE);
        if (isLandscape) {
            VisibilityUtils.show(tvTopicNoText, ivTopicFinish, tvTeacherAndNumber);
        } else {
            VisibilityUtils.hide(tvTopicNoText, ivTopicFinish, tvTeacherAndNumber);
        }
        // Rebinding at the end means every orientation change re-reads the task turn into the
        // score, rejected-score and teacher views.
        bindMarkingData(getScoreActivity());
    }

    //    题号
    public void setTopicNoText(String text) {
        tvTopicNoText.setText(text);
    }

    //    设置分数
    public void showScore(String currentStep) {
        if (ToastUtil.isEmpty(this.getScoreActivity())) {
            return;
        }
        // 当前页面有图片且分数不为空时才显示对应的分数，否则显示满分提示
        if (!ToastUtil.isEmpty(this.getScoreActivity().getTaskTurn().getFileList()) &&
                !TextUtils.isEmpty(currentStep)) {
            // Red shows a real score; otherwise the gray full-score prompt is shown, for example
            // the format filled with the formatted full score 10.
            tvTopicScore.setTextColor(ToastUtil.getColor(R.color.colorRed_10));
            VisibilityUtils.show(tvTopicScore);
            // formatScore also writes the clamped value back into the task turn's scoring, so
            // showing a score stores it too.
            tvTopicScore.setText(formatScore(currentStep));
        } else {
            tvTopicScore.setTextColor(ToastUtil.getColor(R.color.colorGray));
            tvTopicScore.setText(String.format(mGradeFullScoreFormat,
                    NumberUtil.format(getScoreActivity().getFullScore())));
            // When the keyboard is hidden, the step panel is zeroed along with the prompt, so its
            // totals cannot carry over into an unscored page.
            if (scoreboardKeyboardLayout.getVisibility() != View.VISIBLE) {
                scoreControlContainerView.resetScore();
                scoreControlContainerView.setTotalScore(0f);
            }
        }
    }

    public void showRejectedScore(String text) {
        // Both labels are hidden when there is no activity, the page has no files or there is no
        // rejected score; otherwise only the label for the current orientation is shown.
        if (ToastUtil.isEmpty(this.getScoreActivity())
                || ToastUtil.isEmpty(this.getScoreActivity().getTaskTurn().getFileList()) ||
                TextUtils.isEmpty(text)) {
            VisibilityUtils.hide(tvPortRejectedScore, tvLandRejectedScore);
        } else {
            if (getScoreActivity().isLandscape()) {
                VisibilityUtils.show(tvLandRejectedScore);
                VisibilityUtils.hide(tvPortRejectedScore);
                tvLandRejectedScore.setText(String.format(mRejectScore, NumberUtil.toDisplayScore(text)));
            } else {
                VisibilityUtils.show(tvPortRejectedScore);
                VisibilityUtils.hide(tvLandRejectedScore);
                tvPortRejectedScore.setText(String.format(mRejectScore, NumberUtil.toDisplayScore(text)));
            }
        }
    }

    //    设置老师和学号
    public void showTeacherInfo(String name, String phone, String number) {
        // The teacher label is shown only when the activity exists, it is in review mode and the
        // task turn's file list is empty; every other case hides it.
        if (!ToastUtil.isNotEmpty(getScoreActivity()) || !getScoreActivity().isReviewMode() ||
                !ToastUtil.isEmpty(this.getScoreActivity().getTaskTurn().getFileList())) {
            VisibilityUtils.hide(tvTeacherAndNumber);
        } else {
            VisibilityUtils.show(tvTeacherAndNumber);
            // Blank values are replaced by spaces (two for the exam number) so the format string
            // always gets three arguments.
            tvTeacherAndNumber.setText(String.format(mTeacherNameAndCardNumber,
                    TextUtils.isEmpty(name) ? " " : name,
                    TextUtils.isEmpty(phone) ? " " : phone,
                    TextUtils.isEmpty(number) ? "  " : number));
        }
    }

    //    获取当前分数
    public String getCurrentScore() {
        // Only when the shown text begins with the raw full-score format string is the task turn's
        // stored scoring returned; otherwise the trimmed display text, which may be the unknown
        // string, is the score.
        if (tvTopicScore.getText().toString().startsWith(mGradeFullScoreFormat)) {
            return getScoreActivity().getTaskTurn().getScoring();
        }
        return tvTopicScore.getText().toString().trim();
    }

    //    累加小题或步骤分数
    public void applyFractionScore(String score, boolean isRepeated) {
        // Does nothing when the activity or its score data is missing; the score string must parse
        // as a number, or Float.parseFloat throws.
        if (ToastUtil.isEmpty(this.getScoreActivity())) {
            return;
        }
        if (ToastUtil.isNotEmpty(getScoreActivity().getScoreData())) {
            scoreControlContainerView.setFractionSelect(true);
            scoreControlContainerView.setCurrentStepScore(Float.parseFloat(score));
            scoreControlContainerView.setFullScore((int) getScoreActivity().getFullScore());
            List<QuestionEntity> data = getScoreActivity().getQuestionEntities();
            // Repeated mode adds the score to the selected small question; for example an old
            // fraction of 2 plus 1.5 gives 3.5, which is rejected with a toast when that
            // question's full fraction is 3.
            if (isRepeated) {
                int selectItemPosition = getScoreActivity().getSelectedPosition();
                QuestionEntity entity = data.get(selectItemPosition);
                double oldFraction = MarkingScores.parseFraction(entity.getFraction());
                double newFraction = oldFraction + Double.parseDouble(score);
                double entityFullFraction = Double.parseDouble(entity.getFullFraction());

                if (newFraction > entityFullFraction) {
                    ToastUtil.show(mGradeMoreMaxScore);
                    return;
                }
                // When the question was marked unknown, all fractions are cleared first so the
                // unknown marks are not kept next to the new number.
                if (TextUtils.equals(getCurrentScore(), mGradeUnknown)) {
                    // 判定无法赋分时清空之前所有打分
                    for (int i = 0; i < data.size(); i++) {
                        QuestionEntity questionEntity = data.get(i);
                        questionEntity.setFraction("");
                    }
                }
                entity.setFraction(String.valueOf(newFraction));
                data.set(selectItemPosition, entity);
            } else {
                // Otherwise the new score is checked against the topic's full score together with
                // all existing fractions, and is then appended as a new entry whose last
                // constructor argument is true only for the first entry in the list.
                double sumBefore = MarkingScores.sumFractions(data);
                double newFraction = sumBefore + Double.parseDouble(score);
                if (newFraction > getScoreActivity().getFullScore()) {
                    ToastUtil.show(mGradeMoreMaxScore);
                    return;
                }
                data.add(new QuestionEntity("", score,
                        String.valueOf(getScoreActivity().getFullScore()), data.isEmpty()));
            }
            // Stores the edited list back on the score data so later submits read the updated
            // fractions.
            getScoreActivity().getScoreData().setQuestionEntities(data);
        }
    }

    @Override
    @Deprecated
    public void onAnimationStart() {
    }

    @Override
    @Deprecated
    public void onAnimationEnd() {
    }

    @Override
    public void scrollToPreviousPage() {
        if (ToastUtil.isNotEmpty(scoreAdapter) && ToastUtil.isNotEmpty(getScoreActivity())) {
            // Score mode 18 keeps its layout; other modes keep the current zoom of the image for
            // the next paper.
            if (getScoreActivity().getScoreMode() != 18) {
                // The state is captured before super scrolls, so it belongs to the page being left
                // and is applied to the next one.
                scoreAdapter.setViewState(scoreAdapter.getCurrentState());
            }
        }
        super.scrollToPreviousPage();
        // Clears the step panel after the page change so marks from the old image are not shown on
        // the new one.
        scoreControlContainerView.clearViews();
    }

    @Override
    public void scrollToNextPage() {
        if (ToastUtil.isNotEmpty(scoreAdapter) && ToastUtil.isNotEmpty(getScoreActivity())) {
            // Same rule as scrollToPreviousPage: mode 18 is left alone, and other modes carry the
            // current view state forward.
            if (getScoreActivity().getScoreMode() != 18) {
                scoreAdapter.setViewState(scoreAdapter.getCurrentState());
            }
        }
        super.scrollToNextPage();
        scoreControlContainerView.clearViews();
    }

    @Override
    @Deprecated
    public void hideErrorState() {
    }

    @Override
    @Deprecated
    public void showContentState() {
    }

    @Override
    public void onPageLoaded() {
        if (ToastUtil.isEmpty(scoreAdapter) || ToastUtil.isEmpty(getScoreActivity())) {
            return;
        }
        // A single file is shown directly with showImage, and more than one file goes through
        // updateImages; with an empty list the images are left as they were.
        List<FileEntity> fileList = getScoreActivity().getFileEntities();
        if (!ToastUtil.isEmpty(fileList)) {
            if (fileList.size() <= 1) {
                scoreAdapter.showImage(fileList.get(0).getFile());
            } else {
                scoreAdapter.updateImages(fileList);
            }
        }
        // Refreshes the keyboard and the topic title before refreshPage(0) rebinds the rest of the
        // page.
        getScoreActivity().refreshKeyboard();
        setTopicNoText(String.format(mGradeScoreTitle, getScoreActivity().getTopicNo()));
        refreshPage(0);
    }

    @Override
    public void onPreviousTopic() {
        // Swipes are ignored while the adapter is in an edit or the image is zoomed, so panning a
        // zoomed image does not change the topic.
        if (ToastUtil.isEmpty(scoreAdapter) || scoreAdapter.isEditing() || zoomed) {
            return;
        }
        scoreAndGoPrevious();
    }

    @Override
    public void onNextTopic() {
        if (ToastUtil.isEmpty(scoreAdapter) || scoreAdapter.isEditing() || zoomed) {
            return;
        }
        scoreAndGoNext();
    }

    /**
     * Going back is refused in check mode or when there is no score data; with no task turns it
     * just navigates backwards through navigateScore.
     */
    public void scoreAndGoPrevious() {
        if (ToastUtil.isEmpty(scoreAdapter) || ToastUtil.isEmpty(getScoreActivity())
                || getScoreActivity().isCheckMode() || ToastUtil.isEmpty(getScoreActivity().getScoreData())) {
            return;
        }
        if (ToastUtil.isEmpty(getScoreActivity().getScoreData().getTaskTurnEntities())) {
            navigateScore(getScoreActivity().getScoreData(), false);
            return;
        }
        String currentScore = getCurrentScore();
        // Every backward branch loads with type 10 under arbitration, 7 in problem mode and 5
        // otherwise, and submits with position -11, which refreshAfterError maps to the same load
        // types.
        if (getScoreActivity().isKeyboardMode() && TextUtils.equals(mGradeUnknown, currentScore)) {
            MarkingSubmitBody submitBody = MarkingScores.buildSubmitBody(getScoreActivity(),
                    false, currentScore, MarkingScores.fractionsToStrings(getScoreActivity().getSmallQuestions()));
            submitMarking(submitBody, currentScore, -11,
                    isArbitration() ? 10 : (isProblemMode() ? 7 : 5), -1);
        } else if (TextUtils.isEmpty(currentScore) ||
                currentScore.startsWith(mGradeFullScoreFormat.substring(0, 2))) {
            // 仍显示满分提示，说明还未打分
            if (getScoreActivity().isDoubtMode()) {
                ToastUtil.showToast(R.string.grade_score_unread_tips);
            }
            getScoreActivity().setSkipped(true);
            loadTask(isArbitration() ? 10 : (isProblemMode() ? 7 : 5));
        } else {
            // Small questions that are only partly scored are not submitted when going back; the
            // previous task is loaded and the partial scores are left unsent.
            if (getScoreActivity().hasSmallQuestions() &&
                    !MarkingScores.allFractionsFilled(getScoreActivity().getSmallQuestions())) {
                loadTask(isArbitration() ? 10 : (isProblemMode() ? 7 : 5));
                return;
            }
            // A submit is sent only when the shown score differs from what the task turn already
            // holds; an unchanged score just loads the previous task.
            if (!MarkingScores.matchesScore(getScoreActivity().getTaskTurn(), currentScore,
                    scoreAdapter.isCacheEmpty(), getScoreActivity().hasSmallQuestions())) {
                MarkingSubmitBody submitBody = MarkingScores.buildSubmitBody(getScoreActivity(),
                        false, currentScore, MarkingScores.fractionsToStrings(getScoreActivity().getSmallQuestions()));
                submitMarking(submitBody, currentScore, -11,
                        isArbitration() ? 10 : (isProblemMode() ? 7 : 5), -1);
            } else {
                loadTask(isArbitration() ? 10 : (isProblemMode() ? 7 : 5));
            }
        }
    }

    public void scoreAndGoNext() {
        // Unlike going back, going forward is refused in keyboard mode. The forward load type is 9
        // under arbitration, 8 in problem mode, and otherwise 4 in check mode or 6.
        if (ToastUtil.isEmpty(scoreAdapter) || ToastUtil.isEmpty(getScoreActivity())
                || getScoreActivity().isKeyboardMode() || ToastUtil.isEmpty(getScoreActivity().getScoreData())) {
            return;
        }
        String currentScore = getCurrentScore();
        if (ToastUtil.isEmpty(getScoreActivity().getScoreData().getTaskTurnEntities())) {
            navigateScore(getScoreActivity().getScoreData(), true);
            return;
        }
        // Without small questions, an empty score or prompt shows the "unread" toast; it skips and
        // loads the next task only when nothing is pending and the activity is not in check mode.
        if (!getScoreActivity().hasSmallQuestions() && (TextUtils.isEmpty(currentScore)
                || currentScore.startsWith(mGradeFullScoreFormat.substring(0, 2)))) {
            ToastUtil.showToast(R.string.grade_score_unread_tips);
            if (getScoreActivity().getPendingCount() == 0 && !getScoreActivity().hasSmallQuestions()) {
                if (!getScoreActivity().isCheckMode()) {
                    getScoreActivity().setSkipped(true);
                    loadTask(isArbitration() ? 9 : (isProblemMode() ? 8 :
                            (getScoreActivity().isCheckMode() ? 4 : 6)));
                }
            }
            return;
        }

        if (getScoreActivity().hasSmallQuestions()
                && !MarkingScores.allFractionsFilled(getScoreActivity().getSmallQuestions())) {
            // With small questions still open, the next task is loaded only if no real score was
            // entered (unknown, empty or prompt); a partial real score keeps the user on this page
            // with a toast.
            if (TextUtils.equals(mGradeUnknown, currentScore)
                    || TextUtils.isEmpty(currentScore)
                    || currentScore.startsWith(mGradeFullScoreFormat.substring(0, 2))) {
                loadTask(isArbitration() ? 9 : (isProblemMode() ? 8 :
                        (getScoreActivity().isCheckMode() ? 4 : 6)));
            } else {
                ToastUtil.showToast(R.string.grade_score_unread_tips);
            }
            return;
        }

        boolean isConsistent = MarkingScores.matchesScore(getScoreActivity().getTaskTurn(),
                currentScore, scoreAdapter.isCacheEmpty(), getScoreActivity().hasSmallQuestions());
        // Only step-score and doubt modes submit a changed score on the way forward, with position
        // -12; in every other case, or when the score is unchanged, the next task is simply
        // loaded.
        if ((getScoreActivity().isStepScoreMode() && !isConsistent)
                || (getScoreActivity().isDoubtMode() && !isConsistent)) {
            MarkingSubmitBody submitBody = MarkingScores.buildSubmitBody(getScoreActivity(),
                    false, currentScore, MarkingScores.fractionsToStrings(getScoreActivity().getSmallQuestions()));
            submitMarking(submitBody, currentScore, -12,
                    isArbitration() ? 9 : (isProblemMode() ? 8 :
                            (getScoreActivity().isCheckMode() ? 4 : 6)), -1);
        } else {
            loadTask(isArbitration() ? 9 : (isProblemMode() ? 8 :
                    (getScoreActivity().isCheckMode() ? 4 : 6)));
        }
    }

    public void markAllUnknown() {
        if (ToastUtil.isEmpty(getScoreActivity())) {
            return;
        }
        // Every small question's fraction is overwritten with the unknown string so the stored
        // data matches the unknown total that is submitted.
        if (getScoreActivity().hasSmallQuestions() && ToastUtil.isNotEmpty(getScoreActivity().getScoreData())) {
            List<QuestionEntity> questionEntities = getScoreActivity().getScoreData().getQuestionEntities();
            List<QuestionEntity> data = new ArrayList<>();
            for (int i = 0; i < questionEntities.size(); i++) {
                QuestionEntity entity = questionEntities.get(i);
                entity.setFraction(mGradeUnknown);
                data.add(entity);
            }
            getScoreActivity().getScoreData().setQuestionEntities(data);
        }

        MarkingSubmitBody submitBody = MarkingScores.buildSubmitBody(getScoreActivity(),
                false, mGradeUnknown, new ArrayList<>());
        // Submits the unknown total with an empty list of small-question scores; the position is
        // -12 in doubt mode and -1 otherwise, and the load type is 2 under arbitration, 3 in
        // problem mode, or 0.
        submitMarking(submitBody, mGradeUnknown,
                getScoreActivity().isDoubtMode() ? -12 : -1,
                isArbitration() ? 2 : (isProblemMode() ? 3 : 0), -1);
    }

    @Override
    public void onScoreClick(View view, int current, String score) {
        if (ToastUtil.isEmpty(getScoreActivity())) {
            return;
        }
        List<QuestionEntity> mQuestionEntities = null;
        if (getScoreActivity().hasSmallQuestions()) {
            mQuestionEntities = getScoreActivity().getSmallQuestions();
            // A small question must be selected; an index of -1 or one past the end shows the
            // "choose a small question" toast and nothing is stored.
            int currentFractionType = MarkingScores.selectedItemIndex(mQuestionEntities);
            if (currentFractionType > mQuestionEntities.size() - 1 || currentFractionType == -1) {
                ToastUtil.show("请选择小题打分");
                return;
            }
            if (TextUtils.equals(getCurrentScore(), mGradeUnknown)) {
                // 判定无法赋分时清空之前所有打分
                for (int i = 0; i < mQuestionEntities.size(); i++) {
                    QuestionEntity questionEntity = mQuestionEntities.get(i);
                    questionEntity.setFraction("");
                }
            }
            // Double.valueOf throws on text that is not numeric, so keyboard buttons must supply
            // numeric strings.
            double inputScore = Double.valueOf(score);
            double fullScore = Double.valueOf(mQuestionEntities.get(currentFractionType).getFullFraction());
            if (inputScore > fullScore) {
                ToastUtil.show(String.format(ToastUtil.getString(R.string.grade_answer_score_small_question),
                        mQuestionEntities.get(currentFractionType).getFullFraction()));
                return;
            }
            // Example: fractions 2, empty, empty with the second selected and a score of 3 give 2,
            // 3, empty and a sum of 5; because one is still empty, the sum is shown, stored in the
            // task turn and the third question is selected, with no submit.
            mQuestionEntities.get(currentFractionType).setFraction(score);
            score = String.valueOf(MarkingScores.sumFractions(mQuestionEntities));
            getScoreActivity().getScoreData().setQuestionEntities(mQuestionEntities);
            // 小题未全部打完分时跳到下一小题
            if (!MarkingScores.allFractionsFilled(mQuestionEntities)) {
                getScoreActivity().getTaskTurn().setScoring(score);
                showScore(score);
                getScoreActivity().selectQuestion(currentFractionType + 1);
                return;
            }
        }
        // Reached either with no small questions, where the score is submitted as is, or once all
        // small questions are filled, where the summed score is submitted.
        MarkingSubmitBody submitBody = MarkingScores.buildSubmitBody(getScoreActivity(),
                false, score, MarkingScores.fractionsToStrings(mQuestionEntities));
        // The position is -12 in doubt mode, or the caller's index; the last argument is the
        // selected question index plus one.
        submitMarking(submitBody, score,
                getScoreActivity().isDoubtMode() ? -12 : current,
                isArbitration() ? 2 : (isProblemMode() ? 3 : 0),
                MarkingScores.selectedItemIndex(getScoreActivity().getQuestionEntities()) + 1);
    }

    @Override
    public void onSubmitError(int current) {
        // Only doubt mode recovers from a failed submit, by reloading through refreshAfterError
        // with the position that was passed to submitMarking.
        if (ToastUtil.isNotEmpty(getScoreActivity()) && getScoreActivity().isDoubtMode()) {
            refreshAfterError(current);
        }
    }

    @Override
    public void showEmptyData() {
        if (ToastUtil.isEmpty(getScoreActivity())) {
            return;
        }
        if (getScoreActivity().hasSmallQuestions() && !ToastUtil.isEmpty(getScoreActivity().getQuestionEntities())) {
            int current = getScoreActivity().getSelectedPosition();
            QuestionEntity entity = getScoreActivity().getQuestionEntities().get(current);
            // Each call adds 0.5 to the selected small question; for example 2.5 with a full
            // fraction of 3 becomes 3.0, and the next call to 3.5 is refused with a toast.
            double fullScore = MarkingScores.parseFraction(entity.getFraction()) + 0.5;
            if (fullScore <= Double.valueOf(entity.getFullFraction())) {
                entity.setFraction(String.valueOf(fullScore));
                getScoreActivity().getQuestionEntities().set(current, entity);
                showScore(String.valueOf(MarkingScores.sumFractions(getScoreActivity().getQuestionEntities())));
                getScoreActivity().setDragData(this, getScoreActivity().getQuestionEntities(), false);
            } else {
                ToastUtil.show(mGradeMoreMaxScore);
            }
            return;
        }

        // Without small questions, the shown total goes up by 0.5 and is limited in the same way
        // by the topic's full score.
        double fullScore = MarkingScores.parseFraction(getCurrentScore()) + 0.5;
        if (fullScore <= getScoreActivity().getFullScore()) {
            showScore(String.valueOf(fullScore));
        } else {
            ToastUtil.show(mGradeMoreMaxScore);
        }
    }

    @Override
    public void resetDialog() {
        if (ToastUtil.isEmpty(getScoreActivity()) || ToastUtil.isEmpty(getScoreActivity().getScoreData())) {
            return;
        }
        // With no task turns, it navigates forward instead of submitting.
        if (ToastUtil.isEmpty(getScoreActivity().getScoreData().getTaskTurnEntities())) {
            navigateScore(getScoreActivity().getScoreData(), true);
            return;
        }
        // An empty score or the prompt means nothing was scored: the "unread" toast is shown, and
        // the next task is loaded only when nothing is pending.
        if (TextUtils.isEmpty(getCurrentScore())
                || getCurrentScore().startsWith(mGradeFullScoreFormat.substring(0, 2))) {
            ToastUtil.showToast(R.string.grade_score_unread_tips);
            if (getScoreActivity().getPendingCount() == 0) {
                loadTask(isArbitration() ? 9 : (isProblemMode() ? 8 :
                        (getScoreActivity().isCheckMode() ? 4 : 6)));
            }
        } else {
            String sumScore = getCurrentScore();
            MarkingSubmitBody submitBody = null;
            List<QuestionEntity> entities = getScoreActivity().getSubmitQuestions();
            if (getScoreActivity().hasSmallQuestions() && !ToastUtil.isEmpty(entities)) {
                boolean allFilled = MarkingScores.allFractionsFilled(entities);
                int selectPosition = getScoreActivity().getSelectedPosition();
                // While small questions are unfilled and the selected one is not the last, the
                // selection moves to the next one instead of submitting.
                if (!allFilled && selectPosition != entities.size() - 1) {
                    getScoreActivity().selectQuestion(selectPosition + 1);
                    return;
                }

                // On the last small question with gaps, only an unknown score moves on to the next
                // task; a partial real score shows the toast and stays.
                if (!allFilled && selectPosition == (entities.size() - 1)) {
                    if (TextUtils.equals(mGradeUnknown, getCurrentScore())) {
                        loadTask(isArbitration() ? 9 : (isProblemMode() ? 8 :
                                (getScoreActivity().isCheckMode() ? 4 : 6)));
                        return;
                    } else {
                        ToastUtil.showToast(R.string.grade_score_unread_tips);
                    }
                    return;
                }

                // Once all are filled, the sum of the fractions replaces the shown text unless the
                // topic is marked unknown.
                if (TextUtils.equals(sumScore, mGradeUnknown)) {
                    sumScore = mGradeUnknown;
                } else {
                    sumScore = String.valueOf(MarkingScores.sumFractions(entities));
                }
                submitBody = MarkingScores.buildSubmitBody(getScoreActivity(), false,
                        sumScore, MarkingScores.fractionsToStrings(entities));
            } else {
                submitBody = MarkingScores.buildSubmitBody(getScoreActivity(),
                        false, sumScore, new ArrayList<>());
            }
            // Submits with position -12 and the forward load type, so a doubt-mode failure reloads
            // the next task.
            submitMarking(submitBody, sumScore, -12,
                    isArbitration() ? 9 : (isProblemMode() ? 8 :
                            (getScoreActivity().isCheckMode() ? 4 : 6)), -1);
        }
    }

    @Override
    public void showStartLoading() {
        if (ToastUtil.isNotEmpty(this.getScoreActivity())
                && ToastUtil.isNotEmpty(getScoreActivity().getScoreData())) {
            // Confirming the problem dialog runs onSubmitConfirmed, which marks the topic unknown
            // and submits it.
            ScoreDialogs.showSubmitProblemDialog(getScoreActivity(),
                    (dialog, which) -> onSubmitConfirmed(dialog, which));
        }
    }

    @Override
    public void showStopLoading() {
        if (ToastUtil.isNotEmpty(this.getScoreActivity())
                && ToastUtil.isNotEmpty(getScoreActivity().getScoreData())) {
            if (getScoreActivity().hasSmallQuestions()) {
                // Rebuilds the small questions from the topic's list and the task turn's scoring
                // list, then shows their sum and resets the drag data; without small questions it
                // shows the full score.
                List<QuestionEntity> data = MarkingScores.buildQuestions(
                        getScoreActivity().getTopicEntity().getSmallQuestionList(),
                        getScoreActivity().getTaskTurn().getSmallQuestionScoringList(), true);
                getScoreActivity().getScoreData().setQuestionEntities(data);
                showScore(String.valueOf(MarkingScores.sumFractions(data)));
                getScoreActivity().setDragData(this, data, true);
            } else {
                showScore(String.valueOf(getScoreActivity().getFullScore()));
            }
        }
    }

    @Override
    public void showRetry() {
        if (ToastUtil.isNotEmpty(this.getScoreActivity())) {
            getScoreActivity().refreshQuestions();
        }
    }

    //    多分按钮
    public void showMoreDialog() {
        if (ToastUtil.isEmpty(this.getScoreActivity())) {
            return;
        }
        // Keyboard settings are looked up by the topic key; when none are stored, the dialog is
        // not shown.
        KeyboardEntity keyboardEntity = DaoManager.findKeyboard(getScoreActivity().getTopicKey());
        if (ToastUtil.isEmpty(keyboardEntity)) {
            return;
        }
        AnswerScoreMoreDialog.show(getChildFragmentManager(), keyboardEntity.getTopicScore(), keyboardEntity.isHasDecimal());
    }

    //    根据当前任务刷新分数、拒绝分数和老师信息
    public void bindMarkingData(ScoreActivity activity) {
        MarkingTaskTurnEntity turnEntity = activity.getTaskTurn();
        int problemStatus = turnEntity.getProblemStatus();
        int problemImageStatus = turnEntity.getIsProblem();
        int markingStatus = turnEntity.getStatus();
        String topicScore = turnEntity.getScoring();
        showRejectedScore(turnEntity.getRejectScore());
        showTeacherInfo(turnEntity.getTeacherName(), turnEntity.getTeacherPhone(),
                turnEntity.getStudentExamNo());
        // With problemStatus 1 the stored scoring is shown as is; otherwise status 1 with
        // isProblem 1 shows unknown, status 1 with isProblem 0 keeps the scoring, and any other
        // pair shows an empty score, which showScore turns into the full-score prompt.
        if (problemStatus == 1) {
            showScore(topicScore);
        } else {
            if (markingStatus == 1 && problemImageStatus == 1) {
                topicScore = mGradeUnknown;
            } else if (markingStatus != 1 || problemImageStatus != 0) {
                topicScore = "";
            }
            showScore(topicScore);
        }
    }

    /**
     * 设置打分键盘view
     */
    public void setupScoreboard(int type) {
        if (ToastUtil.isEmpty(getScoreActivity())) {
            return;
        }
        // The header visibility depends on review mode and whether the keyboard is extended.
        scoreboardKeyboardLayout.updateHeaderVisibility(getScoreActivity().isReviewMode(),
                getScoreActivity().isKeyboardExtended());

        scoreboardKeyboardLayout.setVisibility(this.getScoreActivity().isKeyboardMode()
                ? View.VISIBLE : View.GONE);
        scoreboardKeyboardLayout.setOnScoreboardKeyboardAction(this);

        // 维护当前键盘类型
        this.getScoreActivity().setKeyboardSource(scoreboardKeyboardLayout.getCurrentLocation());

        // 仅横屏键盘模式显示抽屉菜单
        ivDrawerMenu.setVisibility(!this.getScoreActivity().isLandscape()
                || !this.getScoreActivity().isKeyboardMode() ? View.GONE : View.VISIBLE);

        // Only type 4 changes the input mode; refreshPage passes 0, which leaves it unchanged.
        if (type == 4) {
            this.getScoreActivity().setInputMode(4);
        }
    }

    public void setAnswerEditable(boolean editable) {
        if (scoreAdapter == null) {
            return;
        }
        // The editable flag is forwarded to the adapter as its vertical-layout setting.
        scoreAdapter.setLayoutVertical(editable);
    }

    public void setZoomed(boolean zoomed) {
        this.zoomed = zoomed;
    }

    public boolean getZoomed() {
        return zoomed;
    }

    @Override
    public void onScaleChanged(float newScale, int origin) {
        // zoomed is cleared on every scale change and set again only if the new scale qualifies,
        // so zooming back out unblocks swiping.
        setZoomed(false);
        // A minimum scale of -1 from the adapter stops here, before the adapter is marked
        // user-scaled.
        if (ToastUtil.isEmpty(scoreAdapter) || scoreAdapter.getMinScale() == -1
                || ToastUtil.isEmpty(getScoreActivity())) {
            return;
        }
        scoreAdapter.setUserScaled(true);
        // Example: with a minimum scale of 0.5 the threshold is 0.75, so a scale of 0.8 counts as
        // zoomed, except in keyboard mode where zoom never blocks swiping.
        if (newScale > 1.5 * (scoreAdapter.getMinScale()) && !getScoreActivity().isKeyboardMode()) {
            setZoomed(true);
        }
        getScoreActivity().updateImageButtons(zoomed);
    }

    @Override
    public void onCenterChanged(PointF newCenter, int origin) {

    }

    @Override
    public void onDragMoved(float x, float y) {
        // Keeps the last drag position reported by the panel.
        centerX = x;
        centerY = y;
    }

    /**
     * 打分器正在打分
     */
    public void saveAnimationPosition() {
        if (ToastUtil.isEmpty(getScoreActivity())) {
            return;
        }
        // In step-score mode the floating score label's position is recorded before the panel
        // starts scoring; other modes stop it.
        if (getScoreActivity().isStepScoreMode()) {
            animationLeft = tvScoreAnimation.getLeft();
            animationTop = tvScoreAnimation.getTop();
            scoreControlContainerView.startScoring();
        } else {
            scoreControlContainerView.stopScoring();
        }

        // In portrait, input mode 3 is set before the keyboard is refreshed so the refresh sees
        // the new mode.
        if (!this.getScoreActivity().isLandscape()) {
            this.getScoreActivity().setInputMode(3);
        }

        this.getScoreActivity().refreshKeyboard();
    }

    @Override
    public void onQuestionClick(int position, QuestionEntity questionEntity,
                                boolean showTopicNum, List<QuestionEntity> entities, View view) {
        if (ToastUtil.isEmpty(getScoreActivity())) {
            return;
        }
        if (getScoreActivity().isStepScoreMode()) {
            return;
        }
    }

    /**
     * 步骤分增加后刷新分数
     */
    public void onScoreAdded(QuestionEntity currentSmall) {
        if (ToastUtil.isNotEmpty(getScoreActivity())) {
            // Without small questions, the panel's total becomes the shown score.
            if (!getScoreActivity().hasSmallQuestions()) {
                getScoreActivity().setKeyboardActive(true);
                showScore(NumberUtil.format(scoreControlContainerView.getTotalScore()));
            } else {
                int currentItem = getScoreActivity().getSelectedPosition();
                // A selected position of -1 means no small question is chosen, so the step change
                // is not recorded.
                if (currentItem == -1) {
                    return;
                }
                QuestionEntity itemEntity = getScoreActivity().getQuestionEntities().get(currentItem);
                // The selected question's fraction becomes the panel's step sum for that index,
                // formatted and parsed again, and the shown total is recalculated over all small
                // questions.
                itemEntity.setFraction(NumberUtil.format(MarkingScores.parseFraction(NumberUtil.format(
                        scoreControlContainerView.sumScoreOfStep(currentItem)))));
                getScoreActivity().setKeyboardActive(true);
                getScoreActivity().setDragData(this, getScoreActivity().getQuestionEntities(), false);
                showScore(String.valueOf(MarkingScores.sumFractions(getScoreActivity().getSmallQuestions())));
            }
        }
    }

    /**
     * 修改数据
     */
    public void onScoreSet(QuestionEntity currentSmall) {
        if (ToastUtil.isNotEmpty(getScoreActivity())) {
            if (!getScoreActivity().hasSmallQuestions()) {
                getScoreActivity().setKeyboardActive(true);
                showScore(NumberUtil.format(scoreControlContainerView.getTotalScore()));
            } else {
                int currentItem = getScoreActivity().getSelectedPosition();
                if (currentItem == -1) {
                    return;
                }
                QuestionEntity itemEntity = getScoreActivity().getQuestionEntities().get(currentItem);
                itemEntity.getFraction();
                // The selected question's fraction is replaced by the panel's current step sum for
                // that index, not added to.
                double newScore = scoreControlContainerView.sumScoreOfStep(currentItem);
                getScoreActivity().setKeyboardActive(true);
                itemEntity.setFraction(NumberUtil.format(newScore));
                getScoreActivity().setDragData(this, getScoreActivity().getQuestionEntities(), false);
                showScore(String.valueOf(MarkingScores.sumFractions(getScoreActivity().getSmallQuestions())));
            }
        }
    }

    /**
     * 删除当前分数
     */
    public void onScoreCleared(QuestionEntity currentSmall) {
        if (ToastUtil.isNotEmpty(getScoreActivity())) {
            if (!getScoreActivity().hasSmallQuestions()) {
                getScoreActivity().setKeyboardActive(true);
                showScore(NumberUtil.format(scoreControlContainerView.getTotalScore()));
            } else {
                int currentItem = getScoreActivity().getSelectedPosition();
                if (currentItem == -1) {
                    return;
                }
                // 没有分数时不再处理
                QuestionEntity itemEntity = getScoreActivity().getQuestionEntities().get(currentItem);
                double oldScore = MarkingScores.parseFraction(itemEntity.getFraction());
                // A question with no score, or zero, is left as it is, so clearing on an empty
                // question changes nothing.
                if (oldScore <= 0) {
                    return;
                }

                getScoreActivity().setKeyboardActive(true);
                // After a removal, the panel's recalculated step sum replaces the fraction.
                itemEntity.setFraction(NumberUtil.format(scoreControlContainerView.sumScoreOfStep(currentItem)));
                getScoreActivity().setDragData(this, getScoreActivity().getQuestionEntities(), false);
                showScore(String.valueOf(MarkingScores.sumFractions(getScoreActivity().getSmallQuestions())));
            }
        }
    }

    /**
     * 大小题全部打完分后，在弹窗关闭时提交
     */
    @Override
    public void onDismiss() {
        if (ToastUtil.isEmpty(getScoreActivity())) {
            return;
        }
        // Auto-submit on popup close happens only outside doubt mode, with the keyboard popup,
        // with small questions, and only when every fraction is filled.
        if (getScoreActivity().isDoubtMode() || !getScoreActivity().isKeyboardPopup()
                || !getScoreActivity().hasSmallQuestions()) {
            return;
        }
        if (!MarkingScores.allFractionsFilled(getScoreActivity().getSmallQuestions())) {
            return;
        }
        // The keyboard is deactivated before submitting; the position passed is the selected index
        // without the +1 that onScoreClick adds.
        getScoreActivity().setKeyboardActive(false);
        MarkingSubmitBody submitBody = MarkingScores.buildSubmitBody(getScoreActivity(),
                false, getCurrentScore(), MarkingScores.fractionsToStrings(getScoreActivity().getSmallQuestions()));
        submitMarking(submitBody, getCurrentScore(),
                getScoreActivity().isDoubtMode() ? -12 : -1,
                isArbitration() ? 2 : (isProblemMode() ? 3 : 0),
                getScoreActivity().getSelectedPosition());
    }

    public void refreshAfterError(int position) {
        if (ToastUtil.isNotEmpty(getScoreActivity())) {
            // Maps the positions used by the navigation submits back to loads: -11 loads the
            // previous type and -12 the next type; any other value loads nothing.
            if (position == -11) {
                loadTask(isArbitration() ? 10 : (isProblemMode() ? 7 : 5));
            }

            if (position == -12) {
                loadTask(isArbitration() ? 9 : (isProblemMode() ? 8 :
                        (ToastUtil.isNotEmpty(getScoreActivity()) && getScoreActivity().isCheckMode() ?
                                4 : 6)));
            }
        }
    }

    //    以满分提交当前题
    public void submitCurrentScore() {
        if (!(getScoreActivity() == null || ToastUtil.isEmpty(getScoreActivity().getScoreData()))) {
            // Submits the topic's full score as the total; with small questions the list is
            // rebuilt from the topic and the task turn and stored before it is sent.
            String currentScore = String.valueOf(getScoreActivity().getFullScore());
            MarkingSubmitBody submitBody = null;
            if (getScoreActivity().hasSmallQuestions()) {
                List<QuestionEntity> data = MarkingScores.buildQuestions(
                        getScoreActivity().getTopicEntity().getSmallQuestionList(),
                        getScoreActivity().getTaskTurn().getSmallQuestionScoringList(), true);
                getScoreActivity().getScoreData().setQuestionEntities(data);
                submitBody = MarkingScores.buildSubmitBody(getScoreActivity(), false,
                        currentScore, MarkingScores.fractionsToStrings(data));
            } else {
                submitBody = MarkingScores.buildSubmitBody(getScoreActivity(),
                        false, currentScore, new ArrayList<>());
            }
            submitMarking(submitBody, currentScore, getScoreActivity().isDoubtMode() ? -12 : -1,
                    isArbitration() ? 2 : (isProblemMode() ? 3 : 0),
                    -1);
        }
    }

    private void onSubmitConfirmed(MaterialDialog dialog, DialogAction which) {
        // Reached only through the dialog from showStartLoading, which checked the activity and
        // score data before showing it.
        List<QuestionEntity> entities = getScoreActivity().getQuestionEntities();
        List<QuestionEntity> data = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            QuestionEntity entity = entities.get(i);
            // Every question is deselected and marked unknown, and the display and drag data are
            // updated before the unknown total is submitted with position -1 and the forward load
            // type.
            entity.setItemSelect(false);
            entity.setFraction(mGradeUnknown);
            data.add(entity);
        }
        showScore(mGradeUnknown);
        getScoreActivity().getScoreData().setQuestionEntities(data);
        getScoreActivity().setDragData(this, data, true);
        MarkingSubmitBody submitBody = MarkingScores.buildSubmitBody(getScoreActivity(),
                false, mGradeUnknown, new ArrayList<>());
        submitMarking(submitBody, mGradeUnknown, -1,
                isArbitration() ? 9 : (isProblemMode() ? 8 :
                        (getScoreActivity().isCheckMode() ? 4 : 6)), -1);
    }

    /**
     * 键盘输入分数
     */
    @Override
    public void showTip(String value) {
        if (ToastUtil.isEmpty(getScoreActivity())) {
            return;
        }
        if (getScoreActivity().hasSmallQuestions() && !ToastUtil.isEmpty(getScoreActivity().getQuestionEntities())) {
            int current = getScoreActivity().getSelectedPosition();
            // A selected index outside the list shows the "choose a small question" toast and
            // ignores the key.
            if (current < 0 || current > getScoreActivity().getQuestionEntities().size() - 1) {
                ToastUtil.show("请选择小题打分");
                return;
            }
            QuestionEntity entity = getScoreActivity().getQuestionEntities().get(current);
            double sumScore = MarkingScores.sumFractions(getScoreActivity().getQuestionEntities());
            // The old fraction and the sum are read before any clearing, so the later steps work
            // from the scores as they were before this key.
            double selectSmallScore = MarkingScores.parseFraction(entity.getFraction());
            double fullScore = Double.valueOf(value);
            if (fullScore > Double.valueOf(entity.getFullFraction())) {
                ToastUtil.show(mGradeMoreMaxScoreBoard);
                return;
            }

            // When the topic was shown as unknown, all fractions are emptied first, which starts a
            // fresh entry.
            if (TextUtils.equals(mGradeUnknown, getCurrentScore())) {
                // 判定无法赋分时清空之前所有打分
                for (int i = 0; i < getScoreActivity().getQuestionEntities().size(); i++) {
                    getScoreActivity().getQuestionEntities().get(i).setFraction("");
                }

                entity = getScoreActivity().getQuestionEntities().get(current);
            }

            // 当前小题还没有分数时直接使用输入值
            if (selectSmallScore <= 0) {
                getScoreActivity().getQuestionEntities().get(current).setFraction(value);
                showScore(String.valueOf(sumScore + Double.valueOf(value)));
                getScoreActivity().setDragData(this, getScoreActivity().getQuestionEntities(), false);
                return;
            }
            // 已有分数时把输入拼接到原分数后面
            fullScore = MarkingScores.parseFraction(TextUtils.concat(
                    String.valueOf(NumberUtil.format(selectSmallScore)), value).toString());
            if (fullScore > Double.valueOf(entity.getFullFraction())) {
                ToastUtil.show(mGradeMoreMaxScoreBoard);
                return;
            }
            // The total swaps the old question score for the new one and must stay within the
            // topic's full score.
            sumScore = sumScore - selectSmallScore + fullScore;
            if (sumScore > getScoreActivity().getFullScore()) {
                ToastUtil.show(mGradeMoreMaxScoreBoard);
                return;
            }
            getScoreActivity().getQuestionEntities().get(current).setFraction(String.valueOf(fullScore));
            showScore(String.valueOf(sumScore));
            getScoreActivity().setDragData(this, getScoreActivity().getQuestionEntities(), false);
        } else {
            // Without small questions, no more input is taken once the shown score has reached the
            // full score.
            double fullScore = MarkingScores.parseFraction(getCurrentScore());
            if (fullScore >= getScoreActivity().getFullScore()) {
                ToastUtil.show(mGradeMoreMaxScoreBoard);
                return;
            }

            // With nothing shown yet, the typed value becomes the score directly.
            if (fullScore <= 0) {
                showScore(value);
                return;
            }

            // Otherwise the typed digit is appended to the current score; a result above full is
            // limited to the full score and a toast is shown.
            fullScore = MarkingScores.parseFraction(NumberUtil.format(
                    NumberUtil.format(getCurrentScore()) + NumberUtil.format(value)));
            if (fullScore <= getScoreActivity().getFullScore()) {
                showScore(String.valueOf(fullScore));
            } else {
                showScore(String.valueOf(getScoreActivity().getFullScore()));
                ToastUtil.show(mGradeMoreMaxScoreBoard);
            }
        }
    }

    @Override
    public void onScoreViewsChanged(QuestionEntity questionEntity) {
        // Panel callbacks are routed to the add, set and clear handlers, each of which
        // recalculates the shown score.
        onScoreAdded(questionEntity);
    }

    @Override
    public void onScoreRaised(QuestionEntity questionEntity) {
        onScoreSet(questionEntity);
    }

    @Override
    public void onScoreLowered(QuestionEntity questionEntity) {
        onScoreCleared(questionEntity);
    }

    private String formatScore(String score) {
        // Returns an empty string without an activity or score data, which showScore then displays
        // as is.
        if (ToastUtil.isEmpty(getScoreActivity()) || ToastUtil.isEmpty(getScoreActivity().getScoreData())) {
            return "";
        }
        MarkingTaskTurnEntity turnEntity = getScoreActivity().getTaskTurn();
        // In review mode, a task with problemStatus 0 and no positive stored scoring always shows
        // unknown, whatever score is passed in.
        if (turnEntity.getProblemStatus() == 0 && getScoreActivity().isReviewMode()
                && MarkingScores.parseFraction(turnEntity.getScoring()) <= 0) {
            return mGradeUnknown;
        }

        // Scores at or above full are limited; for example a full score of 10 and an input of 12
        // store and show String.valueOf of the full score, while a non-numeric score other than
        // unknown makes parseDouble throw.
        if (!TextUtils.equals(score, mGradeUnknown)
                && Double.parseDouble(score) >= getScoreActivity().getFullScore()) {
            score = String.valueOf(getScoreActivity().getFullScore());
        }
        // Writing back here makes every displayed score the task turn's stored scoring.
        turnEntity.setScoring(score);
        return NumberUtil.toDisplayScore(score);
    }

    @Override
    public void showTopicProgressDetail(MarkingTopicProgressEntity entity, int position, String score, int reloadType) {
        super.showTopicProgressDetail(entity, position, score, reloadType);
        if (ToastUtil.isEmpty(getScoreActivity()) || ToastUtil.isEmpty(getScoreActivity().getScoreData())) {
            return;
        }
        getScoreActivity().setScoreTime(0L);
        // An unknown score sets both the problem status and isProblem to 1, and any other score
        // sets them to 0, so bindMarkingData later shows it the same way.
        int problemStatus = TextUtils.equals(score, mGradeUnknown) ? 1 : 0;
        getScoreActivity().getTaskTurn().setStatus(1);
        getScoreActivity().getTaskTurn().setSelect(false);
        getScoreActivity().getTaskTurn().setProblemStatus(problemStatus);
        getScoreActivity().getTaskTurn().setScoring(score);
        getScoreActivity().getTaskTurn().setIsProblem(problemStatus);
        // In doubt, keyboard or step-score mode with a real position, the score is shown and
        // refreshAfterError loads a task only for -11 or -12; otherwise the whole page is reloaded
        // through onPageLoaded.
        if ((getScoreActivity().isDoubtMode() || getScoreActivity().isKeyboardMode()
                || getScoreActivity().isStepScoreMode()) && position != -1) {
            showScore(formatScore(score));
            refreshAfterError(position);
        } else {
            onPageLoaded();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any running animations so they do not touch views after they are destroyed.
        if (presenter != null) {
            presenter.cancelAll();
        }
    }

}
