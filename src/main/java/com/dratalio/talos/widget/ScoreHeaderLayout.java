/*
 * A header bar for the scoring screen that holds two alternative control sets: the "fill" group,
 * used when the activity's topic type is 5, and the "answer" group, used otherwise. Butter Knife
 * binds the views, strings and clicks (see `ScoreHeaderLayout_ViewBinding`), and `onClicked`
 * forwards each click to a `ScoreHeaderActions` listener. `onScoreItemAction` reads the activity's
 * state (header hidden, expanded, record and review modes, topic type) and sets visibilities and
 * the keyboard toggle label. `setProgress` and `setTeacherInfo` fill the progress bar and the info
 * texts.
 */
package com.dratalio.talos.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.Group;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.dratalio.talos.R;
import com.dratalio.talos.c.listener.ScoreHeaderActions;
import com.dratalio.talos.keyboard.host.ScoreItemListener;
import com.dratalio.talos.ui.activity.ScoreActivity;
import com.dratalio.talos.widget.progress.ScoreProgressLayout;
import com.alnevel.library.bridge.view.ToastUtil;
import com.alnevel.library.bridge.view.VisibilityUtils;
import com.alnevel.library.net.entity.marking.MarkingTaskTurnEntity;
import com.alnevel.library.net.entity.marking.MarkingTopicProgressEntity;

public class ScoreHeaderLayout extends BaseFrameLayout implements ScoreItemListener {
    @BindView(R.id.score_header_progress_layout)
    ScoreProgressLayout progressLayout;

    @BindView(R.id.score_header_keyboard)
    AppCompatTextView tvScoreKeyboard;
    @BindView(R.id.answer_header_teacher_name)
    AppCompatTextView tvAnswerTeacherName;
    @BindView(R.id.answer_header_student_card_num)
    AppCompatTextView answerStudentCardNum;
    @BindView(R.id.fill_score_header_all_false)
    AppCompatTextView allFalse;
    @BindView(R.id.fill_score_header_all_true)
    AppCompatTextView allTrue;
    @BindView(R.id.score_header_mark_review)
    AppCompatTextView answerMarkReview;
    @BindView(R.id.fill_score_header_mark_review)
    AppCompatTextView fillMarkReview;
    @BindView(R.id.answer_header_group)
    Group answerHeaderGroup;
    @BindView(R.id.fill_header_group)
    Group fillHeaderGroup;

    /**
     * Format string with two arguments, a name and a second value, as filled in `setTeacherInfo`.
     */
    @BindString(R.string.grade_teacher_name)
    String answerTeacherName;
    /**
     * Format string with one argument.
     */
    @BindString(R.string.grade_student_name)
    String answerStudentName;
    /**
     * This string and `keyColumnStr` are the two labels the keyboard toggle switches between.
     */
    @BindString(R.string.score_header_score_board_text)
    String scoreBoardStr;
    @BindString(R.string.score_header_key_column_text)
    String keyColumnStr;

    /**
     * Stays null until `setOnScoreHeaderAction` is called; until then every click is ignored.
     */
    private ScoreHeaderActions actionListener;

