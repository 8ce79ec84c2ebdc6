/*
 * Binds a ProblemProgressFragment to its inflated view: the constructor finds the problem list by
 * id and copies string arrays and format strings from the view's resources into the fragment.
 * unbind() drops only the list view, so the strings stay on the fragment, and a second unbind()
 * throws.
 */
package com.dratalio.talos.ui.fragment;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratalio.talos.R;

public class ProblemProgressFragment_ViewBinding implements Unbinder {
    private ProblemProgressFragment target;

    public ProblemProgressFragment_ViewBinding(ProblemProgressFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or it is not a RecyclerView, so a layout
        // mismatch fails at bind time.
        target.rvProblem = Utils.findRequiredViewAsType(source, R.id.rv_problem, "field 'rvProblem'", RecyclerView.class);

        Resources res = source.getContext().getResources();
        target.arrowTitleArray = res.getStringArray(R.array.marking_task_arrow_title_array);
        target.markingStateArray = res.getStringArray(R.array.marking_task_state_array);
        target.myProgressStr = res.getString(R.string.marking_task_my_progress);
        target.topicNumFormat = res.getString(R.string.grade_score_num);
        target.progressFormat = res.getString(R.string.grade_top_image_index);
        target.markingDeal = res.getString(R.string.marking_deal);
        target.strEmpty = res.getString(R.string.str_empty);
    }

    @Override
    public void unbind() {
        ProblemProgressFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvProblem = null;
    }
}
