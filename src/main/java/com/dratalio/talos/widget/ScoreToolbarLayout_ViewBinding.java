/*
 * A Butter Knife binder for `ScoreToolbarLayout`. It binds the title view into `portTitle` and
 * gives the title, finish and more views debouncing click listeners that call `target.onClicked`.
 * It also loads `mGradeScoreTitle` from resources. `unbind` nulls `portTitle`, detaches all three
 * listeners and throws if called a second time.
 */
package com.dratalio.talos.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratalio.talos.R;

public class ScoreToolbarLayout_ViewBinding implements Unbinder {
  /**
   * Non-null until `unbind`, which uses it to detect a repeated call.
   */
  private ScoreToolbarLayout target;

  private View portTitleView;

  private View portFinishView;

  private View portMoreView;

  public ScoreToolbarLayout_ViewBinding(final ScoreToolbarLayout target, View source) {
    this.target = target;

    View view;
    // The title is both a bound field and a click source, so it is found as a view and then cast
    // to `AppCompatTextView`.
    view = Utils.findRequiredView(source, R.id.score_toolbar_port_title, "field 'portTitle' and method 'onClicked'");
    target.portTitle = Utils.castView(view, R.id.score_toolbar_port_title, "field 'portTitle'", AppCompatTextView.class);
    portTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // The finish and more views have click handlers only; the kept references exist solely so
    // `unbind` can remove them.
    view = Utils.findRequiredView(source, R.id.score_toolbar_port_finish, "method 'onClicked'");
    portFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.score_toolbar_port_more, "method 'onClicked'");
    portMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Read from the source view's context resources; `unbind` does not clear this string.
    target.mGradeScoreTitle = res.getString(R.string.grade_score_title);
  }

  @Override
  public void unbind() {
    ScoreToolbarLayout target = this.target;
    // A repeated call fails here, because `target` is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portTitle = null;

    // Removing each listener drops the views' references to the target through the anonymous
    // listeners.
    portTitleView.setOnClickListener(null);
    portTitleView = null;
    portFinishView.setOnClickListener(null);
    portFinishView = null;
    portMoreView.setOnClickListener(null);
    portMoreView = null;
  }
}
