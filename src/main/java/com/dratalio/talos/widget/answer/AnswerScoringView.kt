/*
 * A score control that inflates a layout with a score label and delete, add and reduce buttons,
 * and moves the fraction of the attached QuestionEntity up or down by scoreStep. Each change is
 * passed on to the container given through setParentView, via addScore, subtractScore or
 * removeScoreView, and then reported to onAnswerScoreChangeListener. Before raising, it checks the
 * container's sum for relativeDragViewPos when that is set, and otherwise the container's total
 * against its full score.
 */
package com.dratalio.talos.widget.answer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dratalio.talos.R
import com.dratalio.talos.entity.QuestionEntity
import com.alnevel.library.bridge.view.NumberUtil
import com.alnevel.library.bridge.view.ToastUtil

class AnswerScoringView @JvmOverloads constructor(
    context: Context,
    var attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var onAnswerScoreChangeListener: AnswerListener? = null

    private var scoreText: TextView? = null
    private var deleteButton: ImageView? = null
    private var addButton: ImageView? = null
    private var reduceButton: ImageView? = null

    private var parentView: AnswerScoringContainerView? = null
    var questionEntity: QuestionEntity?=null
    /**
     * -1 means no linked position; any other value makes addScore check that position's limit
     * instead of the overall total.
     */
    var relativeDragViewPos: Int = -1
    /**
     * Private with no setter, so every press moves the score by exactly 1.
     */
    private var scoreStep: Int = 1

    init {
        LayoutInflater.from(context).inflate(R.layout.grade_layout_score_control, this, true)
        scoreText = findViewById(R.id.tv_score)
        deleteButton = findViewById(R.id.iv_delete)
        addButton = findViewById(R.id.iv_add_score)
        reduceButton = findViewById(R.id.iv_reduce_score)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        deleteButton?.setOnClickListener {
            parentView?.removeScoreView(this@AnswerScoringView)
            // Deleting reports through onScoreViewsChanged, not onScoreLowered.
            onAnswerScoreChangeListener?.onScoreViewsChanged(questionEntity)
        }

        addButton?.setOnClickListener {
            addScore()
        }

        reduceButton?.setOnClickListener {
            reduceScore()
        }
    }

    private fun reduceScore() {
        val item = questionEntity ?: return
        var score = NumberUtil.parseDouble(item.fraction)
        score -= scoreStep.toDouble()
        // 减到负数时移除分数视图，分数保持减之前的值
        if (score < 0) {
            parentView?.removeScoreView(this)
            questionEntity?.fraction = NumberUtil.clearZeroDot(score + scoreStep)
        } else {
            scoreText?.text = "+" + NumberUtil.clearZeroDot(score)
            questionEntity?.fraction = NumberUtil.clearZeroDot(score)
            parentView?.subtractScore(scoreStep)
        }
        // Runs on both branches, so the listener hears a lowering even when the view was removed.
        onAnswerScoreChangeListener?.onScoreLowered(questionEntity)
    }

    private fun addScore() {
        // Both values must be set, or the press does nothing.
        val item = questionEntity ?: return
        val parent = parentView ?: return
        val score = NumberUtil.parseDouble(item.fraction)

        // 有关联位置时，校验小题满分
        if (relativeDragViewPos != -1) {
            // Example: if sumScoreOfStep returns 4 and fullFraction is 5, the total is 5 and the
            // press is allowed; the next press gives 6 and is refused.
            val totalScore = parent.sumScoreOfStep(relativeDragViewPos) +scoreStep
            if (totalScore > NumberUtil.parseFloat(item.fullFraction)) {
                ToastUtil.showToast("不能超过小题满分")
                return
            }
        } else {
            // 否则校验整体总分
            val totalScore = parent.totalScore + scoreStep
            if (totalScore > parent.fullScore) {
                ToastUtil.showToast("不能超过总分")
                return
            }
        }
        // Reached only after the limit check passes, so a refused press leaves the label, entity
        // and container unchanged.
        scoreText!!.text = "+" + NumberUtil.clearZeroDot(scoreStep + score)

        questionEntity!!.fraction = NumberUtil.clearZeroDot(score + scoreStep)
        parent.addScore(scoreStep)
        onAnswerScoreChangeListener?.onScoreRaised(questionEntity)
    }

    /**
     * Add needs this to have run, while reduce and delete skip the container when it is unset.
     */
    fun setParentView(answerScoringContainerView: AnswerScoringContainerView) {
        parentView = answerScoringContainerView
    }

    fun setScoreText(showText: String) {
        scoreText?.text = showText
    }
}