    public ScoreHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.grade_layout_score_header;
    }

    @OnClick({R.id.score_header_keyboard, R.id.score_header_answer, R.id.fill_score_header_answer
            , R.id.score_header_mark_review, R.id.fill_score_header_mark_review, R.id.fill_score_header_all_false
            , R.id.fill_score_header_all_true, R.id.fill_score_header_original_volume, R.id.score_header_original_volume})
    public void onClicked(View v) {
        // The early return also skips the label flip below, so with no listener the keyboard label
        // never changes.
        if (actionListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.score_header_keyboard:
                // A label equal to `scoreBoardStr` becomes `keyColumnStr`; any other label becomes
                // `scoreBoardStr`. `onScoreItemAction` later resets the label from `isExpanded()`,
                // which keeps it in step with the activity.
                tvScoreKeyboard.setText(TextUtils.equals(tvScoreKeyboard.getText(), scoreBoardStr) ? keyColumnStr : scoreBoardStr);
                actionListener.toggleExpanded();
                break;
            case R.id.score_header_answer:
            case R.id.fill_score_header_answer:
                actionListener.onAnswerClick(v);
                break;
            case R.id.score_header_original_volume:
            case R.id.fill_score_header_original_volume:
                actionListener.onOriginalVolumeClick(v);
                break;
            // The "all false" button triggers `onRefresh` and the "all true" button triggers
            // `onSubmit`.
            case R.id.fill_score_header_all_false:
                actionListener.onRefresh();
                break;
            case R.id.fill_score_header_all_true:
                actionListener.onSubmit();
                break;
            case R.id.score_header_mark_review:
            case R.id.fill_score_header_mark_review:
                actionListener.onRecordClick(v);
                break;
            default:
                break;
        }
    }

    public void setOnScoreHeaderAction(ScoreHeaderActions teacherListener) {
        this.actionListener = teacherListener;
    }

    @Override
    protected void initView() {
        super.initView();
        // Fills the progress bar with the primary colour once the layout's views are set up.
        progressLayout.setProgressDrawable(new ColorDrawable(ToastUtil.getColor(R.color.colorPrimary)));
    }

    @Override
    public void onScoreItemAction(int action, ScoreActivity scoreActivity) {
        com.logging.printer.LogPrinter.print("tag", "ScoreHeaderLayout");
        // Actions 3 and 4 leave the header unchanged.
        if (action == 4 || action == 3) {
            return;
        }

        // Topic type 5 selects the fill controls; every other type selects the answer controls.
        boolean answerType = scoreActivity.getTopicType() == 5;

        // Action 2 refreshes the teacher and student texts, only for non-type-5 topics. It reads
        // the activity's current task turn, which must be non-null here.
        if (action == 2) {
            MarkingTaskTurnEntity taskTurnEntity = scoreActivity.getTaskTurnEntity();
            if (!answerType) {
                setTeacherInfo(taskTurnEntity.getTeacherName(), taskTurnEntity.getTeacherPhone(), taskTurnEntity.getStudentExamNo());
            }
        }

        // When hidden, both groups and the review buttons are hidden but the other views keep their
        // current visibility.
        if (scoreActivity.isHeaderHidden()) {
            VisibilityUtils.hide(answerHeaderGroup, fillHeaderGroup, answerMarkReview, fillMarkReview);
        } else {
            tvScoreKeyboard.setText(scoreActivity.isExpanded() ? keyColumnStr : scoreBoardStr);

            if (answerType) {
                VisibilityUtils.show(fillHeaderGroup);
                // The answer-side views are hidden so that only the fill group shows.
                VisibilityUtils.hide(answerHeaderGroup, answerMarkReview, tvAnswerTeacherName, answerStudentCardNum);

                // The review button is hidden in record mode or review mode and shown otherwise.
                fillMarkReview.setVisibility(scoreActivity.isRecordMode() || scoreActivity.isReviewMode() ? GONE : VISIBLE);
            } else {
                VisibilityUtils.show(answerHeaderGroup);
                // The teacher name and card number are hidden first and shown again only in record
                // mode. For non-type-5 topics they are therefore visible exactly in record mode.
                VisibilityUtils.hide(fillHeaderGroup, allTrue, allFalse, fillMarkReview, tvAnswerTeacherName, answerStudentCardNum);
                if (scoreActivity.isRecordMode()) {
                    VisibilityUtils.show(tvAnswerTeacherName, answerStudentCardNum);
                }
                answerMarkReview.setVisibility(scoreActivity.isRecordMode() || scoreActivity.isReviewMode() ? GONE : VISIBLE);
            }
        }
    }

    /**
     * `idCard` fills the second slot of the teacher format, and callers pass the teacher phone
     * there; `studentName` receives the student exam number. Empty or null values become a single
     * space, so the text never shows "null".
     */
    public void setTeacherInfo(String name, String idCard, String studentName) {
        tvAnswerTeacherName.setText(String.format(answerTeacherName, TextUtils.isEmpty(name) ? " " : name
                , TextUtils.isEmpty(idCard) ? " " : idCard));
        answerStudentCardNum.setText(String.format(answerStudentName, TextUtils.isEmpty(studentName) ? " " : studentName));
    }

    public void setProgress(MarkingTopicProgressEntity entity) {
        // Example: 3 marked of 10 sets max 10, progress 3, and the schedule string formatted with
        // marked first, then total.
        progressLayout.setMax(entity.getTotalCount());
        progressLayout.setProgressBar(entity.getMarkedCount());
        progressLayout.setSchedule(String.format(ToastUtil.getString(R.string.grade_score_schedule_v2), entity.getMarkedCount(),
                entity.getTotalCount()));
    }
}
