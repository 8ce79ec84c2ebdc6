/*
 * A Butter Knife binder for `ScoreHeaderLayout`. The constructor finds each bound view inside
 * `source` and writes it into the target's package-private fields. It attaches a debouncing click
 * listener to each clickable view that calls `target.onClicked`, then loads the four bound strings
 * from resources. Clickable views are also kept in this object's own fields so that `unbind` can
 * detach their listeners. `unbind` nulls the view fields and detaches the listeners, and it works
 * only once: a second call throws.
 */
package com.dratalio.talos.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.constraint.Group;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratalio.talos.R;
import com.dratalio.talos.widget.progress.ScoreProgressLayout;

public class ScoreHeaderLayout_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: non-null until `unbind` clears it.
   */
  private ScoreHeaderLayout target;

  /**
   * Each clickable view is kept here for `unbind`. For the answer and original-volume buttons,
   * which have no target field, these are the only references.
   */
  private View keyboardView;

  private View allFalseView;

  private View allTrueView;

  private View markReviewView;

  private View fillMarkReviewView;

  private View answerView;

  private View fillAnswerView;

  private View originalVolumeView;

  private View fillOriginalVolumeView;

  /**
   * Every listed id must exist under `source`. `findRequiredView` fails with the quoted
   * description naming the missing field or method.
   */
  public ScoreHeaderLayout_ViewBinding(ScoreHeaderLayout target, View source) {
    this.target = target;

    View view;
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.score_header_progress_layout, "field 'progressLayout'", ScoreProgressLayout.class);
    // Found as a plain view and then cast, because the same view is both a bound field and a click
    // source. `castView` checks the type and reports the field on a mismatch.
    view = Utils.findRequiredView(source, R.id.score_header_keyboard, "field 'tvScoreKeyboard' and method 'onClicked'");
    target.tvScoreKeyboard = Utils.castView(view, R.id.score_header_keyboard, "field 'tvScoreKeyboard'", AppCompatTextView.class);
    keyboardView = view;
    // `DebouncingOnClickListener` drops clicks that arrive in quick succession, so a rapid double
    // tap calls `onClicked` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.tvAnswerTeacherName = Utils.findRequiredViewAsType(source, R.id.answer_header_teacher_name, "field 'tvAnswerTeacherName'", AppCompatTextView.class);
    target.answerStudentCardNum = Utils.findRequiredViewAsType(source, R.id.answer_header_student_card_num, "field 'answerStudentCardNum'", AppCompatTextView.class);
    // Same pattern as the keyboard view: bound field plus click listener.
    view = Utils.findRequiredView(source, R.id.fill_score_header_all_false, "field 'allFalse' and method 'onClicked'");
    target.allFalse = Utils.castView(view, R.id.fill_score_header_all_false, "field 'allFalse'", AppCompatTextView.class);
    allFalseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fill_score_header_all_true, "field 'allTrue' and method 'onClicked'");
    target.allTrue = Utils.castView(view, R.id.fill_score_header_all_true, "field 'allTrue'", AppCompatTextView.class);
    allTrueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.score_header_mark_review, "field 'answerMarkReview' and method 'onClicked'");
    target.answerMarkReview = Utils.castView(view, R.id.score_header_mark_review, "field 'answerMarkReview'", AppCompatTextView.class);
    markReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fill_score_header_mark_review, "field 'fillMarkReview' and method 'onClicked'");
    target.fillMarkReview = Utils.castView(view, R.id.fill_score_header_mark_review, "field 'fillMarkReview'", AppCompatTextView.class);
    fillMarkReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // The two constraint groups are only assigned, with no click handling.
    target.answerHeaderGroup = Utils.findRequiredViewAsType(source, R.id.answer_header_group, "field 'answerHeaderGroup'", Group.class);
    target.fillHeaderGroup = Utils.findRequiredViewAsType(source, R.id.fill_header_group, "field 'fillHeaderGroup'", Group.class);
    // This button has only a click handler and no field on the target.
    view = Utils.findRequiredView(source, R.id.score_header_answer, "method 'onClicked'");
    answerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fill_score_header_answer, "method 'onClicked'");
    fillAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.score_header_original_volume, "method 'onClicked'");
    originalVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fill_score_header_original_volume, "method 'onClicked'");
    fillOriginalVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });

    // Resources come from the source view's context. They fill the `@BindString` fields, which
    // `unbind` leaves in place.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.answerTeacherName = res.getString(R.string.grade_teacher_name);
    target.answerStudentName = res.getString(R.string.grade_student_name);
    target.scoreBoardStr = res.getString(R.string.score_header_score_board_text);
    target.keyColumnStr = res.getString(R.string.score_header_key_column_text);
  }

  @Override
  public void unbind() {
    ScoreHeaderLayout target = this.target;
    // Stops a second `unbind` with an exception instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears only the bound view fields so the target no longer refers to the views.
    target.progressLayout = null;
    target.tvScoreKeyboard = null;
    target.tvAnswerTeacherName = null;
    target.answerStudentCardNum = null;
    target.allFalse = null;
    target.allTrue = null;
    target.answerMarkReview = null;
    target.fillMarkReview = null;
    target.answerHeaderGroup = null;
    target.fillHeaderGroup = null;

    // Each listener refers to the target. Removing it and then dropping the view reference cuts
    // the link from the views back to the layout.
    keyboardView.setOnClickListener(null);
    keyboardView = null;
    allFalseView.setOnClickListener(null);
    allFalseView = null;
    allTrueView.setOnClickListener(null);
    allTrueView = null;
    markReviewView.setOnClickListener(null);
    markReviewView = null;
    fillMarkReviewView.setOnClickListener(null);
    fillMarkReviewView = null;
    answerView.setOnClickListener(null);
    answerView = null;
    fillAnswerView.setOnClickListener(null);
    fillAnswerView = null;
    originalVolumeView.setOnClickListener(null);
    originalVolumeView = null;
    fillOriginalVolumeView.setOnClickListener(null);
    fillOriginalVolumeView = null;
  }
}
