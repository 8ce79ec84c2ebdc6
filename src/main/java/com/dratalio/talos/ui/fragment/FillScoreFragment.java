/*
 * Hosts the fill-in scoring pages for a topic: a pager of FillChildPagerAdapter pages, a toolbar
 * shown only in landscape, and the flow between submitting scores and moving to the previous or
 * next topic. Submits go through submitAll or submitWithStatus into the base class.
 * showTopicProgressDetail then writes the result back onto the shared turn list, reloads the page
 * through onPageLoaded and, when the current page has no empty score, lets onSubmitResult move on
 * if auto-next is on. Topic moves choose a numeric load code from arbitration mode, problem mode
 * and whether this is the last topic, and pass it to loadTask.
 */
package com.dratalio.talos.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dratalio.talos.R;
import com.dratalio.talos.entity.ScoreParameterEntity;
import com.dratalio.talos.mvp.view.ScoreExtraView;
import com.dratalio.talos.score.dialog.MarkingScores;
import com.dratalio.talos.score.dialog.ScoreDialogs;
import com.dratalio.talos.ui.adapter.FillChildPagerAdapter;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.net.body.marking.MarkingSubmitBody;
import com.alnevel.library.net.entity.marking.MarkingTaskTurnEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicProgressEntity;

import java.util.ArrayList;
import java.util.List;

public class FillScoreFragment extends BaseScoreFragment implements ScoreExtraView {

    @BindString(R.string.grade_score_title) String mGradeScoreTitle;

    @BindView(R.id.score_fill_land_toolbar) LinearLayout landToolbar;
    @BindView(R.id.score_toolbar_land_title) AppCompatTextView landTitle;

    private FillChildPagerAdapter adapter;

    /**
     * The entity travels in the arguments under "GRADE_SCORE_ENTITY", so it is still there when
     * the fragment is recreated.
     */
    public static FillScoreFragment newInstance(ScoreParameterEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("GRADE_SCORE_ENTITY", entity);
        FillScoreFragment fillScoreFragment = new FillScoreFragment();
        fillScoreFragment.setArguments(bundle);
        return fillScoreFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The landscape toolbar is visible only in landscape; onActivityCreated sets the same
        // state at start from the activity's isLandscape.
        landToolbar.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? View.VISIBLE : View.GONE);

        if (ToastUtil.isNotNull(getScoreActivity())) {
            getScoreActivity().refreshToolbar();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (ToastUtil.isNotNull(getScoreActivity())) {
            landToolbar.setVisibility(getScoreActivity().isLandscape() ? View.VISIBLE : View.GONE);
        }
    }

    public FillChildPagerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public PagerAdapter createPagerAdapter() {
        // The adapter is kept so that getAdapter can reach the current child page; it is null
        // until createPagerAdapter runs.
        adapter = new FillChildPagerAdapter(getChildFragmentManager());
        return adapter;
    }

    @Override
    public void onPageLoaded() {
        // Returns without effect until both the pager adapter and the activity exist.
        if (ToastUtil.isNull(adapter) || ToastUtil.isNull(getScoreActivity())) {
            return;
        }
        // Order matters here: state is reset and views are refreshed first, then the pages get the
        // current turn list, and the score type is applied again last.
        getScoreActivity().setScoreChanged(false);
        getScoreActivity().setScoreInfo(null, null, false);
        getScoreActivity().refreshToolbar();
        getScoreActivity().refreshProgress();
        getScoreActivity().refreshKeyboard();
        setLandTitle(String.format(mGradeScoreTitle, getScoreActivity().getTopicNo()));
        adapter.setTaskTurns(getScoreActivity().getTaskTurnList());

        getScoreActivity().switchScoreType(getScoreActivity().getScoreType());
    }

    @Override
    public void onPreviousTopic() {
        showSubmitConfirm();
    }

    public void showSubmitConfirm() {
        if (ToastUtil.isNull(getAdapter()) || ToastUtil.isNull(getAdapter().getCurrentFragment())
                || ToastUtil.isNull(getScoreActivity()) || ToastUtil.isNull(getScoreActivity().getTaskEntity())) {
            return;
        }
        // When turns exist, a warning is shown if any score on the current page is empty, but the
        // previous topic is loaded anyway: code 10 in arbitration, 7 in problem mode, otherwise 5.
        // With no turns, navigateScore is called with false.
        if (!ToastUtil.isEmpty(getScoreActivity().getTaskEntity().getTaskTurnEntities())) {
            if (getAdapter().getCurrentFragment().hasEmptyFraction()) {
                ToastUtil.showToast(R.string.grade_score_unread_tips);
            }
            loadTask(isArbitration() ? 10 : isProblemMode() ? 7 : 5);
        } else {
            navigateScore(getScoreActivity().getTaskEntity(), false);
        }
    }

