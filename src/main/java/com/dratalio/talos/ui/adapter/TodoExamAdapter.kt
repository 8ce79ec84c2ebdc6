package com.dratalio.talos.ui.adapter

import android.app.Activity
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dratalio.talos.R
import com.dratalio.talos.score.dialog.ColoredText
import com.dratalio.talos.score.dialog.MarkingViewStyler
import com.dratalio.talos.score.dialog.ScoreDialogs
import com.dratalio.talos.ui.activity.MarkingTaskActivity
import com.alnevel.library.bridge.view.DensityUtil
import com.alnevel.library.bridge.view.ToastUtil
import com.alnevel.library.net.entity.marking.ExamStatus
import com.alnevel.library.net.entity.marking.TodoEntity

class TodoExamAdapter(private val layoutResId: Int, private val items: List<TodoEntity>) : BaseQuickAdapter<TodoEntity, BaseViewHolder>(layoutResId, items) {
    override fun convert(holder: BaseViewHolder, item: TodoEntity) {
        val startRead: TextView = holder.getView(R.id.tv_item_todo_start_read)
        startRead.setBackground(ToastUtil.getDrawable(R.drawable.shape_read_blue_bg))
        // This status check sets the final background: SUSPEND items get the gray rounded shape
        // and all others the blue one; the click handler below is attached in both cases.
        if (item.status == ExamStatus.SUSPEND.value()) {
            startRead.setBackgroundResource(R.drawable.shape_rectangle_gray_r_100)
        } else {
            startRead.setBackgroundResource(R.drawable.shape_rectangle_blue_r_100)
        }
        startRead.setOnClickListener {
            MarkingTaskActivity.start(mContext, item)
        }
        //状态信息
        holder.setText(R.id.tv_item_todo_exam_subject, item.subjectName)
        holder.setText(R.id.tv_item_todo_exam_status, item.statusName)
        // After the status text is set, MarkingViewStyler restyles the same view from the numeric
        // status.
        MarkingViewStyler.setExamStatusStyle(holder.getView<AppCompatTextView>(R.id.tv_item_todo_exam_status), item.status)
        //考试信息
        holder.setText(R.id.tv_item_todo_exam_mechanism, item.mechName)
        holder.setText(R.id.tv_item_todo_exam_date, TextUtils.concat(item.beginTime, "至", item.endTime))
        holder.setText(R.id.tv_item_todo_exam_title, item.examName)
        holder.setText(R.id.tv_item_todo_exam_type, item.typeName)
        val rejectNum = holder.getView<ImageView>(R.id.iv_item_todo_rejected_num)
        // The icon shows only when rejectedNum is above zero, so 0 hides it and 2 shows it.
        rejectNum.visibility = if (item.rejectedNum > 0) View.VISIBLE else View.GONE
        rejectNum.setOnClickListener {
            // The title is the marking_task_dialog_title resource formatted with rejectedNum; the
            // dialog's button handler only dismisses it.
            ScoreDialogs.showRejectDialog(mContext as Activity, String.format(mContext.getString(R.string.marking_task_dialog_title), item.rejectedNum)) { dialog, _ -> dialog.dismiss() }
        }

        val readProgress: TextView = holder.getView(R.id.tv_item_todo_read_progress)
        val problemProgress: TextView = holder.getView(R.id.tv_item_todo_problem_progress)
        val arbitrateProgress: TextView = holder.getView(R.id.tv_item_todo_arbitration_progress)

        readProgress.visibility = if (item.isShowMarkingNum) View.VISIBLE else View.GONE
        problemProgress.visibility = if (item.isShowProblemNum) View.VISIBLE else View.GONE
        arbitrateProgress.visibility = if (item.isShowArbitrateNum) View.VISIBLE else View.GONE

        val para = startRead.layoutParams as ConstraintLayout.LayoutParams
        // With showProgressNum 2 or more the button gets a 25dp top margin, otherwise 4dp; writing
        // layoutParams back makes the view lay out again.
        if (item.showProgressNum >= 2) {
            para.topMargin = DensityUtil.dp2px(mContext, 25f)
        } else {
            para.topMargin = DensityUtil.dp2px(mContext, 4f)
        }
        startRead.layoutParams = para

        //阅卷进度
        var string = String.format(mContext.getString(R.string.todo_marking_progress_text), item.markedCount, item.markingCount)
        // colorText marks a span that starts at index 4 and is as long as markedCount's digits, so
        // markedCount 12 gives the range 4 to 6; this lines up only if the format string puts that
        // number right after four leading characters.
        readProgress.text = ColoredText.colorText(string, 4, item.markedCount.toString().length + 4)
        //问题进度
        string = String.format(mContext.getString(R.string.todo_problem_progress_text), item.problemSolvedCount, item.problemCount)
        // Same rule with a five-character lead: problemSolvedCount 3 gives the range 5 to 6.
        problemProgress.text = ColoredText.colorText(string, 5, item.problemSolvedCount.toString().length + 5)
        //仲裁进度
        string = String.format(mContext.getString(R.string.todo_arbitration_progress_text), item.arbitratedCount, item.arbitrateCount)
        arbitrateProgress.text = ColoredText.colorText(string, 4, item.arbitratedCount.toString().length + 4)
    }
}
