/*
 * Wires a FillKeyboardLayout to its views. Three container views go into the target's fields, and
 * four buttons (right, wrong, score and cancel) each get a debounced listener that passes the
 * clicked view to target.onViewClicked. unbind nulls the fields, removes all four listeners and
 * marks the binding cleared, so a second call throws.
 */
package com.dratalio.talos.widget.keyboard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratalio.talos.R;

public class FillKeyboardLayout_ViewBinding implements Unbinder {
  private FillKeyboardLayout target;

  /**
   * These four fields exist only so unbind can detach the listeners; the target never receives
   * them.
   */
  private View scoreRightView;

  private View scoreWrongView;

  private View scoreScoreView;

  private View cancelView;

  public FillKeyboardLayout_ViewBinding(final FillKeyboardLayout target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes these lookups throw, so the layout must hold
    // all seven ids.
    target.bottomRootView = Utils.findRequiredViewAsType(source, R.id.fill_bottom_root_view, "field 'bottomRootView'", LinearLayout.class);
    target.fractionRootView = Utils.findRequiredViewAsType(source, R.id.fill_bottom_recycler_root_view, "field 'fractionRootView'", RelativeLayout.class);
    target.fractionView = Utils.findRequiredViewAsType(source, R.id.fill_bottom_recycler, "field 'fractionView'", RecyclerView.class);
    // One target method serves all four buttons, so the view it receives is the only thing that
    // tells them apart.
    view = Utils.findRequiredView(source, R.id.fill_score_bottom_right, "method 'onViewClicked'");
    scoreRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fill_score_bottom_wrong, "method 'onViewClicked'");
    scoreWrongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fill_score_bottom_score, "method 'onViewClicked'");
    scoreScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fill_bottom_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FillKeyboardLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the listeners are removed, so the null check above marks the
    // binding as used even if a later line throws.
    this.target = null;

    target.bottomRootView = null;
    target.fractionRootView = null;
    target.fractionView = null;

    scoreRightView.setOnClickListener(null);
    scoreRightView = null;
    scoreWrongView.setOnClickListener(null);
    scoreWrongView = null;
    scoreScoreView.setOnClickListener(null);
    scoreScoreView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
