/*
 * Connects an inflated AnswerAnnotationLayout to its views. The constructor looks up eight views
 * by id, stores two of them in the target's fields, and sends clicks from seven of them to
 * target.onViewClicked. The clicked view is passed along, and it is the only thing that tells
 * those seven sources apart. unbind reverses this once: it nulls the fields, detaches every
 * listener, and refuses a second call.
 */
package com.dratalio.talos.widget.answer;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratalio.talos.R;

public class AnswerAnnotationLayout_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this null to detect that bindings are already cleared.
   */
  private AnswerAnnotationLayout target;

  /**
   * The clickable views are kept here, even those without a target field, so unbind can still
   * reach them to remove their listeners.
   */
  private View viewScoreAnnotationUnfold;

  private View viewScoreAnnotation;

  private View viewScoreAnnotationDelete;

  private View viewScoreAnnotationScribble;

  private View viewScoreAnnotationText;

  private View viewScoreAnnotationReduction;

  private View viewScoreAnnotationUndo;

  public AnswerAnnotationLayout_ViewBinding(final AnswerAnnotationLayout target, View source) {
    this.target = target;

    View view;
    // Butterknife throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.mScoreCallOut = Utils.findRequiredViewAsType(source, R.id.gone_score_iv_call_out, "field 'mScoreCallOut'", LinearLayout.class);
    // One lookup serves both the scoreUnfold field and its click listener, so both refer to the
    // same view.
    view = Utils.findRequiredView(source, R.id.score_annotation_unfold, "field 'scoreUnfold' and method 'onViewClicked'");
    target.scoreUnfold = Utils.castView(view, R.id.score_annotation_unfold, "field 'scoreUnfold'", AppCompatImageView.class);
    viewScoreAnnotationUnfold = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This id has only a click binding and no field on the target.
    view = Utils.findRequiredView(source, R.id.score_annotation, "method 'onViewClicked'");
    viewScoreAnnotation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.score_annotation_delete, "method 'onViewClicked'");
    viewScoreAnnotationDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.score_annotation_scribble, "method 'onViewClicked'");
    viewScoreAnnotationScribble = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.score_annotation_text, "method 'onViewClicked'");
    viewScoreAnnotationText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.score_annotation_reduction, "method 'onViewClicked'");
    viewScoreAnnotationReduction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.score_annotation_undo, "method 'onViewClicked'");
    viewScoreAnnotationUndo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AnswerAnnotationLayout target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first means a failure further down still leaves the binder marked as unbound.
    this.target = null;

    target.mScoreCallOut = null;
    target.scoreUnfold = null;

    // Removing the listeners stops the views from keeping the target reachable through the
    // anonymous listeners.
    viewScoreAnnotationUnfold.setOnClickListener(null);
    viewScoreAnnotationUnfold = null;
    viewScoreAnnotation.setOnClickListener(null);
    viewScoreAnnotation = null;
    viewScoreAnnotationDelete.setOnClickListener(null);
    viewScoreAnnotationDelete = null;
    viewScoreAnnotationScribble.setOnClickListener(null);
    viewScoreAnnotationScribble = null;
    viewScoreAnnotationText.setOnClickListener(null);
    viewScoreAnnotationText = null;
    viewScoreAnnotationReduction.setOnClickListener(null);
    viewScoreAnnotationReduction = null;
    viewScoreAnnotationUndo.setOnClickListener(null);
    viewScoreAnnotationUndo = null;
  }
}
