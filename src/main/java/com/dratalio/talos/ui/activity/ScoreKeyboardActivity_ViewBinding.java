/*
 * Wires the views of the ScoreKeyboardActivity layout into the activity's fields and routes taps
 * on its two buttons to the activity's onViewClicked. The tapped view is passed along, so that one
 * handler can tell the buttons apart. The constructor does every lookup at once and throws if a
 * required id is missing from the source view. unbind reverses this: it clears the fields and
 * detaches both click listeners, and it may run only once.
 */
package com.dratalio.talos.ui.activity;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratalio.talos.R;

public class ScoreKeyboardActivity_ViewBinding implements Unbinder {
  private ScoreKeyboardActivity target;

  /**
   * Kept only so that unbind can detach this button's click listener after the activity fields are
   * cleared.
   */
  private View viewAgainReverse;

  private View viewSave;

  public ScoreKeyboardActivity_ViewBinding(final ScoreKeyboardActivity target, View source) {
    this.target = target;

    View view;
    // The switches, both lists and the join root view are looked up and cast in one step, so a
    // missing id or a view of another class fails here rather than at first use.
    target.mSwitchReverse = Utils.findRequiredViewAsType(source, R.id.keyboard_switch_reverse, "field 'mSwitchReverse'", Switch.class);
    target.mSwitchJoin = Utils.findRequiredViewAsType(source, R.id.keyboard_switch_join, "field 'mSwitchJoin'", Switch.class);
    target.rvScore = Utils.findRequiredViewAsType(source, R.id.rv_score, "field 'rvScore'", RecyclerView.class);
    target.selectRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sort, "field 'selectRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_keyboard_again_reverse, "field 'againReverse' and method 'onViewClicked'");
    target.againReverse = Utils.castView(view, R.id.btn_keyboard_again_reverse, "field 'againReverse'", AppCompatButton.class);
    viewAgainReverse = view;
    // A debouncing listener ignores taps that arrive while a previous tap on a bound view is still
    // being handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_keyboard_save, "field 'againSave' and method 'onViewClicked'");
    target.againSave = Utils.castView(view, R.id.btn_keyboard_save, "field 'againSave'", AppCompatButton.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.joinRootView = Utils.findRequiredViewAsType(source, R.id.join_root_view, "field 'joinRootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ScoreKeyboardActivity target = this.target;
    // The first call nulls target, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchReverse = null;
    target.mSwitchJoin = null;
    target.rvScore = null;
    target.selectRecyclerView = null;
    target.againReverse = null;
    target.againSave = null;
    target.joinRootView = null;

    // Each listener captures the final target, so removing the listeners drops the buttons' last
    // references to the activity.
    viewAgainReverse.setOnClickListener(null);
    viewAgainReverse = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
