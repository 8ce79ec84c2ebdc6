/*
 * Routes score-screen callbacks from several listener interfaces to either the ScoreActivity or
 * the ScorePagerAdapter, keeping no state beyond those two references. Most methods forward in one
 * line, and the grade and custom-fraction dialogs call back into this class when confirmed.
 * Step-score edits load the stored row for the activity's topic key, change its values or
 * selection, save it through DaoManager and then ask the activity to refresh its keyboard.
 */
package com.dratalio.talos.c.listener;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.library.db.DaoManager;
import com.android.library.db.entity.ScoreItem;
import com.android.library.db.entity.StepScoreDbEntity;
import com.dratalio.talos.R;
import com.dratalio.talos.score.dialog.ScoreDialogs;
import com.dratalio.talos.entity.ScoreMultiEntity;
import com.dratalio.talos.ui.activity.ScoreActivity;
import com.dratalio.talos.ui.adapter.ScorePagerAdapter;
import com.alnevel.library.bridge.view.NumberUtil;
import com.alnevel.library.bridge.view.ToastUtil;

public class ScoreActionRouter implements ScoreGradeView, ScoreEditView, ScoreCountView,
        ScoreHeaderActions, ScoreToolbarActions {

    /**
     * Targets of every forward; no method here reassigns them after construction.
     */
    private ScoreActivity activity;
    private ScorePagerAdapter view;

    public ScoreActionRouter(ScoreActivity activity, ScorePagerAdapter view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Scale mode 5 writes the grade_unknown string straight into the fill text; any other mode
     * opens the grade dialog instead.
     */
    @Override
    public void applyFull(int scaleMode) {
        if (scaleMode == 5) {
            view.setFillText(ToastUtil.getString(R.string.grade_unknown));
        } else {
            showGradeDialog();
        }
    }

    /**
     * In mode 5 the fill text becomes the topic score as a double string, so 10.0 shows as "10.0";
     * other modes apply the answers.
     */
    @Override
    public void applyRight(int scaleMode) {
        if (scaleMode == 5) {
            view.setFillText(String.valueOf(activity.getTopicScore()));
        } else {
            view.applyAnswers();
        }
    }

    public void refresh() {
        showCompleted();
    }

    /**
     * Same forward as setEntityChecked: the entity title and the checked flag go to the adapter.
     */
    public void applyEntityChecked(ScoreMultiEntity entity, boolean checked) {
        view.setAnswerValue(entity.title, checked);
    }

    public void onEntityClicked(ScoreMultiEntity entity, int position) {
        showEntityEditor(entity, position);
    }

    /**
     * Does nothing while expansion is locked. The drawer menu is updated after the flag flips, so
     * getDrawerMenuState is read after the change, and the adapter refreshes last.
     */
    @Override
    public void toggleExpanded() {
        if (activity.isExpandLocked()) return;
        activity.setExpanded(!activity.isExpanded());
        activity.updateDrawerMenu(activity.getDrawerMenuState());
        view.refreshExpandState();
    }


    /**
     * Refresh disables fill-score input and submit enables it; onCancel and onRetry drive the same
     * pair.
     */
    @Override
    public void onRefresh() {
        view.disableFillScore();

    }

    @Override
    public void onSubmit() {
        view.enableFillScore();
    }

    @Override
    public void onAnswerClick(View view) {
        if (ToastUtil.isNotNull(activity)) {
            activity.onScoreHeaderAnswer(view);
        }
    }

    @Override
    public void onOriginalVolumeClick(View view) {
        if (ToastUtil.isNotNull(activity)) {
            activity.onScoreHeaderOriginalVolume(view);
        }
    }

    @Override
    public void onRecordClick(View view) {
        if (ToastUtil.isNotNull(activity)) {
            activity.openMarkingRecord();
        }
    }

    @Override
    public void onTopicSelectClick(View view) {
        if (ToastUtil.isNotNull(activity)) {
            activity.onScoreToolbarSelectTopic(view);
        }
    }

    @Override
    public void onBackClick() {
        activity.releaseResources();
        activity.finish();
    }

    @Override
    public void onDialogClose() {
        activity.closeDialog();
    }

    /**
     * Both dialog arguments are ignored, so any action passed here finishes the answer.
     */
    private void onGradeDialogAction(MaterialDialog dialog, DialogAction which) {
        view.finishAnswer();
    }

    @Override
    public void showGradeDialog() {
        ScoreDialogs.showSubmitProblemDialog(
                activity,
                this::onGradeDialogAction
        );
    }

    /**
     * Loading maps to applying the answers on the adapter, and hiding it to resetting them.
     */
    @Override
    public void showLoading() {
        view.applyAnswers();
    }

    @Override
    public void hideLoading() {
        view.resetAnswers();
    }

    @Override
    public void showMessage(String s) {
        view.setAnswerText(s);
    }

    @Override
    public void showCompleted() {
        activity.refreshQuestions();
    }

    public void dismissDialog() {
        activity.closeDialog();
    }

    public void onRetry() {
        view.enableFillScore();
    }

    public void onCancel() {
        view.disableFillScore();
    }

    @Override
    public void resetScore() {
        view.setFillText(String.valueOf(0));
    }

    @Override
    public void setEntityChecked(ScoreMultiEntity entity, boolean checked) {
        view.setAnswerValue(entity.title, checked);
    }

    /**
     * Returns without a dialog when no step-score row exists for the topic key. On confirm, the
     * lambda passes the clicked position, the row loaded here and the input to applyEntryEdit, so
     * the row loaded when the dialog opened is the one edited and saved.
     */
    @Override
    public void showEntityEditor(ScoreMultiEntity entity, int position) {
        StepScoreDbEntity dbEntity = DaoManager.findStepScore(activity.getTopicKey());
        if (ToastUtil.isNull(dbEntity)) return;
        double score = activity.getTopicScore();
        String value = !NumberUtil.isEmpty(entity.title) ? "" : entity.title;
        ScoreDialogs.showCustomFractionDialog(
                activity,
                score,
                value,
                (dialog, input) -> applyEntryEdit(position, dbEntity, dialog, input)
        );
    }

    /**
     * Position 1 inserts the trimmed input at index 1 and drops the last item, keeping the list
     * length, then clears every selection; for example [custom,1,2,3,4,5] with input 2.5 becomes
     * [custom,2.5,1,2,3,4]. Any other position selects only the item at that index, so a position
     * outside the list leaves none selected.
     */
    private void applyEntryEdit(int itemPosition, StepScoreDbEntity dbEntity, MaterialDialog dialog, CharSequence input) {
        if (itemPosition == 1) {
            dbEntity.getScoreList().add(1, new ScoreItem(input.toString().trim(), false));
            dbEntity.getScoreList().remove(dbEntity.getScoreList().size() - 1);
            for (int j = 0; j < dbEntity.getScoreList().size(); j++) {
                dbEntity.getScoreList().get(j).setSelected(false);
            }
        } else {
            for (int j = 0; j < dbEntity.getScoreList().size(); j++) {
                dbEntity.getScoreList().get(j).setSelected(j == itemPosition);
            }
        }
        DaoManager.saveStepScore(dbEntity);
        activity.refreshKeyboard();
    }

    /**
     * Position 5 goes to the fill text; every other position refreshes the answer text.
     */
    @Override
    public void applyText(String value, int itemPosition) {
        if (itemPosition == 5) {
            view.setFillText(value);
        } else {
            view.setAnswerTextRefresh(value);
        }
    }
}