    @Override
    public void onNextTopic() {
        dismiss();
    }

    public void dismiss() {
        int next;
        if (ToastUtil.isNull(getAdapter()) || ToastUtil.isNull(getAdapter().getCurrentFragment())
                || ToastUtil.isNull(getScoreActivity()) || ToastUtil.isNull(getScoreActivity().getTaskEntity())) {
            return;
        }
        // With empty scores on the page, the topic changes only when the activity reports no
        // unmarked turns. On the last topic it changes not at all and the warning shows a second
        // time. Without empty scores the next topic loads directly, with code 9 in arbitration, 8
        // in problem mode, 4 on the last topic and otherwise 6. In the empty-score branch the last
        // topic has already returned, so normal mode gives 6 there.
        if (!ToastUtil.isEmpty(getScoreActivity().getTaskEntity().getTaskTurnEntities())) {
            if (getAdapter().getCurrentFragment().hasEmptyFraction()) {
                ToastUtil.showToast(R.string.grade_score_unread_tips);
                if (getScoreActivity().getUnmarkedCount() == 0) {
                    if (getScoreActivity().isLastTopic()) {
                        ToastUtil.showToast(R.string.grade_score_unread_tips);
                        return;
                    }
                    next = isArbitration() ? 9 : isProblemMode() ? 8 : getScoreActivity().isLastTopic() ? 4 : 6;
                    loadTask(next);
                }
            } else {
                next = isArbitration() ? 9 : isProblemMode() ? 8 : getScoreActivity().isLastTopic() ? 4 : 6;
                loadTask(next);
            }
        } else {
            navigateScore(getScoreActivity().getTaskEntity(), true);
        }
    }

    public void submitAll(boolean allTrue) {
        if (ToastUtil.isNull(getScoreActivity())) {
            return;
        }
        List<MarkingTaskTurnEntity> taskTurnEntities = getScoreActivity().getTaskTurnList();
        if (taskTurnEntities.isEmpty()) {
            return;
        }
        // For example, a full score of 10 gives 10.0 and is sent as "10.0", while allFalse sends
        // "0.0". The "allTrue" or "allFalse" tag is what showTopicProgressDetail checks to update
        // every turn.
        double score = allTrue ? getScoreActivity().getFullScore() : 0.0;
        String scoring = allTrue ? "allTrue" : "allFalse";
        MarkingSubmitBody markingSubmitBody = MarkingScores.buildSubmitBody(getScoreActivity(), true, String.valueOf(score), new ArrayList<>());
        // Passes -12, the value onSubmitResult routes to dismiss, and a mode code of 2 for
        // arbitration, 3 for problem mode, otherwise 0.
        submitMarking(markingSubmitBody, scoring, -12, isArbitration() ? 2 : isProblemMode() ? 3 : 0, -1);
    }

    public void submitWithStatus(String scoring) {
        if (ToastUtil.isNull(getScoreActivity())) {
            return;
        }
        MarkingSubmitBody markingSubmitBody = MarkingScores.buildSubmitBody(getScoreActivity(), false, scoring, new ArrayList<>());
        // A score equal to the "unknown" string is sent only from the problem dialog's callback,
        // through submitAfterConfirm; any other score is sent at once. -12 is passed when
        // auto-next is on, otherwise -1.
        if (TextUtils.equals(scoring, ToastUtil.getString(R.string.grade_unknown))) {
            ScoreDialogs.showSubmitProblemDialog(getScoreActivity(), (dialog, which) -> submitAfterConfirm(markingSubmitBody, scoring, dialog, which));
        } else {
            submitMarking(markingSubmitBody, scoring, getScoreActivity().isAutoNext() ? -12 : -1, isArbitration() ? 2 : isProblemMode() ? 3 : 0, -1);
        }
    }

    private void submitAfterConfirm(MarkingSubmitBody markingSubmitBody, String scoring, MaterialDialog dialog, DialogAction which) {
        submitMarking(markingSubmitBody, scoring, getScoreActivity().isAutoNext() ? -12 : -1, isArbitration() ? 2 : isProblemMode() ? 3 : 0, -1);
    }

