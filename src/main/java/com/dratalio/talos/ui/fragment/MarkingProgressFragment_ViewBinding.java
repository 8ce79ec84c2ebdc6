/*
 * Binds MarkingProgressFragment to its layout: the constructor finds the list view by id and fills
 * the string and string-array fields from the resources of the view's context. unbind clears only
 * the list view, so the loaded strings stay on the fragment afterwards.
 */
package com.dratalio.talos.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratalio.talos.R;

public class MarkingProgressFragment_ViewBinding implements Unbinder {
  private MarkingProgressFragment target;

  public MarkingProgressFragment_ViewBinding(MarkingProgressFragment target, View source) {
    this.target = target;

    target.rvMarkingList = Utils.findRequiredViewAsType(source, R.id.rv_marking_list, "field 'rvMarkingList'", RecyclerView.class);
    // Strings come from the inflated view's context, so they follow that context's configuration,
    // such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.arrowTitleArray = res.getStringArray(R.array.marking_task_arrow_title_array);
    target.markingStateArray = res.getStringArray(R.array.marking_task_state_array);
    target.markingModeArray = res.getStringArray(R.array.marking_task_mode_array);
    target.topicNumFormat = res.getString(R.string.grade_score_num);
    target.progressFormat = res.getString(R.string.grade_top_image_index);
    target.markingProblemNum = res.getString(R.string.marking_task_dialog_title);
    target.amountFormat = res.getString(R.string.marking_amount_format);
    target.startMarking = res.getString(R.string.start_marking_btn);
  }

  @Override
  public void unbind() {
    MarkingProgressFragment target = this.target;
    // A second unbind throws, since the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMarkingList = null;
  }
}
