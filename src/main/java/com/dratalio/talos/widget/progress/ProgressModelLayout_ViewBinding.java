/*
 * Wires the fields of ProgressModelLayout for ButterKnife. The constructor looks up all view
 * fields in source first, then reads all string and array fields from the resources of source's
 * context. unbind drops the target and nulls only the view fields. ButterKnife.bind(this) in
 * ProgressModelLayout.inflateLayout finds this class by its name and constructs it, passing the
 * layout as both target and source.
 */
package com.dratalio.talos.widget.progress;

import android.content.Context;
import android.content.res.Resources;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratalio.talos.R;

/**
 * Assigns the annotated view and resource fields of ProgressModelLayout from the inflated
 * hierarchy and its resources. A missing id or a wrong view type fails in
 * Utils.findRequiredViewAsType while the constructor runs.
 */
public class ProgressModelLayout_ViewBinding implements Unbinder {
    /**
     * Holds the bound layout until unbind, which sets it to null. The null then marks the bindings
     * as cleared.
     */
    private ProgressModelLayout target;

    /**
     * source must contain every listed id, because each lookup is required and there is no
     * optional fallback.
     */
    public ProgressModelLayout_ViewBinding(ProgressModelLayout target, View source) {
        this.target = target;

        // The quoted field description is used only in the exception message when the lookup
        // fails.
        target.pbTotalProgress = Utils.findRequiredViewAsType(source, R.id.pb_total_progress, "field 'pbTotalProgress'", ProgressBar.class);
        target.tvTotalProgressStart = Utils.findRequiredViewAsType(source, R.id.tv_total_progress_start, "field 'tvTotalProgressStart'", AppCompatTextView.class);
        target.cslTotalProgress = Utils.findRequiredViewAsType(source, R.id.csl_total_progress, "field 'cslTotalProgress'", ConstraintLayout.class);
        target.cslDoubleEvaluation = Utils.findRequiredViewAsType(source, R.id.cl_double_evaluation, "field 'cslDoubleEvaluation'", ConstraintLayout.class);
        target.tvTotalProgress = Utils.findRequiredViewAsType(source, R.id.tv_total_progress, "field 'tvTotalProgress'", AppCompatTextView.class);
        target.tvTotalProgressEvaluation = Utils.findRequiredViewAsType(source, R.id.tv_total_progress_evaluation, "field 'tvTotalProgressEvaluation'", AppCompatTextView.class);
        target.pbFirstEvaluation = Utils.findRequiredViewAsType(source, R.id.pb_first_evaluation, "field 'pbFirstEvaluation'", ProgressBar.class);
        target.tvFirstEvaluationStartRead = Utils.findRequiredViewAsType(source, R.id.tv_first_evaluation_start_read, "field 'tvFirstEvaluationStartRead'", AppCompatTextView.class);
        target.pbDoubleEvaluation = Utils.findRequiredViewAsType(source, R.id.pb_double_evaluation, "field 'pbDoubleEvaluation'", ProgressBar.class);
        target.tvTotalMarked = Utils.findRequiredViewAsType(source, R.id.tv_total_marked, "field 'tvTotalMarked'", AppCompatTextView.class);
        target.tvTotalMark = Utils.findRequiredViewAsType(source, R.id.tv_total_mark, "field 'tvTotalMark'", AppCompatTextView.class);
        target.tvTotalMarkedNum = Utils.findRequiredViewAsType(source, R.id.tv_total_marked_num, "field 'tvTotalMarkedNum'", AppCompatTextView.class);
        target.tvTotalMarkNum = Utils.findRequiredViewAsType(source, R.id.tv_total_mark_num, "field 'tvTotalMarkNum'", AppCompatTextView.class);
        target.tvFirstEvaluationMarked = Utils.findRequiredViewAsType(source, R.id.tv_first_evaluation_marked, "field 'tvFirstEvaluationMarked'", AppCompatTextView.class);
        target.tvFirstEvaluationMarkedNum = Utils.findRequiredViewAsType(source, R.id.tv_first_evaluation_marked_num, "field 'tvFirstEvaluationMarkedNum'", AppCompatTextView.class);
        target.tvFirstEvaluationTotal = Utils.findRequiredViewAsType(source, R.id.tv_first_evaluation_total, "field 'tvFirstEvaluationTotal'", AppCompatTextView.class);
        target.tvFirstEvaluationTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_first_evaluation_total_num, "field 'tvFirstEvaluationTotalNum'", AppCompatTextView.class);
        target.tvSecondEvaluationMarked = Utils.findRequiredViewAsType(source, R.id.tv_second_evaluation_marked, "field 'tvSecondEvaluationMarked'", AppCompatTextView.class);
        target.tvSecondEvaluationMarkedNum = Utils.findRequiredViewAsType(source, R.id.tv_second_evaluation_marked_num, "field 'tvSecondEvaluationMarkedNum'", AppCompatTextView.class);
        target.tvSecondEvaluationTotal = Utils.findRequiredViewAsType(source, R.id.tv_second_evaluation_total, "field 'tvSecondEvaluationTotal'", AppCompatTextView.class);
        target.tvSecondEvaluationTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_second_evaluation_total_num, "field 'tvSecondEvaluationTotalNum'", AppCompatTextView.class);


        // Resources come from source's context, so the strings resolve for that context's
        // configuration.
        Context context = source.getContext();
        Resources res = context.getResources();
        // Values are read once here, so a later configuration change does not reach these fields
        // unless a new binding is made.
        target.arrowTitleArray = res.getStringArray(R.array.marking_task_arrow_title_array);
        target.progressFormat = res.getString(R.string.grade_top_image_index);
        target.amountFormat = res.getString(R.string.marking_amount_format);
        target.alreadyReadFormat = res.getString(R.string.marking_already_read);
        target.sentFormat = res.getString(R.string.marking_sent_amount);
        target.totalFormat = res.getString(R.string.marking_total);
        target.alreadyDealFormat = res.getString(R.string.marking_already_deal);
        target.taskCommitFormat = res.getString(R.string.marking_task_commit);
    }

    @Override
    public void unbind() {
        ProgressModelLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the guard above rejects any repeated
        // call.
        this.target = null;

        target.pbTotalProgress = null;
        target.tvTotalProgressStart = null;
        target.cslTotalProgress = null;
        target.cslDoubleEvaluation = null;
        target.tvTotalProgress = null;
        target.tvTotalProgressEvaluation = null;
        target.pbFirstEvaluation = null;
        target.tvFirstEvaluationStartRead = null;
        target.pbDoubleEvaluation = null;
        target.tvTotalMarked = null;
        target.tvTotalMark = null;
        target.tvTotalMarkedNum = null;
        target.tvTotalMarkNum = null;
        target.tvFirstEvaluationMarked = null;
        target.tvFirstEvaluationMarkedNum = null;
        target.tvFirstEvaluationTotal = null;
        target.tvFirstEvaluationTotalNum = null;
        target.tvSecondEvaluationMarked = null;
        target.tvSecondEvaluationMarkedNum = null;
        target.tvSecondEvaluationTotal = null;
        target.tvSecondEvaluationTotalNum = null;
    }
}