    @Override
    public void showTopicProgressDetail(MarkingTopicProgressEntity entity, int role, String scoring, int where) {
        // super runs first; the rest needs the pager adapter, its current page, the activity and
        // the task entity.
        super.showTopicProgressDetail(entity, role, scoring, where);
        if (ToastUtil.isNull(getAdapter()) || ToastUtil.isNull(getAdapter().getCurrentFragment())
                || ToastUtil.isNull(getScoreActivity()) || ToastUtil.isNull(getScoreActivity().getTaskEntity())) {
            return;
        }
        // For a bulk submit, every turn is marked with status 1, deselected, cleared of the
        // problem flag and given the full score or "0". The same objects are then put back on the
        // task entity in a new list.
        if (TextUtils.equals(scoring, "allFalse") || TextUtils.equals(scoring, "allTrue")) {
            List<MarkingTaskTurnEntity> taskTurnEntities = getScoreActivity().getTaskTurnList();
            List<MarkingTaskTurnEntity> markingTaskTurnEntities = new ArrayList<>();
            for (MarkingTaskTurnEntity taskTurnEntity : taskTurnEntities) {
                taskTurnEntity.setStatus(1);
                taskTurnEntity.setSelect(false);
                taskTurnEntity.setIsProblem(0);
                taskTurnEntity.setScoring(TextUtils.equals(scoring, "allTrue") ? String.valueOf(getScoreActivity().getFullScore()) : String.valueOf(0));
                markingTaskTurnEntities.add(taskTurnEntity);
            }
            getScoreActivity().getTaskEntity().setTaskTurnEntities(markingTaskTurnEntities);
        } else {
            // problemStatus and isProblem are 1 only when the score is the "unknown" string, and 0
            // otherwise.
            int problemStatus = !TextUtils.equals(scoring, ToastUtil.getString(R.string.grade_unknown)) ? 0 : 1;
            // The turn the submit went to (see MarkingScores.buildStudents): a second tap on a row
            // clears its selection, but the score still goes to it.
            MarkingTaskTurnEntity taskEntity = getScoreActivity().getCurrentTaskTurn();
            if (ToastUtil.isNull(taskEntity)) {
                return;
            }
            // The index is read before the selection is cleared; setCurrentIndex then scrolls two
            // past it.
            int nextPos = getAdapter().getCurrentIndex();
            taskEntity.setStatus(1);
            taskEntity.setSelect(false);
            taskEntity.setProblemStatus(problemStatus);
            taskEntity.setIsProblem(TextUtils.equals(scoring, ToastUtil.getString(R.string.grade_unknown)) ? 1 : 0);
            taskEntity.setScoring(scoring);
            getAdapter().setCurrentIndex(nextPos + 2);
        }
        // The page is reloaded with the updated turns. onSubmitResult receives role only when none
        // of the page's scores is empty, so auto-advance waits until every turn on the page has a
        // score.
        onPageLoaded();
        if (!getAdapter().getCurrentFragment().hasEmptyFraction()) {
            onSubmitResult(role);
        }
    }

    /**
     * Does nothing unless the activity exists and auto-next is on. Then -11 moves back through
     * showSubmitConfirm, -12 moves forward through dismiss, and any other value is ignored.
     */
    public void onSubmitResult(int result) {
        if (!ToastUtil.isNotNull(getScoreActivity()) || !getScoreActivity().isAutoNext()) {
            return;
        }
        if (result == -11) {
            showSubmitConfirm();
        } else if (result == -12) {
            dismiss();
        }
    }

    public void updateScoreStatus() {
        int status;
        if (ToastUtil.isNull(getScoreActivity())) {
            return;
        }
        // Maps the activity's load type back to a status code: 9 or 10 give 2, 5 or 6 give 0, 4
        // gives 1, and anything else passes unchanged, so 7 stays 7 and 8 stays 8.
        int result = getScoreActivity().getLoadType();
        if (result == 9 || result == 10) {
            status = 2;
        } else if (result == 6 || result == 5) {
            status = 0;
        } else {
            status = result == 4 ? 1 : result;
        }
        loadTask(status);
    }

    public void setCurrentEntity(MarkingTaskTurnEntity entity) {
        if (ToastUtil.isNull(getScoreActivity()) || ToastUtil.isNull(getScoreActivity().getTaskEntity())) {
            return;
        }
        // Called from the child page's focus changes. Only score type 5 records the turn as
        // current on the task entity; any other type clears it to null.
        if (5 == getScoreActivity().getScoreType()) {
            getScoreActivity().getTaskEntity().setCurrentTaskTurnEntity(entity);
        } else {
            getScoreActivity().getTaskEntity().setCurrentTaskTurnEntity(null);
        }
    }

    public void setLandTitle(String scoreTitle) {
        landTitle.setText(scoreTitle);
    }

    @OnClick
    public void onViewClick(View v) {
        // The finish button closes the whole activity; the landscape title, the other bound view,
        // opens topic selection through the activity.
        if (v.getId() == R.id.score_toolbar_land_finish) {
            getActivity().finish();
        } else {
            if (ToastUtil.isNotNull(getScoreActivity())) {
                getScoreActivity().onScoreToolbarSelectTopic(v);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Every page change reloads the same state as a fresh load does.
        onPageLoaded();
    }

    @Override
    public void scrollToNextPage() {
        super.scrollToNextPage();
    }

    @Override
    public void scrollToPreviousPage() {
        super.scrollToPreviousPage();
    }

    @Override
    public void showPageState(int state) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.grade_fragment_fill_score;
    }
}
