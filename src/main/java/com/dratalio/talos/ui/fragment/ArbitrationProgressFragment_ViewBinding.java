/*
 * Binds ArbitrationProgressFragment's recycler view and copies its string arrays and format
 * strings from resources at construction; unbind throws on a second call and clears only the
 * recycler view field, leaving the resource fields set.
 */
package com.dratalio.talos.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratalio.talos.R;

public class ArbitrationProgressFragment_ViewBinding implements Unbinder {
  private ArbitrationProgressFragment target;

  public ArbitrationProgressFragment_ViewBinding(ArbitrationProgressFragment target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks this id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.markingStateArray = res.getStringArray(R.array.marking_task_state_array);
    target.arrowTitleArray = res.getStringArray(R.array.marking_task_arrow_title_array);
    target.topicNumFormat = res.getString(R.string.grade_score_num);
    target.progressFormat = res.getString(R.string.grade_top_image_index);
    target.amountFormat = res.getString(R.string.marking_amount_format);
    target.markingArbitration = res.getString(R.string.marking_arbitration);
  }

  @Override
  public void unbind() {
    ArbitrationProgressFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;

  }
}
