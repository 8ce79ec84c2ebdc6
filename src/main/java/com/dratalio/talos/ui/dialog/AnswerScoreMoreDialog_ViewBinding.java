/*
 * Wires the answer-score "more" dialog's views to the AnswerScoreMoreDialog fields, and sends
 * clicks on the left, center and right text views and on the finish view to one onViewClicked
 * handler. The constructor does every lookup from the given root view at once. unbind undoes this
 * exactly once: it clears the fields, detaches the four listeners and drops its own references.
 */
package com.dratalio.talos.ui.dialog;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratalio.talos.R;

public class AnswerScoreMoreDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private AnswerScoreMoreDialog target;

  /**
   * Kept only so unbind can detach the click listener; the same holds for the other three View
   * fields.
   */
  private View viewLeftTv;

  private View viewCenterTv;

  private View viewRightTv;

  private View viewFinish;

  public AnswerScoreMoreDialog_ViewBinding(AnswerScoreMoreDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_answer_more_recycler, "field 'recyclerView'", RecyclerView.class);
    // findRequiredView throws if source lacks this id, so a layout missing the view fails at bind
    // time rather than on first click; the description string names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.dialog_answer_score_more_left_tv, "field 'mLeftTv' and method 'onViewClicked'");
    target.mLeftTv = Utils.castView(view, R.id.dialog_answer_score_more_left_tv, "field 'mLeftTv'", AppCompatTextView.class);
    viewLeftTv = view;
    // All four clickables call the same onViewClicked, which must tell them apart by the id of v;
    // the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_answer_score_more_center_tv, "field 'mCenterTv' and method 'onViewClicked'");
    target.mCenterTv = Utils.castView(view, R.id.dialog_answer_score_more_center_tv, "field 'mCenterTv'", AppCompatTextView.class);
    viewCenterTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_answer_score_more_right_tv, "field 'mRightTv' and method 'onViewClicked'");
    target.mRightTv = Utils.castView(view, R.id.dialog_answer_score_more_right_tv, "field 'mRightTv'", AppCompatTextView.class);
    viewRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.dialog_answer_bottom_view, "field 'mBottomView'", LinearLayout.class);
    // The finish view has no matching field, so only its listener and the reference kept for
    // unbind are set.
    view = Utils.findRequiredView(source, R.id.dialog_finish, "method 'onViewClicked'");
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AnswerScoreMoreDialog target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.mLeftTv = null;
    target.mCenterTv = null;
    target.mRightTv = null;
    target.mBottomView = null;

    viewLeftTv.setOnClickListener(null);
    viewLeftTv = null;
    viewCenterTv.setOnClickListener(null);
    viewCenterTv = null;
    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
  }
}
