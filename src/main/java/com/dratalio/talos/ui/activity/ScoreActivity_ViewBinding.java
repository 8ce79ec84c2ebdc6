/*
 * Connects a ScoreActivity to its layout. The three controls score_continue_marking,
 * score_previous_page and score_next_page all call target.onClickView through debouncing
 * listeners, and the five string fields are filled from resources during construction. The parent
 * binding runs first, unbind releases these views before handing on to it, and a second unbind
 * throws.
 */
package com.dratalio.talos.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratalio.talos.R;

public class ScoreActivity_ViewBinding extends BaseScoreInitActivity_ViewBinding {
  private ScoreActivity target;

  private View continueMarkingView;

  private View previousPageView;

  private View nextPageView;

  public ScoreActivity_ViewBinding(ScoreActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails at once if the layout lacks the view; the quoted method name only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.score_continue_marking, "method 'onClickView'");
    continueMarkingView = view;
    // The debouncing listener filters rapid repeat taps before onClickView sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.score_previous_page, "method 'onClickView'");
    previousPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.score_next_page, "method 'onClickView'");
    nextPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });

    // The strings are resolved once, from the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mGradeScoreTitle = res.getString(R.string.grade_score_title);
    target.mGradeAverageScore = res.getString(R.string.score_header_read_average_score_txt);
    target.mGradeScoringRate = res.getString(R.string.score_header_read_scoring_rate_text);
    target.mGradeTotalTime = res.getString(R.string.score_header_read_total_time_text);
    target.mGradeAverageTime = res.getString(R.string.score_header_read_average_time_text);
  }

  @Override
  public void unbind() {
    ScoreActivity target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    continueMarkingView.setOnClickListener(null);
    continueMarkingView = null;
    previousPageView.setOnClickListener(null);
    previousPageView = null;
    nextPageView.setOnClickListener(null);
    nextPageView = null;

    super.unbind();
  }
}
