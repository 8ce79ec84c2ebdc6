/*
 * Shows marking progress either as one bar or as two bars, one per evaluation, chosen by the
 * entity's show type. The constructor inflates the layout and fills every annotated view and
 * string field through ButterKnife, so bindEntity works only after construction has finished.
 * bindEntity takes the total and finished counts from the all-progress list or the my-progress
 * list, depending on whether the title equals the first arrow title. It then either delegates to
 * bindTotalProgress, or calls bindFirstEvaluation and fills the second bar from the list's second
 * entry. Each path shows one container, hides the other, and colors the finished labels by
 * comparing finished with total.
 */
package com.dratalio.talos.widget.progress;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratalio.talos.R;
import com.dratalio.talos.entity.ProgressModelEntity;

/***
 * 总进度model
 **/
public class ProgressModelLayout extends FrameLayout {
    /**
     * Show type that selects the single-bar path in bindEntity; any other value takes the two-bar
     * path.
     */
    private static final int TOTAL_PROGRESS = 0;//总进度
    /**
     * Only element 0 is read, as the title that routes bindEntity to the all-progress list instead
     * of the my-progress list.
     */
    @BindArray(R.array.marking_task_arrow_title_array)
    String[] arrowTitleArray;
    @BindString(R.string.grade_top_image_index)
    String progressFormat;//进度百分比
    /**
     * Format applied to every count shown, each time with a single int argument.
     */
    @BindString(R.string.marking_amount_format)
    String amountFormat;//数量
    /**
     * Finished label for entities where isProblem is false; alreadyDealFormat replaces it when
     * isProblem is true.
     */
    @BindString(R.string.marking_already_read)
    String alreadyReadFormat;//已读
    @BindString(R.string.marking_sent_amount)
    String sentFormat;//已发送
    /**
     * Total label for entities where isProblem is false; taskCommitFormat replaces it when
     * isProblem is true.
     */
    @BindString(R.string.marking_total)
    String totalFormat;//总数
    @BindString(R.string.marking_already_deal)
    String alreadyDealFormat;//已处理
    @BindString(R.string.marking_task_commit)
    String taskCommitFormat;//任务合计
    @BindView(R.id.pb_total_progress)
    ProgressBar pbTotalProgress;
    @BindView(R.id.tv_total_progress_start)
    AppCompatTextView tvTotalProgressStart;
    /**
     * Single-bar container; after any bindEntity call, exactly one of this and cslDoubleEvaluation
     * is VISIBLE.
     */
    @BindView(R.id.csl_total_progress)
    ConstraintLayout cslTotalProgress;
    @BindView(R.id.cl_double_evaluation)
    ConstraintLayout cslDoubleEvaluation;
    @BindView(R.id.tv_total_progress)
    AppCompatTextView tvTotalProgress;
    @BindView(R.id.tv_total_progress_evaluation)
    AppCompatTextView tvTotalProgressEvaluation;
    @BindView(R.id.pb_first_evaluation)
    ProgressBar pbFirstEvaluation;
    @BindView(R.id.tv_first_evaluation_start_read)
    AppCompatTextView tvFirstEvaluationStartRead;
    @BindView(R.id.pb_double_evaluation)
    ProgressBar pbDoubleEvaluation;
    @BindView(R.id.tv_total_marked)
    AppCompatTextView tvTotalMarked;
    @BindView(R.id.tv_total_mark)
    AppCompatTextView tvTotalMark;
    @BindView(R.id.tv_total_marked_num)
    AppCompatTextView tvTotalMarkedNum;
    @BindView(R.id.tv_total_mark_num)
    AppCompatTextView tvTotalMarkNum;
    @BindView(R.id.tv_first_evaluation_marked)
    AppCompatTextView tvFirstEvaluationMarked;
    @BindView(R.id.tv_first_evaluation_marked_num)
    AppCompatTextView tvFirstEvaluationMarkedNum;
    @BindView(R.id.tv_first_evaluation_total)
    AppCompatTextView tvFirstEvaluationTotal;
    @BindView(R.id.tv_first_evaluation_total_num)
    AppCompatTextView tvFirstEvaluationTotalNum;
    @BindView(R.id.tv_second_evaluation_marked)
    AppCompatTextView tvSecondEvaluationMarked;
    @BindView(R.id.tv_second_evaluation_marked_num)
    AppCompatTextView tvSecondEvaluationMarkedNum;
    @BindView(R.id.tv_second_evaluation_total)
    AppCompatTextView tvSecondEvaluationTotal;
    @BindView(R.id.tv_second_evaluation_total_num)
    AppCompatTextView tvSecondEvaluationTotalNum;
    /**
     * Only the two-argument constructor exists, the one used when the view is inflated from XML.
     */
    public ProgressModelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    /**
     * The layout is inflated without a parent and then added with MATCH_PARENT, so it fills this
     * frame. ButterKnife.bind must come after addView, or the id lookups would not find the new
     * children.
     */
    public void inflateLayout(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_progress_model, null, false);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this);
    }

    /**
     * Requires a non-null title and at least one entry in whichever list is read. The callback is
     * only passed on, because ProgressCallback declares no methods.
     */
    public void bindEntity(ProgressModelEntity entity, ProgressCallback callback) {
        int total = 0;
        int finish = 0;
        // A title equal to arrowTitleArray[0] reads getAllProgresses. Any other title reads
        // getMyProgresses.
        boolean isFirstGrade = entity.getTitle().equals(arrowTitleArray[0]);
        if (isFirstGrade) {
            total = entity.getAllProgresses().get(0).getTotalNum();
        } else {
            // Only outside the first-grade case does a problem entity use the allot number as its
            // total. The first-grade case always uses the total number.
            if (entity.isProblem()) {
                total = entity.getMyProgresses().get(0).getAllotNum();
            } else {
                total = entity.getMyProgresses().get(0).getTotalNum();
            }
        }
        // The finished count always comes from the marked number of the same list entry that
        // supplied the total.
        if (isFirstGrade) {
            finish = entity.getAllProgresses().get(0).getMarkedNum();
        } else {
            finish = entity.getMyProgresses().get(0).getMarkedNum();
        }
        // The early return leaves the second bar and the double-evaluation container untouched.
        if (entity.getShowType() == TOTAL_PROGRESS) {
            //单评进度任务
            bindTotalProgress(entity, callback,total, finish);
            return;
        }
        cslDoubleEvaluation.setVisibility(View.VISIBLE);
        cslTotalProgress.setVisibility(View.GONE);
        // In two-bar mode the title follows isShowAllTitle. In single-bar mode tvTotalProgress
        // follows isShowMyTitle instead.
        tvTotalProgressEvaluation.setVisibility(entity.isShowAllTitle() ? View.VISIBLE : View.GONE);
        tvTotalProgressEvaluation.setText(entity.getTitle());
        bindFirstEvaluation(entity, callback, total, finish);
        if (isFirstGrade) {
            // When the list holds only one entry, the second bar and its labels keep whatever a
            // previous bind set.
            if (entity.getAllProgresses().size() > 1) {
                int secondTotal=entity.getAllProgresses().get(1).getTotalNum();
                int secondFinish=entity.getAllProgresses().get(1).getMarkedNum();
                pbDoubleEvaluation.setMax(secondTotal);
                pbDoubleEvaluation.setProgress(secondFinish);
                tvSecondEvaluationMarked.setText(entity.isProblem()?alreadyDealFormat:alreadyReadFormat);
                tvSecondEvaluationMarkedNum.setText(entity.isShowAllTitle()?String.format(amountFormat,secondFinish):String.format(amountFormat,secondFinish));
                tvSecondEvaluationTotal.setText(entity.isProblem()?taskCommitFormat:totalFormat);
                tvSecondEvaluationTotalNum.setText(entity.isShowAllTitle()?String.format(amountFormat,secondTotal):String.format(amountFormat,secondTotal));
                // For example, finished 3 of total 5 gives color_f25643, while 5 of 5 or 6 of 5
                // gives color_333333.
                if (secondFinish < secondTotal) {
                    tvSecondEvaluationMarkedNum.setTextColor(ContextCompat.getColor(getContext(), R.color.color_f25643));
                    tvSecondEvaluationMarked.setTextColor(ContextCompat.getColor(getContext(), R.color.color_f25643));
                } else {
                    tvSecondEvaluationMarkedNum.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                    tvSecondEvaluationMarked.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                }
            }
        }else{
            // Same steps as the first-grade branch, but reading the second my-progress entry, with
            // the allot number as total for problem entities.
            if(entity.getMyProgresses().size()>1){
                int secondTotal=0;
                if(entity.isProblem()){
                    secondTotal=entity.getMyProgresses().get(1).getAllotNum();
                }else{
                    secondTotal=entity.getMyProgresses().get(1).getTotalNum();
                }
                int secondFinish=entity.getMyProgresses().get(1).getMarkedNum();
                pbDoubleEvaluation.setMax(secondTotal);
                pbDoubleEvaluation.setProgress(secondFinish);
                tvSecondEvaluationMarked.setText(entity.isProblem()?alreadyDealFormat:alreadyReadFormat);
                tvSecondEvaluationMarkedNum.setText(entity.isShowAllTitle()?String.format(amountFormat,secondFinish):String.format(amountFormat,secondFinish));
                tvSecondEvaluationTotal.setText(entity.isProblem()?taskCommitFormat:totalFormat);
                tvSecondEvaluationTotalNum.setText(entity.isShowAllTitle()?String.format(amountFormat,secondTotal):String.format(amountFormat,secondTotal));
                if (secondFinish < secondTotal) {
                    tvSecondEvaluationMarkedNum.setTextColor(ContextCompat.getColor(getContext(), R.color.color_f25643));
                    tvSecondEvaluationMarked.setTextColor(ContextCompat.getColor(getContext(), R.color.color_f25643));
                } else {
                    tvSecondEvaluationMarkedNum.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                    tvSecondEvaluationMarked.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                }
            }
        }
    }

    /**
     * Declares no methods, so neither bind method can call anything on it.
     */
    public interface ProgressCallback {

    }

    /**
     * Fills the first bar and its labels but leaves container visibility as bindEntity set it.
     * setMax runs before setProgress because ProgressBar clamps progress to the current max, which
     * a lower old max would cut short.
     */
    private void bindFirstEvaluation(ProgressModelEntity entity, ProgressCallback callback, int total, int finish) {
        pbFirstEvaluation.setMax(total);
        pbFirstEvaluation.setProgress(finish);
        tvFirstEvaluationMarked.setText(entity.isProblem()?alreadyDealFormat:alreadyReadFormat);
        tvFirstEvaluationMarkedNum.setText(String.format(amountFormat,finish));
        tvFirstEvaluationTotal.setText(entity.isProblem()?taskCommitFormat:totalFormat);
        tvFirstEvaluationTotalNum.setText(entity.isShowAllTitle()?String.format(amountFormat,total):String.format(amountFormat,total));
        if (finish < total) {
            tvFirstEvaluationMarkedNum.setTextColor(ContextCompat.getColor(getContext(), R.color.color_f25643));
            tvFirstEvaluationMarked.setTextColor(ContextCompat.getColor(getContext(), R.color.color_f25643));
        } else {
            tvFirstEvaluationMarkedNum.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            tvFirstEvaluationMarked.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        }

    }

    /**
     * Switches to the single-bar container and fills it. With total 0, the max is 0, and any
     * finished value of 0 or more takes the color_333333 branch.
     */
    private void bindTotalProgress(ProgressModelEntity entity, ProgressCallback callback, int total, int finish) {
        cslDoubleEvaluation.setVisibility(View.GONE);
        cslTotalProgress.setVisibility(View.VISIBLE);
        pbTotalProgress.setMax(total);
        pbTotalProgress.setProgress(finish);
        tvTotalMarked.setText((entity.isProblem()?alreadyDealFormat:alreadyReadFormat));
        tvTotalMarkedNum.setText((entity.isProblem()?String.format(amountFormat,finish):String.format(amountFormat,finish)));
        tvTotalMark.setText((entity.isProblem()?taskCommitFormat:totalFormat));
        tvTotalMarkNum.setText(String.format(amountFormat,total));
        // Title visibility here depends on isShowMyTitle, not on isShowAllTitle as in the two-bar
        // path.
        tvTotalProgress.setVisibility(entity.isShowMyTitle()?View.VISIBLE:View.GONE);
        if (finish < total) {
            tvTotalMarked.setTextColor(ContextCompat.getColor(getContext(), R.color.color_f25643));
            tvTotalMarkedNum.setTextColor(ContextCompat.getColor(getContext(), R.color.color_f25643));
        } else {
            tvTotalMarked.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            tvTotalMarkedNum.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        }
    }
}
