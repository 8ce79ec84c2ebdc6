/*
 * Binds the answer-scoring fragment's own views and string resources after the bindings made by
 * BaseScoreFragment_ViewBinding. The base constructor runs first. This class then looks up the
 * scoring container, the keyboard, the toolbar views and the score text views, hooks three of them
 * to the fragment's onClicked, and reads eight strings from the context's resources into fields.
 * unbind runs in reverse: it clears this class's fields and listeners and then hands off to the
 * base unbind.
 */
package com.dratalio.talos.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratalio.talos.R;
import com.dratalio.talos.widget.answer.AnswerScoringContainerView;
import com.dratalio.talos.widget.keyboard.ScoreKeyboardLayout;

public class AnswerScoreFragment_ViewBinding extends BaseScoreFragment_ViewBinding {
  /**
   * Nulled by unbind, so a second unbind sees null and throws.
   */
  private AnswerScoreFragment target;

  private View viewTopicFinish;

  private View viewDrawerMenu;

  private View viewTopicNoText;

  public AnswerScoreFragment_ViewBinding(AnswerScoreFragment target, View source) {
    // The base binding is built first, so whatever it binds is in place before this subclass binds
    // the rest.
    super(target, source);

    this.target = target;

    View view;
    target.scoreControlContainerView = Utils.findRequiredViewAsType(source, R.id.score_control_container_view, "field 'scoreControlContainerView'", AnswerScoringContainerView.class);
    target.scoreboardKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.answer_score_board_layout, "field 'scoreboardKeyboardLayout'", ScoreKeyboardLayout.class);
    // The finish icon, the drawer menu icon and the title text all share onClicked, which has to
    // tell them apart by the clicked view's id; a missing id throws here at bind time.
    view = Utils.findRequiredView(source, R.id.score_toolbar_land_finish, "field 'ivTopicFinish' and method 'onClicked'");
    target.ivTopicFinish = Utils.castView(view, R.id.score_toolbar_land_finish, "field 'ivTopicFinish'", AppCompatImageView.class);
    viewTopicFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_answer_drawer_menu, "field 'ivDrawerMenu' and method 'onClicked'");
    target.ivDrawerMenu = Utils.castView(view, R.id.iv_answer_drawer_menu, "field 'ivDrawerMenu'", AppCompatImageView.class);
    viewDrawerMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.score_toolbar_land_title, "field 'tvTopicNoText' and method 'onClicked'");
    target.tvTopicNoText = Utils.castView(view, R.id.score_toolbar_land_title, "field 'tvTopicNoText'", AppCompatTextView.class);
    viewTopicNoText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.tvPortRejectedScore = Utils.findRequiredViewAsType(source, R.id.tv_answer_port_rejected_score, "field 'tvPortRejectedScore'", AppCompatTextView.class);
    target.tvLandRejectedScore = Utils.findRequiredViewAsType(source, R.id.tv_answer_land_rejected_score, "field 'tvLandRejectedScore'", AppCompatTextView.class);
    target.tvTopicScore = Utils.findRequiredViewAsType(source, R.id.tv_answer_topic_score, "field 'tvTopicScore'", AppCompatTextView.class);
    target.tvTeacherAndNumber = Utils.findRequiredViewAsType(source, R.id.tv_answer_teacher_and_number, "field 'tvTeacherAndNumber'", AppCompatTextView.class);
    target.tvScoreAnimation = Utils.findRequiredViewAsType(source, R.id.tv_answer_score_animation, "field 'tvScoreAnimation'", AppCompatTextView.class);

    // Strings are resolved once from the source view's context, so they reflect the configuration
    // at bind time; unbind leaves these fields set.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mGradeScoreTitle = res.getString(R.string.grade_score_title);
    target.mGradeUnknown = res.getString(R.string.grade_unknown);
    target.mGradeFullScore = res.getString(R.string.score_header_full_score_text);
    target.mGradeMoreMaxScore = res.getString(R.string.grade_answer_score_text_not_more_max_score);
    target.mGradeMoreMaxScoreBoard = res.getString(R.string.grade_answer_score_board_not_more_max_score);
    target.mRejectScore = res.getString(R.string.grade_topic_reject_score);
    target.mTeacherNameAndCardNumber = res.getString(R.string.grade_teacher_name_and_student_card_number);
    target.mGradeFullScoreFormat = res.getString(R.string.score_max_topic);
  }

  @Override
  public void unbind() {
    AnswerScoreFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.scoreControlContainerView = null;
    target.scoreboardKeyboardLayout = null;
    target.ivTopicFinish = null;
    target.ivDrawerMenu = null;
    target.tvTopicNoText = null;
    target.tvPortRejectedScore = null;
    target.tvLandRejectedScore = null;
    target.tvTopicScore = null;
    target.tvTeacherAndNumber = null;
    target.tvScoreAnimation = null;

    // Listeners are removed from the views kept at bind time, so those views no longer reach the
    // fragment through their click handlers.
    viewTopicFinish.setOnClickListener(null);
    viewTopicFinish = null;
    viewDrawerMenu.setOnClickListener(null);
    viewDrawerMenu = null;
    viewTopicNoText.setOnClickListener(null);
    viewTopicNoText = null;

    // Called last, after this class has cleared its own state.
    super.unbind();
  }
}
