/*
 * Connects a ScoreKeyboardLayout to its inflated view tree. The constructor looks up the recycler
 * view, the two header layouts and the drag image by id and stores them on the target. It also
 * sends clicks from five header views to the target's onViewClick and reads two colors into the
 * target. unbind reverses this by clearing those fields and listeners, and it may run only once
 * per binding.
 */
package com.dratalio.talos.widget.keyboard;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratalio.talos.R;

public class ScoreKeyboardLayout_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a second unbind call can be detected and
   * rejected.
   */
  private ScoreKeyboardLayout target;

  /**
   * Kept only so unbind can detach the click listener; the layout itself has no field for this
   * view.
   */
  private View viewDefaultHeaderProblem;

  private View viewDefaultHeaderFull;

  private View viewDefaultHeaderClear;

  private View viewProblemHeaderFull;

  private View viewProblemHeaderClear;

  public ScoreKeyboardLayout_ViewBinding(final ScoreKeyboardLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type. A layout mismatch therefore shows up at bind time instead of as a later null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.score_board_fraction_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.defaultHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout_score_board_default_header, "field 'defaultHeaderLayout'", LinearLayout.class);
    target.problemHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout_score_board_problem_header, "field 'problemHeaderLayout'", LinearLayout.class);
    target.dragImageView = Utils.findRequiredViewAsType(source, R.id.div_score_board_arrow_up, "field 'dragImageView'", DragImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_score_board_default_header_problem, "method 'onViewClick'");
    viewDefaultHeaderProblem = view;
    // The anonymous listener captures target, so the header view keeps the layout reachable until
    // unbind removes the listener. ButterKnife's debouncing listener ignores a repeat click
    // delivered before the previous one has been handed off, so a fast double tap calls
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score_board_default_header_full, "method 'onViewClick'");
    viewDefaultHeaderFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score_board_default_header_clear, "method 'onViewClick'");
    viewDefaultHeaderClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score_board_problem_header_full, "method 'onViewClick'");
    viewProblemHeaderFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score_board_problem_header_clear, "method 'onViewClick'");
    viewProblemHeaderClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });

    // Colors are read once, with the source's context. The target keeps these ints until the
    // binding is made again.
    Context context = source.getContext();
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorBlue = ContextCompat.getColor(context, R.color.colorBlue);
  }

  @Override
  public void unbind() {
    ScoreKeyboardLayout target = this.target;
    // target was nulled on the first call, so a second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.defaultHeaderLayout = null;
    target.problemHeaderLayout = null;
    target.dragImageView = null;

    // Removing each listener drops the anonymous class that holds target; only then is the field
    // cleared.
    viewDefaultHeaderProblem.setOnClickListener(null);
    viewDefaultHeaderProblem = null;
    viewDefaultHeaderFull.setOnClickListener(null);
    viewDefaultHeaderFull = null;
    viewDefaultHeaderClear.setOnClickListener(null);
    viewDefaultHeaderClear = null;
    viewProblemHeaderFull.setOnClickListener(null);
    viewProblemHeaderFull = null;
    viewProblemHeaderClear.setOnClickListener(null);
    viewProblemHeaderClear = null;
  }
}
